/*
 * Robolectric tests of the launch screen's sync with the server, each finishing on the destination
 * list. A first launch stores the published cities with their photos, plus the lowest-id city's
 * places and photos. A later launch must pick up records whose updated_at moved ahead, and an
 * unreachable server must show an alert. Results are read back through CityTable and
 * LocationsPackageDao, and the second test edits the TestData rule's data set between two
 * launches.
 */
package com.seldatra.netg.frames.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.seldatra.netg.AppHelper;
import com.seldatra.netg.LocalePrefs;
import com.seldatra.netg.R;
import com.seldatra.netg.TestData;
import com.seldatra.netg.db2.CityTable;
import com.seldatra.netg.db2.LocationsPackageDao;
import com.seldatra.netg.frames.destination.DestinationActivity;
import com.seldatra.netg.host.AppHost;
import com.seldatra.netg.images.ImageCache;
import com.seldatra.netg.map.City;
import com.seldatra.netg.map.Place;
import com.seldatra.netg.tasks.Task;
import com.seldatra.netg.tasks.TaskError;
import com.seldatra.netg.tasks.TasksServiceBroadcastReceiver;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    @Rule
    public final TestData data = new TestData();
    private final AppHost host = new AppHost();

    @Test
    public void firstLaunchDownloadsThePublishedCitiesAndTheFirstBook() throws Exception {
        List<Integer> percents = new ArrayList<>();
        // Collects every progress value so the test can check that they never decrease and end at
        // 100.
        host.app.registerReceiver(new TasksServiceBroadcastReceiver() {
            @Override public void onSuccess(Task task) {}
            @Override public void onFailure(Task task, TaskError error) {}
            @Override public void onProgress(Task task, int progress) { percents.add(progress); }
        }, TasksServiceBroadcastReceiver.intentFilter);
        StartActivity start = (StartActivity) host.launch();
        host.settle();
        // The whole list is the failure message, so a drop in progress shows where it happened.
        for (int i = 1; i < percents.size(); i++) assertTrue(percents.toString(), percents.get(i) >= percents.get(i - 1));
        assertEquals(100, (int) percents.get(percents.size() - 1));

        for (int id : new int[] {R.id.title, R.id.subtitle, R.id.text}) {
            assertEquals(View.VISIBLE, start.findViewById(id).getVisibility());
        }
        List<Long> ids = new ArrayList<>();
        for (City city : cities()) {
            ids.add(city.id);
            if (city.mainPhoto != null) assertNotNull(ImageCache.getPhotoFile(host.app, city.mainPhoto, ImageCache.ImageSize.DEFAULT));
        }
        assertEquals(List.of(173L, 174L, 175L, 176L), ids);
        // After sorting, the lowest id, 173, is the city expected to be downloaded with its nine
        // places.
        City first = cities().get(0);
        assertTrue(first.isDownloaded());
        LocationsPackageDao dao = new LocationsPackageDao(host.app);
        List<Place> places = dao.loadCityPlaces(first).places;
        dao.close();
        assertEquals(9, places.size());
        assertNotNull(ImageCache.getPhotoFile(host.app, places.get(0).photos.get(0), ImageCache.ImageSize.DEFAULT));
        assertFalse(LocalePrefs.isFirstLaunch(host.app));

        assertTrue(host.next() instanceof DestinationActivity);
        host.settle();
        assertEquals(4, ((RecyclerView) host.front.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void laterLaunchSavesChangedCitiesAndFlagsCitiesWithNewerPlaces() throws Exception {
        // The first start fills the local database. The edited records then get updated_at 1000
        // seconds ahead, so they count as newer than what was saved.
        host.start();
        JSONObject changed = data.read();
        long later = AppHelper.currentTimeSeconds() + 1000;
        TestData.find(changed, "cities", 174).put("name_eng", "Kazan on the Volga").put("updated_at", later);
        TestData.find(changed, "places", 1001).put("updated_at", later);
        data.write(changed);

        // A second AppHost stands for a fresh launch of the same app over the saved data.
        AppHost again = new AppHost();
        again.launch();
        again.settle();

        assertTrue(again.next() instanceof DestinationActivity);
        again.settle();
        assertEquals("Kazan on the Volga", cities().get(1).nameEng);
        CityTable table = new CityTable(host.app);
        // City 173 is flagged because its place 1001 changed, while the renamed city 174 is simply
        // saved.
        assertEquals(173L, table.getCitiesNeedingUpdate().get(0).id);
        table.close();
        assertEquals(View.VISIBLE, again.front.findViewById(R.id.update_indicator).getVisibility());
    }

    @Test
    public void unreachableServerShowsTheAlertWhoseContinueOpensTheDestinations() throws Exception {
        // Binding port 0 picks a free port. Closing it straight away leaves nothing listening
        // there, so connections to it are refused.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("api.url", "http://127.0.0.1:" + closed.getLocalPort());
        StartActivity start = (StartActivity) host.launch();
        host.settle();

        // The alert is found by its fragment tag.
        DialogFragment alert = (DialogFragment) start.getFragmentManager().findFragmentByTag("CJFragmentAlertDialog");
        TextView title = (TextView) alert.getView().findViewById(R.id.title);
        assertEquals(start.getString(R.string.failed_to_load_locations), title.getText().toString());
        alert.getView().findViewById(R.id.continue_button).performClick();
        assertTrue(host.next() instanceof DestinationActivity);
    }

    private List<City> cities() {
        CityTable table = new CityTable(host.app);
        List<City> cities = table.getCities(null);
        table.close();
        // Sorting by id makes list positions stable, so get(0) is 173 and get(1) is 174 without
        // relying on the table's order.
        cities.sort((a, b) -> Long.compare(a.id, b.id));
        return cities;
    }
}
