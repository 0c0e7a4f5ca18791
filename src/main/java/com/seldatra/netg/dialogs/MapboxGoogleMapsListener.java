/*
 * Follows the same Google Maps flow as MapChoiceGoogleMapsListener, but takes the place from the
 * MapboxVSUberDialog field filled in onAttach. The package lookup decides between a geo: intent
 * restricted to the Maps app and a market: intent for its store page.
 */
package com.seldatra.netg.dialogs;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import java.text.DecimalFormat;

class MapboxGoogleMapsListener implements View.OnClickListener {
    final MapboxVSUberDialog dialog;

    MapboxGoogleMapsListener(MapboxVSUberDialog dialog) {
        this.dialog = dialog;
    }
    public void onClick(View view) {
        try {
            // throws NameNotFoundException when the app is not installed
            this.dialog.getActivity().getPackageManager().getPackageInfo("com.google.android.apps.maps", PackageManager.GET_ACTIVITIES);
            // Six decimals in the default locale; a comma separator is swapped for a dot, so
            // "55,755800" reaches the URI as "55.755800".
            DecimalFormat latAndLngFormat = new DecimalFormat("0.000000");
            Uri geoPlace = Uri.parse("geo:0,0?q="
                    + latAndLngFormat.format(this.dialog.place.lat).replace(",", ".")
                    + ","
                    + latAndLngFormat.format(this.dialog.place.lng).replace(",", ".")
                    + "("
                    + this.dialog.encodeUrlComponent(this.dialog.place.getLocalizedName())
                    + ")");
            Intent intent = new Intent(Intent.ACTION_VIEW, geoPlace);
            intent.setPackage("com.google.android.apps.maps");
            this.dialog.startActivity(intent);
        } catch (PackageManager.NameNotFoundException e1) {
            Intent viewIntent =
                    new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.google.android.apps.maps"));
            this.dialog.startActivity(viewIntent);
        }
        // Runs after both branches, so the dialog closes whether the app or the store was opened.
        dialog.dismiss();
    }
}
