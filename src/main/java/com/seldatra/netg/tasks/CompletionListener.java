/*
 * Callback that ends a task, called once with either success or a TaskError.
 */
package com.seldatra.netg.tasks;

public interface CompletionListener {

    void onComplete();

    void onError(TaskError error);

}
