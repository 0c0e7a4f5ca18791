package com.c.a.a.b;

/**
 * A clock, in milliseconds.
 */
public interface a_2 {
	public long a();
}
