/*
 * Checks two task rules. A progress broadcast reaches registered receivers as a whole percent
 * clamped to 0 to 100, and a chain start with no city to update finishes right away.
 */
package com.seldatra.netg.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TasksRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void progressReachesReceiversAsAWholePercentClampedTo0To100() {
        List<Integer> received = new ArrayList<>();
        // Broadcasts are delivered on the main looper, so received stays empty until the looper is
        // idled.
        context.registerReceiver(new TasksServiceBroadcastReceiver() {
            @Override public void onSuccess(Task task) {}
            @Override public void onFailure(Task task, TaskError error) {}
            @Override public void onProgress(Task task, int progress) { received.add(progress); }
        }, TasksServiceBroadcastReceiver.intentFilter);
        // -0.2 clamps to 0, 0.456 becomes 45 because the fraction is dropped, and 1.3 clamps to
        // 100.
        for (float progress : new float[] {-0.2f, 0.456f, 1.3f}) {
            TasksServiceBroadcastReceiver.sendProgress(context, new TimedTask(), progress);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(0, 45, 100), received);
    }

    @Test
    public void withNoCityToUpdateTheChainCompletesAtFullProgress() {
        List<Float> progress = new ArrayList<>();
        boolean[] completed = {false};
        new ChainStartTask().execute(context, progress::add, new CompletionListener() {
            @Override public void onComplete() { completed[0] = true; }
            @Override public void onError(TaskError error) {}
        });
        // Both progress values and completion arrive before execute returns, with no looper
        // idling.
        assertEquals(List.of(0f, 1f), progress);
        assertTrue(completed[0]);
    }
}
