/*
 * Outcome value that is either the one shared success instance or a failure carrying a message and
 * an exception; callers test isFailure and read the details only on failure.
 */
package com.seldatra.netg;

public class AppResult {
	
	/**
	 * One success object is reused for every getSuccess call, as success carries no data.
	 */
	private static AppResult successInstance = AppResult.createSuccess();
	
	private boolean success;
	private String message;
	private Exception exception;
	
	private AppResult(){}
	
	private static AppResult createSuccess() {
		AppResult result = new AppResult();
		result.success = true;
		result.message = null;
		result.exception = null;
		return result;
	}
	
	public static AppResult getSuccess() {
		return successInstance;
	}
	
	/**
	 * Message and exception are stored as given; either may be null.
	 */
	public static AppResult createFailure(String message, Exception exception) {
		AppResult result = new AppResult();
		result.success = false;
		result.message = message;
		result.exception = exception;
		return result;
	}

	public boolean isFailure() {		
		return !success;
	}

	public String getMessage() {		
		return message;
	}

	public Exception getException() {		
		return exception;
	}
	
}
