package com.c.a.a.b;

import android.location.Location;
import android.os.Build;

public class g implements a_2 {

	@Override
	public long a() {
		return System.currentTimeMillis();
	}

	// Before API 17 there is no elapsed realtime on a fix, so the fix time is converted to nanoseconds.
	public static long a(Location location)
	{
		// For example, 1,500 ms becomes 1,500,000,000 ns, but counted from the wall clock rather
		// than from boot.
		if (Build.VERSION.SDK_INT < 17)
			return location.getTime() * 1000 * 1000;
		else
			return location.getElapsedRealtimeNanos();
	}
}
