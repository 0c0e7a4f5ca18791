/*
 * Forwards each task broadcast outcome to the owning activity's onTaskReceived overloads: success
 * passes just the task, failure adds its TaskError and progress adds an integer, so subclasses of
 * ActivityWithSTBR handle all three.
 */
package com.seldatra.netg;

import com.seldatra.netg.tasks.TasksServiceBroadcastReceiver;
import com.seldatra.netg.tasks.Task;
import com.seldatra.netg.tasks.TaskError;

class ActivityTasksReceiver extends TasksServiceBroadcastReceiver {
	
	final ActivityWithSTBR activity;

	ActivityTasksReceiver(ActivityWithSTBR activity) {
		super();
		this.activity = activity;		
	}

	@Override
	public void onSuccess(Task task) {
		activity.onTaskReceived(task);		
	}

	@Override
	public void onFailure(Task task, TaskError error) {
		activity.onTaskReceived(task, error);		
	}

	@Override
	public void onProgress(Task task, int progress) {
		activity.onTaskReceived(task, progress);
	}

}
