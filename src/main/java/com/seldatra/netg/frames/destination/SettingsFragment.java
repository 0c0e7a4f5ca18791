/*
 * Rebuilds the whole settings menu as rows inside buttonsContainer on every onComplete. The rows,
 * in order, are change language, update packages, download maps, restore purchases, about and
 * share. Each row has a click listener built with this fragment. The update and map sections each
 * put a child layout under their header. That layout is filled with city rows only while
 * mapsExpanded or updatesExpanded is set, so a rebuild keeps an open section open. Rows for
 * downloaded maps are indexed by city id in itemViews, so that updateProgress can show download
 * progress on them.
 */
package com.seldatra.netg.frames.destination;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seldatra.netg.R;
import com.seldatra.netg.db2.CityTable;
import com.seldatra.netg.map.City;

import java.util.ArrayList;
import java.util.HashMap;

public class SettingsFragment extends DestinationActivityFragment {

    private TextView title;
    private LinearLayout buttonsContainer;
    /**
     * Package-private, so the click listeners in this package can read and change these flags.
     * onComplete sets a flag back to false when its section's city list comes back empty.
     */
    boolean mapsExpanded = false;
    boolean updatesExpanded = false;
    /**
     * Maps a city id to its row from createSubmenuItem. It is cleared on every rebuild. Rows from
     * createDownloadItem are never added, so progress only reaches the download-maps section.
     */
    private HashMap<Long, View> itemViews = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.settings_fragment, container, false);
        buttonsContainer = (LinearLayout) rootView.findViewById(R.id.buttons_container);
        title = (TextView) rootView.findViewById(R.id.title);

        return rootView;
    }


    @Override
    public void onComplete() {
        activity.reloadOnResume = false;
        // Clearing both before rebuilding keeps repeated onComplete calls from duplicating rows or
        // keeping views that are no longer on screen.
        itemViews.clear();
        buttonsContainer.removeAllViews();
        CityTable cityTable = new CityTable(activity);
        // Both lists are read before any views are built, and the table is closed straight after.
        final ArrayList <City> citiesToUpdate = cityTable.getCitiesNeedingUpdate();
        final ArrayList <City> citiesDownloaded = cityTable.getDownloadedCities();
        cityTable.close();

        buttonsContainer.addView(createItem(null, activity.getString(R.string.change_language), new ChangeLanguageClickListener(this)));
        buttonsContainer.addView(createSeparator());

        // Update packages
        final LinearLayout pendingUpdatesLayout = new LinearLayout(activity);
        pendingUpdatesLayout.setOrientation(LinearLayout.VERTICAL);
        // The child layout and the city list go to the expand listener, even when the section
        // starts collapsed.
        final View updateItem = createItem(null, activity.getString(R.string.update_packages), new ExpandUpdatesClickListener(this, pendingUpdatesLayout, citiesToUpdate));

        if (updatesExpanded) {
            // An expanded section with no cities left is collapsed. For example, once every
            // pending update has finished, the next rebuild shows the header alone.
            if (citiesToUpdate.isEmpty()) {
                updatesExpanded = false;
            } else {
                // Cities to update
                for (final City city : citiesToUpdate) {
                    pendingUpdatesLayout.addView(createDownloadItem(city));
                    pendingUpdatesLayout.addView(createSeparator());
                }
            }
        }

        // The indicator shows when at least one city needs an update. INVISIBLE, unlike GONE,
        // keeps its space, so the row layout stays the same either way.
        if (citiesToUpdate.size() > 0) {
            updateItem.findViewById(R.id.update_indicator).setVisibility(View.VISIBLE);
        } else {
            updateItem.findViewById(R.id.update_indicator).setVisibility(View.INVISIBLE);
        }
        buttonsContainer.addView(updateItem);
        buttonsContainer.addView(createSeparator());
        // The child layout sits right under its header and separator and stays empty while the
        // section is collapsed.
        buttonsContainer.addView(pendingUpdatesLayout);

        final LinearLayout downloadedMapsLayout = new LinearLayout(activity);
        downloadedMapsLayout.setOrientation(LinearLayout.VERTICAL);
        // Download maps
        final View mapsItem = createItem(null, activity.getString(R.string.download_the_maps), new ExpandDownloadedClickListener(this, downloadedMapsLayout, citiesDownloaded));

        if (mapsExpanded) {
            if (citiesDownloaded.isEmpty()) {
                mapsExpanded = false;
            } else {
                // Downloaded regions
                for (final City city : citiesDownloaded) {
                    // Only downloaded cities with bounds get a row. With 3 downloaded cities, one
                    // of them lacking bounds, the section shows 2 rows. The flag is reset only
                    // when the list itself is empty.
                    if (city.hasBounds()) {
                        downloadedMapsLayout.addView(createSubmenuItem(city));
                        downloadedMapsLayout.addView(createSeparator());
                    }
                }
            }
        }

        buttonsContainer.addView(mapsItem);
        buttonsContainer.addView(createSeparator());
        buttonsContainer.addView(downloadedMapsLayout);

        buttonsContainer.addView(createItem(null, activity.getString(R.string.restore_purchases), new RestorePurchaseClickListener(this)));
        buttonsContainer.addView(createSeparator());
        buttonsContainer.addView(createItem(null, activity.getString(R.string.about), new OpenWebsiteClickListener(this)));
        buttonsContainer.addView(createSeparator());
        buttonsContainer.addView(createItem(null, activity.getString(R.string.share), new ShareAppClickListener(this)));
        // The final row gets a different separator layout from the ones between rows.
        buttonsContainer.addView(createLastSeparator());
        title.setText(getString(R.string.travel_guide_for_the_new_east));
    }

    public void updateProgress(long cityId, int progress) {
        // Only rows registered in itemViews are updated, and other ids are ignored. The icon is
        // hidden and the bar shown for any value, but the bar and text change only for 0..100. For
        // example, 75 shows "75%".
        if (itemViews.containsKey(cityId)) {
            View cityView = itemViews.get(cityId);
            ImageView icRedownload = (ImageView) cityView.findViewById(R.id.icon);
            icRedownload.setVisibility(View.GONE);
            ProgressBar progressBar = (ProgressBar) cityView.findViewById(R.id.progress_bar);
            progressBar.setVisibility(View.VISIBLE);
            TextView tvInterest = (TextView) cityView.findViewById(R.id.text_interest);
            if (progress >= 0 && progress <= 100) {
                progressBar.setProgress(progress);
                tvInterest.setText((String.valueOf(progress) + '%'));
            }
        }
    }

    /**
     * When icId is null, the row keeps whatever icon its layout defines; every call in this class
     * passes null. The row is inflated without a parent and is attached by the caller.
     */
    private View createItem(Integer icId, String title, View.OnClickListener clickListener) {
        final View item = activity.getLayoutInflater().inflate(R.layout.settings_item, null);

        if (icId != null) {
            final ImageView ic = (ImageView) item.findViewById(R.id.item_icon);
            ic.setImageResource(icId);
        }

        final TextView tvTitle = (TextView) item.findViewById(R.id.item_text);
        tvTitle.setText(title);
        item.setOnClickListener(clickListener);
        return item;
    }

    final View createSubmenuItem(final City city) {
        final View item = activity.getLayoutInflater().inflate(R.layout.settings_submenu_item, null);
        final TextView tvTitle = (TextView) item.findViewById(R.id.item_text);
        tvTitle.setText(city.getLocalizedName());

        ImageView ivIcon = (ImageView) item.findViewById(R.id.icon);
        ProgressBar progressBar = (ProgressBar) item.findViewById(R.id.progress_bar);
        // Progress starts hidden with empty text. updateProgress reveals the bar and fills it in
        // later.
        progressBar.setVisibility(View.GONE);
        TextView tvInterest = (TextView) item.findViewById(R.id.text_interest);
        tvInterest.setText("");
        // Registered by city id, so if two rows are built for the same id, the later one replaces
        // the earlier in the map.
        itemViews.put(city.id, item);

        // Cities with their map downloaded show the remove icon, and all others show the download
        // icon.
        if (city.isMapDownloaded(activity)) {
            ivIcon.setImageResource(R.mipmap.remove);
        } else {
            ivIcon.setImageResource(R.mipmap.download);
        }

        item.setOnClickListener(new MapItemClickListener(this, city));
        return item;
    }

    /**
     * Update rows always show the download icon and are not registered in itemViews.
     */
    final View createDownloadItem(final City city) {
        final View item = activity.getLayoutInflater().inflate(R.layout.settings_submenu_item, null);
        final TextView tvTitle = (TextView) item.findViewById(R.id.item_text);
        tvTitle.setText(city.getLocalizedName());
        final ImageView icon = (ImageView) item.findViewById(R.id.icon);
        icon.setImageResource(R.mipmap.download);

        item.setOnClickListener(new UpdateItemClickListener(this, city));
        return item;
    }

    final View createSeparator() {
        return activity.getLayoutInflater().inflate(R.layout.setting_separator, null);
    }

    private View createLastSeparator() {
        return activity.getLayoutInflater().inflate(R.layout.setting_last_separator, null);
    }
}
