// Stand-in for the Facebook SDK (see AccessToken.java).
package com.facebook;

import org.json.JSONObject;

/**
 * Keeps only the JSON body and error, unlike the Facebook SDK's GraphResponse, which also exposes
 * its request, connection and raw response.
 */
public class GraphResponse
{
	private final JSONObject mJSONObject;
	private final FacebookRequestError mError;

	GraphResponse(JSONObject jsonObject, FacebookRequestError error)
	{
		mJSONObject = jsonObject;
		mError = error;
	}

	public JSONObject getJSONObject()
	{
		return mJSONObject;
	}

	public FacebookRequestError getError()
	{
		return mError;
	}
}
