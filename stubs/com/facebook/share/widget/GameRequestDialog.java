// Stand-in for the Facebook SDK (see com/facebook/AccessToken.java): the request is "sent" at
// once and logged under the tag "GameRequestDialog".
package com.facebook.share.widget;

import android.app.Activity;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.GameRequestContent;

public class GameRequestDialog
{
	public static class Result
	{
	}

	private FacebookCallback<Result> mCallback;

	public GameRequestDialog(Activity activity)
	{
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback)
	{
		// callbackManager is ignored here; the SDK delivers results through it.
		mCallback = callback;
	}

	public void show(GameRequestContent content)
	{
		Log.i("GameRequestDialog", "request " + content.getMessage());
		if (mCallback != null) {
			mCallback.onSuccess(new Result());
		}
	}
}
