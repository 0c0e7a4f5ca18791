package com.c.a.a.b;

import android.content.Context;
import android.location.Location;

/**
 * Passes start and stop to its e and relays each fix to the last c_2 given.
 */
public class b_2 implements com.c.a.a.a.a_2, e.a_2 {

	private final Context a;
	private e b;
	private com.c.a.a.a.c_2 c;

	public b_2(Context context) {
		this.a = context;
		this.b = new c_2(context, this);
	}

	@Override
	public Location a() {
		return b.a();
	}

	@Override
	public void a(com.c.a.a.a.d callback, com.c.a.a.a.c_2 locationCallback) {
		this.c = locationCallback;
		this.b.a(callback);
	}

	@Override
	public void a(com.c.a.a.a.c_2 locationCallback) {
		this.b.a(null);
	}

	@Override
	public void a(Location mostAccurateLocation) {
		if (c != null) c.a(mostAccurateLocation);
	}

}
