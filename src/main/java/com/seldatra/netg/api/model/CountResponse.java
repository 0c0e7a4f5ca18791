/*
 * Reads the integer field count from a JSON object body. A missing field or malformed JSON marks
 * it failed with json_parse_error and leaves count at 0.
 */
package com.seldatra.netg.api.model;

import org.json.JSONException;
import org.json.JSONObject;

public class CountResponse extends BaseResponse {
	public int count = 0;

	public CountResponse(String response, boolean failed){
		super(response, failed);
		if (! failed) {
			try {
				count = new JSONObject(response).getInt("count");
			} catch (JSONException e) {
				this.exception = e;
				this.failed = true;
				this.errorKey = "json_parse_error";
				printError();
			}
		}
	}
}
