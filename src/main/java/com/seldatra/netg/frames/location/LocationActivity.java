/*
 * Hosts one city's pages (list, favorites, map and settings) and swaps them in a single fragment
 * container. onCreate reads the City from the launch intent and marks it as last opened. It also
 * wires the footer, search box and slide menu to small listener classes, which either change
 * frameState or call currentFragment.onComplete. onComplete builds a fragment for frameState only
 * while the inherited updateRequired flag is set, and onResume runs it. Pages read the public view
 * fields and location directly, so onCreate sets all of them before onResume first adds a page.
 */
package com.seldatra.netg.frames.location;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.seldatra.netg.AppHelper;
import com.seldatra.netg.LocalePrefs;
import com.seldatra.netg.R;
import com.seldatra.netg.frames.FragmentsActivity;
import com.seldatra.netg.map.City;
import com.seldatra.netg.views.MySlideMenu;
import com.seldatra.netg.views.footer.FooterView;
import com.seldatra.netg.views.search.SearchView;

public class LocationActivity extends FragmentsActivity {

    /**
     * Key shared by launch, which writes the City, and onCreate, which reads it back.
     */
    private static String CITY_EXTRA_KEY = "city";

    public MySlideMenu slideMenu;
    public SearchView searchView;
    public FooterView footerView;
    public View menuButton;
    public City location;

    /**
     * Null until onComplete first runs with updateRequired set; onActivityResult checks for null,
     * while other callers use it directly.
     */
    public LocationActivityFragment currentFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.content_places);
        contentFrame = (FrameLayout) findViewById(R.id.main_frame);

        // The intent must carry a City under CITY_EXTRA_KEY, as launch puts it; otherwise location
        // is null and the next line throws.
        location = (City) getIntent().getSerializableExtra(CITY_EXTRA_KEY);
        location.setLastOpen(this, AppHelper.currentTimeSeconds());
        LocalePrefs.setLastCityId(this, location.id);

        searchView = (SearchView) findViewById(R.id.search_view);
        searchView.setIsOpenable(true);

        menuButton = findViewById(R.id.menu_button);
        slideMenu = new MySlideMenu(this, menuButton);

        footerView = (FooterView) findViewById(R.id.footer_view);
        footerView.setScreenView(findViewById(R.id.fragment_container));
        footerView.setOnFooterPlaceFilterChangeListener(new FooterFilterListener(this));
        footerView.setLogoOnClickListener(new LogoClickListener(this));
        footerView.setMapOnClickListener(new MapButtonListener(this));
        footerView.setHeartOnClickListener(new FavoriteButtonListener(this));
        footerView.setGearOnClickListener(new SettingsButtonListener(this));

        searchView.setOnClickSearchButtonListener(new SearchSubmitListener(this));
    }

    @Override
    public void onComplete() {
        // Only a pending page change builds a new fragment; otherwise the current page stays and
        // only the flag is cleared.
        if (updateRequired) {
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            footerView.setCurrentTab(frameState);
            // Every LocationPage value has a case, so each one maps to a fresh fragment of its
            // page type.
            switch (frameState) {
                case MAIN:
                    currentFragment = new LocationFragment();
                    break;
                case FAVORITE:
                    currentFragment = new FavoriteFragment();
                    break;
                case MAP:
                    currentFragment = new MapFragment();
                    break;
                case SETTINGS:
                    currentFragment = new SettingsFragment();
                    break;
            }

            transaction.replace(R.id.fragment_container, currentFragment);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();
            // Attached at once, so refreshContent reloads the new page, and a page restored with
            // the activity is replaced before it resumes.
            fragmentManager.executePendingTransactions();
        }
        // Cleared on both paths, so one request builds at most one fragment, however many times
        // onResume runs.
        updateRequired = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies any pending page change each time the activity returns to the foreground.
        onComplete();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open slide menu, then returns any other page to MAIN, and leaves
        // the activity only from MAIN.
        if (slideMenu.isMenuShowing()) {
            slideMenu.showContent();
        } else if (frameState != LocationPage.MAIN) {
            setFrameState(LocationPage.MAIN);
        } else {
            finishWithResult();
        }
    }

    /**
     * Ends with RESULT_OK and needUpdateFragmentUI set to true; both back on MAIN and the footer
     * logo use it.
     */
    final void finishWithResult() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("needUpdateFragmentUI", true);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with data is handled. A missing needUpdateFragmentUI counts as true,
        // and the page reloads only if one exists.
        if (data != null && requestCode == 1) {
            if (data.getBooleanExtra("needUpdateFragmentUI", true) && currentFragment != null) {
                currentFragment.onComplete();
            }
        }
    }

    @Override
    public void refreshContent() {
        onComplete();
        searchView.onComplete();
        slideMenu.onComplete();

        footerView.setCurrentTab(frameState);
        currentFragment.onComplete();
    }

    @Override
    public void reloadContent() {
        footerView.setCurrentTab(frameState);
        currentFragment.onComplete();
    }

    @Override
    public void showTaskProgress(long cityId, int progress) {
        // Progress reaches only the settings page; on any other page it is dropped.
        if (currentFragment instanceof SettingsFragment) {
            ((SettingsFragment) currentFragment).updateProgress(cityId, progress);
        }
    }

    /**
     * Starts this screen for a result with request code 2, with the City serialized under
     * CITY_EXTRA_KEY.
     */
    public static void launch(Activity activity, City city) {
        Intent intent = new Intent(activity, LocationActivity.class);
        intent.putExtra(CITY_EXTRA_KEY, city);
        activity.startActivityForResult(intent, 2);
    }
}
