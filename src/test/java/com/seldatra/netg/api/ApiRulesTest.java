/*
 * Checks three API rules. ApiClient names each Volley error type, response objects turn an error
 * key into a message, and City and Place parsing picks the photos. The parsing cases read JSON
 * straight from the TestData server at the address in the api.url property, so they cover the data
 * and the parser without the app.
 */
package com.seldatra.netg.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.seldatra.netg.R;
import com.seldatra.netg.TestData;
import com.seldatra.netg.api.model.CitiesResponse;
import com.seldatra.netg.api.model.CountResponse;
import com.seldatra.netg.map.City;
import com.seldatra.netg.map.Place;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApiRulesTest {
    @Rule
    public final TestData data = new TestData();

    @Test
    public void volleyErrorsAreNamedByTheirMostSpecificType() {
        // In Volley, NoConnectionError extends NetworkError, so each name being distinct shows the
        // subclass is tested before its parent.
        assertEquals("volley_timeout_error", ApiClient.volleyErrorName(new TimeoutError()));
        assertEquals("volley_no_connection_error", ApiClient.volleyErrorName(new NoConnectionError()));
        assertEquals("volley_network_error", ApiClient.volleyErrorName(new NetworkError()));
        assertEquals("volley_auth_failure_error", ApiClient.volleyErrorName(new AuthFailureError()));
        assertEquals("volley_server_error", ApiClient.volleyErrorName(new ServerError()));
        assertEquals("volley_parse_error", ApiClient.volleyErrorName(new ParseError()));
        // A plain VolleyError matches no subtype and falls to the unknown name.
        assertEquals("volley_unknown_error", ApiClient.volleyErrorName(new VolleyError()));
    }

    @Test
    public void failedResponsesShowTheMessageOfTheirKeyOrTheKeyItself() {
        Context context = RuntimeEnvironment.getApplication();
        // A key that names a string resource yields that resource's text; any other text, such as
        // "Gateway down", is shown unchanged.
        assertEquals(context.getString(R.string.volley_timeout_error), new CountResponse("volley_timeout_error", true).getErrorMessage(context));
        assertEquals("Gateway down", new CountResponse("Gateway down", true).getErrorMessage(context));
        // Built from "<html>" with false, the response still counts as failed, and its message is
        // json_parse_error rather than the raw text.
        CitiesResponse broken = new CitiesResponse("<html>", false);
        assertTrue(broken.isFailed());
        assertEquals(context.getString(R.string.json_parse_error), broken.getErrorMessage(context));
    }

    @Test
    public void parsingDropsPhotosWithoutAResizedUrlAndPicksTheMainPhoto() throws Exception {
        List<City> cities = City.parseList(new JSONArray(get("/api/v1/cities?only_published=true&updated_after=0")));
        assertEquals(502L, find(cities, 173).mainPhoto.id);
        // No photo of city 176 is flagged main: the first one stands in.
        assertEquals(504L, find(cities, 176).mainPhoto.id);
        // A city can end with no main photo at all, giving null.
        assertNull(find(cities, 174).mainPhoto);

        JSONArray places = new JSONArray(get("/api/v1/places?city_id=173&updated_after=0"));
        Place boatTour = null;
        JSONObject cafe = null;
        for (int i = 0; i < places.length(); i++) {
            if (places.getJSONObject(i).getLong("id") == 1003) boatTour = new Place(places.getJSONObject(i));
            if (places.getJSONObject(i).getLong("id") == 1001) cafe = places.getJSONObject(i);
        }
        assertEquals(1, boatTour.photos.size());
        assertEquals(604L, boatTour.photos.get(0).id);
        // A place has no such fallback.
        JSONArray photos = cafe.getJSONArray("photos");
        // Clears the main flag on every photo in the cafe's JSON before parsing, so the Place gets
        // no flagged photo to choose.
        for (int i = 0; i < photos.length(); i++) photos.getJSONObject(i).put("main", false);
        assertNull(new Place(cafe).mainPhoto);
    }

    private static City find(List<City> cities, long id) {
        for (City city : cities) if (city.id == id) return city;
        throw new AssertionError("no city " + id);
    }

    private static String get(String path) throws Exception {
        // Joins the api.url system property with the path and reads the whole body as UTF-8.
        try (InputStream in = new URL(System.getProperty("api.url") + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
