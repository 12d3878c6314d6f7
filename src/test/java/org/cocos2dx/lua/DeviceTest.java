/*
 * Checks the device-facing bridge calls: network type and change callbacks; charger, volume,
 * brightness and noise reports; toasts; the record-audio permission; intents to other apps;
 * Chinese script conversion; operator lookup by MCC-MNC; JSON parsing; and locale.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;

import com.rennonix.sdk.base.YiUSDKHelper;
import com.rennonix.sdk.base.YiUSDKHelper.CARRIOR_TYPE;

import java.util.Arrays;
import java.util.Locale;

import org.json.JSONException;
import org.junit.Test;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

public class DeviceTest extends AppActivityTestBase
{
	private static NetworkInfo connected(int type)
	{
		return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
	}

	private void broadcast(Intent intent)
	{
		// sendBroadcast only queues delivery on the main looper, so idle runs the receivers before
		// the test asserts.
		activity.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void networkStatusAndChangeCallback()
	{
		ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE));
		// True means the Lua id is stored. Later changes are reported only when a connectivity
		// broadcast arrives.
		assertTrue(YiUSDKHelper.SDK_SetNetStateChangedCallback(71));

		connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, connected(ConnectivityManager.TYPE_WIFI));
		connectivity.setActiveNetworkInfo(connected(ConnectivityManager.TYPE_WIFI));
		broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertEquals(1, YiUSDKHelper.SDK_GetInternetConnectionStatus());
		assertTrue(YiUSDKHelper.isNetworkConnected());

		connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		connectivity.setActiveNetworkInfo(connected(ConnectivityManager.TYPE_MOBILE));
		// With Wi-Fi removed and mobile active the status is 2. No broadcast is sent here, so the
		// callback is not called.
		assertEquals(2, YiUSDKHelper.SDK_GetInternetConnectionStatus());

		connectivity.setActiveNetworkInfo(null);
		broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// With no active network the status is 0 and the broadcast reports false, so the callback
		// has seen true, then false.
		assertEquals(0, YiUSDKHelper.SDK_GetInternetConnectionStatus());
		assertFalse(YiUSDKHelper.isNetworkConnected());
		assertEquals(Arrays.asList("true", "false"), lua(71));
	}

	@Test
	public void chargerVolumeBrightnessAndNoiseReachLua()
	{
		YiUSDKHelper.SDK_SetChargerStatesChangedCallback(72);
		YiUSDKHelper.SDK_SetVolumeChangedCallback(73);
		YiUSDKHelper.SDK_SetBrightnessChangedCallback(74);
		YiUSDKHelper.SDK_SetAudioNoiseDPChangedCallback(75);

		broadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
		broadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
		assertEquals(Arrays.asList("true", "false"), lua(72));

		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
		// AppActivity's receiver ignores a ring-volume change, so only the music-stream change
		// reaches Lua, as current,max.
		broadcast(new Intent("android.media.VOLUME_CHANGED_ACTION").putExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", AudioManager.STREAM_RING));
		broadcast(new Intent("android.media.VOLUME_CHANGED_ACTION").putExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", AudioManager.STREAM_MUSIC));
		assertEquals(Arrays.asList("7," + audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)), lua(73));

		Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
		// The brightness observer set up in onCreate is notified through the main looper, hence
		// the idle.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("50.0"), lua(74));

		// AppActivity registers nothing for noise, so the test calls the helper directly. The
		// value reaches Lua as text.
		YiUSDKHelper.OnAudioNoiseDPChanged(42.5);
		assertEquals(Arrays.asList("42.5"), lua(75));
	}

	@Test
	public void toastShowsTheText()
	{
		YiUSDKHelper.SDK_ShowToastText("saved");
		// The toast is posted to the main looper and appears only after idle.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("saved", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void recordAudioPermissionIsRequestedWhenMissing()
	{
		shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
		// With the permission denied, the call returns false and requests the permission with code
		// 123, the code StartTest answers in onRequestPermissionsResult.
		assertFalse(YiUSDKHelper.SDK_CheckPermissionGranted(true));
		assertEquals(123, shadowOf(activity).getLastRequestedPermission().requestCode);

		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
		assertTrue(YiUSDKHelper.SDK_CheckPermissionGranted(true));
	}

	@Test
	public void platformIntentsAndChecks()
	{
		assertTrue(YiUSDKHelper.SDK_IsApkExists(activity.getPackageName()));
		assertFalse(YiUSDKHelper.SDK_IsApkExists("com.example.not.installed"));

		// SDK_DoVibrate is called on an instance, unlike the other static calls; the vibrator
		// records 300 ms.
		new YiUSDKHelper().SDK_DoVibrate(300);
		assertEquals(300, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

		YiUSDKHelper.SDK_JumpToSelectWifi();
		assertEquals("android.net.wifi.PICK_WIFI_NETWORK", shadowOf(activity).getNextStartedActivity().getAction());

		// With no URL the helper opens the Play Store page of the app's own package. A given URL
		// is opened as it is.
		YiUSDKHelper.SDK_DoIapComment("");
		assertEquals("market://details?id=com.rennonix.game.puzzle", shadowOf(activity).getNextStartedActivity().getDataString());
		YiUSDKHelper.SDK_DoIapComment("https://example.com/rate");
		assertEquals("https://example.com/rate", shadowOf(activity).getNextStartedActivity().getDataString());

		// This SDK offers no exit dialog, so both calls return false.
		assertFalse(YiUSDKHelper.SDK_ShowExit(76));
		assertFalse(YiUSDKHelper.SDK_CanShowExit());
	}

	@Test
	public void chineseConversion()
	{
		// Only characters of the other script change; Latin text and characters already in the
		// target script pass through.
		assertEquals("繁体字 abc 简体", YiUSDKHelper.SDK_ConvertToSimple("繁體字 abc 简体"));
		assertEquals("簡體字 abc 繁體", YiUSDKHelper.SDK_ConvertToTradition("简体字 abc 繁體"));
	}

	@Test
	public void operatorByMnc()
	{
		// Codes 46000 and 46020 both map to China Mobile. 31026, an empty string and non-digit
		// text give NONE.
		assertEquals(CARRIOR_TYPE.CHINA_MOBILE, YiUSDKHelper.getOperatorByMnc("46000"));
		assertEquals(CARRIOR_TYPE.CHINA_MOBILE, YiUSDKHelper.getOperatorByMnc("46020"));
		assertEquals(CARRIOR_TYPE.CHINA_UNION, YiUSDKHelper.getOperatorByMnc("46006"));
		assertEquals(CARRIOR_TYPE.CHINA_TELECOM, YiUSDKHelper.getOperatorByMnc("46011"));
		assertEquals(CARRIOR_TYPE.NONE, YiUSDKHelper.getOperatorByMnc("31026"));
		assertEquals(CARRIOR_TYPE.NONE, YiUSDKHelper.getOperatorByMnc(""));
		assertEquals(CARRIOR_TYPE.NONE, YiUSDKHelper.getOperatorByMnc("cmcc"));
	}

	@Test
	public void jsonAndDeviceInfo() throws JSONException
	{
		assertEquals(3, YiUSDKHelper.getJSON("{\"level\":3}").getInt("level"));
		try {
			YiUSDKHelper.getJSON("{level");
			throw new AssertionError("malformed text parsed");
		} catch (JSONException expected) {
		}

		// Locale.setDefault changes the JVM-wide default, and the helper answers with Taiwan's
		// language and country.
		Locale.setDefault(Locale.TAIWAN);
		assertEquals("zh", YiUSDKHelper.SDK_GetLanguage());
		assertEquals("TW", YiUSDKHelper.SDK_GetCountry());
	}
}
