/*
 * Shows a single place on a Mapbox map in its own screen. launch puts the Place into the intent,
 * and onCreate reads it back and configures the MapView. Once the map is ready, MapReadyCallback
 * sets it up. Each lifecycle callback is passed on to the MapView, which depends on receiving
 * them.
 */
package com.seldatra.netg.frames.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.seldatra.netg.AccessTokens;
import com.seldatra.netg.R;
import com.seldatra.netg.map.Place;
import com.mapbox.mapboxsdk.maps.MapView;

public class MapActivity extends Activity {

    private MapView mapView;
    /**
     * Package-visible so MapReadyCallback can read the coordinates, category and name.
     */
    Place place;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);

        Intent intent = getIntent();
        // MapReadyCallback reads this, so it is set before getMapAsync. The extra key must match
        // the one launch writes.
        place = (Place) intent.getSerializableExtra("place");

        mapView = (MapView) findViewById(R.id.map_view);

        mapView.setAccessToken(AccessTokens.getAccessToken(this));
        mapView.setStyleUrl("mapbox://styles/mapbox/streets-v9");
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(new MapReadyCallback(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Place goes into the intent as a Serializable extra, under the same key that onCreate reads.
     */
    public static void launch(Context context, Place place) {
        Intent intent = new Intent(context, MapActivity.class);
        intent.putExtra("place", place);
        context.startActivity(intent);
    }
}
