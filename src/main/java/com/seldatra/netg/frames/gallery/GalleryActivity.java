/*
 * launch puts a Place into an intent under "place" and starts this activity. onCreate reads it
 * back and gives its photos to a GalleryPagerAdapter on the layout's ViewPager.
 */
package com.seldatra.netg.frames.gallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.seldatra.netg.R;
import com.seldatra.netg.map.Place;

/**
 * A place's photos full screen, one page each. The Place arrives under the extra "place".
 */
public class GalleryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_activity);
        // The activity depends on this extra being set, so it expects to be started through
        // launch.
        Place place = (Place) getIntent().getSerializableExtra("place");
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new GalleryPagerAdapter(this, place.photos));
    }

    public static void launch(Activity activity, Place place) {
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra("place", place);
        activity.startActivity(intent);
    }
}
