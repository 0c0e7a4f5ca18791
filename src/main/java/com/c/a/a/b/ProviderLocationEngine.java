package com.c.a.a.b;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

/**
 * The fix source: takes updates from every enabled location provider of the device and reports
 * each fix to its callback.
 */
public class ProviderLocationEngine extends LocationEngine implements LocationListener {

	private final LocationManager locationManager;
	private Location lastLocation;

	public ProviderLocationEngine(Context context, Callback callback) {
		super(context, callback);
		this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	@Override
	protected void enable() {
		for (String provider : locationManager.getProviders(true)) {
			// The passive provider repeats the other providers' fixes: each fix would come twice.
			if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) locationManager.requestLocationUpdates(provider, getRequest().interval, 0f, this, Looper.getMainLooper());
		}
	}

	@Override
	protected void disable() {
		locationManager.removeUpdates(this);
	}

	@Override
	public Location getLastLocation() {
		return lastLocation;
	}

	@Override
	public void onLocationChanged(Location location) {
		lastLocation = location;
		getCallback().reportLocation(location);
	}

}
