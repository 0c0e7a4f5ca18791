/*
 * Robolectric tests of the location client. One test drives the app to the destinations map and
 * checks that its my-location follows a simulated GPS fix. The other connects a client directly
 * and checks three things: fixes from enabled providers reach a registered listener, the last fix
 * is the one delivered, and nothing arrives after disconnect. The shadow location manager feeds
 * the fixes, with GPS on and network off before each test.
 */
package com.c.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.c.a.a.a.LocationRequest;
import com.c.a.a.a.LocationServices;
import com.c.a.a.b.LocationClientImpl;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.seldatra.netg.R;
import com.seldatra.netg.TestData;
import com.seldatra.netg.host.AppHost;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationClientTest {
    @Rule
    public final TestData data = new TestData();
    private final AppHost host = new AppHost();
    private ShadowLocationManager device;

    /** The library's client is static, like a process's: each test starts with none connected. */
    @Before
    public void noClientYet() {
        new LocationClientImpl(host.app).disconnect();
        device = shadowOf((LocationManager) host.app.getSystemService(Context.LOCATION_SERVICE));
        // Network is disabled, so the network fix in the second test must not reach the listener.
        device.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        device.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
    }

    @Test
    public void destinationsMapShowsTheDevicesFixAsMyLocation() {
        host.start();
        // Clicking the footer's map button and then settling should leave the map screen with a
        // connected client.
        host.front.findViewById(R.id.footer_map).performClick();
        host.settle();
        // One-element array, because the lambda can only store the map through an effectively
        // final reference.
        MapboxMap[] map = new MapboxMap[1];
        ((MapView) host.front.findViewById(R.id.map_view)).getMapAsync(ready -> map[0] = ready);
        host.settle();
        assertTrue(new LocationClientImpl(host.app).isConnected());

        Location fix = fix(LocationManager.GPS_PROVIDER, 59.93);
        device.simulateLocation(fix);
        host.settle();
        // A delta of 0 means the latitude must match exactly.
        assertEquals(59.93, map[0].getMyLocation().getLatitude(), 0);
    }

    @Test
    public void enabledProvidersFeedTheListenerUntilDisconnectAndTheLastFixIsTheSources() {
        LocationClientImpl client = new LocationClientImpl(host.app);
        client.connect();
        assertTrue(client.isConnected());
        List<Location> heard = new ArrayList<>();
        // The listener is registered through the library's static api rather than the client
        // object. No fix has arrived yet, so the last location is null.
        LocationServices.locationApi.requestLocationUpdates(new LocationRequest(1000), heard::add);
        assertNull(LocationServices.locationApi.getLastLocation());

        List<Location> gps = new ArrayList<>();
        gps.add(fix(LocationManager.GPS_PROVIDER, 1));
        device.simulateLocation(gps.get(0));
        // This fix comes from the disabled network provider, so heard must end up holding only the
        // two GPS fixes, in order.
        device.simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 2));
        // Advances the main looper by one second before the second GPS fix is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        gps.add(fix(LocationManager.GPS_PROVIDER, 1.5));
        device.simulateLocation(gps.get(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(gps, heard);
        // assertSame requires the very object the listener received, not an equal one.
        assertSame(heard.get(1), LocationServices.locationApi.getLastLocation());

        client.disconnect();
        assertFalse(client.isConnected());
        // A fix sent after disconnect must leave heard unchanged.
        device.simulateLocation(fix(LocationManager.GPS_PROVIDER, 3));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(gps, heard);
    }

    private static Location fix(String provider, double latitude) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(30.31);
        // Stamped with the current elapsed-realtime clock, so every fix carries the present time.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }
}
