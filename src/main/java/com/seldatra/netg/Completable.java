/*
 * Callback with a single no-argument method, called when an operation completes.
 */
package com.seldatra.netg;

public interface Completable {
	public void onComplete();
}
