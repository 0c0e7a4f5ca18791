package com.seldatra.netg.tasks;

import android.content.Context;

import java.io.Serializable;

/**
 * Specifies a task that is executed in the background, usually on a separate thread. Tasks
 * can report progress and error conditions through callbacks {@link ProgressListener} and
 * {@link CompletionListener}.
 */

public interface Task extends Serializable {

    /**
     * Executes the task, reporting progress and the result through the given listeners.
     */
    void execute(Context context, ProgressListener progress, CompletionListener completion);
}
