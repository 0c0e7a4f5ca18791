package com.c.a.a.b;

/**
 * Put beside the location API when a client connects: the library's clock.
 */
public class ClockApi {

	public final Clock clock = new SystemClock();

}
