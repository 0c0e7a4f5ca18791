/*
 * Wraps a body or error key in a CountResponse; loadPlacesCount passes it as the factory, so its
 * callback receives that type.
 */
package com.seldatra.netg.api;

import com.seldatra.netg.api.model.BaseResponse;
import com.seldatra.netg.api.model.CountResponse;

final class CountResponseFactory implements ApiClient.ResponseFactory {
	@Override
	public BaseResponse createResponse(String response, boolean isError) {
		return createCountResponse(response, isError);
	}

	public CountResponse createCountResponse(String response, boolean isError) {
		return new CountResponse(response, isError);
	}
}
