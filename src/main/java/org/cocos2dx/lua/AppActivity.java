/*
 * Sets up the game activity and wires it to YiUSDKHelper. onCreate adds the banner view and
 * initialises the helper and its brightness observer. It then registers two receivers: the helper
 * itself for connectivity, and another for charger and volume broadcasts. Each lifecycle callback
 * is forwarded to the helper after the superclass runs, with two exceptions. onDestroy unregisters
 * both receivers and tears the helper down before calling super. Back falls through to the default
 * only when the helper does not consume it.
 */
package org.cocos2dx.lua;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.rennonix.game.puzzle.R;
import com.rennonix.sdk.base.YiUSDKHelper;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game activity: starts the SDK bridge and hands it the activity's lifecycle and the
 * device's network, charger and volume changes.
 */
public class AppActivity extends Cocos2dxActivity
{
	private final BroadcastReceiver mNetStateReceiver = new YiUSDKHelper();

	private final BroadcastReceiver mDeviceStateReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			if(Intent.ACTION_POWER_CONNECTED.equals(action)) {
				YiUSDKHelper.OnPowerChargerStatesChanged(true);
			} else if(Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
				YiUSDKHelper.OnPowerChargerStatesChanged(false);
			} else if(intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1) == AudioManager.STREAM_MUSIC) {
				AudioManager audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
				YiUSDKHelper.OnVolumeStateChanged(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC),
						audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Inflated and added before Init, which receives it as the banner view.
		View bannerView = getLayoutInflater().inflate(R.layout.banner, null);
		addContentView(bannerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		YiUSDKHelper.Init(this, this, bannerView);
		YiUSDKHelper.InitBrightnessObserver();

		registerReceiver(mNetStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		IntentFilter deviceFilter = new IntentFilter(Intent.ACTION_POWER_CONNECTED);
		deviceFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
		deviceFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
		registerReceiver(mDeviceStateReceiver, deviceFilter);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the first result counts. An empty array, as Android gives when the request is
		// cancelled, counts as denied.
		YiUSDKHelper.onPermissionsGranted(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		YiUSDKHelper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		YiUSDKHelper.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		YiUSDKHelper.onResume();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		YiUSDKHelper.onStop();
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		YiUSDKHelper.onRestart();
	}

	@Override
	protected void onDestroy()
	{
		unregisterReceiver(mNetStateReceiver);
		unregisterReceiver(mDeviceStateReceiver);
		YiUSDKHelper.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onBackPressed()
	{
		// A true result means the helper consumed the key; otherwise the default action finishes
		// the activity, as StartTest checks.
		if(!YiUSDKHelper.onBackPressed()) {
			super.onBackPressed();
		}
	}
}
