/*
 * Robolectric tests that drive the city screen through an AppHost. Each test opens Saint
 * Petersburg from the destination list, then clicks, swipes and types on real views. They check
 * what the list, slide menu, map, favourites and settings tabs show, what the database holds and
 * which intents get started. The helpers read views from whichever activity is host.front at that
 * moment, so they follow the screen as it changes. The expected names and the ids 173, 1001 and
 * 1005 assume the data set supplied by the TestData rule.
 */
package com.seldatra.netg.frames.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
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
import com.mapbox.mapboxsdk.annotations.IconFactory;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.seldatra.netg.R;
import com.seldatra.netg.TestData;
import com.seldatra.netg.db.DatabaseHelper;
import com.seldatra.netg.frames.venue.VenueActivity;
import com.seldatra.netg.frames.venue.VenueActivityTest;
import com.seldatra.netg.host.AppHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationActivityTest {
    /**
     * Expected order of the unfiltered list; names() keeps screen order, so equality with this
     * list also checks that no place has moved.
     */
    private static final List<String> PLACES = List.of("Bean There Cafe", "Tourist Information Centre",
            "Canal Boat Tour", "Pelmeni House", "State Hermitage Museum", "Book House", "Nevsky Hotel",
            "Moskovsky Railway Station", "Volga Express Train");

    @Rule
    public final TestData data = new TestData();
    private final AppHost host = new AppHost();

    @Test
    public void theCityListsItsPlacesWithCategoryAndPhotoAndRecordsTheOpen() {
        host.start();
        DatabaseHelper helper = new DatabaseHelper(host.app);
        // Resets every city's last-open time to 0 before opening, so the later CityLastOpen > 0
        // check can only pass if opening the city wrote a new value.
        helper.getWritableDatabase().execSQL("UPDATE City SET CityLastOpen = 0");
        helper.close();
        openCity();

        assertEquals("Drink", text(row(0), R.id.category));
        Bitmap photo = ((BitmapDrawable) ((ImageView) row(0).findViewById(R.id.image)).getDrawable()).getBitmap();
        // Robolectric's shadow bitmap description names the file the bitmap was decoded from,
        // which shows the row image came from the photos folder.
        assertTrue(shadowOf(photo).getDescription().contains("files/photos/601 "));
        assertEquals(PLACES, names());
        assertTrue(query("SELECT CityLastOpen FROM City WHERE CityID = 173") > 0);
    }

    @Test
    public void theSlideMenuFiltersByCategoryAndOffersTheMoreLinks() {
        LocationActivity city = openCity();
        // Picking a category both filters the list and closes the menu, and the chosen item's icon
        // is tinted with the main colour.
        city.menuButton.performClick();
        assertTrue(city.slideMenu.isShown());
        View drink = menuItem(city, "Drink");
        drink.performClick();
        assertFalse(city.slideMenu.isShown());
        assertEquals(List.of("Bean There Cafe"), names());
        assertEquals(new PorterDuffColorFilter(city.getResources().getColor(R.color.main), PorterDuff.Mode.SRC_ATOP),
                ((ImageView) drink.findViewById(R.id.item_icon)).getColorFilter());
        // Picking the same category a second time clears the filter and brings back all nine
        // places.
        city.menuButton.performClick();
        drink.performClick();
        assertEquals(PLACES, names());

        city.menuButton.performClick();
        city.slideMenu.findViewById(R.id.close_button).performClick();
        assertFalse(city.slideMenu.isShown());
        city.menuButton.performClick();
        menuItem(city, "More").performClick();
        // The More links live in sub_container, which menuItem() searches after main_container.
        host.settle();
        assertTrue(menuItem(city, "The Seldatra Journal").isShown());
        menuItem(city, "The Seldatra Journal").performClick();
        // Each started() call takes the next intent from the shadow's queue, so each check pairs
        // with the click just before it.
        assertEquals("http://magazine.example/", started().getDataString());
        menuItem(city, "Review this app").performClick();
        assertEquals("market://details?id=com.seldatra.netg", started().getDataString());
        menuItem(city, "Leave feedback").performClick();
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("message/rfc822", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        // Back with the menu open closes the menu and leaves the activity running.
        city.onBackPressed();
        assertFalse(city.slideMenu.isShown());
        assertFalse(city.isFinishing());
    }

    @Test
    public void footerFlagsNarrowTheList() {
        LocationActivity city = openCity();
        // Each flag button replaces the previous filter rather than narrowing it further: Canal
        // Boat Tour is missing under trending but appears under most popular.
        city.findViewById(R.id.footer_filter).performClick();
        host.settle();
        assertTrue(city.findViewById(R.id.trending_button).isShown());
        city.findViewById(R.id.trending_button).performClick();
        assertEquals(List.of("Bean There Cafe", "Pelmeni House"), names());
        city.findViewById(R.id.most_popular_button).performClick();
        assertEquals(List.of("Canal Boat Tour", "Pelmeni House", "State Hermitage Museum"), names());
        city.findViewById(R.id.cultured_button).performClick();
        assertEquals(List.of("State Hermitage Museum", "Book House"), names());
        city.findViewById(R.id.all_button).performClick();
        assertEquals(PLACES, names());
    }

    @Test
    public void searchMatchesNamesEnglishNamesTagsAndCategories() {
        LocationActivity city = openCity();
        // close_search is clicked once before typing and again at the end, where it must empty the
        // text and restore the full list.
        city.findViewById(R.id.close_search).performClick();
        EditText edit = (EditText) city.findViewById(R.id.search_edit_text);
        // Each pair is a query and the only place it may return; together they cover the kinds of
        // fields named in the test.
        String[][] cases = {{"Hermitage", "State Hermitage Museum"}, {"вокзал", "Moskovsky Railway Station"},
                {"Sleeper", "Volga Express Train"}, {"shop", "Book House"}};
        for (String[] each : cases) {
            edit.setText(each[0]);
            // The search runs through the keyboard's search action on the edit text.
            edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            assertEquals(List.of(each[1]), names());
        }
        edit.setText("nothing like it");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(List.of(), names());
        assertEquals(View.VISIBLE, city.findViewById(R.id.empty_search_result).getVisibility());
        city.findViewById(R.id.close_search).performClick();
        assertEquals("", edit.getText().toString());
        assertEquals(PLACES, names());
        // Closing the search hides the empty-result view as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, city.findViewById(R.id.empty_search_result).getVisibility());
    }

    @Test
    public void aSwipedRowTogglesTheFavouriteAndShares() {
        // Registers a fake mail app for plain-text ACTION_SEND, so the shared intent is expected
        // to name this package.
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "org.mail";
        mail.activityInfo.name = "org.mail.Send";
        shadowOf(host.app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), mail);
        openCity();
        swipe(row(0));
        // An alpha of 1 on the shadow view is taken as proof that the swipe revealed the row's
        // buttons.
        assertEquals(1f, row(0).findViewById(R.id.shadow).getAlpha(), 0f);
        row(0).findViewById(R.id.button_favourites).performClick();
        host.settle();
        assertEquals(R.mipmap.filled_heart, heart(row(0)));
        // Row 0 is place 1001, Bean There Cafe, and the heart toggle is stored in its
        // PlacesIsFavorite column as 1 or 0.
        assertEquals(1L, query("SELECT PlacesIsFavorite FROM Places WHERE PlacesID = 1001"));
        swipe(row(0));
        row(0).findViewById(R.id.button_favourites).performClick();
        assertEquals(R.mipmap.heart, heart(row(0)));
        assertEquals(0L, query("SELECT PlacesIsFavorite FROM Places WHERE PlacesID = 1001"));

        swipe(row(0));
        row(0).findViewById(R.id.button_share).performClick();
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("org.mail", shared.getPackage());
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("Bean There Cafe"));
    }

    @Test
    public void aTappedRowOpensItsVenueAndBackRefreshesTheList() {
        LocationActivity city = openCity();
        // The tap goes to the sliding panel inside the row, the same view openCity() clicks.
        row(0).findViewById(R.id.slidingPanel).performClick();
        VenueActivity venue = (VenueActivity) host.next();
        assertEquals(1001L, venue.place.id);
        // The favourite is set in the venue screen, so after going back the list row must show the
        // filled heart changed by the other activity.
        venue.findViewById(R.id.favourites_container).performClick();
        venue.findViewById(R.id.back_button).performClick();
        assertTrue(venue.isFinishing());
        host.settle();
        assertEquals(R.mipmap.filled_heart, heart(row(0)));
    }

    @Test
    public void footerTabsShowTheMapFavouritesAndSettingsAndTheLogoLeaves() {
        new LocationClientImpl(host.app).disconnect();
        LocationActivity city = openCity();
        swipe(row(0));
        // Marks Bean There Cafe as a favourite, so the favourites tab later shows exactly one
        // entry.
        row(0).findViewById(R.id.button_favourites).performClick();
        city.findViewById(R.id.footer_map).performClick();
        host.settle();
        MapView map = (MapView) city.findViewById(R.id.map_view);
        // A one-element array lets the lambda store the map, because a lambda can only capture
        // effectively final locals.
        MapboxMap[] cityMap = new MapboxMap[1];
        map.getMapAsync(ready -> cityMap[0] = ready);
        List<String> titles = markers(map);
        // Eight of the nine places get markers, and Nevsky Hotel is the one left out.
        assertEquals(8, titles.size());
        assertFalse(titles.contains("Nevsky Hotel"));
        city.menuButton.performClick();
        // Choosing the See category in the menu narrows the map to a single marker.
        menuItem(city, "See").performClick();
        host.settle();
        assertEquals(List.of("State Hermitage Museum"), markers(map));
        ImageView marker = (ImageView) map.getChildAt(0);
        // The marker's bitmap must equal the icon built from the marker_see drawable.
        Bitmap icon = IconFactory.getInstance(city).fromDrawable(city.getDrawable(R.mipmap.marker_see)).getBitmap();
        assertTrue(((BitmapDrawable) marker.getDrawable()).getBitmap().sameAs(icon));
        marker.performClick();
        // The info window opened by the marker click is read as the map's last child.
        View window = map.getChildAt(map.getChildCount() - 1);
        assertEquals("State Hermitage Museum", text(window, R.id.text));
        window.findViewById(R.id.button).performClick();
        assertEquals(1005L, ((VenueActivity) host.next()).place.id);
        host.front.onBackPressed();
        // After returning from the venue, a fix at 59.8 must reach the map's own location.
        VenueActivityTest.fix(host, 59.8);
        assertEquals(59.8, cityMap[0].getMyLocation().getLatitude(), 0);

        city.findViewById(R.id.footer_heart).performClick();
        // On the favourites tab a new fix at 59.9 leaves the map at 59.8.
        VenueActivityTest.fix(host, 59.9);
        assertEquals(59.8, cityMap[0].getMyLocation().getLatitude(), 0);
        GridView grid = (GridView) city.findViewById(R.id.favorite_list);
        assertEquals(1, grid.getCount());
        assertEquals("Bean There Cafe", text(grid.getChildAt(0), R.id.name));
        assertEquals("Saint Petersburg", text(grid.getChildAt(0), R.id.city));
        assertEquals(View.INVISIBLE, city.searchView.getVisibility());
        assertEquals(View.INVISIBLE, city.menuButton.getVisibility());

        city.findViewById(R.id.footer_gear).performClick();
        host.settle();
        assertTrue(host.visibleTexts().containsAll(List.of("Change language", "Download the maps", "Restore purchases")));
        ((ViewGroup) city.findViewById(R.id.buttons_container)).getChildAt(0).performClick();
        Dialog language = ShadowDialog.getLatestDialog();
        language.findViewById(R.id.check_box_russian).performClick();
        language.findViewById(R.id.continue_button).performClick();
        host.settle();
        assertTrue(host.visibleTexts().contains("Сменить язык"));

        // The logo finishes the city activity, and the screen behind it then shows the city name
        // in Russian.
        city.findViewById(R.id.footer_logo).performClick();
        assertTrue(city.isFinishing());
        host.settle();
        assertTrue(host.visibleTexts().contains("Санкт-Петербург"));
    }

    /**
     * Starts the host only when no activity is in front, so a test can start it earlier, as the
     * first test does to reset the database. Only rows attached to the RecyclerView are scanned,
     * so Saint Petersburg must be laid out on screen.
     */
    private LocationActivity openCity() {
        if (host.front == null) host.start();
        RecyclerView list = (RecyclerView) host.front.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if ("Saint Petersburg".equals(text(row, R.id.name))) row.findViewById(R.id.slidingPanel).performClick();
        }
        LocationActivity city = (LocationActivity) host.next();
        host.settle();
        return city;
    }

    /** The place names that the list shows, scrolled through. */
    private List<String> names() {
        // retainAll drops every visible text that is not a place name, such as categories and
        // titles. Screen order and duplicates are kept.
        host.settle();
        List<String> texts = host.visibleTexts();
        texts.retainAll(PLACES);
        return texts;
    }

    private View row(int position) {
        RecyclerView list = (RecyclerView) host.front.findViewById(R.id.recycler_view);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, which
        // makes this throw a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private int heart(View row) {
        // Returns the resource id the heart drawable was created from, to compare with
        // R.mipmap.heart or filled_heart.
        return shadowOf(((ImageView) row.findViewById(R.id.favorite_image)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Searches the main items, then the submenu, and returns the first item whose text matches. A
     * missing item fails the test with its name.
     */
    private View menuItem(LocationActivity city, String text) {
        for (int id : new int[] {R.id.main_container, R.id.sub_container}) {
            ViewGroup group = (ViewGroup) city.findViewById(id);
            for (int i = 0; i < group.getChildCount(); i++) {
                if (text.equals(text(group.getChildAt(i), R.id.item_text))) return group.getChildAt(i);
            }
        }
        throw new AssertionError("no menu item " + text);
    }

    /** A finger dragged from the row's right edge 300 px to the left. */
    private void swipe(View row) {
        long now = SystemClock.uptimeMillis();
        // Starts 10 px in from the right edge at mid-height. For a 500 px wide row, the down event
        // is at 490, ten moves follow 30 px and 10 ms apart down to 190, and the up event is at
        // 190 after 120 ms.
        float x = row.getWidth() - 10f;
        float y = row.getHeight() / 2f;
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            row.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 10, MotionEvent.ACTION_MOVE, x - step * 30, y, 0));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 120, MotionEvent.ACTION_UP, x - 300, y, 0));
        host.settle();
    }

    private Intent started() {
        return shadowOf(host.app).getNextStartedActivity();
    }

    /**
     * Opens a fresh helper for each read and closes it again. longForQuery returns the first
     * column of the first row and throws SQLiteDoneException when there is no row.
     */
    private long query(String sql) {
        DatabaseHelper helper = new DatabaseHelper(host.app);
        long value = DatabaseUtils.longForQuery(helper.getReadableDatabase(), sql, null);
        helper.close();
        return value;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static List<String> markers(MapView map) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < map.getChildCount(); i++) {
            // Only ImageView children count as markers, titled by their content description; the
            // info window and other views are skipped.
            if (map.getChildAt(i) instanceof ImageView) titles.add(map.getChildAt(i).getContentDescription().toString());
        }
        return titles;
    }
}
