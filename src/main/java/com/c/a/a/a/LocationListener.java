/*
 * Callback interface that LocationApiImpl calls with each fix its engine reports.
 */
package com.c.a.a.a;

import android.location.Location;

/**
 * Hears each fix.
 */
public interface LocationListener {
	public void onLocationChanged(Location location);
}
