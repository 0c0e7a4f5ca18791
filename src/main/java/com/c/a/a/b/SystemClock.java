package com.c.a.a.b;

import android.location.Location;
import android.os.Build;

public class SystemClock implements Clock {

	@Override
	public long getCurrentTimeInMillis() {
		return System.currentTimeMillis();
	}

	// Before API 17 there is no elapsed realtime on a fix, so the fix time is converted to nanoseconds.
	public static long getTimeInNanos(Location location)
	{
		// For example, 1,500 ms becomes 1,500,000,000 ns, but counted from the wall clock rather
		// than from boot.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
			return location.getTime() * 1000 * 1000;
		else
			return location.getElapsedRealtimeNanos();
	}
}
