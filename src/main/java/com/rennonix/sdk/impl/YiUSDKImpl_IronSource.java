/*
 * Connects a game to IronSource ads, Google Play in-app billing through IabHelper, Facebook login,
 * sharing and Graph calls, and AppsFlyer event tracking, reporting every outcome through the
 * inherited m_callback. onInit builds the hidden banner, initializes the three ad units, registers
 * the video and interstitial listeners, starts billing setup and registers the Facebook login
 * callback. Billing runs as a chain of async listeners: doPay launches a purchase, the purchase
 * listener either reports a permanent item or consumes it, and the consume listener reports the
 * pay result. Inventory queries, started by onDoInitQuery, a purchases-updated broadcast or an
 * already-owned error, recover unconsumed purchases through a separate consume listener. The host
 * must forward onActivityResult so both the Facebook dialogs and the purchase flow can finish.
 */
package com.rennonix.sdk.impl;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.appsflyer.AppsFlyerLib;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;
import com.ironsource.mediationsdk.EBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.rennonix.game.puzzle.R;
import com.rennonix.sdk.base.YiUSDKBase;
import com.rennonix.sdk.base.YiUSDKHelper;
import com.rennonix.sdk.util.googlePlay.IabBroadcastReceiver;
import com.rennonix.sdk.util.googlePlay.IabHelper;
import com.rennonix.sdk.util.googlePlay.IabResult;
import com.rennonix.sdk.util.googlePlay.Inventory;
import com.rennonix.sdk.util.googlePlay.Purchase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class YiUSDKImpl_IronSource extends YiUSDKBase implements IabBroadcastReceiver.IabBroadcastListener {

	@Override
	public void onInit() {
		// The banner layout is created and attached before the ad units are initialized;
		// initBanner reads m_bannerView, so the base class must have set it before onInit runs.
		initBanner();

		IronSource.init(m_Activity, m_appId, IronSource.AD_UNIT.REWARDED_VIDEO);
		IronSource.init(m_Activity, m_appId, IronSource.AD_UNIT.INTERSTITIAL);
		IronSource.init(m_Activity, m_appId, IronSource.AD_UNIT.BANNER);

		// Both calls register listeners; only the interstitial one also starts a load right away.
		doFetchVideoAd();
		doFetchInterstitialAd();
		doInitIapHelper();
		// doShowBanner waits until 20000 ms after this time before its first banner load, e.g. a
		// show call 5 s after init does nothing, one 21 s after init starts the load.
		mInitSDKTime = System.currentTimeMillis();

		this.doInitFacebook();
	}


	private IabHelper m_iapHelper = null;
	private IabBroadcastReceiver mBroadcastReceiver = null;
	/**
	 * Request code given to launchPurchaseFlow; onActivityResult passes every result to the
	 * helper, which is handed this code at launch.
	 */
	static final int RC_REQUEST = 10001; // arbitrary code for purchase
	/**
	 * Set only after billing setup succeeds; every billing entry point and listener returns early
	 * while it is false.
	 */
	private boolean m_bInitOk = false;
	private boolean m_bIsFetchingVideo = false;
	private boolean m_bIsFetchingInterstitialAd = false;
	private boolean m_bBanerLoadedOk = false;
	/**
	 * When true, permanent items are consumed like any other purchase instead of being reported;
	 * only DoDebugClearAllItems sets it, and nothing resets it.
	 */
	private boolean m_bDebugClearAllItems = false;

	/**
	 * Setup is async, so doPay and inventory queries are no-ops until the listener below sets
	 * m_bInitOk; on success it also registers a receiver whose broadcasts reach receivedBroadcast.
	 */
	public void doInitIapHelper() {
		m_iapHelper = new IabHelper(m_Context, m_appKey);
		m_iapHelper.enableDebugLogging(false);
		m_iapHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				// onDestroy may null the helper before setup finishes, and the listener must not
				// touch it then.
				if(m_iapHelper == null){
					return;
				}

				// On failure m_bInitOk stays false, so billing stays disabled for the rest of this
				// instance.
				if (!result.isSuccess()) {
					// Oh noes, there was a problem.
					return;
				}

				m_bInitOk = true;
				// The receiver is unregistered in onDestroy, which needs this field to find it.
				mBroadcastReceiver = new IabBroadcastReceiver(YiUSDKImpl_IronSource.this);
				IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
				m_Context.registerReceiver(mBroadcastReceiver, broadcastFilter);
			}
		});

	}

	private CallbackManager mCallbackManager = null;
	ShareDialog shareDialog;
	private GameRequestDialog requestDialog = null;
	/**
	 * Login outcomes are reported as 1 for success, -1 for cancel and 0 for error; an error also
	 * sends a "share" result of -100.
	 */
	public void doInitFacebook(){
		mCallbackManager = CallbackManager.Factory.create();

		LoginManager.getInstance().toString();

		LoginManager.getInstance().registerCallback(mCallbackManager,
				new FacebookCallback<LoginResult>() {
					@Override
					public void onSuccess(LoginResult loginResult) {
						m_callback.onFacebookResult("login", 1);

					}

					@Override
					public void onCancel() {
						m_callback.onFacebookResult("login", -1);
					}

					@Override
					public void onError(FacebookException exception) {
						m_callback.onFacebookResult("login", 0);
						m_callback.onFacebookResult("share", -100);
					}
				});
	}

	/**
	 * Recovers purchases left unconsumed; exceptions thrown while starting the query are printed
	 * and swallowed.
	 */
	public void onDoInitQuery() {
		if(m_iapHelper == null || !m_bInitOk){
			return;
		}

		try {
			m_iapHelper.queryInventoryAsync(mGotInventoryListener);
		}catch (Exception e){
            e.printStackTrace();
		}
	}


	/**
	 * Walks every owned purchase: permanent SKUs are reported through onGetPermanentItemResult,
	 * all others are consumed with the recovery listener, so their outcome arrives as
	 * onPayRecoveryResult rather than onPayResult. For example, an inventory holding one permanent
	 * SKU and one consumable yields one report and one consume.
	 */
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			if (m_iapHelper == null || !m_bInitOk) {
				return;
			}

			if (result.isFailure()) {
				return;
			}

			if(inventory == null){
				return;
			}

			List<Purchase> purchaseList = inventory.getAllPurchases();
			if(purchaseList == null){
				return;
			}

			for (int i = 0; i < purchaseList.size(); i++) {
				Purchase purchase = purchaseList.get(i);
				if (purchase == null) {
					continue;
				}

				// The try sits inside the loop, so an exception on one purchase does not stop the
				// remaining ones.
				try{
					if(!m_bDebugClearAllItems && YiUSDKHelper.isPermanentItem(purchase.getSku())) {
						// 有永久物品需要处理.
						if(m_callback != null)
							m_callback.onGetPermanentItemResult(purchase.getSku());
					} else{
						m_iapHelper.consumeAsync(purchaseList.get(i), mConsumeRecoveryListener);
					}
				} catch (Exception e){
					e.printStackTrace();
				}
				
			}
		}
	};

	// Callback for when a purchase is finished
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			if (m_iapHelper == null || !m_bInitOk) {
				return;
			}

			if (result.isFailure()) {
				//check is the puchase added before
				if(result.getResponse()==IabHelper.BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED){
					m_iapHelper.queryInventoryAsync(mGotInventoryListener);
				}else{
					// The helper is told its async operation has ended before the failure is
					// reported, so the next purchase can start.
					m_iapHelper.flagEndAsync();

					if(m_callback != null)
						m_callback.onPayFailed();
				}
				return;
			}

			// Permanent items are never consumed here, so they stay owned and are reported again
			// by every later inventory query.
			if(!m_bDebugClearAllItems && YiUSDKHelper.isPermanentItem(purchase.getSku())) {
            // 有永久物品需要处理.
            if(m_callback != null)
             m_callback.onGetPermanentItemResult(purchase.getSku());
            } else{
			m_iapHelper.consumeAsync(purchase, mConsumeFinishedListener);
            }
		}
	};

	// Reports the pay result once a purchase has been consumed
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		// Reports onPayResult with 1 when the consume succeeded and 0 when it failed, always with
		// the purchased SKU.
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			if (m_iapHelper == null || !m_bInitOk) {
				return;
			}

			if (result.isFailure()) {
				if (m_callback != null) {
					m_callback.onPayResult(0, purchase.getSku());
				}
			} else {
				if (m_callback != null) {
					m_callback.onPayResult(1, purchase.getSku());
				}
			}

		}
	};



	// recovery billing that have not been assigned
	IabHelper.OnConsumeFinishedListener mConsumeRecoveryListener = new IabHelper.OnConsumeFinishedListener() {
		// Only successful recovery consumes are reported; a failed one produces no callback at
		// all.
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			if (m_iapHelper == null || !m_bInitOk) {
				return;
			}

			if (result.isFailure()) {
			} else {
				if(m_callback != null) {
					m_callback.onPayRecoveryResult(1, purchase.getSku());
				}
			}

		}
	};

	private IronSourceBannerLayout mIronSourceBannerLayout = null;
	/**
	 * Reference time for the banner delay, set in onInit and pushed forward when a banner load
	 * fails.
	 */
	private long mInitSDKTime = 0;
	/**
	 * Also true while a load is in flight, because doShowBanner sets it just before calling
	 * loadBanner; a load failure clears it.
	 */
	private boolean mBannerLoaded = false;

	private void initBanner() {
		mIronSourceBannerLayout = IronSource.createBanner(m_Activity, EBannerSize.BANNER);

		mIronSourceBannerLayout.setBannerListener(new BannerListener() {
			@Override
			public void onBannerAdLoaded() {
				mBannerLoaded = true;
			}

			@Override
			public void onBannerAdLoadFailed(IronSourceError error) {
				// Resetting to just before now restarts the 20 s wait: a failure at time T lets
				// the next load start only after about T + 20 s.
				mInitSDKTime = System.currentTimeMillis() - 10;
				mBannerLoaded = false;
			}

			@Override
			public void onBannerAdClicked() {
			}

			@Override
			public void onBannerAdScreenPresented() {
			}

			@Override
			public void onBannerAdScreenDismissed() {
			}

			@Override
			public void onBannerAdLeftApplication() {
			}
		});

		// The banner is inserted first in the container and stays invisible until
		// doShowBanner(true).
		LinearLayout layout = m_bannerView.findViewById(R.id.banner_container);

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
		layout.addView(mIronSourceBannerLayout, 0, params);
		mIronSourceBannerLayout.setVisibility(View.INVISIBLE);
	}

	private void destroyBanner() {
	}

	private void loadBanner() {
		IronSource.loadBanner(mIronSourceBannerLayout);
	}

	/**
	 * Facebook's manager always receives the result, even before billing is ready; the return
	 * value is false when billing isn't initialized, otherwise whatever the helper reports about
	 * handling it.
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		mCallbackManager.onActivityResult(requestCode, resultCode, data);

		if (m_iapHelper == null || !m_bInitOk) {
			return false;
		}

		return m_iapHelper.handleActivityResult(
				requestCode, resultCode, data);
	}

	public boolean isMusicEnabled() {
		return false;
	}

	public boolean canShowExit() {
		return false;
	}


	public boolean onBackPressed() {
		return false;
	}

	public boolean onShowExit() {
		return false;
	}

	/**
	 * Exceptions from the IronSource lifecycle calls are swallowed so that pausing the activity
	 * never fails.
	 */
	public void onPause() {
		try{
			IronSource.onPause(m_Activity);
		}catch (Exception e){

		}
	}

	public void onResume() {
		try{
			IronSource.onResume(m_Activity);
		}catch (Exception e){

		}
	}

	public void onRestart() {
	}

	public void onStop() {
	}

	/**
	 * Nulling the helper after dispose makes any pending billing listener return early instead of
	 * using it.
	 */
	public void onDestroy(){
		destroyBanner();

		if (mBroadcastReceiver != null) {
			m_Context.unregisterReceiver(mBroadcastReceiver);
			mBroadcastReceiver = null;
		}
		if (m_iapHelper != null) {
			m_iapHelper.dispose();
		}
		m_iapHelper = null;
	}

	/**
	 * If launching throws, the helper's async state is ended and the launch is retried once; an
	 * exception from that retry propagates to the caller.
	 */
	public void doPay(String productId, int callbackFuncId){
		if(m_iapHelper == null || !m_bInitOk){
			return;
		}

		try{
			m_iapHelper.launchPurchaseFlow(m_Activity, productId, RC_REQUEST, mPurchaseFinishedListener, productId);
		}catch (Exception e){
			e.printStackTrace();
			m_iapHelper.flagEndAsync();
			m_iapHelper.launchPurchaseFlow(m_Activity, productId, RC_REQUEST, mPurchaseFinishedListener, productId);
		}
	}

	public String getIapSDKName() {
		return null;
	}

	/**
	 * An empty marketUrl opens this app's own store page, first through the market scheme and
	 * then, if no activity handles it, through the web URL; any other value is opened as given.
	 * marketUrl must not be null.
	 */
	public void doIapComment(String marketUrl) {
		Intent browserIntent = null;

		if (m_Context == null)
			return;

		if (marketUrl.equals("")) {
			String packageName = m_Context.getPackageName();

			try {
				browserIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + packageName));
				m_Activity.startActivity(browserIntent);
			} catch (ActivityNotFoundException exception) {
				browserIntent = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id="
								+ packageName));
				m_Activity.startActivity(browserIntent);
			}
		} else {
			browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl));
			m_Activity.startActivity(browserIntent);
		}
	}

	/**
	 * Registers the rewarded-video listener only; onViewVideoResult gets 1 when the reward is
	 * granted, 2 when the ad closes and 0 when showing fails.
	 */
	public void doFetchVideoAd() {
        IronSource.setRewardedVideoListener(new RewardedVideoListener() {
			@Override
			public void onRewardedVideoAdOpened() {
			}

			/**
			 * Invoked when the RewardedVideo ad view is closed.
			 */
			@Override
			public void onRewardedVideoAdClosed() {
				if (m_callback != null)
					m_callback.onViewVideoResult(2);
			}

			@Override
			public void onRewardedVideoAvailabilityChanged(boolean available) {
			}

			/**
			 * Invoked when the user completed the video and should be rewarded.
			 */
			@Override
			public void onRewardedVideoAdRewarded(Placement placement) {
				if (m_callback != null)
					m_callback.onViewVideoResult(1);
			}

			@Override
			public void onRewardedVideoAdStarted() {
				HashMap<String, Object> eventValues = new HashMap < String, Object > ();
				// Each started video logs an "ad_watched" AppsFlyer event with no extra values.
				AppsFlyerLib.getInstance().trackEvent(m_Context, "ad_watched", eventValues);
			}

			@Override
			public void onRewardedVideoAdEnded() {
			}

			/**
			 * Invoked when the Rewarded Video failed to show.
			 */
			@Override
			public void onRewardedVideoAdShowFailed(IronSourceError error) {
				if (m_callback != null)
					m_callback.onViewVideoResult(0);
			}

			@Override
			public void onRewardedVideoAdClicked(Placement placement) {
			}
        });
	}

	@Override
	public void receivedBroadcast() {
		if (m_iapHelper == null || !m_bInitOk) {
			return;
		}

		try{
			m_iapHelper.queryInventoryAsync(mGotInventoryListener);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * A closed interstitial reports 1 and a failed show reports 0; load failures are silent, and
	 * this method holds the only loadInterstitial call in this class.
	 */
	public void doFetchInterstitialAd() {
		IronSource.setInterstitialListener(new InterstitialListener() {
			@Override
			public void onInterstitialAdReady() {
			}

			@Override
			public void onInterstitialAdLoadFailed(IronSourceError error) {
			}

			@Override
			public void onInterstitialAdOpened() {
			}

			@Override
			public void onInterstitialAdClosed() {
				if (m_callback != null)
					m_callback.onViewInterstitialsAdsResult(1);
			}

			@Override
			public void onInterstitialAdShowSucceeded() {
			}

			@Override
			public void onInterstitialAdShowFailed(IronSourceError error) {
				if (m_callback != null)
					m_callback.onViewInterstitialsAdsResult(0);
			}

			@Override
			public void onInterstitialAdClicked() {
			}
		});

		IronSource.loadInterstitial();
	}

	@Override
	public void doShowVideo(int callbackFuncId){
		// When no video is available the caller gets 0 at once instead of waiting for a listener.
		if (IronSource.isRewardedVideoAvailable()) {
			IronSource.showRewardedVideo();
		} else {
			if (m_callback != null)
				m_callback.onViewVideoResult(0);
		}
	}

	public void doShowInterstitialAd(int callbackFuncId) {
		// When no interstitial is ready nothing is shown and no callback is sent.
		if (IronSource.isInterstitialReady()) {
			IronSource.showInterstitial();
		}
	}

	public void doShowBanner(boolean bShow) {
		// the banner is only requested 20 seconds after init or after a failed load
		if (!mBannerLoaded) {
			if (mInitSDKTime + 20000 < System.currentTimeMillis()) {
				// The flag is raised before the load result arrives, so later calls skip this
				// branch while loading; onBannerAdLoadFailed lowers it again.
				mBannerLoaded = true;
				loadBanner();
			}

			// The call that starts a load never changes visibility, so its bShow value is dropped.
			return;
		}

		if (bShow) {
			// Both the outer banner view and the banner layout are toggled and raised, since
			// either one hidden keeps the ad off screen.
			m_bannerView.setVisibility(View.VISIBLE);
			mIronSourceBannerLayout.setVisibility(View.VISIBLE);
			m_bannerView.bringToFront();
			mIronSourceBannerLayout.bringToFront();
		} else {
			m_bannerView.setVisibility(View.INVISIBLE);
			mIronSourceBannerLayout.setVisibility(View.INVISIBLE);
		}
	}

	public void doShareGameLink(String siteUrl) {
		// If the share dialog cannot show link content, nothing happens and no callback is sent.
		if (ShareDialog.canShow(ShareLinkContent.class)) {
			// content for share
			ShareDialog dialog = new ShareDialog(m_Activity);
			dialog.registerCallback(mCallbackManager,
					new FacebookCallback<Sharer.Result>() {
						@Override
						public void onSuccess(Sharer.Result result) {
							// Success counts as 1 only with a valid, unexpired access token;
							// otherwise it is reported as -1, the same as cancel.
							AccessToken accessToken = AccessToken.getCurrentAccessToken();
							boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
							if(isLoggedIn)
								m_callback.onFacebookResult("share", 1);
							else
								m_callback.onFacebookResult("share", -1);
						}

						@Override
						public void onCancel() {
							m_callback.onFacebookResult("share", -1);
						}

						@Override
						public void onError(FacebookException exception) {
							m_callback.onFacebookResult("share", 0);
						}
					});

			ShareLinkContent shareContent = new ShareLinkContent.Builder()
					.setContentUrl(Uri.parse(siteUrl))
					.build();
			dialog.show(shareContent);
		}
	}

	/**
	 * The profile JSON is stored through YiUSDKHelper before "get_profile" 1 is reported; a null
	 * result object sends no callback.
	 */
	public void getLoginInfo(AccessToken accessToken) {
		GraphRequest request = GraphRequest.newMeRequest(
				accessToken,
				new GraphRequest.GraphJSONObjectCallback() {
					@Override
					public void onCompleted(
							JSONObject object,
							GraphResponse response) {

						if (object != null) {
							YiUSDKHelper.setFacebookProfile(object.toString());
							m_callback.onFacebookResult("get_profile", 1);
						}
					}
				});
		Bundle parameters = new Bundle();
		parameters.putString(
				"fields",
				"id,name,link,gender,birthday,email,picture,locale,updated_time,timezone,age_range,first_name,last_name");
		request.setParameters(parameters);
		request.executeAsync();
	}


	/**
	 * The login result arrives later through the callback registered in doInitFacebook, once
	 * onActivityResult is forwarded; logging out reports "login" 0 at once.
	 */
	public void doFacebookLogin(boolean requestToLogin) {
		if(requestToLogin){
			LoginManager.getInstance().logInWithReadPermissions(
					m_Activity,
					Arrays.asList("public_profile", "email", "user_friends"));
		}else{
			LoginManager.getInstance().logOut();
			m_callback.onFacebookResult("login", 0);
		}
	}

	/**
	 * The callback always receives a JSON string: on success {"data":…, "UUID":sUUID}, on error
	 * {"error_code":…, "error_type":…, "UUID":sUUID}, and "{}" without UUID when a successful
	 * response has no JSON body. sUUID lets the caller match responses to requests.
	 */
	public void doFacebookGraphAPI(String graphCommand, String sUUID) {

		GraphRequest request = new GraphRequest(
				AccessToken.getCurrentAccessToken(),
				graphCommand,
				null,
				HttpMethod.GET,
				new GraphRequest.Callback() {
					public void onCompleted(GraphResponse response) {


						JSONObject graphObj = new JSONObject();
						try {
							if (response.getError() == null) {
								JSONObject obj = response.getJSONObject();
								if (obj != null) {
									graphObj.put("data",obj.opt("data"));
									graphObj.put("UUID",sUUID);
								}
							} else {
								graphObj.put("error_code",response.getError().getErrorCode());
								graphObj.put("error_type",response.getError().getErrorType());
								graphObj.put("UUID",sUUID);
							}
						}catch (JSONException e) {
							e.printStackTrace();
						}

						m_callback.onFacebookGraphResult(graphObj.toString());
					}
				});
		request.executeAsync();
	}

	/**
	 * Runs on a new thread, so onDownloadImgResult is called off the UI thread. The 100x100
	 * picture is saved as the Facebook id plus ".jpg" in the writable directory; any exception,
	 * including a null bitmap when the stream cannot be decoded, reports 0.
	 */
	public void doDownloadHeadImgByFacebookID(final String sFacebookId) {
		Runnable run = new Runnable() {
			public void run() {
				try {
					URL imageURL = new URL("https://graph.facebook.com/" + sFacebookId + "/picture?width=100&height=100");
					Bitmap bitmap;
					try (InputStream is = imageURL.openConnection().getInputStream()) {
						bitmap = BitmapFactory.decodeStream(is);
					}
					String parentDir = YiUSDKHelper.GetWritableDir();
					File file = new File(parentDir,sFacebookId + ".jpg");
					file.createNewFile();
					try (FileOutputStream fos = new FileOutputStream(file)) {
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
						fos.flush();
					}

					m_callback.onDownloadImgResult(sFacebookId, 1);
				}
				catch(Exception e)
				{
					m_callback.onDownloadImgResult(sFacebookId, 0);
				}
			}
		};

		new Thread(run).start();
	}

	/**
	 * Invite outcomes are reported as "invite" with 1 for success, -1 for cancel and 0 for error.
	 */
	public void doInviteFriends() {
		requestDialog = new GameRequestDialog(m_Activity);
		requestDialog.registerCallback(mCallbackManager, new FacebookCallback<GameRequestDialog.Result>() {
			@Override
			public void onSuccess(GameRequestDialog.Result result) {
				m_callback.onFacebookResult("invite", 1);
			}

			@Override
			public void onCancel() {
				m_callback.onFacebookResult("invite", -1);
			}

			@Override
			public void onError(FacebookException e) {
				m_callback.onFacebookResult("invite", 0);
			}
		});

		String titleText = "Come play this level with me";
		String messageText = "Come play this level with me";

		GameRequestContent content = new GameRequestContent.Builder()
				.setTitle(titleText)
				.setMessage(messageText)
				.build();
		requestDialog.show(content);
	}

	/**
	 * Without a token no request is made and no callback is sent; unlike isFacebookLogin, an
	 * expired token is still used.
	 */
	public void doQueryFacebookProfile() {
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		if (accessToken != null) {
			getLoginInfo(accessToken);
		}
	}

	public boolean isFacebookLogin() {
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		return accessToken != null && !accessToken.isExpired();
	}

	/**
	 * Sets the debug flag for the rest of this instance and re-queries, so every owned purchase,
	 * permanent ones included, is consumed and reported through onPayRecoveryResult.
	 */
	public void DoDebugClearAllItems() {
		m_bDebugClearAllItems = true;
		onDoInitQuery();
	}
}
