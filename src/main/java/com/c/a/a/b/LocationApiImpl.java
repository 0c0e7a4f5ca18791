/*
 * Connects the LocationApi calls to a ProviderLocationEngine made in the constructor, with this
 * object as its callback. A request stores the listener and hands the request to the engine, which
 * starts updates. A removal hands the engine null, which stops them. Each fix goes from the engine
 * to reportLocation and then to the stored listener.
 */
package com.c.a.a.b;

import android.content.Context;
import android.location.Location;

import com.c.a.a.a.LocationApi;
import com.c.a.a.a.LocationListener;
import com.c.a.a.a.LocationRequest;

/**
 * Passes start and stop to its LocationEngine and relays each fix to the last LocationListener
 * given.
 */
public class LocationApiImpl implements LocationApi, LocationEngine.Callback {

	private final Context context;
	private LocationEngine locationEngine;
	private LocationListener locationListener;

	public LocationApiImpl(Context context) {
		this.context = context;
		this.locationEngine = new ProviderLocationEngine(context, this);
	}

	@Override
	public Location getLastLocation() {
		// Null until the engine has reported its first fix.
		return locationEngine.getLastLocation();
	}

	@Override
	public void requestLocationUpdates(LocationRequest request, LocationListener listener) {
		this.locationListener = listener;
		this.locationEngine.setRequest(request);
	}

	@Override
	public void removeLocationUpdates(LocationListener listener) {
		// The argument is not used and the stored listener stays set; only the engine is stopped.
		this.locationEngine.setRequest(null);
	}

	@Override
	public void reportLocation(Location location) {
		// A fix that arrives before any request is dropped.
		if (locationListener != null) locationListener.onLocationChanged(location);
	}

}
