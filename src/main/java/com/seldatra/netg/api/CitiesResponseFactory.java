/*
 * Wraps a body or error key in a CitiesResponse; loadCities passes it as the factory, so its
 * callback receives that type.
 */
package com.seldatra.netg.api;

import com.seldatra.netg.api.model.BaseResponse;
import com.seldatra.netg.api.model.CitiesResponse;

final class CitiesResponseFactory implements ApiClient.ResponseFactory {
	@Override
	public BaseResponse createResponse(String response, boolean isError) {
		return createCitiesResponse(response, isError);
	}

	public CitiesResponse createCitiesResponse(String response, boolean isError) {
		return new CitiesResponse(response, isError);
	}
}
