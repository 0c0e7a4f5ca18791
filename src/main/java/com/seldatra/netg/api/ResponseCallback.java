package com.seldatra.netg.api;

import com.seldatra.netg.api.model.BaseResponse;

/**
 * Callback to receive after request to API server is async completed
 */
public interface ResponseCallback<T extends BaseResponse> {
	public void onResult(T response);
}
