// Stand-in for the Facebook SDK (see com/facebook/AccessToken.java): login signs in a new local
// user at once; logOut clears the current token.
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.UUID;

public class LoginManager
{
	private static final LoginManager sInstance = new LoginManager();

	private FacebookCallback<LoginResult> mCallback;

	public static LoginManager getInstance()
	{
		return sInstance;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback)
	{
		// callbackManager is ignored; the SDK routes login results through it, while here
		// onSuccess is called directly.
		mCallback = callback;
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions)
	{
		AccessToken accessToken = new AccessToken(UUID.randomUUID().toString());
		AccessToken.setCurrentAccessToken(accessToken);
		if (mCallback != null) {
			mCallback.onSuccess(new LoginResult(accessToken));
		}
	}

	public void logOut()
	{
		AccessToken.setCurrentAccessToken(null);
	}
}
