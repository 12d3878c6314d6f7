// Stand-in for the Facebook SDK: sign-in is local and nothing reaches Facebook. A token is made
// by LoginManager for a new local user id; GraphRequest answers from it.
package com.facebook;

public class AccessToken
{
	private static AccessToken sCurrentAccessToken = null;

	private final String mUserId;

	/**
	 * The real constructor also needs a token string and an app id.
	 */
	public AccessToken(String userId)
	{
		mUserId = userId;
	}

	public static AccessToken getCurrentAccessToken()
	{
		return sCurrentAccessToken;
	}

	public static void setCurrentAccessToken(AccessToken accessToken)
	{
		sCurrentAccessToken = accessToken;
	}

	public String getUserId()
	{
		return mUserId;
	}

	public boolean isExpired()
	{
		// Local tokens last until logOut.
		return false;
	}
}
