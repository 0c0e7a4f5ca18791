/*
 * Asks whether to download offline maps for one city. The city travels in the fragment arguments,
 * and onCreateView reads it back into the city field before building the title. The download
 * button goes to DownloadContinueListener, which reads that field, and two separate cancel buttons
 * get their own listeners.
 */
package com.seldatra.netg.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldatra.netg.CJApplication;
import com.seldatra.netg.R;
import com.seldatra.netg.map.City;

public class DownloadMapsDialog extends CJDialogFragment {

    /**
     * The city is also kept in the arguments, so a recreated dialog reads it back.
     */
    static DownloadMapsDialog newInstance(City city) {
        final DownloadMapsDialog alertDialogFragment = new DownloadMapsDialog();
        // Set here as well as in the arguments, so the field is usable before the view is created.
        alertDialogFragment.city = city;
        final Bundle args = new Bundle();
        args.putSerializable("city", city);
        alertDialogFragment.setArguments(args);
        return alertDialogFragment;
    }

    City city;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.download_maps_dialog, container, false);
        // Reassigned from the arguments so the field is filled again after recreation;
        // DownloadContinueListener reads it when the download starts.
        city = (City) getArguments().getSerializable("city");
        TextView tv = (TextView) v.findViewById(R.id.title);
        String text = getString(R.string.dialog_download_maps_title);
        // The city name and a question mark are appended only in English; in other languages the
        // title string is shown alone.
        if (CJApplication.isEnglish())
            text += city.getLocalizedName() + "?";

        tv.setText(text);
        v.findViewById(R.id.download_button).setOnClickListener(new DownloadContinueListener(this));
        v.findViewById(R.id.cancel_button1).setOnClickListener(new DownloadCloseListener(this));
        v.findViewById(R.id.cancel_button2).setOnClickListener(new DownloadCancelListener(this));
        return v;
    }

}
