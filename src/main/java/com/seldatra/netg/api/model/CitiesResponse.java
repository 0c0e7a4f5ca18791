/*
 * Parses a successful body as a JSON array of cities through City.parseList. On malformed JSON it
 * marks itself failed with json_parse_error and logs the trace, leaving cities null.
 */
package com.seldatra.netg.api.model;

import com.seldatra.netg.map.City;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class CitiesResponse extends BaseResponse {
	public ArrayList<City> cities = null;

	public CitiesResponse(String response, boolean failed) {
		super(response, failed);
		if (! failed) {
			try {
				cities = City.parseList(new JSONArray(response));
			} catch (JSONException e) {
				this.exception = e;
				this.failed = true;
				this.errorKey = "json_parse_error";
				printError();
			}
		}
	}
}
