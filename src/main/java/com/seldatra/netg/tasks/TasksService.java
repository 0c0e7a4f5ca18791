/*
 * Runs serialized Task objects in a started service. Each static starter puts a new task in the
 * "task" extra, and onStartCommand reads it back and runs it on a new thread through TaskRunner.
 * The task's listeners then broadcast its progress and result. Each start gets its own thread, so
 * several tasks can run at once.
 */
package com.seldatra.netg.tasks;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.seldatra.netg.map.City;

public class TasksService extends Service {

    public static void startFirstCityTask(final Context context) {
        // The task travels as a Serializable extra, so every field it holds, such as a City, must
        // itself be serializable.
        context.startService(new Intent(context, TasksService.class).putExtra("task", new FirstCityTask()));
    }

    public static void startTimedTask(final Context context) {
        context.startService(new Intent(context, TasksService.class).putExtra("task", new TimedTask()));
    }

    public static void startCityDownloadTask(final Context context, final City city) {
        context.startService(new Intent(context, TasksService.class).putExtra("task", new WeightedTaskChain(city)));
    }

    public static void startCityUpdateTask(final Context context, final City city) {
        context.startService(new Intent(context, TasksService.class).putExtra("task", new CityUpdateTask(city)));
    }

    public static void startOfflineMapDownloadTask(final Context context, final City city) {
        context.startService(new Intent(context, TasksService.class).putExtra("task", new OfflineMapDownloadTask(city)));
    }

    public static void startPackageRemoveTask(final Context context, final City city) {
        context.startService(new Intent(context, TasksService.class).putExtra("task", new PackageRemoveTask(city)));
    }

    public static void startOfflineMapDeleteTask(final Context context, final City city) {
        context.startService(new Intent(context, TasksService.class).putExtra("task", new OfflineMapDeleteTask(city)));
    }

    @Override
    public IBinder onBind(final Intent intent) {
        // Binding is not supported; the service is driven only by start commands.
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        if (intent != null) {
            // get task object from extras
            final Task task = (Task) intent.getSerializableExtra("task");
            // execute task on background thread
            new Thread(new TaskRunner(startId, task)).start();
        } else {
            stopSelf(startId);
        }

        // START_STICKY asks the system to recreate the service after it is killed. The resulting
        // null intent has no task, so that start stops the service.
        return START_STICKY;
    }

    class TaskRunner implements Runnable {

        /**
         * Kept so the listeners can broadcast through the service and stop it.
         */
        final TasksService service = TasksService.this;
        /**
         * Passed to stopSelf, so finishing this task does not stop the service while a later start
         * is still pending.
         */
        int startId;
        Task task;

        public TaskRunner(final int startId, final Task task) {
            this.startId = startId;
            this.task = task;
        }

        @Override
        public void run() {
            // Runs on the runner's own thread. Tasks that start further threads or post to the
            // main looper call the listeners from there instead.
            task.execute(TasksService.this.getApplicationContext(),

                    // send progress updates back through broadcast
                    new ForwardProgress(this),

                    // send completion through broadcast and end service
                    new ForwardCompletion(this));
        }
    }
}
