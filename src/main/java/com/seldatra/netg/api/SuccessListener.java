/*
 * Hands the raw response body to the factory with isError false, so the response class parses it,
 * and delivers the result to the callback.
 */
package com.seldatra.netg.api;

import com.android.volley.Response;

final class SuccessListener implements Response.Listener<String> {
	final ApiClient.ResponseFactory factory;
	final ResponseCallback callback;

	SuccessListener(ResponseCallback callback, ApiClient.ResponseFactory responseFactory){
		this.callback = callback;
		this.factory = responseFactory;
	}

	@Override public void onResponse(String resp) {
		callback.onResult(factory.createResponse(resp, false));
	}
}
