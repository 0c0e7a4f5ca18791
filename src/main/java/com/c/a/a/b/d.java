package com.c.a.a.b;

/**
 * Put beside the location API when a client connects: the library's clock.
 */
public class d {

	public final a_2 a = new g();

}
