// Stand-in for the IronSource ad mediation SDK: no network and no ads. A unit is available once
// init named it with a non-empty app key; ads "play" at once and report to their listeners.
// init, onPause and onResume are logged under the tag "IronSource".
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.EnumSet;
import java.util.Set;

public class IronSource
{
	public static final String TAG = "IronSource";

	public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL, BANNER }

	private static final Set<AD_UNIT> sInitUnits = EnumSet.noneOf(AD_UNIT.class);
	private static RewardedVideoListener sRewardedVideoListener;
	private static InterstitialListener sInterstitialListener;
	private static boolean sInterstitialReady = false;

	public static void init(Activity activity, String appKey, AD_UNIT adUnit)
	{
		Log.i(TAG, "init " + appKey + " " + adUnit);
		if (appKey != null && !appKey.isEmpty()) {
			sInitUnits.add(adUnit);
		} else {
			sInitUnits.remove(adUnit);
		}
	}

	public static void onPause(Activity activity)
	{
		Log.i(TAG, "onPause");
	}

	public static void onResume(Activity activity)
	{
		Log.i(TAG, "onResume");
	}

	public static IronSourceBannerLayout createBanner(Activity activity, EBannerSize size)
	{
		return new IronSourceBannerLayout(activity);
	}

	public static void loadBanner(IronSourceBannerLayout banner)
	{
		if (sInitUnits.contains(AD_UNIT.BANNER)) {
			banner.mBannerListener.onBannerAdLoaded();
		} else {
			banner.mBannerListener.onBannerAdLoadFailed(new IronSourceError("banner not initialized"));
		}
	}

	public static void setRewardedVideoListener(RewardedVideoListener listener)
	{
		sRewardedVideoListener = listener;
	}

	public static boolean isRewardedVideoAvailable()
	{
		// No onRewardedVideoAvailabilityChanged call ever comes, unlike the SDK; availability
		// shows only here.
		return sInitUnits.contains(AD_UNIT.REWARDED_VIDEO);
	}

	public static void showRewardedVideo()
	{
		// Plays even when unavailable; the SDK would call onRewardedVideoAdShowFailed instead.
		sRewardedVideoListener.onRewardedVideoAdOpened();
		sRewardedVideoListener.onRewardedVideoAdStarted();
		sRewardedVideoListener.onRewardedVideoAdEnded();
		sRewardedVideoListener.onRewardedVideoAdRewarded(new Placement());
		sRewardedVideoListener.onRewardedVideoAdClosed();
	}

	public static void setInterstitialListener(InterstitialListener listener)
	{
		sInterstitialListener = listener;
	}

	public static void loadInterstitial()
	{
		sInterstitialReady = sInitUnits.contains(AD_UNIT.INTERSTITIAL);
		if (sInterstitialReady) {
			sInterstitialListener.onInterstitialAdReady();
		} else {
			sInterstitialListener.onInterstitialAdLoadFailed(new IronSourceError("interstitial not initialized"));
		}
	}

	public static boolean isInterstitialReady()
	{
		return sInterstitialReady;
	}

	public static void showInterstitial()
	{
		// Shows even when nothing is loaded and leaves sInterstitialReady true; the SDK needs a
		// new load after each show.
		sInterstitialListener.onInterstitialAdOpened();
		sInterstitialListener.onInterstitialAdShowSucceeded();
		sInterstitialListener.onInterstitialAdClosed();
	}
}
