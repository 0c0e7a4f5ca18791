/*
 * Requests an Uber ride to the place when the Uber app is installed, and opens its store page
 * otherwise. After a successful package lookup, it builds an uber: deep link with pickup at the
 * current location and the place's coordinates, name and address as the dropoff. A missing package
 * throws NameNotFoundException, which leads to a market: intent instead. The dialog is dismissed
 * in either case.
 */
package com.seldatra.netg.dialogs;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.seldatra.netg.map.Place;

import java.text.DecimalFormat;

class MapChoiceUberListener implements View.OnClickListener {
    final Place place;
    final MapChoiceDialog dialog;

    MapChoiceUberListener(MapChoiceDialog dialog, Place place) {
        this.dialog = dialog;
        this.place = place;
    }

    @Override
    public void onClick(View view) {
        try {
            // throws NameNotFoundException when the app is not installed
            dialog.getActivity().getPackageManager().getPackageInfo("com.ubercab", PackageManager.GET_ACTIVITIES);
            // Coordinates get six decimals, and any locale comma is replaced by a dot, so 55.7558
            // becomes 55.755800.
            DecimalFormat latAndLngFormat = new DecimalFormat(
                    "0.000000");
            // The name and address go through encodeUrlComponent, so their spaces become %20 and
            // any ampersands in them cannot split the query.
            String uri = "uber://?action=setPickup&pickup=my_location&"
                    + "dropoff[latitude]="
                    + latAndLngFormat.format(place.lat).replace(",", ".")
                    + "&"
                    + "dropoff[longitude]="
                    + latAndLngFormat.format(place.lng).replace(",", ".")
                    + "&"
                    + "dropoff[nickname]="
                    + MapChoiceDialog.encodeUrlComponent(place.getLocalizedName())
                    + "&"
                    + "dropoff[formatted_address]="
                    + MapChoiceDialog.encodeUrlComponent(place.getLocalizedAddress())
                    + "&"
                    + "client_id="
                    + dialog.getActivity().getPackageName();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(uri));
            dialog.startActivity(intent);
        } catch (PackageManager.NameNotFoundException e1) {
            Intent viewIntent =
                    new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.ubercab"));
            dialog.startActivity(viewIntent);
        }
        dialog.dismiss();
    }
}
