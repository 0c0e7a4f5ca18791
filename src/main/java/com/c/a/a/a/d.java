package com.c.a.a.a;

/**
 * An update request: the wanted time between fixes, in milliseconds.
 */
public class d {

	public final long a;

	public d(long interval) {
		this.a = interval;
	}

}
