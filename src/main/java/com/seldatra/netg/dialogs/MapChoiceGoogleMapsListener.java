/*
 * Opens the place in Google Maps when that app is installed, and its store page otherwise. If the
 * package lookup succeeds, the listener sends a geo: intent with the coordinates and the escaped
 * localized name as the label. If the lookup throws NameNotFoundException, it sends a market:
 * intent instead. The dialog is dismissed in both cases.
 */
package com.seldatra.netg.dialogs;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.seldatra.netg.map.Place;

import java.text.DecimalFormat;

class MapChoiceGoogleMapsListener implements View.OnClickListener {
    final Place place;
    final MapChoiceDialog dialog;

    MapChoiceGoogleMapsListener(MapChoiceDialog dialog, Place place) {
        this.dialog = dialog;
        this.place = place;
    }

    @Override
    public void onClick(View view) {
        try {
            // throws NameNotFoundException when the app is not installed
            dialog.getActivity().getPackageManager().getPackageInfo("com.google.android.apps.maps", PackageManager.GET_ACTIVITIES);
            // Six fixed decimals in the default locale; a comma separator such as "55,755800" is
            // turned back into a dot below.
            DecimalFormat latAndLngFormat = new DecimalFormat("0.000000");
            Uri geoPlace = Uri.parse("geo:0,0?q="
                    + latAndLngFormat.format(place.lat).replace(",", ".")
                    + ","
                    + latAndLngFormat.format(place.lng).replace(",", ".")
                    + "("
                    + MapChoiceDialog.encodeUrlComponent(place.getLocalizedName())
                    + ")");
            Intent intent = new Intent(Intent.ACTION_VIEW, geoPlace);
            // Restricting the intent to the Maps package keeps other geo handlers from receiving
            // it.
            intent.setPackage("com.google.android.apps.maps");
            dialog.startActivity(intent);
        } catch (PackageManager.NameNotFoundException e1) {
            Intent viewIntent =
                    new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.google.android.apps.maps"));
            dialog.startActivity(viewIntent);
        }
        dialog.dismiss();
    }
}
