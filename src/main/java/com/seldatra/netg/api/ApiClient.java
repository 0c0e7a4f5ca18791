/*
 * Builds GET URLs for the cities, places and places-count endpoints and queues them on the
 * application's Volley request queue. Each public loader pairs a ResponseCallback with a matching
 * factory. request wraps both in a SuccessListener and an ErrorListener, so the callback receives
 * one response object of the factory's type. That object is built from the body on success, or
 * from an error name from volleyErrorName on failure. The base address is read on every call, so
 * changing the property affects only later requests.
 */
package com.seldatra.netg.api;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.seldatra.netg.CJApplication;
import com.seldatra.netg.api.model.BaseResponse;
import com.seldatra.netg.api.model.CitiesResponse;
import com.seldatra.netg.api.model.CountResponse;
import com.seldatra.netg.api.model.PlacesResponse;
import com.seldatra.netg.map.City;

/**
 * Simple API Client to get resources from API services
 */

public class ApiClient {

	// The server's address; the system property api.url, read on each request, points elsewhere.
	private static String baseUrl() {
		return System.getProperty("api.url", "http://api.example");
	}

	/**
	 * Builds the typed response for a request; isError says whether the string is the response
	 * body or an error name from volleyErrorName.
	 */
	public interface ResponseFactory<T extends BaseResponse>{
		public T createResponse(String response, boolean isError);
	}

	public static void loadPlaces(City city, ResponseCallback<PlacesResponse> callback) {
		StringBuilder uri = new StringBuilder(baseUrl() + "/api/v1/places");
		uri.append("?city_id=").append(city.id);
		// Sends the city's download time as updated_after; loadPlacesCount sends the same filters
		// plus count=true.
		uri.append("&updated_after=").append(city.getDownloadAt());
		request(uri.toString(), callback, new PlacesResponseFactory());
	}

	public static void loadPlacesCount(City city, ResponseCallback<CountResponse> callback) {
		StringBuilder uri = new StringBuilder();
		uri.append(baseUrl() + "/api/v1/places").append("?city_id=").append(city.id);
		uri.append("&updated_after=").append(city.getDownloadAt());
		uri.append("&").append("count=true");
		request(uri.toString(), callback, new CountResponseFactory());
	}

	public static void loadCities(long updatedAfter, ResponseCallback<CitiesResponse> callback) {
		String uri = baseUrl() + "/api/v1/cities" + "?only_published=true&updated_after=" + updatedAfter;
		request(uri, callback, new CitiesResponseFactory());
	}

	private static <T extends BaseResponse> void request(String uri, ResponseCallback<T> callback, ResponseFactory<T> responseFactory) {
		Response.Listener<String> successListener = new SuccessListener(callback, responseFactory);
		Response.ErrorListener errorListener = new ErrorListener(callback, responseFactory);

		StringRequest request = new StringRequest(Request.Method.GET, uri, successListener, errorListener);
		// A 5000 ms timeout with zero retries, so a slow server fails once after about five
		// seconds and the callback gets volley_timeout_error.
		request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		CJApplication.getInstance().addToRequestQueue(request);
	}

	public static String volleyErrorName(VolleyError error) {
		String errorType;
		// NoConnectionError is tested before NetworkError because Volley makes it a subclass of
		// NetworkError. The returned names match the keys in BaseResponse's message map.
		if(error instanceof TimeoutError) {
			errorType = "volley_timeout_error";
		} else if(error instanceof NoConnectionError) {
			errorType = "volley_no_connection_error";
		} else if(error instanceof AuthFailureError) {
			errorType = "volley_auth_failure_error";
		} else if(error instanceof ServerError) {
			errorType = "volley_server_error";
		} else if(error instanceof NetworkError) {
			errorType = "volley_network_error";
		} else if(error instanceof ParseError) {
			errorType = "volley_parse_error";
		} else {
			errorType = "volley_unknown_error";
		}
		return errorType;
	}
}
