package com.c.a.a.a;

import android.location.Location;

/**
 * Hears each fix.
 */
public interface c_2 {
	public void a(Location location);
}
