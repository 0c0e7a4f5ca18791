/*
 * Shows the detail screen for one venue. It loads the place by id from the local database, fills
 * in photos, description, address, site buttons, phone and hours, and embeds a small Mapbox map.
 * Every listener in this package holds the activity and reads its package-private fields, such as
 * place, telUri, secondIsOpen and gestureDetector, when an event arrives. onCreate must load the
 * place before populateViews runs, and it finishes early when the id matches no row. Leaving
 * through back returns RESULT_OK with a needUpdateFragmentUI flag to the caller that started it
 * via openVenue.
 */
package com.seldatra.netg.frames.venue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.seldatra.netg.AccessTokens;
import com.seldatra.netg.AppHelper;
import com.seldatra.netg.CJApplication;
import com.seldatra.netg.R;
import com.seldatra.netg.db2.PlacesDao;
import com.seldatra.netg.frames.gallery.GalleryActivity;
import com.seldatra.netg.map.City;
import com.seldatra.netg.map.Favorite;
import com.seldatra.netg.map.Photo;
import com.seldatra.netg.map.Place;
import com.seldatra.netg.map.PlaceMarker;
import com.mapbox.mapboxsdk.maps.MapView;
import com.viewpagerindicator.CirclePageIndicator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VenueActivity extends Activity {

    /**
     * Loaded in onCreate and read by every listener and the pager adapter; it is non-null whenever
     * populateViews runs.
     */
    public Place place;
    /**
     * Optional, set only when the launcher passed a city, and used when saving favourites and
     * sharing.
     */
    public City city;

    private ViewPager viewPager;
    private CirclePageIndicator indicator;
    // favourite and share
    private LinearLayout favouritesContainer;
    private LinearLayout shareContainer;
    private ImageView favouriteImage;
    // description
    private TextView addressText;
    private TextView introText;
    private TextView shortDescription;
    private TextView descriptionText;
    /**
     * Holds the rest of the description, hidden until show more is tapped.
     */
    TextView secondDescription;
    TextView showMore;
    /**
     * Used by ImagePagerAdapter to inflate its pages.
     */
    LayoutInflater inflater;
    /**
     * Fed touches by GestureTouchListener; confirmed single taps reach GalleryTapListener.
     */
    GestureDetector gestureDetector;

    private LinearLayout buttonsContainer;
    private FrameLayout backButton;
    private MapView mapView;
    private View mapContainer;
    private ScrollView scrollView;
    private TextView phone;
    private TextView workingHours;
    /**
     * Whether secondDescription is visible; ShowMoreClickListener toggles it, and it is saved
     * across recreation.
     */
    boolean secondIsOpen = false;
    /**
     * The tel: URI built from the place's phone; it stays null when the place has none, which
     * makes CallClickListener ignore taps.
     */
    String telUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CJApplication.applyLocale();

        setContentView(R.layout.content_place);

        scrollView = (ScrollView) findViewById(R.id.scrollView);

        inflater = getLayoutInflater();

        PlacesDao placesDao = new PlacesDao(this);
        // A missing extra defaults to id 0, and the DAO is closed right after this single read.
        place = placesDao.getPlace(getIntent().getLongExtra("placeId", 0));
        placesDao.close();

        city = (City) getIntent().getSerializableExtra("city");

        // Finishing before any view lookup leaves mapView null, which the lifecycle methods below
        // check for.
        if (place == null) {
            finish();
            return;
        }

        // Swaps the first photo flagged main into index 0 so the pager opens on it; for example,
        // photos [a, b*, c] become [b*, a, c], and later main photos stay in place.
        for (int i = 0; i < place.photos.size(); i++) {
            if (place.photos.get(i).main) {
                Photo temp = place.photos.get(0);
                place.photos.set(0, place.photos.get(i));
                place.photos.set(i, temp);
                break;
            }
        }

        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        int height = size.y;
        int width = size.x;

        FrameLayout imageContainer = (FrameLayout) findViewById(R.id.imageContainer);

        // set image height same as width
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageContainer.getLayoutParams();
        // Makes the image area square; for example, on a 1080 by 1920 screen it becomes 1080 px
        // tall.
        params.height = width;
        imageContainer.setLayoutParams(params);

        // set map height to a sixth of the screen height
        FrameLayout mapContainerLayout = (FrameLayout) findViewById(R.id.map_container);
        LinearLayout.LayoutParams mapParams = (LinearLayout.LayoutParams) mapContainerLayout.getLayoutParams();
        // On that same 1920 px tall screen, the map area gets 320 px.
        mapParams.height = height / 6;
        mapContainerLayout.setLayoutParams(mapParams);

        backButton = (FrameLayout) findViewById(R.id.back_button);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        gestureDetector = new GestureDetector(this, new GalleryTapListener());

        viewPager.setOnTouchListener(new GestureTouchListener(this));

        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        favouritesContainer = (LinearLayout) findViewById(R.id.favourites_container);
        shareContainer = (LinearLayout) findViewById(R.id.share_container);
        favouriteImage = (ImageView) findViewById(R.id.favourite_image);

        addressText = (TextView) findViewById(R.id.address);
        introText = (TextView) findViewById(R.id.intro_text);
        shortDescription = (TextView) findViewById(R.id.short_description);
        AppHelper.applyBoldFont(this, shortDescription);

        descriptionText = (TextView) findViewById(R.id.description);
        secondDescription = (TextView) findViewById(R.id.second_description);
        showMore = (TextView) findViewById(R.id.show_more);
        phone = (TextView) findViewById(R.id.phone);
        workingHours = (TextView) findViewById(R.id.working_hours);

        buttonsContainer = (LinearLayout) findViewById(R.id.buttons_container);

        mapView = (MapView) findViewById(R.id.map_view);
        mapContainer = findViewById(R.id.map_c);
        // The tap is caught on the surrounding container rather than on the map view, and it opens
        // the full map screen.
        mapContainer.setOnClickListener(new MapClickListener(this));

        // The saved state is passed on so mapView.onCreate inside populateViews can restore the
        // map's own state.
        populateViews(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        CJApplication.applyLocale();
        // The map view is null when onCreate closed the screen for a missing place.
        if (mapView != null) mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) mapView.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, so this value outlives the reset to false in populateViews, and an
        // open second description is shown again.
        secondIsOpen = savedInstanceState.getBoolean("secondIsOpen");
        if (secondIsOpen) {
            showMore.setText(R.string.show_less);
            secondDescription.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("secondIsOpen", secondIsOpen);
        // Stores the map view's own state, which populateViews hands back to mapView.onCreate on
        // recreation.
        mapView.onSaveInstanceState(outState);
    }

    private void populateViews(Bundle savedInstanceState) {
        backButton.setOnClickListener(new BackClickListener(this));

        // With no photos, the pager and its dot indicator are hidden and no adapter is created.
        if (place.photos.size() > 0) {
            ImagePagerAdapter adapter = new ImagePagerAdapter(this);
            viewPager.setAdapter(adapter);
            indicator.setViewPager(viewPager);
        } else {
            viewPager.setVisibility(View.GONE);
            indicator.setVisibility(View.GONE);
        }

        // A favourite shows a filled heart in the main colour, otherwise a grey outline;
        // toggleFavourite repeats this after each change.
        if (place.isFavorite()) {
            favouriteImage.setImageResource(R.mipmap.basic_heart_filled);
            favouriteImage.setColorFilter(getResources().getColor(R.color.main));
        } else {
            favouriteImage.setImageResource(R.mipmap.basic_heart);
            favouriteImage.setColorFilter(getResources().getColor(R.color.cj_gray));
        }
        favouritesContainer.setOnClickListener(new FavouriteClickListener(this));
        shareContainer.setOnClickListener(new ShareClickListener(this));

        introText.setText(place.getLocalizedIntro());
        shortDescription.setText(place.getLocalizedShortDescription());
        descriptionText.setText(place.getDescriptionPreview());
        secondDescription.setVisibility(View.GONE);
        secondIsOpen = false;
        // An empty remainder hides the toggle and leaves its click listener unset.
        if ("".equals(place.getDescriptionRemainder())) {
            // no second description
            showMore.setVisibility(View.GONE);
        } else {
            showMore.setVisibility(View.VISIBLE);

            secondDescription.setText(place.getDescriptionRemainder());
            showMore.setOnClickListener(new ShowMoreClickListener(this));
        }

        // The token and style are set before mapView.onCreate, and MapReadyCallback runs later,
        // once the map is ready.
        mapView.setAccessToken(AccessTokens.getAccessToken(this));
        mapView.setStyleUrl("mapbox://styles/mapbox/streets-v9");
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(new MapReadyCallback(this));

        if (place.isAddressEmpty()) {
            addressText.setVisibility(View.GONE);
        } else {
            addressText.setText(place.getLocalizedAddress());
            addressText.setOnClickListener(new AddressClickListener(this));
        }

        // sites holds a JSON array of objects with name, name_eng and url, and each entry becomes
        // a button appended to buttonsContainer. A malformed entry stops the loop, the buttons
        // already added stay, and the error is only printed.
        if (place.sites != null) {
            try {
                JSONArray array = new JSONArray(place.sites);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    String name;
                    // The English UI takes name_eng; any other language takes name.
                    if (CJApplication.isEnglish()) {
                        name = object.getString("name_eng");
                    } else {
                        name = object.getString("name");
                    }
                    String url = object.getString("url");
                    View view = getLayoutInflater().inflate(R.layout.site_button, buttonsContainer, false);
                    TextView siteText = (TextView) view.findViewById(R.id.site);
                    siteText.setText(name);

                    buttonsContainer.addView(view);

                    view.setOnClickListener(new SiteLinkListener(this, url));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (place.phone != null) {
            phone.setText(place.phone);
            // For example, a phone of 5551234 gives tel:5551234, which CallClickListener parses
            // into the call intent.
            telUri = String.format("tel:%s", place.phone);
            phone.setOnClickListener(new CallClickListener(this));
        } else {
            phone.setVisibility(View.GONE);
        }

        // Each working-hours range takes one line, joined by newlines, so three ranges give three
        // lines; an empty list hides the field.
        if (place.workingHours.size() > 0) {
            String text = place.workingHours.get(0).formatRange(this);
            for (int i = 1; i < place.workingHours.size(); i++) {
                text = text + "\n" + place.workingHours.get(i).formatRange(this);
            }
            workingHours.setText(text);
        } else {
            workingHours.setVisibility(View.GONE);
        }
    }

    /**
     * Saves the opposite of the current favourite state, passing the city's names when a city was
     * given and nulls otherwise, then re-reads isFavorite to repaint the heart.
     */
    final void toggleFavourite() {
        if (city != null) {
          place.saveFavorite(this, !place.isFavorite(), city.name, city.nameEng);
        } else {
          place.saveFavorite(this, !place.isFavorite(), null, null);
        }

        if (place.isFavorite()) {
            favouriteImage.setImageResource(R.mipmap.basic_heart_filled);
            favouriteImage.setColorFilter(getResources().getColor(R.color.main));
        } else {
            favouriteImage.setImageResource(R.mipmap.basic_heart);
            favouriteImage.setColorFilter(getResources().getColor(R.color.cj_gray));
        }
    }

    @Override
    public void onBackPressed() {
        // The flag goes back to the screen that called startActivityForResult, and finish follows
        // so that result is delivered.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("needUpdateFragmentUI",true);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Only the place id is sent because onCreate reloads the place from the database; the city is
     * added when non-null, and request code 1 tags the result.
     */
    public static void openVenue(Activity activity, City city, PlaceMarker place) {
        Intent intent = new Intent(activity, VenueActivity.class);
        intent.putExtra("placeId", place.id);
        if (city != null) {
            intent.putExtra("city", city);
        }
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Works the same way, but takes the id from a favourite entry.
     */
    public static void openVenue(Activity activity, City city, Favorite favorite) {
        Intent intent = new Intent(activity, VenueActivity.class);
        intent.putExtra("placeId", favorite.id);
        if (city != null) {
            intent.putExtra("city", city);
        }
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Opens the gallery only on a confirmed single tap, so swipes and double taps on the pager do
     * not trigger it, and only when the place has photos.
     */
    class GalleryTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (place.photos.size() > 0) {
                GalleryActivity.launch(VenueActivity.this, place);
            }
            return false;
        }
    }
}
