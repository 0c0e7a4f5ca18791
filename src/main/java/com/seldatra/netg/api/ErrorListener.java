/*
 * Turns a Volley failure into a failed response: the error is reduced to a name by
 * ApiClient.volleyErrorName, passed to the factory with isError true, then delivered to the
 * callback.
 */
package com.seldatra.netg.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ErrorListener implements Response.ErrorListener {
	final ApiClient.ResponseFactory factory;
	final ResponseCallback callback;

	ErrorListener(ResponseCallback callback, ApiClient.ResponseFactory responseFactory){
		this.callback = callback;
		this.factory = responseFactory;
	}

	@Override public void onErrorResponse(VolleyError error) {
		callback.onResult(factory.createResponse(ApiClient.volleyErrorName(error), true));
	}
}
