/*
 * Drives DestinationActivity through AppHost against the per-test server data. It covers the city
 * list and its filter menu, downloading, updating and removing a city from a swiped row, the
 * footer tabs for the map, favourites and settings, and the alerts shown on failure. Results are
 * checked on screen, by scrolling the RecyclerView and finding dialogs by fragment tag, and in
 * storage, by reading cities, places, cached photo files and offline regions back. idle runs only
 * the posted work, while host.settle waits for a whole flow to finish. Tests that need changed
 * data edit api.json through TestData before the step that fetches it.
 */
package com.seldatra.netg.frames.destination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.c.a.a.b.LocationClientImpl;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.offline.OfflineManager;
import com.mapbox.mapboxsdk.offline.OfflineRegion;
import com.seldatra.netg.R;
import com.seldatra.netg.TestData;
import com.seldatra.netg.db2.CityTable;
import com.seldatra.netg.db2.LocationsPackageDao;
import com.seldatra.netg.frames.location.LocationActivity;
import com.seldatra.netg.frames.location.LocationPage;
import com.seldatra.netg.frames.venue.VenueActivity;
import com.seldatra.netg.frames.venue.VenueActivityTest;
import com.seldatra.netg.host.AppHost;
import com.seldatra.netg.images.ImageCache;
import com.seldatra.netg.map.City;
import com.seldatra.netg.map.Photo;
import com.seldatra.netg.map.Place;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DestinationActivityTest {
    @Rule
    public final TestData data = new TestData();
    private final AppHost host = new AppHost();

    @Test
    public void listShowsThePublishedCitiesAndItsFilterMenuPicksMostPopularOrAToZ() {
        DestinationActivity activity = (DestinationActivity) host.start();
        List<String> names = names();
        // Four published cities are listed, Saint Petersburg first, and the trending check is
        // shown by default.
        assertEquals(4, names.size());
        assertEquals("Saint Petersburg", names.get(0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.trending_check_image).getVisibility());
        DestinationAdapter.DestinationViewHolder first = row("Saint Petersburg");
        assertEquals("The northern capital", first.subtitleText.getText().toString());
        // Saint Petersburg shows a real photo, while Kazan falls back to the no_photos drawable.
        assertNotEquals(R.drawable.no_photos, imageResource(first.image));
        assertEquals(R.drawable.no_photos, imageResource(row("Kazan").image));

        activity.findViewById(R.id.footer_filter).performClick();
        host.settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buttons).getVisibility());
        // Most popular narrows the list to two cities, moves the check mark, and fills the filter
        // icon.
        activity.findViewById(R.id.most_popular_button).performClick();
        assertEquals(List.of("Saint Petersburg", "Moscow"), names());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.most_popular_check_image).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.trending_check_image).getVisibility());
        assertEquals(R.mipmap.filter_menu_icon_filled, imageResource((ImageView) activity.findViewById(R.id.footer_filter)));
        activity.findViewById(R.id.cultured_button).performClick();
        assertEquals(List.of("Karelia", "Kazan", "Moscow", "Saint Petersburg"), names());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cultured_check_image).getVisibility());
    }

    @Test
    public void aCityNotDownloadedDownloadsAfterTheQuickTipAndThenOpens() throws Exception {
        DestinationActivity activity = (DestinationActivity) host.start();
        // The first tap shows the quick tip, and cancelling it starts no service.
        row("Kazan").slidingPanel.performClick();
        idle();
        dialog("QuickTipDialog").getView().findViewById(R.id.cancel_button).performClick();
        host.settle();
        assertNull(dialog("QuickTipDialog"));
        assertNull(shadowOf(host.app).peekNextStartedService());

        row("Kazan").slidingPanel.performClick();
        idle();
        dialog("QuickTipDialog").getView().findViewById(R.id.continue_button).performClick();
        idle();
        // The view is kept because the dialog is removed once the download finishes, yet its last
        // text can still be read.
        View progress = dialog("ProgressDialog").getView();
        assertEquals(activity.getString(R.string.downloading), text(progress, R.id.in_cj_view_please_wait_text));
        host.settle();
        assertEquals("100%", text(progress, R.id.in_cj_view_text_interest));
        assertNull(dialog("ProgressDialog"));
        City kazan = city(174);
        assertTrue(kazan.isDownloaded());
        List<Place> places = places(kazan);
        assertEquals(2, places.size());
        // Each downloaded place's first photo has a cached file.
        for (Place place : places) assertNotNull(ImageCache.getPhotoFile(host.app, place.photos.get(0), ImageCache.ImageSize.DEFAULT));

        DestinationAdapter.DestinationViewHolder row = row("Kazan");
        assertEquals(View.VISIBLE, row.nextButton.getVisibility());
        assertEquals(View.GONE, row.downloadButton.getVisibility());
        // A downloaded row's panel moves left under the swipe, so its translation is negative.
        assertTrue(swipe(row) < 0);
        row.slidingPanel.performClick();
        assertEquals(174, ((LocationActivity) host.next()).location.id);
    }

    @Test
    public void aSwipedRowUpdatesOrRemovesItsCity() throws Exception {
        DestinationActivity activity = (DestinationActivity) host.start();
        JSONObject changed = data.read();
        // The rename is stamped 1000 seconds ahead, so it is newer than the stored copy and the
        // update fetches it.
        TestData.find(changed, "places", 1001).put("name_eng", "Bean Here Cafe").put("updated_at", System.currentTimeMillis() / 1000 + 1000);
        data.write(changed);
        DestinationAdapter.DestinationViewHolder row = row("Saint Petersburg");
        swipe(row);
        row.updateButton.performClick();
        idle();
        assertEquals(activity.getString(R.string.updating), text(dialog("ProgressDialog").getView(), R.id.in_cj_view_please_wait_text));
        host.settle();
        // places sorts by id, so index 0 is place 1001.
        assertEquals("Bean Here Cafe", places(city(173)).get(0).getLocalizedName());

        row = row("Saint Petersburg");
        swipe(row);
        row.downloadMapButton.performClick();
        idle();
        dialog("DownloadMapsDialog").getView().findViewById(R.id.download_button).performClick();
        host.settle();
        assertTrue(city(173).isMapDownloaded(host.app));
        // Offline regions carry the city id as their metadata.
        assertTrue(offlineRegions().contains("173"));
        // A photo is kept so that its file can be checked after the removal.
        Photo photo = places(city(173)).get(0).photos.get(0);

        row = row("Saint Petersburg");
        swipe(row);
        row.removeButton.performClick();
        idle();
        assertEquals(activity.getString(R.string.deleting), text(dialog("ProgressDialog").getView(), R.id.in_cj_view_please_wait_text));
        host.settle();
        City city = city(173);
        assertFalse(city.isDownloaded());
        // Removal clears the places, the cached photo, the map flag and the offline region, and
        // the row offers download again.
        assertTrue(places(city).isEmpty());
        assertNull(ImageCache.getPhotoFile(host.app, photo, ImageCache.ImageSize.DEFAULT));
        assertFalse(city.isMapDownloaded(host.app));
        assertFalse(offlineRegions().contains("173"));
        row = row("Saint Petersburg");
        assertEquals(View.VISIBLE, row.downloadButton.getVisibility());
        assertEquals(View.GONE, row.nextButton.getVisibility());
    }

    @Test
    public void footerTabsShowTheCityMapTheFavouritesAndTheSettings() throws Exception {
        new LocationClientImpl(host.app).disconnect();
        DestinationActivity activity = (DestinationActivity) host.start();
        for (Place place : places(city(173))) {
            if (place.id == 1001 || place.id == 1003 || place.id == 1005) place.saveFavorite(host.app, true, "Санкт-Петербург", "Saint Petersburg");
        }
        DestinationActivityFragment list = activity.fragment;
        activity.findViewById(R.id.footer_logo).performClick();
        // Tapping the tab already shown keeps the same fragment instance.
        assertSame(list, activity.fragment);

        activity.findViewById(R.id.footer_map).performClick();
        host.settle();
        ViewGroup map = (ViewGroup) activity.findViewById(R.id.map_view);
        MapboxMap[] cityMap = new MapboxMap[1];
        ((MapView) map).getMapAsync(ready -> cityMap[0] = ready);
        List<CharSequence> markers = new ArrayList<>();
        // Each child of the map view is a marker whose content description is a city name.
        for (int i = 0; i < map.getChildCount(); i++) markers.add(map.getChildAt(i).getContentDescription());
        assertEquals(List.of("Saint Petersburg", "Moscow", "Karelia"), markers);
        Bundle camera = new Bundle();
        ((MapView) map).onSaveInstanceState(camera);
        // The saved camera is centred at latitude 62 and longitude 83.
        assertEquals(62.0, camera.getDouble("mapview_stand_in.camera.lat"), 0);
        assertEquals(83.0, camera.getDouble("mapview_stand_in.camera.lng"), 0);
        // After a location fix at 55.7, the map's my-location follows it.
        VenueActivityTest.fix(host, 55.7);
        assertEquals(55.7, cityMap[0].getMyLocation().getLatitude(), 0);
        DestinationActivityFragment mapFragment = activity.fragment;
        activity.findViewById(R.id.footer_map).performClick();
        assertSame(mapFragment, activity.fragment);
        activity.onBackPressed();
        // Back from the map returns to the list fragment. The later fix at 55.75 is not seen by
        // the map, whose location stays 55.7.
        assertTrue(activity.fragment instanceof DestinationFragment);
        VenueActivityTest.fix(host, 55.75);
        assertEquals(55.7, cityMap[0].getMyLocation().getLatitude(), 0);

        activity.findViewById(R.id.footer_heart).performClick();
        host.settle();
        // The three saved favourites are listed by name, and each filter button narrows them.
        assertEquals(List.of("Bean There Cafe", "Canal Boat Tour", "State Hermitage Museum"), favourites());
        activity.findViewById(R.id.trending_button).performClick();
        assertEquals(List.of("Bean There Cafe"), favourites());
        activity.findViewById(R.id.most_popular_button).performClick();
        assertEquals(List.of("Canal Boat Tour", "State Hermitage Museum"), favourites());
        activity.findViewById(R.id.cultured_button).performClick();
        assertEquals(List.of("State Hermitage Museum"), favourites());
        activity.findViewById(R.id.all_button).performClick();
        assertEquals(3, favourites().size());
        GridView grid = (GridView) activity.findViewById(R.id.favorite_list);
        // Position 1 of the grid is Canal Boat Tour, which opens in VenueActivity.
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        Activity venue = host.next();
        assertTrue(venue instanceof VenueActivity);
        assertTrue(host.visibleTexts().contains("Canal Boat Tour"));
        venue.onBackPressed();
        host.settle();
        // The back button returns to the MAIN page and the list fragment.
        activity.findViewById(R.id.back_button).performClick();
        assertEquals(LocationPage.MAIN, activity.frameState);
        assertTrue(activity.fragment instanceof DestinationFragment);

        activity.findViewById(R.id.footer_gear).performClick();
        host.settle();
        assertTrue(activity.fragment instanceof SettingsFragment);
        activity.onBackPressed();
        assertTrue(activity.fragment instanceof DestinationFragment);
        // A back press on the list fragment finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsSwitchTheLanguageUpdateACityListItsMapsAndOpenAboutAndShare() throws Exception {
        // Started once to sync, then the data is edited and the app started again; the update
        // indicator shows after the second start.
        host.start();
        JSONObject changed = data.read();
        TestData.find(changed, "places", 1001).put("updated_at", System.currentTimeMillis() / 1000 + 1000);
        data.write(changed);
        DestinationActivity activity = (DestinationActivity) host.start();
        activity.findViewById(R.id.footer_gear).performClick();
        host.settle();

        View update = setting(R.string.update_packages);
        assertEquals(View.VISIBLE, update.findViewById(R.id.update_indicator).getVisibility());
        update.performClick();
        // The update list shows the city that has a newer place, and tapping it runs the update.
        View pending = setting("Saint Petersburg");
        pending.performClick();
        idle();
        assertEquals(activity.getString(R.string.updating), text(dialog("ProgressDialog").getView(), R.id.in_cj_view_please_wait_text));
        host.settle();
        // Once the update is done, the indicator hides.
        assertEquals(View.INVISIBLE, setting(R.string.update_packages).findViewById(R.id.update_indicator).getVisibility());

        setting(R.string.download_the_maps).performClick();
        assertNotNull(setting("Saint Petersburg"));

        setting(R.string.about).performClick();
        Intent about = shadowOf(host.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, about.getAction());
        assertEquals("http://publisher.example/travel-guide-apps", about.getDataString());

        ResolveInfo sharer = new ResolveInfo();
        sharer.activityInfo = new android.content.pm.ActivityInfo();
        sharer.activityInfo.packageName = "example.sharer";
        sharer.activityInfo.name = "example.sharer.Share";
        // Registers a resolvable share target so that the chooser start is recorded.
        shadowOf(host.app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), sharer);
        setting(R.string.share).performClick();
        Intent chooser = shadowOf(host.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(String.format(activity.getString(R.string.app_share_text), "http://publisher.example/travel-guide-apps"), share.getStringExtra(Intent.EXTRA_TEXT));

        setting(R.string.change_language).performClick();
        Dialog language = ShadowDialog.getLatestDialog();
        // Choosing Russian retitles the dialog at once, before continue is tapped.
        language.findViewById(R.id.check_box_russian).performClick();
        assertEquals("Язык", ((TextView) language.findViewById(R.id.title_text)).getText().toString());
        language.findViewById(R.id.continue_button).performClick();
        host.settle();
        assertTrue(host.visibleTexts().contains("Сменить язык"));
    }

    @Test
    public void aFailedDownloadOrUpdateShowsItsAlertAndKeepsTheCityAsItWas() throws Exception {
        DestinationActivity activity = (DestinationActivity) host.start();
        // Binding port 0 and closing the socket gives a port with no listener, so every request to
        // api.url fails to connect.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("api.url", "http://127.0.0.1:" + closed.getLocalPort());
        download("Kazan");
        assertEquals(activity.getString(R.string.failed_to_load_locations), text(dialog("CJFragmentAlertDialog").getView(), R.id.title));
        assertNull(dialog("ProgressDialog"));
        assertFalse(city(174).isDownloaded());
        assertEquals(View.VISIBLE, row("Kazan").downloadButton.getVisibility());
        dialog("CJFragmentAlertDialog").getView().findViewById(R.id.continue_button).performClick();
        idle();

        DestinationAdapter.DestinationViewHolder row = row("Saint Petersburg");
        swipe(row);
        row.updateButton.performClick();
        host.settle();
        assertEquals(activity.getString(R.string.failed), text(dialog("CJFragmentAlertDialog").getView(), R.id.title));
        assertNull(dialog("ProgressDialog"));
        // A failed update keeps the city downloaded with all nine of its places.
        assertTrue(city(173).isDownloaded());
        assertEquals(9, places(city(173)).size());
    }

    @Test
    public void removingACityKeepsThePlacesAndPhotosAnotherCityUses() throws Exception {
        host.start();
        // Kazan is downloaded first; its places 1009 and 1010 include 1009, which Saint Petersburg
        // also has.
        download("Kazan");
        City petersburg = city(173);
        Photo own = places(petersburg).get(0).photos.get(0);
        DestinationAdapter.DestinationViewHolder row = row("Saint Petersburg");
        swipe(row);
        row.removeButton.performClick();
        host.settle();

        // Saint Petersburg's own photo file is deleted, but its main photo file stays.
        assertNull(ImageCache.getPhotoFile(host.app, own, ImageCache.ImageSize.DEFAULT));
        assertNotNull(ImageCache.getPhotoFile(host.app, petersburg.mainPhoto, ImageCache.ImageSize.DEFAULT));
        List<Place> kazan = places(city(174));
        assertEquals(List.of(1009L, 1010L), List.of(kazan.get(0).id, kazan.get(1).id));
        // Kazan keeps both places, 1009 among them, with their photo files.
        for (Place place : kazan) assertNotNull(ImageCache.getPhotoFile(host.app, place.photos.get(0), ImageCache.ImageSize.DEFAULT));
    }

    @Test
    public void settingsListOnlyDownloadedCitiesWithBoundsAndNothingToUpdateWhenAllAreCurrent() {
        DestinationActivity activity = (DestinationActivity) host.start();
        download("Kazan");
        activity.findViewById(R.id.footer_gear).performClick();
        host.settle();
        View update = setting(R.string.update_packages);
        assertEquals(View.INVISIBLE, update.findViewById(R.id.update_indicator).getVisibility());
        update.performClick();
        // With everything current, the update list is empty and the indicator is invisible.
        assertNull(setting("Saint Petersburg"));

        setting(R.string.download_the_maps).performClick();
        assertNotNull(setting("Saint Petersburg"));
        // Kazan is downloaded but is not listed for maps; a second tap on the item collapses the
        // list.
        assertNull(setting("Kazan"));
        setting(R.string.download_the_maps).performClick();
        assertNull(setting("Saint Petersburg"));
    }

    /** Taps the row of a city that is not downloaded and continues in the quick tip. */
    private void download(String name) {
        row(name).slidingPanel.performClick();
        idle();
        dialog("QuickTipDialog").getView().findViewById(R.id.continue_button).performClick();
        host.settle();
    }

    /** The city ids that the offline regions were saved under. */
    private List<String> offlineRegions() {
        List<String> ids = new ArrayList<>();
        // The callback collects each region's metadata as UTF-8, idle then runs it, and an error
        // fails the test.
        OfflineManager.getInstance(host.app).listOfflineRegions(new OfflineManager.ListOfflineRegionsCallback() {
            @Override
            public void onList(OfflineRegion[] regions) {
                for (OfflineRegion region : regions) ids.add(new String(region.getMetadata(), StandardCharsets.UTF_8));
            }

            @Override
            public void onError(String error) {
                throw new AssertionError(error);
            }
        });
        idle();
        return ids;
    }

    private View setting(int text) {
        return setting(host.front.getString(text));
    }

    /** The settings row that shows this text, or null. */
    private View setting(String text) {
        ArrayList<View> labels = new ArrayList<>();
        // findViewsWithText matches any part of the text and ignores case, so exact equality is
        // checked next. The match then climbs to its clickable parent, and null is returned when
        // nothing matches.
        host.front.findViewById(R.id.buttons_container).findViewsWithText(labels, text, View.FIND_VIEWS_WITH_TEXT);
        for (View row : labels) {
            if (!text.equals(((TextView) row).getText().toString())) continue;
            while (!row.hasOnClickListeners()) row = (View) row.getParent();
            return row;
        }
        return null;
    }

    private List<String> favourites() {
        GridView grid = (GridView) host.front.findViewById(R.id.favorite_list);
        idle();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) names.add(text(grid.getChildAt(i), R.id.name));
        return names;
    }

    /** Swipes the row's surface to the left by touch and returns where it stopped. */
    private float swipe(DestinationAdapter.DestinationViewHolder row) {
        // Sends 11 events 10 ms apart: down at width minus 10, nine moves, then up. Each step is
        // (x minus 10) / 9. With a width of 400, x is 390 and the step is about 42.2, so event 9
        // reaches 10 and the up lands near −32.
        View layout = row.swipeLayout;
        long t = SystemClock.uptimeMillis();
        float y = layout.getHeight() / 2f;
        float x = layout.getWidth() - 10;
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, x - i * (x - 10) / 9, y, 0));
        }
        return row.slidingPanel.getTranslationX();
    }

    private List<String> names() {
        RecyclerView list = (RecyclerView) host.front.findViewById(R.id.recycler_view);
        List<String> names = new ArrayList<>();
        // row(i) scrolls to each position so that rows off screen get bound before they are read.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) names.add(row(i).nameText.getText().toString());
        return names;
    }

    private DestinationAdapter.DestinationViewHolder row(String name) {
        RecyclerView list = (RecyclerView) host.front.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            DestinationAdapter.DestinationViewHolder row = row(i);
            if (name.equals(row.nameText.getText().toString())) return row;
        }
        throw new AssertionError("no row " + name);
    }

    private DestinationAdapter.DestinationViewHolder row(int position) {
        RecyclerView list = (RecyclerView) host.front.findViewById(R.id.recycler_view);
        list.scrollToPosition(position);
        // Idling lets the scroll lay out the row; without it the view holder lookup can return
        // null.
        idle();
        return (DestinationAdapter.DestinationViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    private DialogFragment dialog(String tag) {
        return (DialogFragment) host.front.getFragmentManager().findFragmentByTag(tag);
    }

    private City city(long id) {
        CityTable table = new CityTable(host.app);
        for (City city : table.getCities(null)) {
            if (city.id == id) {
                table.close();
                return city;
            }
        }
        throw new AssertionError("no city " + id);
    }

    private List<Place> places(City city) {
        LocationsPackageDao dao = new LocationsPackageDao(host.app);
        List<Place> places = dao.loadCityPlaces(city).places;
        dao.close();
        // Sorting by id gives the tests fixed indexes whatever order the DAO returns.
        places.sort((a, b) -> Long.compare(a.id, b.id));
        return places;
    }

    private static int imageResource(ImageView image) {
        // A bitmap drawable records its resource on the bitmap's shadow, and any other drawable
        // records it on its own shadow.
        if (image.getDrawable() instanceof BitmapDrawable) {
            return shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getCreatedFromResId();
        }
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
