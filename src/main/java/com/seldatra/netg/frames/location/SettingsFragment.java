/*
 * Builds the settings page as a vertical list of inflated rows, which onComplete removes and
 * recreates from CityTable on every call. Two sections expand under their rows: update packages
 * lists cities needing an update, and download maps lists downloaded cities that have bounds.
 * Whether a section comes back open after a rebuild is read from the package-private pending
 * flags. Map rows are kept in progressViews by city id, so updateProgress, called through the host
 * activity, can show download progress on the matching row.
 */
package com.seldatra.netg.frames.location;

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

public class SettingsFragment extends LocationActivityFragment {

    /**
     * When set, the next onComplete fills that section's sub-list; onComplete clears the flag
     * itself when the section has no cities.
     */
    boolean downloadMapsPending = false;
    boolean updatePackagesPending = false;

    private LinearLayout buttonsContainer;
    private TextView titleView;
    /**
     * City id to its map row. Only createMapItem registers rows, so progress for update-package
     * rows is ignored.
     */
    private HashMap<Long, View> progressViews = new HashMap<Long, View>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.settings_fragment, container, false);
        buttonsContainer = (LinearLayout) view.findViewById(R.id.buttons_container);
        titleView = (TextView) view.findViewById(R.id.title);
        return view;
    }

    @Override
    public void onComplete() {
        // Clears the host's reload request, so onResume will not reload again until it is set
        // anew.
        activity.reloadOnResume = false;
        // Cleared before the rows are rebuilt, so only rows created in this pass receive progress.
        progressViews.clear();
        // Hidden because nothing on this page uses search or the slide menu; the list and map
        // pages show them again.
        activity.searchView.setVisibility(View.INVISIBLE);
        activity.menuButton.setVisibility(View.INVISIBLE);
        buttonsContainer.removeAllViews();
        // Both city lists are read before the table is closed, and the rows below are built from
        // these copies.
        CityTable cityTable = new CityTable(activity);
        ArrayList<City> citiesToUpdate = cityTable.getCitiesNeedingUpdate();
        ArrayList<City> downloadedCities = cityTable.getDownloadedCities();
        cityTable.close();

        buttonsContainer.addView(createItem(null, activity.getString(R.string.change_language), new ChangeLanguageClickListener(this)));
        buttonsContainer.addView(createSeparator());

        // Sub-list container for updates. It is added even when empty and is handed to the toggle
        // listener together with the city list.
        LinearLayout updateContent = new LinearLayout(activity);
        updateContent.setOrientation(LinearLayout.VERTICAL);
        View updateView = createItem(null, activity.getString(R.string.update_packages), new ToggleUpdatesClickListener(this, updateContent, citiesToUpdate));
        // An open section whose list is now empty is closed instead of showing an empty list.
        if (updatePackagesPending) {
            if (citiesToUpdate.isEmpty()) {
                updatePackagesPending = false;
            } else {
                for (City city : citiesToUpdate) {
                    updateContent.addView(createDownloadItem(city));
                    updateContent.addView(createSeparator());
                }
            }
        }
        // The update indicator shows whenever at least one city needs an update, whether or not
        // the section is open.
        if (citiesToUpdate.size() > 0) {
            updateView.findViewById(R.id.update_indicator).setVisibility(View.VISIBLE);
        } else {
            updateView.findViewById(R.id.update_indicator).setVisibility(View.INVISIBLE);
        }
        buttonsContainer.addView(updateView);

        buttonsContainer.addView(createSeparator());
        buttonsContainer.addView(updateContent);

        // Sub-list container for maps, handled the same way as the updates container.
        LinearLayout mapContent = new LinearLayout(activity);
        mapContent.setOrientation(LinearLayout.VERTICAL);
        View mapsView = createItem(null, activity.getString(R.string.download_the_maps), new ToggleMapsClickListener(this, mapContent, downloadedCities));
        if (downloadMapsPending) {
            if (downloadedCities.isEmpty()) {
                downloadMapsPending = false;
            } else {
                for (City city : downloadedCities) {
                    // Cities without bounds are left out here, yet they still keep
                    // downloadMapsPending set, because the check above looks only at the list
                    // size.
                    if (city.hasBounds()) {
                        mapContent.addView(createMapItem(city));
                        mapContent.addView(createSeparator());
                    }
                }
            }
        }
        buttonsContainer.addView(mapsView);

        buttonsContainer.addView(createSeparator());
        buttonsContainer.addView(mapContent);
        buttonsContainer.addView(createItem(null, activity.getString(R.string.restore_purchases), new RestorePurchaseClickListener(this)));

        buttonsContainer.addView(createSeparator());
        buttonsContainer.addView(createItem(null, activity.getString(R.string.about), new OpenWebsiteClickListener(this)));

        buttonsContainer.addView(createSeparator());
        buttonsContainer.addView(createItem(null, activity.getString(R.string.share), new ShareAppClickListener(this)));
        buttonsContainer.addView(createLastSeparator());

        // Title text is set on every rebuild along with the rows.
        titleView.setText(getString(R.string.travel_guide_for_the_new_east));
    }

    /**
     * Reached through LocationActivity.showTaskProgress. Unknown city ids are ignored. The icon is
     * swapped for the bar on any known id, but only 0..100 updates the bar and text; 42 shows
     * "42%".
     */
    public void updateProgress(long cityId, int progress) {
        if (progressViews.containsKey(cityId)) {
            View progressView = progressViews.get(cityId);
            ImageView icon = (ImageView) progressView.findViewById(R.id.icon);
            icon.setVisibility(View.GONE);
            ProgressBar progressBar = (ProgressBar) progressView.findViewById(R.id.progress_bar);
            progressBar.setVisibility(View.VISIBLE);
            TextView interest = (TextView) progressView.findViewById(R.id.text_interest);
            if (progress >= 0 && progress <=100) {
                progressBar.setProgress(progress);
                interest.setText(String.valueOf(progress) + "%");
            }
        }
    }


    /**
     * Inflates one top-level row. A null iconRes leaves the layout's icon untouched, and every
     * call here passes null.
     */
    private View createItem(Integer iconRes, String text, View.OnClickListener listener) {
        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated with no parent, so the root's layout_ attributes are dropped and the
        // container's defaults apply.
        View view = inflater.inflate(R.layout.settings_item, null);
        if (iconRes != null) {
            ImageView iconImageView = (ImageView) view.findViewById(R.id.item_icon);
            iconImageView.setImageResource(iconRes);
        }
        TextView textView = (TextView) view.findViewById(R.id.item_text);
        textView.setText(text);
        view.setOnClickListener(listener);
        return view;
    }

    /**
     * Builds a map row: the progress bar is hidden and the percentage blank until updateProgress
     * first reaches this city.
     */
    final View createMapItem(City city) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.settings_submenu_item, null);
        TextView textView = (TextView) view.findViewById(R.id.item_text);
        textView.setText(city.getLocalizedName());
        ImageView iconImageView = (ImageView) view.findViewById(R.id.icon);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);
        TextView interest = (TextView) view.findViewById(R.id.text_interest);
        interest.setText("");
        // Registers the row for progress; a second row with the same id replaces the first in the
        // lookup.
        progressViews.put(city.id, view);

        // Cities with their map downloaded show the remove icon, others the download icon. The
        // click goes to MapItemClickListener in both cases.
        if (city.isMapDownloaded(activity)) {
            iconImageView.setImageResource(R.mipmap.remove);
        } else {
            iconImageView.setImageResource(R.mipmap.download);
        }
        view.setOnClickListener(new MapItemClickListener(this, city));
        return view;
    }

    /**
     * Builds an update row: it always shows the download icon and is not registered for progress.
     */
    final View createDownloadItem(City city) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.settings_submenu_item, null);
        TextView textView = (TextView) view.findViewById(R.id.item_text);
        textView.setText(city.getLocalizedName());
        ImageView iconImageView = (ImageView) view.findViewById(R.id.icon);
        iconImageView.setImageResource(R.mipmap.download);
        view.setOnClickListener(new UpdateItemClickListener(this, city));
        return view;
    }

    /**
     * Plain divider placed between rows; createLastSeparator supplies the closing one.
     */
    final View createSeparator() {
        LayoutInflater inflater = activity.getLayoutInflater();
        return inflater.inflate(R.layout.setting_separator, null);
    }

    private View createLastSeparator() {
        LayoutInflater inflater = activity.getLayoutInflater();
        return inflater.inflate(R.layout.setting_last_separator, null);
    }
}
