/*
 * Base activity that receives task-service broadcasts for its whole lifetime and reapplies the
 * app's chosen locale whenever it is created or resumed. Subclasses implement the three
 * onTaskReceived overloads, which the receiver calls for success, progress and failure.
 */
package com.seldatra.netg;

import android.app.Activity;
import android.os.Bundle;

import com.seldatra.netg.tasks.TasksServiceBroadcastReceiver;
import com.seldatra.netg.tasks.Task;
import com.seldatra.netg.tasks.TaskError;

public abstract class ActivityWithSTBR extends Activity {

	private TasksServiceBroadcastReceiver receiver = new ActivityTasksReceiver(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		CJApplication.applyLocale();
		// Registered here and unregistered in onDestroy, so broadcasts reach the activity only
		// between those two callbacks.
		this.registerReceiver(receiver, TasksServiceBroadcastReceiver.intentFilter);		
	}	

	@Override
	public void onResume() {
		super.onResume();
		// Reapplied on resume so a language switched on another screen shows here when the user
		// returns.
		CJApplication.applyLocale();
	}



	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	protected abstract void onTaskReceived(Task task);
	
	protected abstract void onTaskReceived(Task task, int progress);

	protected abstract void onTaskReceived(Task task, TaskError error);

}
