/*
 * Holds the result state shared by API responses: a failure flag, an error key and an optional
 * parse exception. Subclass constructors parse the body on success and mark themselves failed with
 * json_parse_error on bad JSON. getErrorMessage turns error keys into localized strings.
 */
package com.seldatra.netg.api.model;

import android.content.Context;

import com.seldatra.netg.R;

import java.util.HashMap;

public abstract class BaseResponse{

	// Set if request failed
	protected boolean failed;
	// Error key, mapped to a string resource when known
	protected String errorKey;
	// Parse exception
	protected Exception exception = null;

	private static final HashMap<String, Integer> errorMessages;
	static {
		errorMessages = new HashMap<String, Integer>();
		errorMessages.put("json_parse_error", R.string.json_parse_error);
		errorMessages.put("volley_timeout_error", R.string.volley_timeout_error);
		errorMessages.put("volley_no_connection_error", R.string.volley_no_connection_error);
		errorMessages.put("volley_auth_failure_error", R.string.volley_auth_failure_error);
		errorMessages.put("volley_server_error", R.string.volley_server_error);
		errorMessages.put("volley_network_error", R.string.volley_network_error);
		errorMessages.put("volley_parse_error", R.string.volley_parse_error);
		errorMessages.put("volley_unknown_error", R.string.volley_unknown_error);
	}

	/**
	 * On failure the string is an error key and is stored; on success it is the body, which
	 * subclasses parse, and errorKey stays null.
	 */
	public BaseResponse(String errorKey, boolean failed){
		if (failed) {
			this.failed = true;
			this.errorKey = errorKey;
		}
	}

	public boolean isFailed(){
		return failed;
	}

	public String getErrorMessage(Context context){
		// Known keys such as volley_timeout_error resolve to string resources. An unknown key is
		// returned as it is, and a successful response with a null key returns null.
		return errorMessages.containsKey(errorKey) ? context.getString(errorMessages.get(errorKey)) : errorKey;
	}

	public void printError(){
		if (exception != null) {
			exception.printStackTrace();
		}
	}
}
