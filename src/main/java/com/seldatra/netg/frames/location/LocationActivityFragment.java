/*
 * Base for the pages hosted by LocationActivity: it keeps a typed host reference for subclasses
 * and reloads the page on resume when the host asks.
 */
package com.seldatra.netg.frames.location;

import android.app.Activity;
import android.app.Fragment;

import com.seldatra.netg.Completable;

public abstract class LocationActivityFragment extends Fragment implements Completable {

    /**
     * Set in onAttach, so subclasses can use it only from onAttach onward.
     */
    protected LocationActivity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A host of any other type fails here with a message naming the expected type.
        try {
            this.activity = (LocationActivity) activity;

        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must by LocationActivity");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on resume only while the host's reloadOnResume is set. Every onComplete clears
        // it.
        if (activity.reloadOnResume) {
            onComplete();
        }
    }
}
