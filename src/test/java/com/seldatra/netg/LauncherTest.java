/*
 * Checks that the activity the manifest marks as launcher starts and shows the app name as its
 * title.
 */
package com.seldatra.netg;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherFromTheManifestShowsItsScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class is resolved by name from the launch intent, so the test follows whichever
        // activity the manifest declares.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);

        // setup drives the activity through create, start and resume, so its layout is inflated.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        TextView title = (TextView) activity.findViewById(R.id.title);
        assertEquals(context.getString(R.string.app_name), title.getText().toString());
    }
}
