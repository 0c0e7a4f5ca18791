/*
 * Ends one service start. Success or failure is broadcast with the task, then stopSelf(startId)
 * stops the service only if no newer start has arrived.
 */
package com.seldatra.netg.tasks;

class ForwardCompletion implements CompletionListener {
    final TasksService.TaskRunner runner;

    ForwardCompletion(TasksService.TaskRunner runner) {
        this.runner=runner;
    }

    @Override
    public void onComplete() {
        TasksServiceBroadcastReceiver.sendSuccess(this.runner.service, this.runner.task);
        this.runner.service.stopSelf(this.runner.startId);
    }

    @Override
    public void onError(TaskError error) {
        TasksServiceBroadcastReceiver.sendFailure(this.runner.service, this.runner.task, error);
        this.runner.service.stopSelf(this.runner.startId);
    }
}
