// Stand-in for the AppsFlyer SDK: nothing is sent; each call is logged under the tag
// "AppsFlyerLib".
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib
{
	public static final String TAG = "AppsFlyerLib";

	private static final AppsFlyerLib sInstance = new AppsFlyerLib();

	public static AppsFlyerLib getInstance()
	{
		return sInstance;
	}

	public void setAppId(String appId)
	{
		Log.i(TAG, "setAppId " + appId);
	}

	public void setOutOfStore(String sourceName)
	{
		Log.i(TAG, "setOutOfStore " + sourceName);
	}

	/**
	 * The application is unused, whereas the real startTracking registers launch and session
	 * tracking with it.
	 */
	public void startTracking(Application application, String devKey)
	{
		Log.i(TAG, "startTracking " + devKey);
	}

	public void trackAppLaunch(Context context, String devKey)
	{
		Log.i(TAG, "trackAppLaunch " + devKey);
	}

	public void onPause(Context context)
	{
		Log.i(TAG, "onPause");
	}

	public void trackEvent(Context context, String eventName, Map<String, Object> eventValues)
	{
		Log.i(TAG, "trackEvent " + eventName + " " + eventValues);
	}
}
