package com.c.a.a.a;

/**
 * A location client: it connects, disconnects and tells whether it is connected.
 */
public interface LocationClient {

	public void connect();

	public void disconnect();

	public boolean isConnected();

}
