package com.c.a.a.b;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

/**
 * The fix source: takes updates from every enabled location provider of the device and reports
 * each fix to its listener.
 */
public class c_2 extends e implements LocationListener {

	private final LocationManager f;
	private Location g;

	public c_2(Context context, a_2 listener) {
		super(context, listener);
		this.f = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	@Override
	protected void b() {
		for (String provider : f.getProviders(true)) {
			// The passive provider repeats the other providers' fixes: each fix would come twice.
			if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) f.requestLocationUpdates(provider, e().a, 0f, this, Looper.getMainLooper());
		}
	}

	@Override
	protected void c() {
		f.removeUpdates(this);
	}

	@Override
	public Location a() {
		return g;
	}

	@Override
	public void onLocationChanged(Location location) {
		g = location;
		d().a(location);
	}

}
