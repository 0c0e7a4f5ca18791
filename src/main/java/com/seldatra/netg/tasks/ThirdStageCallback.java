/*
 * Links the sweep to the last stage of PackageRemoveTask. It maps that stage's progress to the
 * final third and passes sweep errors straight to the outer listener.
 */
package com.seldatra.netg.tasks;

class ThirdStageCallback implements CompletionListener {
    final SecondStageCallback stage;

    ThirdStageCallback(SecondStageCallback stage) {
        this.stage=stage;
    }

    @Override
    public void onComplete() {

        // Deletes the same city's offline map once the sweep completes.
        new OfflineMapDeleteTask(this.stage.owner.city).execute(this.stage.context, new ThirdStageProgress(this), new FinalCallback(this));

    }

    @Override
    public void onError(TaskError error) {

        this.stage.completion.onError(error);

    }
}
