/*
 * Connect and disconnect fill and clear the static fields of LocationServices, and isConnected
 * reads those fields back. The fields are the only state.
 */
package com.c.a.a.b;

import android.content.Context;

import com.c.a.a.a.LocationClient;
import com.c.a.a.a.LocationServices;

public class LocationClientImpl implements LocationClient {

	private final Context context;

	public LocationClientImpl(Context context) {
		this.context = context;
	}

	@Override
	public void connect() {
		LocationServices.locationApi = new LocationApiImpl(context);
		LocationServices.clockApi = new ClockApi();
	}

	@Override
	public void disconnect() {
		// Updates are stopped before the references are dropped.
		if (LocationServices.locationApi != null) LocationServices.locationApi.removeLocationUpdates(null);
		LocationServices.locationApi = null;
		LocationServices.clockApi = null;
	}

	@Override
	public boolean isConnected() {
		// Connect sets both fields together, so this stays true from a connect until the next
		// disconnect.
		return (LocationServices.locationApi != null && LocationServices.clockApi != null);
	}
}
