/*
 * Checks startup: which keys the SDK loads depending on the SIM operator, and how the record-audio
 * permission result decides when the auxiliary SDKs start. It also checks that lifecycle events
 * and back presses reach the SDKs.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.rennonix.sdk.base.YiUSDKHelper;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class StartTest extends AppActivityTestBase
{
	private static final String UMENG_INIT = "init sample-umeng-appkey sample-channel 1 sample-umeng-push-secret";

	@Test
	public void startLoadsIronSourceWithNormalKeysAndInitAnswersOne()
	{
		// onCreate has already initialised all three IronSource ad units with the normal app id.
		assertTrue(logs("IronSource").containsAll(Arrays.asList(
				"init sample-app-id REWARDED_VIDEO", "init sample-app-id INTERSTITIAL", "init sample-app-id BANNER")));
		assertTrue(logs("IabHelper").contains("key sample-app-key"));

		assertTrue(YiUSDKHelper.SDK_Init(11));
		assertEquals(Arrays.asList("1"), lua(11));
	}

	@Test
	public void chinaUnicomSimUsesTheUnionKeys()
	{
		TelephonyManager telephony = (TelephonyManager) activity.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		// The test expects this China Unicom SIM to switch both IronSource and billing to the
		// union keys.
		shadowOf(telephony).setSimOperator("46001");
		// Clears the first activity's logs, so only the second activity's startup is checked.
		ShadowLog.clear();

		Robolectric.buildActivity(AppActivity.class).setup();

		assertTrue(logs("IronSource").contains("init union-app-id BANNER"));
		assertTrue(logs("IabHelper").contains("key union-app-key"));
	}

	@Test
	public void grantedPermissionLoadsAuxSdksThatFollowTheLifecycle()
	{
		ShadowLog.clear();
		// Request code 123 matches the one the helper uses, as DeviceTest shows. A grant loads
		// Umeng and AppsFlyer at once.
		activity.onRequestPermissionsResult(123, new String[]{ Manifest.permission.RECORD_AUDIO },
				new int[]{ PackageManager.PERMISSION_GRANTED });

		assertTrue(logs("Umeng").contains(UMENG_INIT));
		assertTrue(logs("AppsFlyerLib").containsAll(Arrays.asList(
				"setAppId sample-appsflyer-app-id", "setOutOfStore sample-channel", "startTracking sample-appsflyer-dev-key")));

		// Drives the activity through pause, resume, pause, stop and destroy; the assertions
		// expect both auxiliary SDKs to see these events.
		controller.pause().resume().pause().stop().destroy();
		assertTrue(logs("Umeng").containsAll(Arrays.asList("onPause", "onResume", "onKillProcess")));
		assertTrue(logs("AppsFlyerLib").containsAll(Arrays.asList("onPause", "trackAppLaunch sample-appsflyer-dev-key")));
	}

	@Test
	public void deniedPermissionLeavesAuxSdksToTheNextInit()
	{
		ShadowLog.clear();
		activity.onRequestPermissionsResult(123, new String[]{ Manifest.permission.RECORD_AUDIO },
				new int[]{ PackageManager.PERMISSION_DENIED });
		assertFalse(logs("Umeng").contains(UMENG_INIT));

		// A later Init loads the auxiliary SDKs even though the permission was denied.
		Robolectric.buildActivity(AppActivity.class).setup();
		assertTrue(logs("Umeng").contains(UMENG_INIT));
		assertTrue(logs("AppsFlyerLib").contains("startTracking sample-appsflyer-dev-key"));
	}

	@Test
	public void lifecycleReachesIronSourceAndBackFinishes()
	{
		ShadowLog.clear();
		controller.pause().resume();
		List<String> ironSource = logs("IronSource");
		// Pause and resume each reach IronSource exactly once, in order.
		assertEquals(Arrays.asList("onPause", "onResume"), ironSource);

		activity.onBackPressed();
		// The helper does not consume back here, so the default action finishes the activity.
		assertTrue(activity.isFinishing());
	}
}
