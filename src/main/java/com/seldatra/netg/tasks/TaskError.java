package com.seldatra.netg.tasks;

import java.io.Serializable;

/**
 * This is a holder that can contain an error message and an exception.
 */
public class TaskError implements Serializable {

    private final String message;
    private final Exception cause;

    /**
     * The cause may be null, as with failed responses. Both fields travel inside broadcasts.
     */
    public TaskError(String message, Exception cause) {
        this.message=message;
        this.cause=cause;
    }

    public String getMessage() {
        return this.message;
    }

    public Exception getCause() {
        return this.cause;
    }
}
