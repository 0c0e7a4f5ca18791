/*
 * Hosts one of four fragments (main destination list, favorites, map, settings) in
 * fragment_container, with a footer below it, and picks which one from the inherited frameState.
 * The footer's click listeners call setFrameState. onResume then calls onComplete, which builds
 * and swaps in the matching fragment only while updateRequired is set, and clears the flag
 * afterwards. The current fragment is kept in the public field fragment. Listeners, activity
 * results and refreshContent or reloadContent call its onComplete to reload its data.
 * showTaskProgress forwards download progress to the settings or destination fragment when one of
 * them is showing.
 */
package com.seldatra.netg.frames.destination;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.seldatra.netg.Purchases;
import com.seldatra.netg.R;
import com.seldatra.netg.frames.FragmentsActivity;
import com.seldatra.netg.frames.location.LocationPage;
import com.seldatra.netg.views.footer.FooterView;

/**
 * Activity hosting the destination fragments with a footer inside
 */
public class DestinationActivity extends FragmentsActivity {
    public static String TAG = "DestinationActivity";

    /**
     * Stays null until the first onComplete that runs with updateRequired set. For this reason the
     * filter listener and onActivityResult check it for null before using it.
     */
    public DestinationActivityFragment fragment;
    public FooterView footer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.destination_activity);
        contentFrame = (FrameLayout) findViewById(R.id.main_frame);

        footer = (FooterView) findViewById(R.id.footer_view);
        footer.setScreenView(findViewById(R.id.fragment_container));
        // Starts with the destination filter on. onComplete uses the same setting for every
        // tab except FAVORITE.
        footer.setIsDestinationFilter(true);

        footer.setLogoOnClickListener(new LogoClickListener(this));
        footer.setMapOnClickListener(new MapClickListener(this));
        footer.setHeartOnClickListener(new FavoriteClickListener(this));
        footer.setGearOnClickListener(new SettingsClickListener(this));
        footer.setOnFooterPlaceFilterChangeListener(new FooterFilterChangeListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment is built here rather than in onCreate, so its creation also picks up a
        // frameState or updateRequired that changed while the activity was paused.
        onComplete();
    }

    @Override
    public void onBackPressed() {
        // Back from any other tab first returns to MAIN, and only a back press on MAIN gets the
        // default behaviour. For example, MAP then back shows MAIN, and a second back goes to
        // super.
        if (frameState != LocationPage.MAIN) {
            setFrameState(LocationPage.MAIN);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Fragment updater
     */
    @Override
    public void onComplete() {
        if (updateRequired) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            // FAVORITE is the only tab that turns the destination filter off. This matters because
            // the fragments read the footer's filters in their own onComplete: DestinationFragment
            // uses getFooterDestinationFilter and FavoriteFragment uses getFooterPlaceFilter.
            switch (frameState) {
                case MAIN:
                    footer.setIsDestinationFilter(true);
                    fragment = new DestinationFragment();
                    break;
                case FAVORITE:
                    footer.setIsDestinationFilter(false);
                    fragment = new FavoriteFragment();
                    break;
                case MAP:
                    footer.setIsDestinationFilter(true);
                    fragment = new MapFragment();
                    break;
                case SETTINGS:
                    footer.setIsDestinationFilter(true);
                    fragment = new SettingsFragment();
                    break;
            }
            footer.setCurrentTab(frameState);
            // Replace whatever is in the fragment_container view with this fragment
            ft.replace(R.id.fragment_container, fragment);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft.commit();
            // Attached at once, so refreshContent reloads the new fragment, and a fragment restored
            // with the activity is replaced before it resumes.
            getFragmentManager().executePendingTransactions();
        }
        // Cleared even when nothing was rebuilt, so further calls do nothing until something sets
        // updateRequired again.
        updateRequired = false;
    }

    /**
     * Convenience launcher that starts this activity from any Context with a plain explicit
     * intent.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, DestinationActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with a null intent is ignored completely, and that includes results meant for
        // Purchases. Request codes 1 and 2 reload the current fragment unless the result sets
        // needUpdateFragmentUI to false. A missing extra counts as true.
        if (data != null) {
            footer.setCurrentTab(frameState);
            if (requestCode == 1) {
                boolean needUpdateFragmentUI = data.getBooleanExtra("needUpdateFragmentUI", true);
                if (needUpdateFragmentUI && fragment != null) fragment.onComplete();
            } else if (requestCode == 2) {
                boolean needUpdateFragmentUI = data.getBooleanExtra("needUpdateFragmentUI", true);
                if (needUpdateFragmentUI && fragment != null) fragment.onComplete();
            } else {
                Purchases.handleActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void refreshContent() {
        onComplete();
        footer.setCurrentTab(frameState);
        // Calls onComplete directly, so a fragment is expected to exist. The activity's onComplete
        // replaces it only when updateRequired is set.
        fragment.onComplete();
    }

    @Override
    public void reloadContent() {
        // Unlike refreshContent, this skips onComplete and does not rebuild anything. It only
        // reloads the fragment already shown, so that fragment must exist.
        footer.setCurrentTab(frameState);
        fragment.onComplete();
    }

    @Override
    public void showTaskProgress(long cityId, int progress) {
        // Progress is shown only when the current fragment is the settings or destination
        // fragment. While favorites or the map are shown, the update is dropped.
        if (fragment instanceof SettingsFragment) {
            ((SettingsFragment) fragment).updateProgress(cityId, progress);
        } else if (fragment instanceof DestinationFragment) {
            ((DestinationFragment) fragment).showDownloadProgress(cityId,progress);
        }
    }
}
