package com.seldatra.netg.tasks;

import com.seldatra.netg.AppHelper;

class SecondStageCompletion implements CompletionListener {

    final SecondStageTask owner;

    SecondStageCompletion(SecondStageTask owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete() {
        owner.owner.repository.setDownloadAt(owner.context, owner.startTime);
        owner.owner.repository.setLastOpen(owner.context, AppHelper.currentTimeSeconds());
        owner.owner.repository.setNeedUpdate(owner.context, false);

        if (owner.owner.next == null) {
            owner.listener.onComplete();
        } else {
            owner.owner.next.execute(owner.context, owner.progress, owner.listener);
        }
    }

    @Override
    public void onError(TaskError error) {
        owner.listener.onError(error);
    }

}
