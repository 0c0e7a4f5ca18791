package com.c.a.a.b;

/**
 * A clock, in milliseconds.
 */
public interface Clock {
	public long getCurrentTimeInMillis();
}
