/*
 * Parses a successful body as a JSON array of places through Place.parseList. On malformed JSON it
 * marks itself failed with json_parse_error, logs the trace and leaves places null.
 */
package com.seldatra.netg.api.model;

import com.seldatra.netg.map.Place;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class PlacesResponse extends BaseResponse {
	public ArrayList<Place> places;

	public PlacesResponse(String response, boolean failed){
		super(response, failed);
		if (! failed) {
			try {
				places = Place.parseList(new JSONArray(response));
			} catch (JSONException e) {
				this.exception = e;
				this.failed = true;
				this.errorKey = "json_parse_error";
				printError();
			}
		}
	}
}
