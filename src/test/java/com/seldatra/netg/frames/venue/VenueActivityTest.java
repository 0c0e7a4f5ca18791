/*
 * Drives the place details screen inside the app host and checks what it shows and what each tap
 * starts. Most tests reach the screen the way a user would, through the destination list, the
 * Saint Petersburg city screen and its search, and openVenue leaves that city screen in the city
 * field so later steps can go back to its favourites. One test opens places straight from an
 * intent with a place id instead. Every tap is followed by a settle before dialogs, started
 * intents or the next activity are read.
 */
package com.seldatra.netg.frames.venue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.c.a.a.b.LocationClientImpl;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.seldatra.netg.R;
import com.seldatra.netg.TestData;
import com.seldatra.netg.frames.gallery.GalleryActivity;
import com.seldatra.netg.frames.location.LocationActivity;
import com.seldatra.netg.frames.map.MapActivity;
import com.seldatra.netg.host.AppHost;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VenueActivityTest {
    @Rule
    public final TestData data = new TestData();
    private final AppHost host = new AppHost();
    private LocationActivity city;

    @Test
    public void detailsShowThePhotosMainFirstTheTextsTheHoursAndTheSites() throws Exception {
        // Test data is edited and written back before openVenue starts the host, so the app loads
        // the changed copy. Moving the main flag to the second photo must put it first, which is
        // why the first photo's id is checked as 602.
        JSONObject changed = data.read();
        JSONObject cafe = TestData.find(changed, "places", 1001);
        cafe.getJSONArray("photos").getJSONObject(0).put("main", false);
        cafe.getJSONArray("photos").getJSONObject(1).put("main", true);
        // A site carries a name in both languages, and the English screen is expected to show the
        // name_eng value.
        cafe.put("sites", new JSONArray().put(new JSONObject().put("name", "Меню").put("name_eng", "Menu").put("url", "https://cafe.example/")));
        data.write(changed);
        VenueActivity venue = openVenue("Bean There Cafe");

        ViewPager pager = (ViewPager) venue.findViewById(R.id.viewPager);
        // Two photos give two pages, and the page indicator is only expected to show when there is
        // more than one page.
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(venue.findViewById(R.id.indicator).isShown());
        assertEquals(602L, venue.place.photos.get(0).id);
        assertEquals("Bean There Cafe", text(pager.getChildAt(0), R.id.name));
        assertEquals("Drink", text(pager.getChildAt(0), R.id.category));
        View page = venue.getWindow().getDecorView();
        assertEquals("Specialty coffee by the canal", text(page, R.id.intro_text));
        assertEquals("Coffee bar", text(page, R.id.short_description));
        assertEquals("12 Griboyedov Canal Embankment", text(page, R.id.address));
        assertEquals("+7 812 555-01-23", text(page, R.id.phone));
        // Each opening-hours row is formatted as a day range and a time range, and the rows are
        // joined with a newline.
        assertEquals("Mon - Fri: 09:05 - 18:30\nSat - Sun: 10:00 - 16:00", text(page, R.id.working_hours));
        ViewGroup sites = (ViewGroup) venue.findViewById(R.id.buttons_container);
        assertEquals(1, sites.getChildCount());
        assertEquals("Menu", text(sites.getChildAt(0), R.id.site));
        // This description is short enough that no show-more toggle is offered.
        assertEquals(View.GONE, venue.findViewById(R.id.show_more).getVisibility());
    }

    @Test
    public void sectionsWithoutDataAreHiddenAndAnUnknownPlaceClosesTheScreen() {
        host.start();
        // Opening by intent skips the list and search, so the place id extra alone picks the
        // place; 1002 has no address, phone, hours or sites.
        Activity info = host.open(venueIntent(1002));
        for (int id : new int[] {R.id.address, R.id.phone, R.id.working_hours, R.id.show_more}) {
            assertEquals(View.GONE, info.findViewById(id).getVisibility());
        }
        assertEquals(0, ((ViewGroup) info.findViewById(R.id.buttons_container)).getChildCount());
        Activity noPhotos = host.open(venueIntent(1006));
        assertEquals(View.GONE, noPhotos.findViewById(R.id.viewPager).getVisibility());
        assertEquals(View.GONE, noPhotos.findViewById(R.id.indicator).getVisibility());
        // An id with no matching place makes the screen finish right away instead of showing empty
        // details.
        assertTrue(host.open(venueIntent(999)).isFinishing());
    }

    @Test
    public void showMoreOpensAndClosesTheRestOfALongDescription() {
        VenueActivity venue = openVenue("Hermitage");
        TextView more = (TextView) venue.findViewById(R.id.show_more);
        View rest = venue.findViewById(R.id.second_description);
        // Only the preview part of a long description is visible at first, and the rest appears
        // and hides again with each tap on the toggle.
        assertFalse(rest.isShown());
        more.performClick();
        assertTrue(rest.isShown());
        assertTrue(text(rest, R.id.second_description).endsWith("six historic buildings."));
        assertEquals("Show less", more.getText().toString());
        more.performClick();
        assertFalse(rest.isShown());
        assertEquals("Show more", more.getText().toString());
    }

    @Test
    public void theAddressOffersGoogleMapsAndUberOrTheirStorePages() {
        VenueActivity venue = openVenue("Bean There Cafe");
        // When neither app is installed, each button starts a market details intent for that app's
        // package, and choosing closes the dialog.
        mapChoice(venue).findViewById(R.id.googleMapButton).performClick();
        assertEquals("market://details?id=com.google.android.apps.maps", started().getDataString());
        assertNull(venue.getFragmentManager().findFragmentByTag("MapChoiceDialog"));
        mapChoice(venue).findViewById(R.id.uberButton).performClick();
        assertEquals("market://details?id=com.ubercab", started().getDataString());

        for (String app : new String[] {"com.google.android.apps.maps", "com.ubercab"}) {
            PackageInfo installed = new PackageInfo();
            installed.packageName = app;
            // The packages are installed in the shadow package manager, so the same buttons now
            // open the apps themselves.
            shadowOf(host.app.getPackageManager()).installPackage(installed);
        }
        mapChoice(venue).findViewById(R.id.googleMapButton).performClick();
        Intent geo = started();
        // The geo query has the coordinates to six decimals and the place name percent-encoded in
        // brackets, and it is addressed to the maps package.
        assertEquals("geo:0,0?q=59.934300,30.325100(Bean%20There%20Cafe)", geo.getDataString());
        assertEquals("com.google.android.apps.maps", geo.getPackage());
        mapChoice(venue).findViewById(R.id.uberButton).performClick();
        assertTrue(started().getDataString().startsWith("uber://?action=setPickup&pickup=my_location&dropoff[latitude]=59.934300"));

        mapChoice(venue).findViewById(R.id.cancel_button).performClick();
        host.settle();
        assertNull(venue.getFragmentManager().findFragmentByTag("MapChoiceDialog"));
        // Cancel closes the dialog without starting anything.
        assertNull(started());
    }

    @Test
    public void thePhoneCallsWithThePermissionElseAlerts() {
        VenueActivity venue = openVenue("Bean There Cafe");
        venue.findViewById(R.id.phone).performClick();
        // Without the CALL_PHONE permission, the tap shows an alert and starts no call.
        assertEquals("Calls are not available on this device", alertMessage(venue));
        assertNull(started());
        shadowOf(host.app).grantPermissions(Manifest.permission.CALL_PHONE);
        venue.findViewById(R.id.phone).performClick();
        Intent call = started();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The phone number goes into the tel URI exactly as shown, spaces included.
        assertEquals("tel:+7 812 555-01-23", call.getDataString());
    }

    @Test
    public void aSiteButtonOpensItsUrlOrAlertsWhenNothingCanOpenIt() {
        VenueActivity venue = openVenue("Hermitage");
        ViewGroup sites = (ViewGroup) venue.findViewById(R.id.buttons_container);
        assertEquals("Tickets", text(sites.getChildAt(1), R.id.site));
        sites.getChildAt(1).performClick();
        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://tickets.hermitage.example/", view.getDataString());
        // From here Robolectric only starts activities that some registered activity resolves, and
        // none resolves the first site's link, so the screen shows an alert instead.
        shadowOf(host.app).checkActivities(true);
        sites.getChildAt(0).performClick();
        assertEquals("Invalid link", alertMessage(venue));
    }

    @Test
    public void theHeartKeepsTheCityForTheFavouritesGridAndShareOpensTheChooser() {
        for (String target : new String[] {"org.mail", "com.twitter.android"}) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = target;
            info.activityInfo.name = target + ".Send";
            // Two send targets are registered for plain text, so the share chooser has a first
            // target and an extra initial intent.
            shadowOf(host.app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
        }
        VenueActivity venue = openVenue("Hermitage");
        venue.findViewById(R.id.favourites_container).performClick();
        ImageView heart = (ImageView) venue.findViewById(R.id.favourite_image);
        assertEquals(R.mipmap.basic_heart_filled, shadowOf(heart.getDrawable()).getCreatedFromResId());
        venue.findViewById(R.id.share_container).performClick();
        Intent chooser = started(), shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("org.mail", shared.getPackage());
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("State Hermitage Museum"));
        Intent tweet = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        // The extra initial intent gets the shorter text, which is the place name, the city and a
        // link.
        assertEquals("State Hermitage Museum in Saint Petersburg via http://publisher.example/travel-guide-apps", tweet.getStringExtra(Intent.EXTRA_TEXT));
        // Going back hands the favourite change to the city screen, whose favourites grid then
        // lists the place with its city.
        back(venue);

        city.findViewById(R.id.footer_heart).performClick();
        host.settle();
        GridView grid = (GridView) city.findViewById(R.id.favorite_list);
        assertEquals(1, grid.getCount());
        assertEquals("State Hermitage Museum", text(grid.getChildAt(0), R.id.name));
        assertEquals("Saint Petersburg", text(grid.getChildAt(0), R.id.city));
    }

    @Test
    public void theMapStripOpensTheMapAndAPhotoTapTheGallery() {
        new LocationClientImpl(host.app).disconnect();
        VenueActivity venue = openVenue("Hermitage");
        venue.findViewById(R.id.map_c).performClick();
        MapActivity map = (MapActivity) host.next();
        host.settle();
        MapView mapView = (MapView) map.findViewById(R.id.map_view);
        // The map screen's marker view is labelled with the place name.
        assertEquals("State Hermitage Museum", mapView.getChildAt(0).getContentDescription().toString());
        MapboxMap[] maps = new MapboxMap[2];
        ((MapView) venue.findViewById(R.id.map_view)).getMapAsync(ready -> maps[0] = ready);
        mapView.getMapAsync(ready -> maps[1] = ready);
        fix(host, 59.9);
        assertEquals(59.9, maps[1].getMyLocation().getLatitude(), 0);
        // While the map screen is in front, only its map receives the fix, and the venue's map
        // still has no location.
        assertNull(maps[0].getMyLocation());

        map.onBackPressed();
        host.settle();
        fix(host, 59.94);
        assertEquals(59.94, maps[0].getMyLocation().getLatitude(), 0);
        // After going back, the new fix reaches the venue's map, while the closed map screen keeps
        // its last location.
        assertEquals(59.9, maps[1].getMyLocation().getLatitude(), 0);
        View pager = venue.findViewById(R.id.viewPager);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart count as a tap on the photo pager, which
        // opens the gallery with the same two photos.
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        host.settle();
        GalleryActivity gallery = (GalleryActivity) host.next();
        assertEquals(2, ((ViewPager) gallery.findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    @Test
    public void backFromAFavouriteRefreshesTheFavouritesGrid() {
        VenueActivity venue = openVenue("Hermitage");
        venue.findViewById(R.id.favourites_container).performClick();
        back(venue);
        city.findViewById(R.id.footer_heart).performClick();
        host.settle();
        GridView grid = (GridView) city.findViewById(R.id.favorite_list);
        // Tapping the grid item reopens the same place, id 1005, and un-favouriting it there must
        // empty the grid once the screen goes back.
        shadowOf(grid).performItemClick(0);
        venue = (VenueActivity) host.next();
        assertEquals(1005L, venue.place.id);
        venue.findViewById(R.id.favourites_container).performClick();
        back(venue);
        assertEquals(0, grid.getCount());
    }

    /** Sends the device's fix to the location library once the app has settled, and settles. */
    public static void fix(AppHost host, double latitude) {
        // Settling first lets the app register for location updates before the fix is sent. The
        // second settle delivers the fix, and it is public and static so that other tests can use
        // it.
        host.settle();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        // The fix is stamped with the current elapsed-realtime clock.
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) host.app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        host.settle();
    }

    /** Opens Saint Petersburg from the destinations, searches its places and taps the first. */
    private VenueActivity openVenue(String search) {
        host.start();
        RecyclerView list = (RecyclerView) host.front.findViewById(R.id.recycler_view);
        // Only the rows laid out now are searched, so Saint Petersburg must be among the visible
        // rows.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if ("Saint Petersburg".equals(text(row, R.id.name))) row.findViewById(R.id.slidingPanel).performClick();
        }
        city = (LocationActivity) host.next();
        host.settle();
        // The search field is opened and the query is run with the search editor action, and the
        // first result row is tapped.
        city.findViewById(R.id.close_search).performClick();
        EditText edit = (EditText) city.findViewById(R.id.search_edit_text);
        edit.setText(search);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.settle();
        list = (RecyclerView) city.findViewById(R.id.recycler_view);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.slidingPanel).performClick();
        VenueActivity venue = (VenueActivity) host.next();
        host.settle();
        return venue;
    }

    /** Back on the venue, which hands its result to the city screen. */
    private void back(VenueActivity venue) {
        venue.onBackPressed();
        host.settle();
    }

    private Intent venueIntent(long placeId) {
        return new Intent(host.app, VenueActivity.class).putExtra("placeId", placeId);
    }

    private View mapChoice(VenueActivity venue) {
        // Each call taps the address again, so each call opens a new choice dialog and returns its
        // view.
        venue.findViewById(R.id.address).performClick();
        host.settle();
        return ((DialogFragment) venue.getFragmentManager().findFragmentByTag("MapChoiceDialog")).getView();
    }

    private String alertMessage(VenueActivity venue) {
        // Settling commits the alert fragment so it can be found by tag.
        host.settle();
        return text(((DialogFragment) venue.getFragmentManager().findFragmentByTag("CJFragmentAlertDialog")).getView(), R.id.message);
    }

    private Intent started() {
        host.settle();
        // Returns the next activity intent started since the last call, or null when none was
        // started.
        return shadowOf(host.app).getNextStartedActivity();
    }

    private static String text(View parent, int id) {
        // The view with this id must be a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
