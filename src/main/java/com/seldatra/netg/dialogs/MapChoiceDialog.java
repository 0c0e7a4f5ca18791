/*
 * Offers two ways to reach a place: a ride in the Uber app or a view in Google Maps. The place is
 * serialized into the arguments, and onCreateView reads it and passes it to the listeners of the
 * two app buttons. The listeners call encodeUrlComponent to escape text in the URIs they build.
 */
package com.seldatra.netg.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldatra.netg.R;
import com.seldatra.netg.map.Place;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class MapChoiceDialog extends CJDialogFragment {

    static MapChoiceDialog newInstance(Place place) {
        final MapChoiceDialog dialog = new MapChoiceDialog();
        final Bundle args = new Bundle();
        args.putSerializable("place", place);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.map_choice_dialog, container, false);
        final Bundle args = getArguments();
        if (args != null) {
            final Place place = (Place) args.getSerializable("place");
            v.findViewById(R.id.uberButton).setOnClickListener(new MapChoiceUberListener(this, place));
            v.findViewById(R.id.googleMapButton).setOnClickListener(new MapChoiceGoogleMapsListener(this, place));
            v.findViewById(R.id.cancel_button).setOnClickListener(new MapChoiceCancelListener(this));
        } else {
            // Without arguments there is no place to route to, so no view is returned.
            v = null;
        }
        return v;
    }

    static String encodeUrlComponent(String str) {
        String result = "";
        try {
            // URLEncoder writes spaces as '+' in form style; replacing them with %20 keeps them as
            // spaces in a URI, so "Red Square" becomes "Red%20Square". A literal plus is already
            // encoded as %2B, so this replace does not change it.
            result = URLEncoder.encode(str, "utf-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            // falls back to an empty string
        }
        return result;
    }

}
