/*
 * Builds a bottom footer with tab icons, an update indicator and a pop-up filter menu over a
 * shadow, whose checkmarks reflect one of two filter objects. The same three option buttons edit
 * either placeFilter or destinationFilter, depending on isDestinationFilter. The click listeners
 * in this package write those flags, then call refreshState and the FilterChangeListener.
 * refreshState redraws the filter icon, the checkmarks and the highlighted tab from this shared
 * state, while setCurrentTab first grays every tab icon so refreshState only has to highlight one.
 */
package com.seldatra.netg.views.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldatra.netg.R;
import com.seldatra.netg.StateFlags;
import com.seldatra.netg.ViewFlags;
import com.seldatra.netg.db2.CityTable;
import com.seldatra.netg.frames.location.LocationPage;

public class FooterView extends LinearLayout {

    /**
     * The option click listeners call this after they change either filter and redraw the footer.
     */
    public interface FilterChangeListener {
        void onFilterChanged();
    }

    private FrameLayout updateIndicator;

    private ImageView logoView;
    private ImageView heartView;
    private ImageView filterView;
    private ImageView gearView;
    private ImageView mapView;

    private View allSeparator;
    private View allButton;

    private ImageView allCheckView;
    private ImageView trendingCheckView;
    private ImageView mostPopularCheckView;
    private ImageView culturedCheckView;

    private TextView trendingText;
    private TextView mostPopularText;
    private TextView culturedText;

    /**
     * These are package-visible so the click and animation listeners in this package can animate
     * and hide the menu layouts directly.
     */
    FrameLayout shadowLayout;
    FrameLayout buttonsLayout;
    /**
     * Both animations share animationListener, which tells them apart by identity against
     * fadeOutAnimation.
     */
    Animation fadeOutAnimation;
    Animation fadeInAnimation;

    /**
     * FilterClickListener toggles this flag and ShadowClickListener clears it, so it tracks
     * whether the menu was last opened or closed.
     */
    boolean filterMenuOpen = false;

    /**
     * placeFilter holds trending, most popular and cultured, and destinationFilter holds recently
     * opened, most popular and alphabetical. The listeners and refreshState read or write only the
     * one picked by isDestinationFilter.
     */
    ViewFlags placeFilter = new ViewFlags();
    StateFlags destinationFilter = new StateFlags();
    /**
     * Starts at MAIN, and FilterClickListener ignores clicks while this is SETTINGS.
     */
    LocationPage currentTab = LocationPage.MAIN;
    FilterChangeListener filterChangeListener = null;
    boolean isDestinationFilter = false;

    private ImageView mainImage;
    /**
     * Both colors are resolved once in initView: gray for idle tab icons and main for the
     * highlighted one.
     */
    private int grayColor, mainColor;

    private View screenView = null;

    /**
     * AllClickListener only clears placeFilter, so the all button and its separator are set to
     * GONE in destination mode and take no space. Labels and checkmarks are not redrawn here; that
     * happens in setCurrentTab or the next refreshState.
     */
    public void setIsDestinationFilter(boolean isDestinationFilter) {
        this.isDestinationFilter = isDestinationFilter;

        if (isDestinationFilter) {
            allButton.setVisibility(GONE);
            allSeparator.setVisibility(GONE);
        } else {
            allButton.setVisibility(VISIBLE);
            allSeparator.setVisibility(VISIBLE);
        }
    }

    /**
     * As a field initializer this runs before the constructor body calls initView, so the listener
     * already exists when it is attached to both animations.
     */
    private Animation.AnimationListener animationListener = new FooterAnimationListener(this);

    /**
     * Each constructor builds and wires the footer through initView once the superclass is set up.
     */
    public FooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.initView(context);
    }

    public FooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public FooterView(Context context) {
        super(context);
        this.initView(context);
    }

    /**
     * Tab icon clicks go straight to the caller's listener, and the highlighted tab only changes
     * through setCurrentTab.
     */
    public void setLogoOnClickListener(OnClickListener listener) {
        this.logoView.setOnClickListener(listener);
    }

    public void setHeartOnClickListener(OnClickListener listener) {
        this.heartView.setOnClickListener(listener);
    }

    public void setGearOnClickListener(OnClickListener listener) {
        this.gearView.setOnClickListener(listener);
    }

    public void setMapOnClickListener(OnClickListener listener) {
        this.mapView.setOnClickListener(listener);
    }

    /**
     * This replaces any earlier listener, and passing null stops notifications because the option
     * listeners check for null.
     */
    public void setOnFooterPlaceFilterChangeListener(FilterChangeListener listener) {
        this.filterChangeListener = listener;
    }

    public void setScreenView(View screenView) {
        this.screenView = screenView;
    }

    /**
     * Inflates the footer layout into this view and looks up each child by id. Every later method
     * relies on these references, so the lookups must stay ahead of the refreshState call at the
     * end.
     */
    private void initView(Context context) {

        inflate(context, R.layout.footer, this);

        grayColor = getResources().getColor(R.color.cj_gray);
        mainColor = getResources().getColor(R.color.main);

        // Setup the all/separator button
        allButton = findViewById(R.id.all_button);
        allSeparator = findViewById(R.id.all_sep);

        // The indicator on the update button
        updateIndicator = (FrameLayout) findViewById(R.id.update_indicator);

        // Images :)
        mainImage = (ImageView) findViewById(R.id.image);

        // Setup the shadow stuff so it animates in/out of existence
        shadowLayout = (FrameLayout) findViewById(R.id.shadow);
        // Tapping the shadow closes the menu through ShadowClickListener.
        shadowLayout.setOnClickListener(new ShadowClickListener(this));
        fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_out);
        fadeOutAnimation.setAnimationListener(animationListener);
        fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
        fadeInAnimation.setAnimationListener(animationListener);

        buttonsLayout = (FrameLayout)findViewById(R.id.buttons);

        // Both remain invisible until we hit the filter button
        shadowLayout.setVisibility(View.INVISIBLE);
        buttonsLayout.setVisibility(View.INVISIBLE);

        // The main footer buttons
        logoView = (ImageView) findViewById(R.id.footer_logo);
        heartView = (ImageView) findViewById(R.id.footer_heart);
        filterView = (ImageView) findViewById(R.id.footer_filter);
        gearView = (ImageView) findViewById(R.id.footer_gear);
        mapView = (ImageView) findViewById(R.id.footer_map);

        // The filter button needs to do special work when clicked
        filterView.setOnClickListener(new FilterClickListener(this));

        // Setup the filter option buttons
        findViewById(R.id.trending_button).setOnClickListener(new TrendingClickListener(this));
        findViewById(R.id.most_popular_button).setOnClickListener(new MostPopularClickListener(this));
        findViewById(R.id.cultured_button).setOnClickListener(new CulturedClickListener(this));
        // The all button only affects placeFilter and is hidden in destination mode.
        allButton.setOnClickListener(new AllClickListener(this));

        // Refs to the checkmarks so we can show which (_or none_) filters are enabled
        allCheckView = (ImageView) findViewById(R.id.all_check_image);
        trendingCheckView = (ImageView) findViewById(R.id.trending_check_image);
        mostPopularCheckView = (ImageView) findViewById(R.id.most_popular_check_image);
        culturedCheckView = (ImageView) findViewById(R.id.cultured_check_image);

        // Text views for the filter names
        trendingText = (TextView) findViewById(R.id.trending_text);
        mostPopularText = (TextView) findViewById(R.id.most_popular_text);
        culturedText = (TextView) findViewById(R.id.cultured_text);

        // Draws the initial state. With currentTab at MAIN and place mode as the default,
        // refreshState recolors no tab, since it highlights MAIN only in destination mode.
        this.refreshState();
    }

    /**
     * Toggles the update indicator from a CityTable query and resets destinationFilter when in
     * that mode. It then relabels the option rows for the current mode, grays all four tab icons
     * and lets refreshState fill in the active one. For example, switching to FAVORITE grays the
     * home, heart, gear and map icons, and refreshState then gives heart mainColor and its filled
     * image.
     */
    public void setCurrentTab(LocationPage tab) {
        this.currentTab = tab;
        // The table is opened and closed within this call, and only the size of the returned list
        // is used.
        CityTable ct = new CityTable(getContext());
        int citiesNeedingUpdate = ct.getCitiesNeedingUpdate().size();
        ct.close();
        setUpdateIsAvailable(citiesNeedingUpdate > 0);

        // Every tab change in destination mode resets the filter to recently opened only.
        // filterChangeListener is not called for this reset.
        if (isDestinationFilter) {
            destinationFilter.setRecentlyOpened(true);
            destinationFilter.setMostPopular(false);
            destinationFilter.setAlphabetical(false);

            // The trending, most popular and cultured rows are reused as recent, most popular and
            // A-Z.
            trendingText.setText(R.string.recent);
            mostPopularText.setText(R.string.most_popular);
            culturedText.setText(R.string.a_z);
        } else {
            trendingText.setText(R.string.trending);
            mostPopularText.setText(R.string.most_popular);
            culturedText.setText(R.string.cultured);
        }

        // Each icon is reset to its outline image in gray so only the tab chosen in refreshState
        // ends up filled and colored; without this, the previous tab would stay highlighted.
        logoView.setImageResource(R.mipmap.basic_home);
        logoView.setColorFilter(grayColor);

        heartView.setImageResource(R.mipmap.basic_heart);
        heartView.setColorFilter(grayColor);

        gearView.setImageResource(R.mipmap.basic_gear);
        gearView.setColorFilter(grayColor);

        mapView.setImageResource(R.mipmap.basic_geolocalize);
        mapView.setColorFilter(grayColor);

        this.refreshState();
    }

    /**
     * Redraws from state alone and fires no callbacks, so the listeners can call it after every
     * change. Each checkmark follows one flag. For example, in destination mode right after
     * setCurrentTab, only trendingCheckView, labelled recent, is visible.
     */
    final void refreshState() {
        // Refresh the filter icon
        if (isDestinationFilter) {
            // The filled filter icon marks an active filter and the outline icon marks none.
            if (destinationFilter.isNone()) {
                filterView.setImageResource(R.mipmap.filter_menu_icon);
            } else {
                filterView.setImageResource(R.mipmap.filter_menu_icon_filled);
            }
        } else {
            if (placeFilter.isNone()) {
                filterView.setImageResource(R.mipmap.filter_menu_icon);
            } else {
                filterView.setImageResource(R.mipmap.filter_menu_icon_filled);
            }
        }

        // Refresh the checkmarks
        if (isDestinationFilter) {
            if (destinationFilter.isRecentlyOpened()) {
                trendingCheckView.setVisibility(VISIBLE);
            } else {
                trendingCheckView.setVisibility(INVISIBLE);
            }

            if (destinationFilter.isMostPopular()) {
                mostPopularCheckView.setVisibility(VISIBLE);
            } else {
                mostPopularCheckView.setVisibility(INVISIBLE);
            }

            if (destinationFilter.isAlphabetical()) {
                culturedCheckView.setVisibility(VISIBLE);
            } else {
                culturedCheckView.setVisibility(INVISIBLE);
            }
        } else {
            // In place mode the all checkmark shows exactly when placeFilter reports none; in
            // destination mode allCheckView is left as it was.
            if (placeFilter.isNone()) {
                allCheckView.setVisibility(VISIBLE);
            } else {
                allCheckView.setVisibility(INVISIBLE);
            }

            if (placeFilter.isTrending()) {
                trendingCheckView.setVisibility(VISIBLE);
            } else {
                trendingCheckView.setVisibility(INVISIBLE);
            }

            if (placeFilter.isMostPopular()) {
                mostPopularCheckView.setVisibility(VISIBLE);
            } else {
                mostPopularCheckView.setVisibility(INVISIBLE);
            }

            if (placeFilter.isCultured()) {
                culturedCheckView.setVisibility(VISIBLE);
            } else {
                culturedCheckView.setVisibility(INVISIBLE);
            }
        }

        // Switch the current tab
        switch (currentTab) {
            case MAIN:
                if (isDestinationFilter) {
                    logoView.setColorFilter(mainColor);
                    logoView.setImageResource(R.mipmap.basic_home_filled);
                }
                break;
            case FAVORITE:
                heartView.setColorFilter(mainColor);
                heartView.setImageResource(R.mipmap.basic_heart_filled);
                break;
            case MAP:
                mapView.setColorFilter(mainColor);
                mapView.setImageResource(R.mipmap.basic_geolocalize_filled);
                break;
            case SETTINGS:
                gearView.setColorFilter(mainColor);
                gearView.setImageResource(R.mipmap.basic_gear_filled);
                break;
        }
    }

    /**
     * Returns the live filter object held by this view, so the caller sees later changes made by
     * the option listeners.
     */
    public ViewFlags getFooterPlaceFilter() {
        return placeFilter;
    }

    public StateFlags getFooterDestinationFilter() {
        return destinationFilter;
    }

    /**
     * INVISIBLE keeps the indicator's space in the layout while it is hidden.
     */
    public void setUpdateIsAvailable(boolean isAvailable) {
        if (isAvailable) {
            updateIndicator.setVisibility(VISIBLE);
        } else {
            updateIndicator.setVisibility(INVISIBLE);
        }
    }
}
