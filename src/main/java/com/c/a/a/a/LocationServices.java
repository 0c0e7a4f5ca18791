package com.c.a.a.a;

/**
 * Holds what a connected LocationClient has set up: the location API and what goes beside it.
 * Both are null while no client is connected.
 */
public class LocationServices {

	public static LocationApi locationApi;

	public static com.c.a.a.b.ClockApi clockApi;

}
