/*
 * Follows the same Uber flow as MapChoiceUberListener, reading the place from the
 * MapboxVSUberDialog field filled in onAttach. A successful package lookup leads to an uber: deep
 * link with pickup at the current location and the place as the dropoff. NameNotFoundException
 * leads to the Uber store page instead, and the dialog is dismissed in both cases.
 */
package com.seldatra.netg.dialogs;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import java.text.DecimalFormat;

class MapboxUberListener implements View.OnClickListener {
    final MapboxVSUberDialog dialog;

    MapboxUberListener(MapboxVSUberDialog dialog) {
        this.dialog = dialog;
    }
    public void onClick(View view) {
        try {
            // throws NameNotFoundException when the app is not installed
            this.dialog.getActivity().getPackageManager().getPackageInfo("com.ubercab", PackageManager.GET_ACTIVITIES);
            // Six fixed decimals per coordinate, with any locale comma replaced by a dot, so
            // 37.6173 becomes 37.617300.
            DecimalFormat latAndLngFormat = new DecimalFormat(
                    "0.000000");
            // The nickname and address go through encodeUrlComponent, so spaces and ampersands in
            // them cannot break the query.
            String uri = "uber://?action=setPickup&pickup=my_location&"
                    + "dropoff[latitude]="
                    + latAndLngFormat.format(this.dialog.place.lat).replace(",", ".")
                    + "&"
                    + "dropoff[longitude]="
                    + latAndLngFormat.format(this.dialog.place.lng).replace(",", ".")
                    + "&"
                    + "dropoff[nickname]="
                    + this.dialog.encodeUrlComponent(this.dialog.place.getLocalizedName())
                    + "&"
                    + "dropoff[formatted_address]="
                    + this.dialog.encodeUrlComponent(this.dialog.place.getLocalizedAddress())
                    + "&"
                    + "client_id="
                    + this.dialog.getActivity().getPackageName();
            // No package is set, so any app that handles the uber scheme may receive this intent.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(uri));
            this.dialog.startActivity(intent);
        } catch (PackageManager.NameNotFoundException e1) {
            Intent viewIntent =
                    new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.ubercab"));
            this.dialog.startActivity(viewIntent);
        }
        dialog.dismiss();
    }
}
