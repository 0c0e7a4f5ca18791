/*
 * Relays each progress fraction of the running task as a broadcast, where it becomes a clamped
 * percent.
 */
package com.seldatra.netg.tasks;

class ForwardProgress implements ProgressListener {
    final TasksService.TaskRunner runner;

    ForwardProgress(TasksService.TaskRunner runner) {
        this.runner=runner;
    }

    @Override
    public void onProgress(float progress) {
        TasksServiceBroadcastReceiver.sendProgress(this.runner.service, this.runner.task, progress);
    }
}
