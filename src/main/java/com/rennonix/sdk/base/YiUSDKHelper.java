/*
 * Connects a Cocos2d-x Lua game to one platform SDK and to optional auxiliary SDKs, both chosen at
 * runtime from the activity's manifest meta-data and created by reflection. Init stores the
 * activity and context, builds the result callback and message handler, and then loads the main
 * SDK, which receives those two objects. Lua calls the static SDK_* methods, which save a Lua
 * function id in a static field and post the request to the UI thread. The SDK answers through the
 * callback, which builds a comma-separated string and calls the saved Lua function on the GL
 * thread. Lifecycle methods pass activity events on, and onReceive reports connectivity changes.
 */
package com.rennonix.sdk.base;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.content.PermissionChecker;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import com.spreada.utils.chinese.ZHConverter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Vector;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class YiUSDKHelper extends BroadcastReceiver
{
	/**
	 * True while an exit or init-query request is waiting for its answer; SDK_DoInitQuery and
	 * SDK_ShowExit refuse new requests until a result callback or a caught exception clears it.
	 */
	private static boolean m_bHasCallback = false;
	/**
	 * Set by Init and SDK_Init; the SDK_Set*Callback methods and onActivityResult do nothing until
	 * it is true.
	 */
	private static boolean m_bInitOk = false;
	private static Context m_Context = null;
	private static Activity m_Activity = null;
	/**
	 * Lua function id shared by the exit and init-query requests, so only one of them can be
	 * pending at a time; 0 means no function is registered.
	 */
	private static int m_callbackFuncId = 0;
	/**
	 * Each of these ids is the Lua function that gets one kind of result; most callbacks drop the
	 * event while the id is 0.
	 */
	private static int m_sdkInitCallbackFuncId = 0;
	private static int m_payCallbackFuncId = 0;
	private static int m_payRecoveryCallbackFuncId = 0;
	private static int m_showVideoCallbackFuncId = 0;
	private static int m_showInterstitialCallbackFuncId = 0;
	private static int m_facebookResultCallbackFuncId = 0;
	private static int m_facebookGraphResultCallbackFuncId = 0;
	private static int m_downloadImgResultCallbackFuncId = 0;
	private static int m_netStateChangedCallbackFuncId = 0;
	private static int m_initCallbackFuncId = 0;
	private static int m_chargerStatesChangedFuncId = 0;
	private static int m_VolumeChangedCallbackFuncId = 0;
	private static int m_AudioNoiseChangedCallbackFuncId = 0;
	private static int m_BrightnessChangedCallbackFuncId = 0;
	private static String m_sBillingIndex = "";
	/**
	 * Starts as the text of an empty JSON object, so a read before setFacebookProfile still
	 * returns parseable JSON.
	 */
	private static String m_sFacebookProfile = "{}";
	private static String m_sWritableDirPath = "";
	private static String m_deviceId = "0000000000";
	/**
	 * Main SDK instance made by loadSDKCfg; it stays null if the config load fails before the
	 * instance is created.
	 */
	private static YiUSDKBase m_BdSDK;
	/**
	 * Auxiliary SDKs in load order; the pause, resume and destroy handlers go through them in this
	 * order before the main SDK.
	 */
	private static Vector<YiUAuxSDKBase> m_AuxSdks = new Vector<YiUAuxSDKBase>();
	private static IYiUSDKCallback m_bdSDKCallback;
	private static YiUSDKMsgHandler m_bdSDKMsgHandler;
	private static ConnectivityManager mConnManager = null;
	/**
	 * Item ids added from Lua and checked with isPermanentItem; a HashSet stores each id once.
	 */
	private static Set<String> m_PermanentItemSet = new HashSet<String>();

	private static int m_iGameVersion = 10000;
	/**
	 * Starts true, and then Init leaves auxiliary SDK loading to onPermissionsGranted(true); only
	 * after onPermissionsGranted(false) does a later Init load them itself.
	 */
	private static boolean m_bGrantedCallback = true;

	/**
	 * Names checked by loadAuxSDK; each one needs matching AUX_SDK_ID meta-data before it loads.
	 */
	private static String[] m_AuxSDKNames = new String[]{ "Umeng", "AppsFlyer" };

	private static ContentObserver mBrightnessObserver;
	
	/**
	 * The callback and handler are built before loadSDKCfg because the SDK takes them during its
	 * own init. The init flag is set before the config load, so isInitOk is true even when loading
	 * fails. In that case the method returns early, mConnManager stays null, and the WiFi and
	 * internet checks report false.
	 */
	public static void Init(Activity activity, Context context, View view)
	{
		m_Context = context;
		m_Activity = activity;
		InitCallback();
		YiUSDKHelper.onSetInitOk();

		if(false == loadSDKCfg(activity, context, view)) {
			return;
		}

		// The empty branch is deliberate: while the flag is true, auxiliary SDKs are loaded only
		// from onPermissionsGranted(true).
		if(true == m_bGrantedCallback) {
		} else {
			loadAuxSDK(m_Activity, m_Context);
		}

		// The connectivity manager is kept for SDK_IsLocalWiFiAvailable and
		// SDK_IsInternetConnectionAvailable, which return false until this line has run.
		mConnManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	/**
	 * Creates the one callback object that all SDK results go through. Most methods copy the
	 * current Lua function id into a final local before posting, so clearing the field afterwards
	 * does not change the queued call. m_Context is cast to Cocos2dxActivity and Activity, so Init
	 * must receive the game activity as its context.
	 */
	public static void InitCallback()
	{
		IYiUSDKCallback callback = new IYiUSDKCallback()
		{
			@Override
			public void onNetStateChanged(boolean bConnected)
			{
				if(m_netStateChangedCallbackFuncId == 0) {
					return;
				}

				// Unlike the other callbacks, the runnable reads the id field when it runs, so a
				// registration changed in between goes to the newer function.
				final String sResult = "" + bConnected;
				((Cocos2dxActivity) m_Context).runOnGLThread(new Runnable() {
					@Override
					public void run() {
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(m_netStateChangedCallbackFuncId, sResult);
					}
				});
			}

			@Override
			public void onInitResult(int iResult)
			{
				if(m_sdkInitCallbackFuncId == 0) {
					return;
				}

				final String result = "" + iResult;
				final int iCallbackID = m_sdkInitCallbackFuncId;
				((Cocos2dxActivity) m_Context).runOnGLThread(new Runnable() {
					@Override
					public void run() {
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(iCallbackID, result);
					}
				});
			}

			@Override
			public void onGetPermanentItemResult(String sResult)
			{
				// The result is sent to the pay-recovery function with a fixed "1," prefix; for
				// example, "abc" arrives as "1,abc".
				final String ret = "1," + sResult;
				final int iCallbackID = m_payRecoveryCallbackFuncId;
				((Cocos2dxActivity) m_Context).runOnGLThread(new Runnable() {
					@Override
					public void run() {
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(iCallbackID, ret);
					}
				});


				// This clears the shared pending flag, so a new exit or init-query request can
				// start.
				m_bHasCallback = false;
				m_callbackFuncId = 0;
			}

			@Override
			public void onPayResult(final int iResult, final String sBillingIndex)
			{
				// For example, result 1 with billing index "item01" arrives in Lua as "1,item01".
				// The id is not checked for 0, so an unset id is still posted.
				final String sResult = iResult + "," + sBillingIndex;
				final int iCallbackID = m_payCallbackFuncId;
				((Cocos2dxActivity) m_Context).runOnGLThread(new Runnable() {
					@Override
					public void run() {
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(iCallbackID, sResult);
					}
				});
				// The pay id is one-shot: it is cleared once the result has been queued, and the
				// captured local still carries the old value.
				m_payCallbackFuncId = 0;
			}

			@Override
			public void onPayRecoveryResult(final int iResult, final String sRecoveryInfo)
			{
				final String sResult = iResult + "," + sRecoveryInfo;
				final int iCallbackID = m_payRecoveryCallbackFuncId;
				((Cocos2dxActivity) m_Context).runOnGLThread(new Runnable() {
					@Override
					public void run() {
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(iCallbackID, sResult);
					}
				});


				m_bHasCallback = false;
				m_callbackFuncId = 0;
			}

			@Override
			public void onExitGameResult(int iResult)
			{
				// Exit results reach Lua as an empty string; iResult is not passed on.
				final String ret = "";
				final int iCallbackID = m_callbackFuncId;
				((Cocos2dxActivity) m_Context).runOnGLThread(new Runnable() {
					@Override
					public void run() {
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(iCallbackID, ret);
					}
				});

				m_bHasCallback = false;
				m_callbackFuncId = 0;
			}
			
			@Override
			public void onPayFailed()
			{
				// Sends "-1" and leaves the pay id registered, so a later onPayResult for the same
				// purchase still reaches Lua.
				final int iCallbackID = m_payCallbackFuncId;
				((Cocos2dxActivity) m_Context).runOnGLThread(new Runnable() {
					@Override
					public void run() {
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(iCallbackID, "-1");
					}
				});
			}
			
			@Override
			public void onViewVideoResult(int iResult)
			{
				if(m_showVideoCallbackFuncId == 0) {
					return;
				}

				final String sResult = "" + iResult;
				final int iCallbackID = m_showVideoCallbackFuncId;
				((Cocos2dxActivity) m_Context).runOnGLThread(new Runnable() {
					@Override
					public void run() {
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(iCallbackID, sResult);
					}
				});
				// A result of 2 keeps the video function registered for further results; any other
				// value ends the registration.
				if(iResult != 2) {
					m_showVideoCallbackFuncId = 0;
				}
			}
			
			@Override
			public void onViewInterstitialsAdsResult(int iResult)
			{
				if(m_showInterstitialCallbackFuncId == 0) {
					return;
				}

				final String sResult = "" + iResult;
				final int iCallbackID = m_showInterstitialCallbackFuncId;
				((Cocos2dxActivity) m_Context).runOnGLThread(new Runnable() {
					@Override
					public void run() {
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(iCallbackID, sResult);
					}
				});
				// The interstitial function is one-shot and cleared after each result.
				m_showInterstitialCallbackFuncId = 0;
			}

			@Override
			public void onFacebookResult(String sResult, int iResult)
			{
				if(m_facebookResultCallbackFuncId == 0) {
					return;
				}

				// For example, "ok" with result 0 becomes "ok,0". The Facebook ids are never
				// cleared here, so they stay registered for later results.
				final String ret = sResult + "," + iResult;
				final int iCallbackID = m_facebookResultCallbackFuncId;
				((Cocos2dxActivity) m_Context).runOnGLThread(new Runnable() {
					@Override
					public void run() {
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(iCallbackID, ret);
					}
				});
			}

			@Override
			public void onFacebookGraphResult(String sResult)
			{
				if(m_facebookGraphResultCallbackFuncId == 0) {
					return;
				}

				final int iCallbackID = m_facebookGraphResultCallbackFuncId;
				((Cocos2dxActivity) m_Context).runOnGLThread(new Runnable() {
					@Override
					public void run() {
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(iCallbackID, sResult);
					}
				});
			}

			@Override
			public void onDownloadImgResult(String sResult, int iResult)
			{
				if(m_downloadImgResultCallbackFuncId == 0) {
					return;
				}

				final String ret = sResult + "," + iResult;
				final int iCallbackID = m_downloadImgResultCallbackFuncId;
				((Cocos2dxActivity) m_Context).runOnGLThread(new Runnable() {
					@Override
					public void run() {
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(iCallbackID, ret);
					}
				});
			}
		};

		// The message handler is made from the stored context, which must be an Activity;
		// SDK_ShowToastText sends to it.
		m_bdSDKMsgHandler = new YiUSDKMsgHandler((Activity)m_Context);
		m_bdSDKCallback = callback;
	}

	/**
	 * Watches the system brightness setting, including descendant URIs, and reports changes as a
	 * percentage. new Handler() uses the calling thread's looper, so this must be called on a
	 * thread that has one, after Init has set the activity and context.
	 */
	public static void InitBrightnessObserver() {
		mBrightnessObserver = new ContentObserver(new Handler())
		{
			@Override
			public void onChange(boolean selfChange)
			{
				ContentResolver contentResolver = m_Activity.getContentResolver();
				int currentBrightness = 0;
				try {
					currentBrightness = Settings.System.getInt(contentResolver,
							Settings.System.SCREEN_BRIGHTNESS);
					// Converts the 0–255 setting to a whole percent: 128 gives 128/255*100 =
					// 50.19, which is cut to 50 and reaches Lua as "50.0".
					currentBrightness = (int)(currentBrightness / 255.0 * 100.0);
					OnBrightnessChanged(currentBrightness);
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		};
		m_Context.getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), true, mBrightnessObserver);
	}

	public static void onSetInitOk()
	{
		m_bInitOk = true;
	}
	
	public static boolean isInitOk()
	{
		return m_bInitOk;
	}

	/**
	 * Reports 1 or 0 through onInitResult, which needs InitCallback to have run first because the
	 * callback object is used without a null check.
	 */
	public static boolean onInitSDK()
	{
		if(m_bInitOk)
		{
			m_bdSDKCallback.onInitResult(1);
		}
		else
		{
			m_bdSDKCallback.onInitResult(0);
		}
		return m_bInitOk;
	}

	public static void OnNetStateChanged(boolean bConn)
	{
		if(null != m_bdSDKCallback) {
			m_bdSDKCallback.onNetStateChanged(bConn);
		}
	}

	/**
	 * Returns false without calling the SDK if init is not done or no SDK was loaded.
	 */
	public static boolean onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		boolean ret = false;
		if(m_bInitOk && m_BdSDK != null) {
			ret = m_BdSDK.onActivityResult(requestCode, resultCode, intent);
		}
		return ret;
	}

	/**
	 * Auxiliary SDKs are paused first, then the main SDK; onResume and onDestroy use the same
	 * order, while onStop and onRestart reach only the main SDK.
	 */
	public static void onPause()
	{
		if(m_AuxSdks != null) {
			for (int i = 0; i < m_AuxSdks.size(); ++i) {
				YiUAuxSDKBase bdSysBase = m_AuxSdks.elementAt(i);
				if (bdSysBase != null) {
					bdSysBase.onPause(m_Activity);
				}
			}
		}
		if(m_BdSDK != null) {
			m_BdSDK.onPause();
		}
	}

	/**
	 * A refusal only sets the flag, so auxiliary SDKs then load on the next Init instead of now.
	 */
	public static void onPermissionsGranted(boolean bGranted) {
		if(bGranted) {
			loadAuxSDK(m_Activity, m_Context);
		} else {
			m_bGrantedCallback = false;
		}
	}

	public static void onResume() {
		if(m_AuxSdks != null) {
			for (int i = 0; i < m_AuxSdks.size(); ++i) {
				YiUAuxSDKBase bdSysBase = m_AuxSdks.elementAt(i);
				if (bdSysBase != null) {
					bdSysBase.onResume(m_Activity);
				}
			}
		}
		if(m_BdSDK != null) {
			m_BdSDK.onResume();
		}
	}

	public static void onStop() {
		if(m_BdSDK != null) {
			m_BdSDK.onStop();
		}
	}

	public static boolean onBackPressed() {
		if(m_BdSDK != null) {
			return m_BdSDK.onBackPressed();
		}
		return false;
	}

	public static void onDestroy() {
		if(m_AuxSdks != null) {
			for (int i = 0; i < m_AuxSdks.size(); ++i) {
				YiUAuxSDKBase bdSysBase = m_AuxSdks.elementAt(i);
				if(bdSysBase != null) {
					bdSysBase.onDestroy();
				}
			}
		}
		if(m_BdSDK != null) {
			m_BdSDK.onDestroy();
		}
	}

	public static void onRestart() {
		if(m_BdSDK != null) {
			m_BdSDK.onRestart();
		}
	}

	/**
	 * Reads meta-data from m_Activity, not from the activity argument, so Init must set it first.
	 * A missing SDKImplName, an unknown class or a failing init is caught and returns false. If
	 * defualtInit or onInit throws, m_BdSDK is already assigned but the result is still false.
	 */
	public static boolean loadSDKCfg(Activity activity, Context context, View view) {
		boolean ret = false;
		try {
			ActivityInfo activityInfo = m_Activity.getPackageManager().getActivityInfo(m_Activity.getComponentName(), PackageManager.GET_META_DATA);
			Bundle bundle = activityInfo.metaData;
			String sdkImplClassName = bundle.getString("SDKImplName");
			String AppID = getAndroidValueString(bundle, "SDK_APP_ID.NORMAL");
			String AppKey = getAndroidValueString(bundle, "SDK_APP_KEY.NORMAL");
			// The carrier override applies only when the boolean flag is present and true; if the
			// operator maps to NONE, the NORMAL keys stay in use.
			if(bundle.containsKey("SDK_TestPhoneOperator") && bundle.getBoolean("SDK_TestPhoneOperator")) {
				CARRIOR_TYPE type = getOperatorCode();
				if(type == CARRIOR_TYPE.CHINA_MOBILE) {
					AppID = getAndroidValueString(bundle, "SDK_APP_ID.CHINA_MOBILE");
					AppKey = getAndroidValueString(bundle, "SDK_APP_KEY.CHINA_MOBILE");
				} else if(type == CARRIOR_TYPE.CHINA_UNION) {
					AppID = getAndroidValueString(bundle, "SDK_APP_ID.CHINA_UNION");
					AppKey = getAndroidValueString(bundle, "SDK_APP_KEY.CHINA_UNION");
				} else if(type == CARRIOR_TYPE.CHINA_TELECOM) {
					AppID = getAndroidValueString(bundle, "SDK_APP_ID.CHINA_TELECOM");
					AppKey = getAndroidValueString(bundle, "SDK_APP_KEY.CHINA_TELECOM");
				}
			}
			Class<?> classType = Class.forName(sdkImplClassName);
			if(classType != null) {
				m_BdSDK = (YiUSDKBase) classType.newInstance();
				// defualtInit hands over the app id, key, callback and handler before onInit
				// starts the SDK.
				m_BdSDK.defualtInit(activity, context, view, AppID, AppKey, m_bdSDKCallback, m_bdSDKMsgHandler);
				m_BdSDK.onInit();
				ret = true;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * Each name maps to the class com.rennonix.sdk.base.YiUAuxSDK plus the name, for example "Umeng"
	 * gives YiUAuxSDKUmeng. A name is loaded only if AUX_SDK_ID.<name> is present and non-empty.
	 * Every call appends new instances; nothing here removes them or skips ones already loaded.
	 */
	public static void loadAuxSDK(Activity activity, Context context) {
		for(int i = 0; i < m_AuxSDKNames.length; ++i) {
			try {
				String sdkName = m_AuxSDKNames[i];
				if (sdkName != null) {
					// Meta-data is read again for each name, so each name has its own try block; a
					// failure for one name is printed and the loop moves to the next.
					ActivityInfo activityInfo = m_Activity.getPackageManager().getActivityInfo(m_Activity.getComponentName(), PackageManager.GET_META_DATA);
					Bundle bundle = activityInfo.metaData;
					if (bundle.containsKey("AUX_SDK_ID." + sdkName)) {
						String AppID = bundle.getString("AUX_SDK_ID." + sdkName);
						if (AppID != null && !AppID.equals("")) {
							// The key and channel are optional and are passed as null when they
							// are missing.
							String AppKey = bundle.getString("AUX_SDK_KEY." + sdkName);
							String channel = bundle.getString("AUX_SDK_CHANNEL." + sdkName);
							Class<?> classType = Class.forName("com.rennonix.sdk.base.YiUAuxSDK" + sdkName);
							if (classType != null) {
								YiUAuxSDKBase bdSysBase = (YiUAuxSDKBase) classType.newInstance();
								if (bdSysBase != null) {
									bdSysBase.defualtInit(activity, context, AppID, AppKey, channel);
									bdSysBase.onInit(activity, context, AppID, AppKey, channel);
									m_AuxSdks.add(bdSysBase);
								}
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static int getGameVersion()
	{
		return m_iGameVersion;
	}

	public static String getFacebookProfile()
	{
		return m_sFacebookProfile;
	}

	public static void setFacebookProfile(String sFacebookProfile)
	{
		m_sFacebookProfile = sFacebookProfile;
	}

	public static String getDeviceId()
	{
		return m_deviceId;
	}

	/**
	 * Drops the first and last characters of the stored string: "x123x" gives "123". A missing key
	 * gives "". A value shorter than two characters throws StringIndexOutOfBoundsException, which
	 * makes loadSDKCfg fail.
	 */
	public static String getAndroidValueString(Bundle bundle, String sName)
	{
		String sVal = bundle.getString(sName);
		if(sVal != null) {
			sVal = sVal.substring(1, sVal.length() - 1);
		} else {
			sVal = "";
		}
		return sVal;
	}

	public static Context getContext() {
		return m_Context;
	}

    /**
     * True only when the SIM reports SIM_STATE_READY; any other state stops the operator lookup.
     */
    private static boolean getSimState(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telephonyManager.getSimState();
        return simState == TelephonyManager.SIM_STATE_READY;
    }

	/**
	 * Returns "" when the SIM is not ready or the operator is null, so callers never get null.
	 */
	public static String getOperator(Context context) {
		String operator = "";
		if (getSimState(context)) {
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			operator = telephonyManager.getSimOperator();
		}

		return operator != null ? operator : "";
	}

	public static CARRIOR_TYPE getOperatorCode() {
		String operator = getOperator(YiUSDKHelper.getContext());
		return getOperatorByMnc(operator);
	}

	/**
	 * The operator string is parsed as an integer and matched: for example, "46001" gives 46001
	 * and CHINA_UNION. Empty input gives NONE. Text that is not a number leaves the code at 0,
	 * which no case matches, so it also gives NONE.
	 */
	public static CARRIOR_TYPE getOperatorByMnc(String operator) {
		if (TextUtils.isEmpty(operator)) {
			return CARRIOR_TYPE.NONE;
		} else {
			int code = 0;

			try {
				code = Integer.parseInt(operator);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

			CARRIOR_TYPE type = CARRIOR_TYPE.NONE;
			switch (code) {
				case 46000:
				case 46002:
				case 46007:
					type = CARRIOR_TYPE.CHINA_MOBILE;
					break;
				case 46001:
				case 46006:
					type = CARRIOR_TYPE.CHINA_UNION;
					break;
				case 46003:
				case 46005:
				case 46011:
					type = CARRIOR_TYPE.CHINA_TELECOM;
					break;
				// This is the last case, so it needs no break.
				case 46020:
					type = CARRIOR_TYPE.CHINA_MOBILE;
			}

			return type;
		}
	}

	public static boolean SDK_CanShowExit()
	{
		boolean ret = false;
		if(m_BdSDK != null) {
			ret = m_BdSDK.canShowExit();
		}
		return ret;
	}

	/**
	 * External notifications from here down share one pattern: they are dropped until Init has set
	 * a context and Lua has registered a non-zero id, and the value is then posted as a string to
	 * the GL thread.
	 */
	public static void OnPowerChargerStatesChanged(boolean bCharging)
	{
		if(m_Context == null) {
			return;
		}

		if(m_chargerStatesChangedFuncId == 0) {
			return;
		}

		final String sResult = "" + bCharging;
		final int iCallbackID = m_chargerStatesChangedFuncId;
		((Cocos2dxActivity) m_Context).runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(iCallbackID, sResult);
			}
		});
	}

	public static void OnVolumeStateChanged(int iCurVal, int iMaxVal)
	{
		if(m_Context == null) {
			return;
		}

		if(m_VolumeChangedCallbackFuncId == 0) {
			return;
		}

		// For example, current 7 with maximum 15 reaches Lua as "7,15".
		final String sResult = iCurVal + "," + iMaxVal;
		final int iCallbackID = m_VolumeChangedCallbackFuncId;
		((Cocos2dxActivity) m_Context).runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(iCallbackID, sResult);
			}
		});
	}

	public static void OnAudioNoiseDPChanged(double dpValue) {
		if(m_Context == null) {
			return;
		}

		if(m_AudioNoiseChangedCallbackFuncId == 0) {
			return;
		}

		final String sResult = "" + dpValue;
		final int iCallbackID = m_AudioNoiseChangedCallbackFuncId;
		((Cocos2dxActivity) m_Context).runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(iCallbackID, sResult);
			}
		});
	}

	public static void OnBrightnessChanged(double brightnessValue) {
		if(m_Context == null) {
			return;
		}

		if(m_BrightnessChangedCallbackFuncId == 0) {
			return;
		}

		final String sResult = "" + brightnessValue;
		final int iCallbackID = m_BrightnessChangedCallbackFuncId;
		((Cocos2dxActivity) m_Context).runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(iCallbackID, sResult);
			}
		});
	}
	
	/**
	 * Marks init as done, saves the Lua id and at once reports 1 to it through onInitSDK, so the
	 * function is called even if no SDK was loaded; it always returns true.
	 */
	public static boolean SDK_Init(final int callbackFuncId)
	{
		m_sdkInitCallbackFuncId = callbackFuncId;
		YiUSDKHelper.onSetInitOk();
		YiUSDKHelper.onInitSDK();

		return true;
	}

	/**
	 * getPackageInfo throws NameNotFoundException for a package that is not installed, and that is
	 * the only case that gives false.
	 */
	public static boolean SDK_IsApkExists(String packageName)
	{
		boolean packageInstalled = true;
		PackageManager pm = m_Activity.getPackageManager();
		try {
			pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			packageInstalled = false;
		}
		return packageInstalled;
	}
	
	/**
	 * Nothing happens while another exit or query request is pending. The flag stays set until a
	 * result callback clears it, or until the posted call throws; a missing SDK ends up in that
	 * catch and resets it.
	 */
	public static void SDK_DoInitQuery(final int callbackFuncId)
	{
		final AppActivity context = (AppActivity)Cocos2dxActivity.getContext();
		if(context == null || m_bHasCallback || m_Activity == null)
		{
			return;
		}
		
		m_callbackFuncId = callbackFuncId;
		m_bHasCallback = true;
		m_Activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				try {
					m_BdSDK.onDoInitQuery();
				} catch (Exception e) {
					m_bHasCallback = false;
					m_callbackFuncId = 0;
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * An instance method, unlike the rest of this class, so it needs an instance; it vibrates for
	 * iTime milliseconds.
	 */
	public final void SDK_DoVibrate(int iTime)
	{
		Vibrator myVibrator = (Vibrator)m_Activity.getSystemService(Context.VIBRATOR_SERVICE);
		myVibrator.vibrate(iTime);
	}

	public static final void SDK_DoIapComment(final String sUrl)
	{
		if (m_Activity == null || m_BdSDK == null) {
			return;
		}

		m_Activity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				try {
					m_BdSDK.doIapComment(sUrl);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public static final void SDK_DoShareGameLink(final String urlStr)
	{
		if (m_Activity == null || m_BdSDK == null) {
			return;
		}

		m_Activity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				try {
					m_BdSDK.doShareGameLink(urlStr);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	public static void SDK_DoPay(final String payCode, final int callbackFuncId)
	{
		// Only the contexts are checked; m_Activity is used to post without a check. The Lua id is
		// both saved for onPayResult and passed to the SDK.
		final AppActivity context = (AppActivity)Cocos2dxActivity.getContext();
		if(context == null || m_Context == null) {
			return;
		}

		m_payCallbackFuncId = callbackFuncId;
		m_sBillingIndex = payCode;
		m_Activity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				try {
					m_BdSDK.doPay(payCode, callbackFuncId);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public static void SDK_ShowVideo(final int callbackFuncId)
	{
		if (m_Activity == null) {
			return;
		}

		// The id is saved before posting so the video result callback can find it; an SDK that was
		// never loaded fails inside the runnable and only prints a stack trace.
		m_showVideoCallbackFuncId = callbackFuncId;

		m_Activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					m_BdSDK.doShowVideo(callbackFuncId);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public static void SDK_ShowBanner(final boolean bIsShow)
	{
		if (m_Activity == null) {
			return;
		}

		m_Activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					m_BdSDK.doShowBanner(bIsShow);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public static void SDK_ShowInterstitialAd(final int callbackFuncId)
	{
		if (m_Activity == null) {
			return;
		}

		m_showInterstitialCallbackFuncId = callbackFuncId;

		m_Activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					m_BdSDK.doShowInterstitialAd(callbackFuncId);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Returns true only when the exit request was actually posted, and the answer then arrives
	 * through onExitGameResult. It returns false with no context, with another request pending, or
	 * when the SDK reports it cannot show an exit screen.
	 */
	public static boolean SDK_ShowExit(final int callbackFuncId)
	{
		if(m_Context == null)
		{
			return false;
		}
		
		boolean bFind = false;
		final AppActivity context = (AppActivity)Cocos2dxActivity.getContext();

		if(context == null || m_bHasCallback)
		{
			return false;
		}
		if(SDK_CanShowExit())
		{
			m_callbackFuncId = callbackFuncId;
			m_bHasCallback = true;
			m_Activity.runOnUiThread(new Runnable()
			{
				public void run()
				{
					try {
						m_BdSDK.onShowExit();
					} catch (Exception e) {
						m_bHasCallback = false;
						m_callbackFuncId = 0;
						e.printStackTrace();
					}
				}
			});
			bFind = true;
		} 
		
		return bFind;
	}
	
	public static void SDK_ShowToastText(final String text)
	{
		if (m_Context == null)
		{
			return;
		}
		
        m_Activity.runOnUiThread(new Runnable()
        {  
            public void run() 
            { 
            	try {
					// Sends message 0 with the text to the handler built in InitCallback, which
					// decides how to show it.
					Message msg = m_bdSDKMsgHandler.obtainMessage(0);
					msg.obj = text;
					msg.sendToTarget();
				} catch (Exception e) {
					m_bHasCallback = false;
					e.printStackTrace();
				}
            } 
        }); 
	}

	/**
	 * Checks RECORD_AUDIO and returns false at once when it is missing, even if a request is
	 * posted. The request, with code 123, is made only on Android M and later.
	 */
	public static final boolean SDK_CheckPermissionGranted(final boolean bRequestIfMissing) {

		if(false == selfPermissionGranted(Manifest.permission.RECORD_AUDIO)) {
			if(bRequestIfMissing) {
				m_Activity.runOnUiThread(new Runnable() {
					public void run() {
						try {
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
								m_Activity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 123);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
			return false;
		}

		return true;
	}

	public static final void SDK_GetHeadImgByFacebookID(final String sFacebookID)
	{
		if (m_Context == null) {
			return;
		}

		m_Activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					m_BdSDK.doDownloadHeadImgByFacebookID(sFacebookID);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public static final void SDK_DoQueryFacebookProfile()
	{
		if (m_Context == null) {
			return;
		}

		m_Activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					m_BdSDK.doQueryFacebookProfile();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public static final void SDK_SetOpenAudioDetector(boolean bOpen) {
	}

	public static final void SDK_SetWritableDir(String sWritableDir) {
		m_sWritableDirPath = sWritableDir;
	}

	public static String GetWritableDir() {
		return m_sWritableDirPath;
	}

	public static final int SDK_GetBrightness() {
		return 0;
	}

	public static final boolean SDK_GetPowerChargerState() {
		return true;
	}

	public static final String SDK_GetVolumeState() {
		return "15,15";
	}

	public static final String SDK_GetFacebookProfile()
	{
		return getFacebookProfile();
	}

	public static final int SDK_GetGameVersion()
	{
		return getGameVersion();
	}

	public static void SDK_Run() {
	}

	public static final String SDK_GetDeviceId()
	{
		return getDeviceId();
	}

	public static boolean selfPermissionGranted(String permission) {
		// For Android < Android M, self permissions are always granted.
		boolean result = true;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

			if (m_Activity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
				// targetSdkVersion >= Android M, we can
				// use Context#checkSelfPermission
				result = m_Activity.getApplicationContext().checkSelfPermission(permission)
						== PackageManager.PERMISSION_GRANTED;
			} else {
				// targetSdkVersion < Android M, we have to use PermissionChecker
				result = PermissionChecker.checkSelfPermission(m_Activity.getApplicationContext(), permission)
						== PermissionChecker.PERMISSION_GRANTED;
			}
		}

		return result;
	}

	public static final String SDK_GetLanguage()
	{
		return Locale.getDefault().getLanguage();
	}

	public static final String SDK_GetCountry()
	{
		return Locale.getDefault().getCountry();
	}

	public static boolean SDK_SetPayRecoveryCallback(final int callbackFuncId)
	{
		if(isInitOk())
		{ 
			m_payRecoveryCallbackFuncId = callbackFuncId;
			return true;
		}
		return false;
	}

	public static boolean SDK_SetChargerStatesChangedCallback(final int callbackFuncId)
	{
		if(isInitOk())
		{
			m_chargerStatesChangedFuncId = callbackFuncId;
			return true;
		}
		return false;
	}

	public static boolean SDK_SetVolumeChangedCallback(final int callbackFuncId)
	{
		if(isInitOk())
		{
			m_VolumeChangedCallbackFuncId = callbackFuncId;
			return true;
		}
		return false;
	}

	public static boolean SDK_SetAudioNoiseDPChangedCallback(final int callbackFuncId)
	{
		if(isInitOk())
		{
			m_AudioNoiseChangedCallbackFuncId = callbackFuncId;
			return true;
		}
		return false;
	}

	public static boolean SDK_SetBrightnessChangedCallback(final int callbackFuncId)
	{
		if(isInitOk())
		{
			m_BrightnessChangedCallbackFuncId = callbackFuncId;
			return true;
		}
		return false;
	}

	/**
	 * The contains check stops duplicates, which the set also ignores by itself.
	 */
	public static void SDK_AddPermanentItemId(final String itemID) {
		if(m_PermanentItemSet.contains(itemID) == false)
			m_PermanentItemSet.add(itemID);
	}

	public static void SDK_DoDebugClearAllItems()
	{
		if(m_Activity == null) {
			return;
		}

		m_Activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					m_BdSDK.DoDebugClearAllItems();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	public static boolean isPermanentItem(String itemID) {
		if(m_PermanentItemSet.contains(itemID))
			return true;
		return false;
	}
	
	/** 1.判断网络连接可用 不能只通过getActiveNetworkInfo得到的状态来判断 
	 	2.对于以太网等未正式支持的网络类型，只能用反射的方法获取
	*/
    public static boolean isNetworkConnected() {  
    	if(m_Context == null) {
			return false;
		}

    	// Counts the active network only when its type is WiFi, mobile or, where the platform
    	// declares the field, ethernet; it does not check whether that network is connected. If
    	// the field is missing, only the first two types count.
    	ConnectivityManager manager = (ConnectivityManager) m_Activity.getSystemService(Context.CONNECTIVITY_SERVICE);  
        if (manager != null) {  
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();  
            List<Integer> networkTypes = new ArrayList<Integer>();  
            networkTypes.add(ConnectivityManager.TYPE_WIFI);  
            networkTypes.add(ConnectivityManager.TYPE_MOBILE);  
            try {
                // 以太网  
                Field TYPE_ETHERNET = ConnectivityManager.class  
                        .getDeclaredField("TYPE_ETHERNET");  
                networkTypes.add(TYPE_ETHERNET.getInt(null));  
            } catch (NoSuchFieldException e) {  
                // 不处理  
            } catch (IllegalAccessException e) {  
                // An access failure on the reflected field is rethrown unchecked instead of being
                // ignored.
                throw new RuntimeException(e);  
            }  
            if (networkInfo != null && networkTypes.contains(networkInfo.getType())) {  
                return true;  
            }  
        }  
        return false;  
    }
    
    /**
     * Like the Facebook and download setters, this needs both the activity and the init flag, and
     * returns false so Lua can tell that the registration did not happen.
     */
    public static boolean SDK_SetNetStateChangedCallback(final int callbackFuncId)
	{
    	if(m_Activity == null) {
    		return false;
    	}

		if(isInitOk())
		{
			m_netStateChangedCallbackFuncId = callbackFuncId;
			return true;
		}
		return false;
	}
	
	public static void SDK_DoFacebookLogin(boolean bRead)
	{
		if(m_BdSDK == null) {
			return;
		}

		m_BdSDK.doFacebookLogin(bRead);
	}
	
	public static void SDK_DoFacebookGraphAPI(String sPath, String sUUID) {
		if(m_BdSDK == null) {
			return;
		}

		m_BdSDK.doFacebookGraphAPI(sPath, sUUID);
	}
	
	public static boolean SDK_IsFacebookLogin() {
		if(m_BdSDK == null) {
			return false;
		}

		return m_BdSDK.isFacebookLogin();
	}
	
	public static void SDK_DoFacebookInviteFriends()
	{
		if (m_Activity == null || m_BdSDK == null) {
			return;
		}
		m_Activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					m_BdSDK.doInviteFriends();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	public static boolean SDK_SetFacebookResultCallback(final int callbackFuncId)
	{
		if(m_Activity == null) {
			return false;
		}

		if(isInitOk())
		{
			m_facebookResultCallbackFuncId = callbackFuncId;
			return true;
		}
		return false;
	}

	public static boolean SDK_SetFacebookGraphResultCallback(final int callbackFuncId)
	{
		if(m_Activity == null) {
			return false;
		}

		if(isInitOk())
		{
			m_facebookGraphResultCallbackFuncId = callbackFuncId;
			return true;
		}
		return false;
	}

    public static boolean SDK_SetDownloadResultCallback(final int callbackFuncId)
    {
		if(m_Activity == null) {
			return false;
		}

        if(isInitOk())
        {
            m_downloadImgResultCallbackFuncId = callbackFuncId;
            return true;
        }
        return false;
    }

	/**
	 * True only when the WiFi network reports State.CONNECTED; a null NetworkInfo or any other
	 * state gives false.
	 */
	public static boolean SDK_IsLocalWiFiAvailable()
	{
		if(mConnManager == null) {
			return false;
		}

		boolean ret = false;
		NetworkInfo wifiNetworkInfo = mConnManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo.State wifiState = null;
		if(wifiNetworkInfo != null) {
			wifiState = wifiNetworkInfo.getState();
		}

		if(null != wifiState && NetworkInfo.State.CONNECTED == wifiState)
		{
			ret = true;
		} else {
			ret = false;
		}

		return ret;
	}
	
	/**
	 * Uses isAvailable on the active network, so it can be true on any network type.
	 */
	public static boolean SDK_IsInternetConnectionAvailable()
	{
		if(mConnManager == null) {
			return false;
		}

		boolean ret = false;
		NetworkInfo mNetworkInfo = mConnManager.getActiveNetworkInfo();
		if(mNetworkInfo != null) {
			ret = mNetworkInfo.isAvailable();
		}

		return ret;
	}

	 /**
	  * Parses the string argument as JSON object text and throws JSONException when the text is
	  * malformed.
	  */
	 public static JSONObject getJSON(String url) throws JSONException {
		 return new JSONObject(url);
	 }
	

	
	/**
	 * WiFi is checked first, so a device on WiFi gets 1 even though the other check would also
	 * pass.
	 */
	public static int SDK_GetInternetConnectionStatus()
	{
		int status = 0;
		if(SDK_IsLocalWiFiAvailable())
		{
			//wifi
			status = 1;
		} else if(SDK_IsInternetConnectionAvailable()) {
            //other network
			status = 2;
		} else { 
            //no connection
			status = 0;
		}
		return status;
	}
	
	/**
	 * Opens the system WiFi picker from the stored activity, which must not be null.
	 */
	public static void SDK_JumpToSelectWifi()
	{
		Intent intent = new Intent(); 
        intent.setAction(WifiManager.ACTION_PICK_WIFI_NETWORK);  
        m_Activity.startActivity(intent);
	}

	/**
	 * Converts Chinese text with the ZHConverter library; the next method converts the other way.
	 */
	public static String SDK_ConvertToSimple(final String src)
	{
		return ZHConverter.getInstance(ZHConverter.SIMPLIFIED).convert(src);
	}
	
	public static String SDK_ConvertToTradition(final String src)
	{
		return ZHConverter.getInstance(ZHConverter.TRADITIONAL).convert(src);
	}

	public static boolean loadGameInfo(Context context) {
		return true;
	}

	/**
	 * Result of getOperatorByMnc; loadSDKCfg picks per-carrier keys for every value except NONE.
	 */
	public static enum CARRIOR_TYPE {
		NONE,
		CHINA_MOBILE,
		CHINA_UNION,
		CHINA_TELECOM
	}

	/**
	 * Called for each broadcast the receiver is registered for; it reports false when there is no
	 * active network or it is unavailable, and true otherwise.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		if (networkInfo == null || !networkInfo.isAvailable()) {
			OnNetStateChanged(false);
			return;
		}

		OnNetStateChanged(true);
	}
}
