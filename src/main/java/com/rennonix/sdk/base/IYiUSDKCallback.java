/*
 * Implemented by whatever receives results from the main SDK. YiUSDKBase keeps one in m_callback
 * after defualtInit and reports network, init, purchase, recovery, exit, ad, Facebook and
 * image-download outcomes through these methods.
 */
package com.rennonix.sdk.base;

/**
 * Results that an SDK reports back to YiUSDKHelper, which passes them on to Lua.
 */
public interface IYiUSDKCallback
{
	void onNetStateChanged(boolean bConnected);

	void onInitResult(int iResult);

	void onGetPermanentItemResult(String sResult);

	void onPayResult(int iResult, String sBillingIndex);

	void onPayRecoveryResult(int iResult, String sRecoveryInfo);

	void onExitGameResult(int iResult);

	void onPayFailed();

	void onViewVideoResult(int iResult);

	void onViewInterstitialsAdsResult(int iResult);

	void onFacebookResult(String sResult, int iResult);

	void onFacebookGraphResult(String sResult);

	void onDownloadImgResult(String sResult, int iResult);
}
