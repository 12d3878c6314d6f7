/*
 * Configures Umeng through UMConfigure at init and reports activity pause, resume and process end
 * to MobclickAgent.
 */
package com.rennonix.sdk.base;

import android.app.Activity;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

/**
 * Umeng analytics: started with the app key (AUX_SDK_ID), push secret (AUX_SDK_KEY) and channel.
 */
public class YiUAuxSDKUmeng extends YiUAuxSDKBase
{
	@Override
	public void onInit(Activity activity, Context context, String appId, String appKey, String channel)
	{
		UMConfigure.init(context, appId, channel, UMConfigure.DEVICE_TYPE_PHONE, appKey);
	}

	@Override
	public void onPause(Activity activity)
	{
		MobclickAgent.onPause(activity);
	}

	@Override
	public void onResume(Activity activity)
	{
		MobclickAgent.onResume(activity);
	}

	@Override
	public void onDestroy()
	{
		// Uses m_Context from defualtInit rather than the onInit argument, so without a
		// defualtInit call it passes null.
		MobclickAgent.onKillProcess(m_Context);
	}
}
