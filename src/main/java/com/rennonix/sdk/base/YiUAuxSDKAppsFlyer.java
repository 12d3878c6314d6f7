/*
 * Drives the AppsFlyer singleton for one auxiliary SDK slot. onInit configures it and starts
 * tracking, pause and resume are forwarded to it, and onDestroy does nothing.
 */
package com.rennonix.sdk.base;

import android.app.Activity;
import android.content.Context;

import com.appsflyer.AppsFlyerLib;

/**
 * AppsFlyer tracking: started with the app id (AUX_SDK_ID), dev key (AUX_SDK_KEY) and the store
 * channel.
 */
public class YiUAuxSDKAppsFlyer extends YiUAuxSDKBase
{
	@Override
	public void onInit(Activity activity, Context context, String appId, String appKey, String channel)
	{
		AppsFlyerLib.getInstance().setAppId(appId);
		AppsFlyerLib.getInstance().setOutOfStore(channel);
		AppsFlyerLib.getInstance().startTracking(activity.getApplication(), appKey);
	}

	@Override
	public void onPause(Activity activity)
	{
		AppsFlyerLib.getInstance().onPause(activity);
	}

	@Override
	public void onResume(Activity activity)
	{
		// Reads m_appKey, which defualtInit sets and onInit does not, so defualtInit must run
		// before the first resume.
		AppsFlyerLib.getInstance().trackAppLaunch(activity, m_appKey);
	}

	@Override
	public void onDestroy()
	{
	}
}
