// Stand-in for the Facebook SDK (see com/facebook/AccessToken.java): the link is "shared" at once
// and logged under the tag "ShareDialog".
package com.facebook.share.widget;

import android.app.Activity;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog
{
	private FacebookCallback<Sharer.Result> mCallback;

	public ShareDialog(Activity activity)
	{
	}

	public static boolean canShow(Class<?> contentType)
	{
		return contentType == ShareLinkContent.class;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback)
	{
		// callbackManager is ignored; the SDK delivers share results through it.
		mCallback = callback;
	}

	public void show(ShareLinkContent content)
	{
		Log.i("ShareDialog", "share " + content.getContentUrl());
		if (mCallback != null) {
			mCallback.onSuccess(new Sharer.Result());
		}
	}
}
