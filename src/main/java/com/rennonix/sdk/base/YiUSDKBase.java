/*
 * Base for the main SDK implementation. defualtInit stores the activity, context, banner view,
 * keys, result callback and message handler in protected fields. The abstract hooks, most of which
 * take no context arguments, read them from there. The activity's lifecycle and the requests from
 * Lua are then forwarded to those hooks.
 */
package com.rennonix.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * The SDK that YiUSDKHelper loads by the activity's SDKImplName meta-data.
 */
public abstract class YiUSDKBase
{
	protected Activity m_Activity = null;
	protected Context m_Context = null;
	/**
	 * The banner layout that AppActivity inflates and adds over the game view; AdsTest finds its
	 * banner_container child and checks its visibility.
	 */
	protected View m_bannerView = null;
	protected String m_appId = "";
	protected String m_appKey = "";
	protected IYiUSDKCallback m_callback = null;
	protected YiUSDKMsgHandler m_msgHandler = null;

	/**
	 * Must run before onInit and every other hook, because they read these fields and m_callback
	 * starts as null.
	 */
	public void defualtInit(Activity activity, Context context, View view, String appId, String appKey,
			IYiUSDKCallback callback, YiUSDKMsgHandler msgHandler)
	{
		m_Activity = activity;
		m_Context = context;
		m_bannerView = view;
		m_appId = appId;
		m_appKey = appKey;
		m_callback = callback;
		m_msgHandler = msgHandler;
	}

	public abstract void onInit();

	public abstract boolean onActivityResult(int requestCode, int resultCode, Intent data);

	public abstract void onPause();

	public abstract void onResume();

	public abstract void onStop();

	public abstract boolean onBackPressed();

	public abstract void onDestroy();

	public abstract void onRestart();

	public abstract boolean canShowExit();

	public abstract boolean onShowExit();

	public abstract void onDoInitQuery();

	/**
	 * callbackFuncId names the Lua function that gets the answer; the tests read results by that
	 * id.
	 */
	public abstract void doPay(String productId, int callbackFuncId);

	public abstract void doIapComment(String marketUrl);

	public abstract void doShowVideo(int callbackFuncId);

	public abstract void doShowBanner(boolean bShow);

	public abstract void doShowInterstitialAd(int callbackFuncId);

	public abstract void doShareGameLink(String siteUrl);

	public abstract void doFacebookLogin(boolean requestToLogin);

	public abstract void doFacebookGraphAPI(String graphCommand, String sUUID);

	public abstract boolean isFacebookLogin();

	public abstract void doInviteFriends();

	public abstract void doQueryFacebookProfile();

	public abstract void doDownloadHeadImgByFacebookID(String sFacebookId);

	public abstract void DoDebugClearAllItems();
}
