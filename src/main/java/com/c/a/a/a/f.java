package com.c.a.a.a;

/**
 * A location client: a() connects, b() disconnects, c() tells whether it is connected.
 */
public interface f {

	public void a();

	public void b();

	public boolean c();

}
