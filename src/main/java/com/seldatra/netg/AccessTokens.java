package com.seldatra.netg;

import android.content.Context;

/**
 * The map service's access token, kept as a string resource.
 */
public class AccessTokens {

	public static String getAccessToken(Context context) {
		return context.getString(R.string.mapbox_access_token);
	}

}
