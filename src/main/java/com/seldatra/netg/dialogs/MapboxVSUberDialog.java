/*
 * Builds an AlertDialog that offers Uber or Google Maps for a venue. onAttach copies the place
 * from the VenueActivity that hosts the dialog. onCreateDialog inflates the two app buttons with
 * listeners that read that place. encodeUrlComponent escapes the text those listeners put into
 * URIs.
 */
package com.seldatra.netg.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.seldatra.netg.R;
import com.seldatra.netg.frames.venue.VenueActivity;
import com.seldatra.netg.map.Place;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class MapboxVSUberDialog extends DialogFragment {

    Place place;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast means the dialog can only attach to a VenueActivity; any other host throws
        // ClassCastException.
        place = ((VenueActivity)activity).place;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();

        View dialog = inflater.inflate(R.layout.dialog, null);

        dialog.findViewById(R.id.uberButton).setOnClickListener(new MapboxUberListener(this));
        dialog.findViewById(R.id.googleMapButton).setOnClickListener(new MapboxGoogleMapsListener(this));

        builder.setView(dialog).setNegativeButton(R.string.cancel, new MapboxCancelListener(this));

        return builder.create();
    }

    final String encodeUrlComponent(String str) {
        String result = "";
        try {
            // URLEncoder turns spaces into '+'; changing them to %20 keeps them as spaces inside
            // the URI query.
            result = URLEncoder.encode(str, "utf-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            // falls back to an empty string
        }
        return result;
    }
}
