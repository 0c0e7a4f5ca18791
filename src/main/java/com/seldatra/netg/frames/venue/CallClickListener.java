/*
 * Starts a direct phone call to the venue when the phone text is tapped, and shows an alert
 * instead when the CALL_PHONE permission is not granted.
 */
package com.seldatra.netg.frames.venue;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.seldatra.netg.R;
import com.seldatra.netg.dialogs.DialogUtils;

class CallClickListener implements View.OnClickListener {
    final VenueActivity activity;

    CallClickListener(VenueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // telUri is set by populateViews only when the place has a phone, so while it is null a
        // tap does nothing.
        if (activity.telUri != null) {
            if (ActivityCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                DialogUtils.showAlert(activity, null, activity.getString(R.string.toast_calls_unavailable));
            } else {
                activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(activity.telUri)));
            }
        }
    } }
