/*
 * Runs against a synced app and checks how CityTable orders cities and keeps synced values.
 * Recently opened order and A-to-Z order are selected through StateFlags. A DAO built on the
 * table's own database connection is shown to leave that connection open.
 */
package com.seldatra.netg.db2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.seldatra.netg.AppHelper;
import com.seldatra.netg.CJApplication;
import com.seldatra.netg.StateFlags;
import com.seldatra.netg.TestData;
import com.seldatra.netg.host.AppHost;
import com.seldatra.netg.map.City;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CityTableTest {
    @Rule
    public final TestData data = new TestData();
    private final AppHost host = new AppHost();

    @Test
    public void recentPutsTheLastOpenedFirstAndAToZFollowsTheLanguage() {
        host.start();
        CityTable table = new CityTable(host.app);
        for (City city : table.getCities(null)) {
            // The times are 50 and 100 seconds ahead, so they rank above any open recorded during
            // start, with 176 the most recent.
            if (city.id == 175) city.setLastOpen(host.app, AppHelper.currentTimeSeconds() + 50);
            if (city.id == 176) city.setLastOpen(host.app, AppHelper.currentTimeSeconds() + 100);
        }
        StateFlags recent = new StateFlags();
        recent.setRecentlyOpened(true);
        List<Long> ids = new ArrayList<>();
        for (City city : table.getCities(recent)) ids.add(city.id);
        // The most recently opened come first, 176 then 175, followed by the cities never opened
        // this way.
        assertEquals(List.of(176L, 175L, 173L, 174L), ids);

        // After switching to Russian, A-to-Z sorts by the Russian names.
        CJApplication.switchToRussian();
        StateFlags az = new StateFlags();
        az.setAlphabetical(true);
        List<String> names = new ArrayList<>();
        for (City city : table.getCities(az)) names.add(city.getLocalizedName());
        table.close();
        assertEquals(List.of("Казань", "Карелия", "Москва", "Санкт-Петербург"), names);
    }

    @Test
    public void aSyncedCityKeepsItsZoomLevelAndADaoOnItsConnectionLeavesItOpen() {
        host.start();
        CityTable table = new CityTable(host.app);
        for (City city : table.getCities(null)) {
            // City 173 keeps zoom level 11.0 after the sync.
            if (city.id == 173) assertEquals(11.0, city.zoomLevel, 0);
        }
        // The table owns this connection, so closing a PhotoDao built on it must not close it.
        new PhotoDao(table.database).close();
        assertTrue(table.database.isOpen());
        table.close();
    }
}
