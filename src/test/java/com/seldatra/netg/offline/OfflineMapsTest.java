/*
 * Runs offline map downloads and removals through the destination rows, the settings maps list and
 * the offline map manager directly, and checks the result in three places. Those are the city's
 * downloaded flag, the offline regions held by the map library and the labels and icons on screen.
 * Tests that go through the app settle the host after each tap. Tests that call the manager
 * directly idle the main looper to let the library's callbacks run.
 */
package com.seldatra.netg.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mapbox.mapboxsdk.offline.OfflineManager;
import com.mapbox.mapboxsdk.offline.OfflineRegion;
import com.seldatra.netg.PurchasesTest;
import com.seldatra.netg.R;
import com.seldatra.netg.TestData;
import com.seldatra.netg.frames.destination.DestinationAdapter;
import com.seldatra.netg.host.AppHost;
import com.seldatra.netg.map.City;
import com.seldatra.netg.tasks.CompletionListener;
import com.seldatra.netg.tasks.ProgressListener;
import com.seldatra.netg.tasks.TaskError;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OfflineMapsTest {
    @Rule
    public final TestData data = new TestData();
    private final AppHost host = new AppHost();

    @Test
    public void rowDownloadsTheMapShowingItsPercentAndThenRemovesIt() {
        host.start();
        DestinationAdapter.DestinationViewHolder row = PurchasesTest.row(host.front, 173);
        assertEquals(host.app.getString(R.string.download_maps), row.slideView.downloadMapsText.getText().toString());
        row.downloadMapButton.performClick();
        host.settle();
        // Rotating recreates the screen, and the download dialog must survive it.
        host.rotate();
        host.settle();
        assertEquals("Download the offline map of Saint Petersburg?", ((TextView) dialogView("DownloadMapsDialog").findViewById(R.id.title)).getText().toString());
        dialogView("DownloadMapsDialog").findViewById(R.id.cancel_button1).performClick();
        host.settle();
        assertNull(host.front.getFragmentManager().findFragmentByTag("DownloadMapsDialog"));
        // Cancelling starts no service.
        assertNull(shadowOf(host.app).getNextStartedService());

        // The row is fetched again because rotation replaced the old views.
        row = PurchasesTest.row(host.front, 173);
        List<String> percents = watch(row.downloadMapButton.findViewById(R.id.text_interest));
        row.downloadMapButton.performClick();
        host.settle();
        dialogView("DownloadMapsDialog").findViewById(R.id.download_button).performClick();
        host.settle();
        // Progress shows as a whole percent on the button, recorded in order from 0% to 100%.
        assertEquals(List.of("0%", "24%", "50%", "74%", "100%"), percents.subList(0, 5));
        assertTrue(hasMap(173));
        assertEquals(1, regions().length);
        // The row is read again after the download to see its new label.
        row = PurchasesTest.row(host.front, 173);
        assertEquals(host.app.getString(R.string.remove_maps), row.slideView.downloadMapsText.getText().toString());

        // Once the map is held, the same button removes it at once, with no confirmation dialog
        // and no progress dialog left behind.
        row.downloadMapButton.performClick();
        host.settle();
        assertFalse(hasMap(173));
        assertEquals(0, regions().length);
        assertNull(host.front.getFragmentManager().findFragmentByTag("ProgressDialog"));
        assertEquals(host.app.getString(R.string.download_maps), PurchasesTest.row(host.front, 173).slideView.downloadMapsText.getText().toString());
    }

    @Test
    public void settingsMapsListDownloadsTheMapAndRemovesIt() {
        host.start();
        // The gear opens settings, where the maps list shows a download icon per city that becomes
        // a remove icon once the map is held.
        host.front.findViewById(R.id.footer_gear).performClick();
        host.settle();
        PurchasesTest.item(host.front, host.app.getString(R.string.download_the_maps)).performClick();
        View item = PurchasesTest.item(host.front, "Saint Petersburg");
        assertEquals(R.mipmap.download, icon(item));
        List<String> percents = watch(item.findViewById(R.id.text_interest));
        item.performClick();
        host.settle();
        dialogView("DownloadMapsDialog").findViewById(R.id.download_button).performClick();
        host.settle();
        assertEquals("100%", percents.get(percents.size() - 1));
        assertTrue(hasMap(173));
        item = PurchasesTest.item(host.front, "Saint Petersburg");
        assertEquals(R.mipmap.remove, icon(item));

        item.performClick();
        host.settle();
        assertFalse(hasMap(173));
        assertEquals(0, regions().length);
        assertEquals(R.mipmap.download, icon(PurchasesTest.item(host.front, "Saint Petersburg")));
    }

    @Test
    public void regionPastTheTileLimitGivesTheTileLimitAlert() {
        host.start();
        // City 176 is opened first and its tip dialog dismissed.
        PurchasesTest.row(host.front, 176).slidingPanel.performClick();
        host.settle();
        dialogView("QuickTipDialog").findViewById(R.id.continue_button).performClick();
        host.settle();
        // The list's order changed with 176's package; 173's row still shows its percent.
        DestinationAdapter.DestinationViewHolder row = PurchasesTest.row(host.front, 173);
        List<String> percents = watch(row.downloadMapButton.findViewById(R.id.text_interest));
        downloadMaps(row);
        assertTrue(percents.contains("100%"));

        // With 173's map already held, downloading 176 ends in the tile-limit alert, and 176 stays
        // without a map.
        downloadMaps(PurchasesTest.row(host.front, 176));
        View alert = dialogView("CJFragmentAlertDialog");
        assertEquals(host.app.getString(R.string.failed), ((TextView) alert.findViewById(R.id.title)).getText().toString());
        assertEquals(host.app.getString(R.string.mapbox_tile_count_limit_exceeded), ((TextView) alert.findViewById(R.id.message)).getText().toString());
        assertFalse(hasMap(176));
        assertEquals(host.app.getString(R.string.download_maps), PurchasesTest.row(host.front, 176).slideView.downloadMapsText.getText().toString());
    }

    private void downloadMaps(DestinationAdapter.DestinationViewHolder row) {
        row.downloadMapButton.performClick();
        host.settle();
        dialogView("DownloadMapsDialog").findViewById(R.id.download_button).performClick();
        host.settle();
    }

    @Test
    public void heldMapOrMissingBoundsFinishAtOnceAndRemovalDeletesOnlyTheCitysRegionOnce() {
        City first = city(173, 59.9), second = city(176, 61.7), noBounds = city(174, null), stale = city(177, 58.5);
        Events events = new Events();
        // A city without bounds, or one already marked as downloaded, reports 0.0 and 1.0 and then
        // completes at once, before any looper idling, and no region is created.
        OfflineMapManager.startDownload(host.app, noBounds, events, events);
        first.setMapDownloaded(host.app, true);
        OfflineMapManager.startDownload(host.app, first, events, events);
        assertEquals(List.of("0.0", "1.0", "complete", "0.0", "1.0", "complete"), events.list);
        assertEquals(0, regions().length);
        assertFalse(noBounds.isMapDownloaded(host.app));

        first.setMapDownloaded(host.app, false);
        OfflineMapManager.startDownload(host.app, first, events, events);
        // Real downloads finish only after the library's callbacks run on the main looper.
        idle();
        OfflineMapManager.startDownload(host.app, second, events, events);
        idle();
        assertTrue(first.isMapDownloaded(host.app) && second.isMapDownloaded(host.app));
        events.list.clear();
        OfflineMapManager.deleteOfflineMap(host.app, second, events, events);
        idle();
        assertEquals(List.of("0.0", "0.2", "0.4", "0.6", "1.0", "complete"), events.list);
        // Region metadata holds the city id as text, so removing 176 leaves only the region tagged
        // 173.
        assertEquals("173", new String(regions()[0].getMetadata()));
        assertEquals(1, regions().length);
        assertFalse(second.isMapDownloaded(host.app));
        assertTrue(first.isMapDownloaded(host.app));

        events.list.clear();
        stale.setMapDownloaded(host.app, true);
        // A city marked as downloaded but with no region still has its flag cleared, and no other
        // city's region is removed.
        OfflineMapManager.deleteOfflineMap(host.app, stale, events, events);
        idle();
        // Removing 176 a second time finishes at once, with no idling.
        OfflineMapManager.deleteOfflineMap(host.app, second, events, events);
        assertEquals(List.of("0.0", "0.2", "0.4", "1.0", "complete", "0.0", "1.0", "complete"), events.list);
        assertFalse(stale.isMapDownloaded(host.app));
        assertEquals(1, regions().length);
    }

    /**
     * Records each callback in call order: progress as its float text, completion as "complete"
     * and errors as their message.
     */
    static class Events implements ProgressListener, CompletionListener {
        final List<String> list = new ArrayList<>();
        public void onProgress(float progress) { list.add(String.valueOf(progress)); }
        public void onComplete() { list.add("complete"); }
        public void onError(TaskError error) { list.add(error.getMessage()); }
    }

    /** A city whose bounds are a small box with this south-west latitude, or none. */
    private static City city(long id, Double south) {
        // The box spans 0.05 degrees north and east from the given south-west corner, and a null
        // south leaves every bound null.
        Double north = south == null ? null : south + 0.05, west = south == null ? null : 30.0, east = south == null ? null : 30.05;
        return new City(id, "C" + id, "C" + id, "", "", false, null, false, 14.0, 12.0, 12.0, south, west, north, east, south, west, 1, true, 0,
                new ArrayList<>(), 1, 0, false, false, null);
    }

    private boolean hasMap(long id) {
        return PurchasesTest.city(host.app, id).isMapDownloaded(host.app);
    }

    private OfflineRegion[] regions() {
        // The one-element array lets the anonymous callback hand back the list. A listing error
        // fails the test, and if the callback never runs, the result is null.
        OfflineRegion[][] regions = new OfflineRegion[1][];
        OfflineManager.getInstance(host.app).listOfflineRegions(new OfflineManager.ListOfflineRegionsCallback() {
            public void onList(OfflineRegion[] list) { regions[0] = list; }
            public void onError(String error) { throw new AssertionError(error); }
        });
        idle();
        return regions[0];
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View dialogView(String tag) {
        return ((DialogFragment) host.front.getFragmentManager().findFragmentByTag(tag)).getView();
    }

    private static int icon(View item) {
        return shadowOf(((ImageView) item.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId();
    }

    /** Each text the view shows from now on. */
    private static List<String> watch(View view) {
        // Only texts set after this call are recorded, one per change.
        List<String> texts = new ArrayList<>();
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(Editable s) { texts.add(s.toString()); }
        });
        return texts;
    }
}
