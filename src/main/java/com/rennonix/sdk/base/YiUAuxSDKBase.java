/*
 * Base for optional analytics SDKs that are loaded next to the main one. defualtInit copies the
 * activity, context, ids and channel into protected fields. Subclasses need those fields in hooks
 * that take fewer arguments, such as onResume and onDestroy, while onInit receives the same values
 * directly.
 */
package com.rennonix.sdk.base;

import android.app.Activity;
import android.content.Context;

/**
 * An auxiliary SDK that YiUSDKHelper.loadAuxSDK loads beside the main SDK.
 */
public abstract class YiUAuxSDKBase
{
	protected Activity m_Activity = null;
	protected Context m_Context = null;
	protected String m_appId = "";
	protected String m_appKey = "";
	protected String m_channel = "";

	public void defualtInit(Activity activity, Context context, String appId, String appKey, String channel)
	{
		m_Activity = activity;
		m_Context = context;
		m_appId = appId;
		m_appKey = appKey;
		m_channel = channel;
	}

	public abstract void onInit(Activity activity, Context context, String appId, String appKey, String channel);

	public abstract void onPause(Activity activity);

	public abstract void onResume(Activity activity);

	public abstract void onDestroy();
}
