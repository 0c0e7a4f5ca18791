package com.c.a.a.b;

import android.content.Context;
import android.location.Location;

import com.c.a.a.a.LocationRequest;

/**
 * Base class for fix sources. Subclasses start in enable(), stop in disable(), and report fixes
 * through getCallback().
 */
public abstract class LocationEngine {

	public interface Callback {
		public void reportLocation(Location location);
	}

	private final Context context;
	private final Callback callback;
	private LocationRequest request;

	public LocationEngine(Context context, Callback callback) {
		this.context = context;
		this.callback = callback;
	}

	// A non-null value starts the updates, null stops them.
	public void setRequest(LocationRequest request) {
		this.request = request;
		if (this.request != null) enable();
		else disable();
	}

	protected abstract void enable();
	protected abstract void disable();

	public abstract Location getLastLocation();

	protected Callback getCallback() {
		return this.callback;
	}

	protected LocationRequest getRequest() {
		return request;
	}

}
