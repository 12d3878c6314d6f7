// Stand-in for the Facebook SDK (see AccessToken.java): a request is answered at once from its
// token. With no token the answer is an error; "me" gives the token's user id, and any other path
// an empty "data" list.
package com.facebook;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest
{
	public static final int ERROR_NO_ACCESS_TOKEN = 1;

	public interface Callback
	{
		void onCompleted(GraphResponse response);
	}

	public interface GraphJSONObjectCallback
	{
		void onCompleted(JSONObject object, GraphResponse response);
	}

	private final AccessToken mAccessToken;
	private final String mGraphPath;
	private final Callback mCallback;

	/**
	 * Parameters and httpMethod are ignored.
	 */
	public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback)
	{
		mAccessToken = accessToken;
		mGraphPath = graphPath;
		mCallback = callback;
	}

	public static GraphRequest newMeRequest(AccessToken accessToken, final GraphJSONObjectCallback callback)
	{
		return new GraphRequest(accessToken, "me", null, HttpMethod.GET, new Callback() {
			@Override
			public void onCompleted(GraphResponse response)
			{
				callback.onCompleted(response.getJSONObject(), response);
			}
		});
	}

	public void setParameters(Bundle parameters)
	{
		// Answers carry the same fields whichever are asked for.
	}

	/**
	 * Runs the callback on the caller's thread before returning; the real executeAsync sends in
	 * the background.
	 */
	public void executeAsync()
	{
		GraphResponse response;
		if (mAccessToken == null) {
			response = new GraphResponse(null, new FacebookRequestError(ERROR_NO_ACCESS_TOKEN, "NoAccessToken"));
		} else {
			try {
				JSONObject result = new JSONObject();
				if ("me".equals(mGraphPath)) {
					result.put("id", mAccessToken.getUserId());
				} else {
					result.put("data", new JSONArray());
				}
				response = new GraphResponse(result, null);
			} catch (JSONException e) {
				throw new FacebookException(e.getMessage());
			}
		}
		mCallback.onCompleted(response);
	}
}
