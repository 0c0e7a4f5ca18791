package com.c.a.a.b;

import android.content.Context;

public class f implements com.c.a.a.a.f {

	private final Context a;

	public f(Context context) {
		this.a = context;
	}

	@Override
	public void a() {
		com.c.a.a.a.e.a = new b_2(a);
		com.c.a.a.a.e.b = new d();
	}

	@Override
	public void b() {
		// Updates are stopped before the references are dropped.
		if (com.c.a.a.a.e.a != null) com.c.a.a.a.e.a.a((com.c.a.a.a.c_2) null);
		com.c.a.a.a.e.a = null;
		com.c.a.a.a.e.b = null;
	}

	@Override
	public boolean c() {
		return (com.c.a.a.a.e.a != null && com.c.a.a.a.e.b != null);
	}
}
