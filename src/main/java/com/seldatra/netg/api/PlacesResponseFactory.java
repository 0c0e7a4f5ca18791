/*
 * Wraps a body or error key in a PlacesResponse; loadPlaces passes it as the factory, so its
 * callback receives that type.
 */
package com.seldatra.netg.api;

import com.seldatra.netg.api.model.BaseResponse;
import com.seldatra.netg.api.model.PlacesResponse;

final class PlacesResponseFactory implements ApiClient.ResponseFactory {
	@Override
	public BaseResponse createResponse(String response, boolean isError) {
		return createPlacesResponse(response, isError);
	}

	public PlacesResponse createPlacesResponse(String response, boolean isError) {
		return new PlacesResponse(response, isError);
	}
}
