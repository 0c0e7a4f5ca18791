package com.c.a.a.a;

/**
 * Holds what a connected client (f) has set up: the location API and what goes beside it. Both are
 * null while no client is connected.
 */
public class e {

	public static a_2 a;

	public static com.c.a.a.b.d b;

}
