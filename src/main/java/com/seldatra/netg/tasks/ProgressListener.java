/*
 * Receives a task's progress as a fraction; the shown tasks report 0 at the start and 1 when done.
 */
package com.seldatra.netg.tasks;

public interface ProgressListener {

    void onProgress(float progress);

}
