package com.c.a.a.a;

/**
 * An update request: the wanted time between fixes, in milliseconds.
 */
public class LocationRequest {

	public final long interval;

	public LocationRequest(long interval) {
		this.interval = interval;
	}

}
