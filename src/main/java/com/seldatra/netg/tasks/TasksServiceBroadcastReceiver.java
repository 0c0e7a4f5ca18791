/*
 * Carries task progress and results from TasksService to listeners through broadcasts on a single
 * action string. The senders put the task, an Action value and either a TaskError or an integer
 * percent in the intent. onReceive reads them back and calls the matching abstract handler.
 */
package com.seldatra.netg.tasks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public abstract class TasksServiceBroadcastReceiver extends BroadcastReceiver {

    /**
     * Sent as a Serializable extra and switched on in onReceive, so the senders and the receiver
     * share these constants.
     */
    private static enum Action {
        SUCCESS,
        FAILURE,
        PROGRESS_UPDATE
    }

    /**
     * Receivers register with this filter; its action matches the one every sender below uses.
     */
    public static final IntentFilter intentFilter = new IntentFilter("com.nineandone.seldatra.tasks.broadcast");

    public static void sendSuccess(final Context context, final Task task) {
        final Intent intent = new Intent("com.nineandone.seldatra.tasks.broadcast");
        intent.putExtra("task", task);
        intent.putExtra("action", Action.SUCCESS);
        context.sendBroadcast(intent);
    }

    public static void sendFailure(final Context context, final Task task, final TaskError error) {
        final Intent intent = new Intent("com.nineandone.seldatra.tasks.broadcast");
        intent.putExtra("task", task);
        intent.putExtra("action", Action.FAILURE);
        intent.putExtra("task_error", error);
        context.sendBroadcast(intent);
    }

    public static void sendProgress(final Context context, final Task task, final float progress) {
        final Intent intent = new Intent("com.nineandone.seldatra.tasks.broadcast");
        intent.putExtra("task", task);
        intent.putExtra("action", Action.PROGRESS_UPDATE);

        // clamp value 0..100
        final float percent = progress * 100.0f;
        // Values at or below 0 send 0, and values at or above 100 send 100. In between the percent
        // is truncated, so 0.456 sends 45.
        if (percent <= 0.0f) {
            intent.putExtra("progress", 0);
        } else if (percent >= 100.0f) {
            intent.putExtra("progress", 100);
        } else {
            intent.putExtra("progress", (int) percent);
        }

        context.sendBroadcast(intent);
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // get task object from intent for some context
        final Task task = (Task) intent.getSerializableExtra("task");

        // get action indicating what happened with task
        final Action action = (Action) intent.getSerializableExtra("action");

        // process action
        switch (action) {
            case SUCCESS:
                onSuccess(task);
                break;
            case FAILURE:
                // Only failure intents carry this extra, so it is read in this case alone.
                final TaskError error = (TaskError) intent.getSerializableExtra("task_error");
                onFailure(task, error);
                break;
            case PROGRESS_UPDATE:
                // The default of 0 applies if the extra is missing.
                onProgress(task, intent.getIntExtra("progress", 0));
                break;
        }
    }

    public abstract void onSuccess(Task task);

    public abstract void onFailure(Task task, TaskError error);

    public abstract void onProgress(Task task, int progress);
}
