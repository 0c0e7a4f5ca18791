package com.c.a.a.a;

import android.location.Location;

/**
 * The location API: the last fix, and fix updates requested and removed for a listener.
 */
public interface a_2 {

	public Location a();

	public void a(d request, c_2 listener);

	public void a(c_2 listener);

}
