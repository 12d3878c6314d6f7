/*
 * Checks the ad calls end to end through YiUSDKHelper. Rewarded and interstitial answers must
 * reach Lua by callback id. The banner must become visible only after a load interval measured on
 * the shadow clock.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ironsource.mediationsdk.IronSource;
import com.rennonix.game.puzzle.R;
import com.rennonix.sdk.base.YiUSDKHelper;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/** The impl is instrumented so that its System.currentTimeMillis follows the shadow clock. */
@Config(instrumentedPackages = "com.rennonix.sdk.impl")
public class AdsTest extends AppActivityTestBase
{
	@Test
	public void rewardedVideoAnswersOneAndTellsAppsFlyer()
	{
		YiUSDKHelper.SDK_ShowVideo(21);
		assertEquals(Arrays.asList("1"), lua(21));
		assertTrue(logs("AppsFlyerLib").contains("trackEvent ad_watched {}"));
	}

	@Test
	public void rewardedVideoWithoutAnAdAnswersZero()
	{
		// Re-initialises rewarded video with a different app id, after which no video is available
		// and the answer is 0.
		IronSource.init(activity, "", IronSource.AD_UNIT.REWARDED_VIDEO);
		YiUSDKHelper.SDK_ShowVideo(22);
		assertEquals(Arrays.asList("0"), lua(22));
	}

	@Test
	public void interstitialAnswersClosed()
	{
		YiUSDKHelper.SDK_ShowInterstitialAd(23);
		assertEquals(Arrays.asList("1"), lua(23));
	}

	@Test
	public void bannerLoadsAfterTwentySecondsThenShowsAndHides()
	{
		View banner = activity.findViewById(R.id.banner_container);
		YiUSDKHelper.SDK_ShowBanner(true);
		// A second early call shows that repeated requests do not load the banner before the
		// 20-second wait.
		YiUSDKHelper.SDK_ShowBanner(true);
		assertEquals(View.INVISIBLE, banner.getVisibility());

		ShadowSystemClock.advanceBy(Duration.ofSeconds(21));
		// After 21 seconds the first call starts a load and the second finds it ready, so the
		// banner becomes visible.
		YiUSDKHelper.SDK_ShowBanner(true);
		YiUSDKHelper.SDK_ShowBanner(true);
		assertEquals(View.VISIBLE, banner.getVisibility());
		YiUSDKHelper.SDK_ShowBanner(false);
		assertEquals(View.INVISIBLE, banner.getVisibility());
	}

	@Test
	public void bannerRetriesTwentySecondsAfterAFailedLoad()
	{
		View banner = activity.findViewById(R.id.banner_container);
		IronSource.init(activity, "", IronSource.AD_UNIT.BANNER);
		ShadowSystemClock.advanceBy(Duration.ofSeconds(21));
		YiUSDKHelper.SDK_ShowBanner(true);

		// This restores the working app id. The failed load still blocks a new one for 20 seconds,
		// so the banner stays hidden.
		IronSource.init(activity, "sample-app-id", IronSource.AD_UNIT.BANNER);
		YiUSDKHelper.SDK_ShowBanner(true);
		YiUSDKHelper.SDK_ShowBanner(true);
		assertEquals(View.INVISIBLE, banner.getVisibility());

		ShadowSystemClock.advanceBy(Duration.ofSeconds(21));
		YiUSDKHelper.SDK_ShowBanner(true);
		YiUSDKHelper.SDK_ShowBanner(true);
		assertEquals(View.VISIBLE, banner.getVisibility());
	}
}
