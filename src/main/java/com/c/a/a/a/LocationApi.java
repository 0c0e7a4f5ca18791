package com.c.a.a.a;

import android.location.Location;

/**
 * The location API: the last fix, and fix updates requested and removed for a listener.
 */
public interface LocationApi {

	public Location getLastLocation();

	public void requestLocationUpdates(LocationRequest request, LocationListener listener);

	public void removeLocationUpdates(LocationListener listener);

}
