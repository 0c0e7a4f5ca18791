package com.c.a.a.b;

import android.content.Context;
import android.location.Location;

/**
 * Base class for fix sources. Subclasses start in b(), stop in c(), and report fixes through d().
 */
public abstract class e {

	public interface a_2 {
		public void a(Location location);
	}

	private final Context a;
	private final a_2 b;
	private com.c.a.a.a.d c;

	public e(Context context, a_2 listener) {
		this.a = context;
		this.b = listener;
	}

	// A non-null value starts the updates, null stops them.
	public void a(com.c.a.a.a.d callback) {
		this.c = callback;
		if (this.c != null) b();
		else c();
	}

	protected abstract void b();
	protected abstract void c();

	public abstract Location a();

	protected a_2 d() {
		return this.b;
	}

	protected com.c.a.a.a.d e() {
		return c;
	}

}
