/*
 * Base for the fragments this activity hosts: it keeps the host, cast to DestinationActivity when
 * attached, and reloads the data on resume when the host's reloadOnResume flag asks for it.
 */
package com.seldatra.netg.frames.destination;

import android.app.Activity;
import android.app.Fragment;

import com.seldatra.netg.Completable;

public abstract class DestinationActivityFragment extends Fragment implements Completable {
    protected  DestinationActivity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host of any other type fails at attach time with a message naming that host, instead
        // of failing later at first use.
        try {
            this.activity = (DestinationActivity) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must by DestinationActivity");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on resume only when the activity has set reloadOnResume. Each onComplete clears
        // it again.
        if (activity.reloadOnResume) {
            onComplete();
        }
    }

    @Override
    public abstract void onComplete();
}
