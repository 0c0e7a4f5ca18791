/*
 * Runs PlacesDao queries on the synced data of city 173 (Saint Petersburg) and city 174 (Kazan),
 * which start loads before opening the DAO. The list and marker queries are narrowed by Category,
 * by ViewFlags and by a search string. Favourites are checked across cities once Kazan's package
 * is inserted and places are saved as favourites.
 */
package com.seldatra.netg.db2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.seldatra.netg.Category;
import com.seldatra.netg.TestData;
import com.seldatra.netg.ViewFlags;
import com.seldatra.netg.host.AppHost;
import com.seldatra.netg.map.City;
import com.seldatra.netg.map.CityWithPlaces;
import com.seldatra.netg.map.Favorite;
import com.seldatra.netg.map.PlaceMarker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlacesDaoTest {
    @Rule
    public final TestData data = new TestData();
    private final AppHost host = new AppHost();
    private PlacesDao dao;
    private City city;
    private City kazan;

    @Test
    public void categoryFlagsAndSearchNarrowTheListAndTheMarkersOfOneCity() {
        start();
        // An empty search string filters nothing, just like null.
        assertEquals(List.of(1008L, 1009L), list(Category.TRAVEL, flags(false, false, false), ""));
        assertEquals(List.of(1004L), list(Category.ALL, flags(true, true, false), null));
        assertEquals(List.of(1005L), list(Category.SEE, flags(false, true, true), null));
        // A combination that no place satisfies yields an empty list rather than an error.
        assertEquals(List.of(), list(Category.SEE, flags(true, false, false), null));
        // The search text is in capitals while the place's name is not, so the match ignores case.
        assertEquals(List.of(1005L), list(Category.DRINK, flags(true, false, false), "HERMITAGE"));
        assertEquals(List.of(1001L), list(Category.ALL, flags(true, false, false), "WiFi"));
        // The search also matches Russian text, and "ранспорт" matches inside a word.
        assertEquals(List.of(1006L), list(Category.ALL, null, "книги"));
        assertEquals(List.of(1008L, 1009L), list(Category.ALL, null, "ранспорт"));
        // The first SHOP item has no main photo, so list items can carry a null mainPhoto.
        assertNull(dao.getPlaceListItems(city, Category.SHOP, new ViewFlags(), null).get(0).mainPhoto);

        List<Long> ids = new ArrayList<>();
        // Markers take the same filters as the list; both queries add to one id list, giving 1008
        // and 1009, then 1005.
        for (PlaceMarker marker : dao.getPlaceMarkers(city, Category.DRINK, new ViewFlags(), "train")) ids.add(marker.id);
        for (PlaceMarker marker : dao.getPlaceMarkers(city, Category.ALL, flags(false, true, true), null)) ids.add(marker.id);
        assertEquals(List.of(1008L, 1009L, 1005L), ids);
        PlaceMarker hotel = dao.getPlaceMarkers(city, Category.STAY, new ViewFlags(), null).get(0);
        // The first STAY marker has no coordinates, which come back as null and not as zero.
        assertNull(hotel.latitude);
        assertNull(hotel.longitude);
        dao.close();
    }

    @Test
    public void favouritesAreFoundAcrossCitiesWithTheCityTheyWereSavedWith() {
        start();
        LocationsPackageDao packages = new LocationsPackageDao(host.app);
        // Inserting a package for Kazan with place 1006 makes that place belong to city 174.
        packages.insert(new CityWithPlaces(kazan, new ArrayList<>(List.of(dao.getPlace(1006)))));
        packages.close();
        // Nothing is a favourite until saveFavorite is called.
        assertEquals(List.of(), list(Category.FAVORITE, new ViewFlags(), null));
        dao.getPlaceListItems(kazan, Category.ALL, new ViewFlags(), null).get(0).saveFavorite(host.app, true, "Казань", "Kazan");
        // This favourite is saved with a null Russian city name and an empty English one.
        dao.getPlaceListItems(city, Category.EAT, new ViewFlags(), null).get(0).saveFavorite(host.app, true, null, "");

        // The favourites category spans cities, so Kazan's 1006 appears even though list queries
        // city 173.
        assertEquals(List.of(1004L, 1006L), list(Category.FAVORITE, new ViewFlags(), null));
        // The cultured flag narrows the favourites to one, which reports the English city name it
        // was saved with.
        List<Favorite> favourites = dao.getFavoritePlaces(Category.FAVORITE, flags(false, false, true), null);
        assertEquals(1, favourites.size());
        assertEquals("Kazan", favourites.get(0).getLocalizedCityForFavorite());
        // Search works on favourites too: "ельмен" finds 1004.
        assertEquals(1004L, dao.getFavoritePlaces(Category.FAVORITE, new ViewFlags(), "ельмен").get(0).id);
        dao.close();
    }

    private void start() {
        host.start();
        CityTable cities = new CityTable(host.app);
        for (City each : cities.getCities(null)) {
            if (each.id == 173) city = each;
            if (each.id == 174) kazan = each;
        }
        cities.close();
        dao = new PlacesDao(host.app);
    }

    private List<Long> list(Category category, ViewFlags flags, String search) {
        List<Long> ids = new ArrayList<>();
        for (Favorite place : dao.getPlaceListItems(city, category, flags, search)) ids.add(place.id);
        return ids;
    }

    private static ViewFlags flags(boolean trending, boolean mostPopular, boolean cultured) {
        ViewFlags flags = new ViewFlags();
        flags.setTrending(trending);
        flags.setMostPopular(mostPopular);
        flags.setCultured(cultured);
        return flags;
    }
}
