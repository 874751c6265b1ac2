/*
 * Main game activity built on the Cocos2d-x activity. onCreate reads channel and analytics keys
 * from manifest metadata, starts AppsFlyer and Flurry when event reporting is allowed, and records
 * the extras of a notification-click launch. It then starts the repeating ad-cache timers,
 * billing, battery monitoring, AdColony and Google sign-in. The static methods are called by the
 * game engine and reach the activity through getInstance(), so they need onCreate to have run
 * first. The native-ad methods share the single static layout nativeAdLayout_freeTheme. View work
 * is posted to the UI thread and NativeApi calls to the GL thread, and the remove-ads purchase
 * flag stops ads from being shown.
 */
package com.mk.common;

import AdSdk.AdConstants;
import AdSdk.AdSdkLayout.NativeAdLayout;
import AdSdk.AlarmTask;
import AdSdk.InterstitialAdEnum;
import AdSdk.InterstitialTask;
import AdSdk.NativeApi;
import AdSdk.RewardVideoTask;
import AdSdk.caches.InterstitialCachePool;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.adcolony.sdk.AdColony;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.zalvilor.android.adsdk.ads.HKNativeAd;
import com.zalvilor.android.adsdk.ads.HkNativeAdFactory;
import com.mk.plugin.MKGoogleGameService;
import com.mk.plugin.MKGooglePay;
import com.mk.service.PushService;
import com.og.common.BaseApplication;
import com.og.unite.data.OGSdkPushData;
import com.og.unite.db.OGSdkPushDataDao;
import com.og.unite.extension.OGSdkPushServiceCenter;

import freegame.match3.birdboom.R;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * 初始化了googlePay、Appsflyer、Flurry、adsdk
 * 以及相关的adcolony 等等
 */
public class MKActivity extends Cocos2dxActivity {

	/**
	 * Only the most recently created activity is kept. Every static helper goes through
	 * getInstance(), so calling one before onCreate dereferences null.
	 */
	private static Activity mInstance;
	// Appsflyer key
	public static String AFKEY = "";
	private static String AFTAG = "[AF log] ";
	// 友盟渠道参数
	public static String umengchannel = "";
	public static String umengkey = "";
	// 广告渠道Id
	public static String selectInterstitialSdkId = "";
	public static String selectNativeSdkId = "";

	/********************************** flurry **********************************/
	private static String FLURRYTAG = "[FLURRY log] ";
	/********************************** flurry **********************************/

	/************************** push *************************/
	public static String NtfResult = "";
	/**
	 * These three fields are set only when the launch intent's action is the notification-click
	 * action. getStringExtra returns null for a missing extra, so they can change from "" to null,
	 * and the getters pass that null on to the engine.
	 */
	public static String NtfJumpPos = "";
	public static String NtfFromto = "";

	private static String ADSDKTAG = "Match3 adSdk";

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化友盟参数
		umengchannel = MKSystem.getMetaData("UMENG_CHANNEL");
		umengkey = MKSystem.getMetaData("UMENG_APPKEY");
		// 初始化Appsflyer参数
		AFKEY = MKSystem.getMetaData("AF_APPKEY");
		// Init activity
		BaseApplication.getInstance().addActivity(this);
		BaseApplication app = (BaseApplication) getApplication();

		// This is set before the analytics calls below because applicationWillEnterForeground and
		// _configureAdcolony reach the activity through getInstance().
		mInstance = this;
		OGSdkPushServiceCenter.getInstance();

		// 如果允许打点, 则初始化Appsflyer和Flurry
		if (MKSystem.getIsReportEvent()) {
			initAppsflyer();
			// applicationWillEnterForeground checks the reporting flag again on its own, so it is
			// also guarded when the engine calls it directly.
			applicationWillEnterForeground();
		}
		// push
		Intent intent = this.getIntent();
		if (intent != null) {
			java.lang.String action = intent.getAction();
			if ("NOTIFICATION_CLICKNOTIFICATION".equals(action)) {
				NtfResult = intent.getStringExtra("result");
				NtfJumpPos = intent.getStringExtra("jumpPos");
				NtfFromto = intent.getStringExtra("fromto");

				if (NtfResult != null) {
					Log.d("Match3 result", NtfResult);
				} else {
					Log.d("Match3", "Freecell result null");
				}
				if (NtfJumpPos != null) {
					Log.d("Match3 jumpPos", NtfJumpPos);
				} else {
					Log.d("Freecell", "Freecell jumpPos null");
				}

				if (NtfFromto != null) {
					Log.d("Match3 fromto", NtfFromto);
				} else {
					Log.d("Match3", "Match3 fromto null");
				}
				// The constant-first equals handles a null jump position. For example, jumpPos
				// "Days" logs push_days_ok, "DailyChange" logs push_daily_ok, and any other value
				// logs nothing.
				if ("Days".equals(NtfJumpPos)) {
					if (MKSystem.getIsReportEvent()) {
						MKUtils.logEvent(this, "push_days_ok");
					}
				} else if ("DailyChange".equals(NtfJumpPos)) {
					if (MKSystem.getIsReportEvent()) {
						MKUtils.logEvent(this, "push_daily_ok");
					}
				}

			}
		}
		// 启动广告相关的timer
		startTimer();
		// 启动loadAll的interstitial和rewardedvideo
		_startInterstitialAndRewardVideo();

		// Google pay
		MKGooglePay.initGooglePay();
		//////// baseUI
		MKSystem.registerBattery();

		_configureAdcolony();

		_initGoogleSignIn();

	}

	// signin sign out
	private MKGoogleGameService mGoogleGameService = null;

	private void _initGoogleSignIn() {
		// onActivityResult reads this service through getGoogleGameService() when the sign-in
		// request code comes back.
		mGoogleGameService = new MKGoogleGameService(this);
	}

	private void _configureAdcolony() {
		// adcolony 需要在初始化activiy中初始化一次, 配置好appId和zoneid
		AdColony.configure(MKActivity.this, getInstance().getString(R.string.freecell_rewardVideo_adcolony_appid),
				getInstance().getString(R.string.freecell_rewardVideo_adcolony_zoneid));

	}

	public static TimerTask alarmTask = null;

	public static void startTimer() {
		// Because alarmTask is static, the guard allows one alarm timer per process, even if the
		// activity is created again. The task first runs after cacheDuration and then repeats
		// every cacheDuration.
		if (alarmTask == null) {
			Timer timer = new Timer();
			alarmTask = new AlarmTask();

			timer.schedule(alarmTask, AlarmTask.cacheDuration, AlarmTask.cacheDuration);
		}
	}

	/**
	 * 初始化首次loadAll的interstitialad 和 rewardedvideoad
	 */
	private static void _startInterstitialAndRewardVideo() {
		// Each call creates two more Timers, each with its own background thread. Both tasks first
		// fire after their cacheDuration and then repeat at that period.
		new Timer().schedule(new InterstitialTask(), InterstitialTask.cacheDuration,
				InterstitialTask.cacheDuration);
		new Timer().schedule(new RewardVideoTask(), RewardVideoTask.cacheDuration,
				RewardVideoTask.cacheDuration);
	}

	/************************** push *************************/
	public static void initSqliteForPush(String ntftext) {

		// Ticker is compared by value. A null list schedules the Days notification once through
		// the first branch and leaves tagDays false. A list with one or more "Days" tickers
		// schedules it once after the loop. An empty list schedules nothing.
		List<OGSdkPushData> dataList = OGSdkPushDataDao.getInstance(getInstance()).getAll();
		boolean tagDays = false;

		if (dataList == null) {
			MKSystem.startDaysNotifition(getInstance(), ntftext);
		} else {
			for (int i = 0; i < dataList.size(); i++) {
				OGSdkPushData data = dataList.get(i);
				if (data.getTicker().equals("Days")) {
					tagDays = true;
				}
			}
		}

		if (tagDays) {
			MKSystem.startDaysNotifition(getInstance(), ntftext);
		}

		// The list is read again after scheduling, for the debug log only.
		List<OGSdkPushData> currentDataList = OGSdkPushDataDao.getInstance(getInstance()).getAll();
		if (currentDataList != null) {
			Log.d("Match3 MKActivity", "dataList = " + currentDataList.toString());
		}
	}

	/************************ Android callback *************************/
	public static Activity getInstance() {
		return mInstance;
	}

	public static void applicationWillEnterForeground() {
		if (MKSystem.getIsReportEvent()) {
			// Flurry is initialized on the application and a session is reported to AppsFlyer.
			// Both run only while reporting is allowed.
			BaseApplication.initFlurry();
			AppsFlyerLib.getInstance().reportTrackSession(MKActivity.getInstance());
		}
	}

	public static void startNtfsService() {
		MKActivity.getInstance().startService(new Intent(MKActivity.getInstance(), PushService.class));
	}

	/************************************ Google pay ***********************************/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The billing helper gets the result first, and super is called only if there is no helper
		// or it did not consume the result. The sign-in check below runs in both cases.
		if (MKGooglePay.mGooglePayHelper == null
				|| !MKGooglePay.mGooglePayHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
		if (requestCode == MKGoogleGameService.RC_SIGN_IN) {
			Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
			try {
				// getResult throws ApiException when sign-in failed, so the catch reports the
				// disconnect.
				GoogleSignInAccount account = task.getResult(ApiException.class);
				getGoogleGameService().onConnected(account);
			} catch (ApiException apiException) {
				getGoogleGameService().onDisconnected();
			}
		}

	}

	public MKGoogleGameService getGoogleGameService() {
		return mGoogleGameService;
	}


	@Override
	public void onStart() {
		super.onStart();
		// Flurry sessions are paired with onStop under the same flag. If the flag changed between
		// the two calls, a session start could go without its end.
		if (MKSystem.getIsReportEvent()) {
			FlurryAgent.onStartSession(this);
		}

	}

	@Override
	public void onStop() {
		super.onStop();
		if (MKSystem.getIsReportEvent()) {
			FlurryAgent.onEndSession(this);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// 5秒后去掉窗口背景, 并把mFrameLayout的背景设为黑色
		final Timer backgroundTimer = new Timer();
		// The Timer callback runs on the timer's own thread, so the view changes are posted to the
		// UI thread.
		backgroundTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				// The one task has run, so the timer's thread is ended.
				backgroundTimer.cancel();
				MKActivity.getInstance().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						MKActivity.this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						MKActivity.this.mFrameLayout.setBackgroundColor(Color.BLACK);
					}
				});
			}
		}, 5000);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This undoes registerBattery from onCreate. Clearing the static helper makes
		// onActivityResult fall back to super from then on.
		MKSystem.unregisterBattery();
		if (MKGooglePay.mGooglePayHelper != null) {
			MKGooglePay.mGooglePayHelper.disposeWhenFinished();
			MKGooglePay.mGooglePayHelper = null;
		}
	}

	/************************************ AppsFlyer callback *************************************/
	private void initAppsflyer() {
		if (MKSystem.getIsReportEvent()) {

			AppsFlyerConversionListener conversionDataListener = new AppsFlyerConversionListener() {

				@Override
				public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
					Log.d(AFTAG, AFTAG + "onInstallConversionDataLoaded");
				}

				@Override
				public void onInstallConversionFailure(String errorMessage) {
					Log.d(AFTAG, AFTAG + "error getting conversion data: " + errorMessage);
				}

				@Override
				public void onAppOpenAttribution(Map<String, String> conversionData) {

				}

				@Override
				public void onAttributionFailure(String errorMessage) {
					Log.d(AFTAG, AFTAG + "error onAttributionFailure : " + errorMessage);
				}
			};

			try {
				// Any failure reading the Android ID is swallowed, so AppsFlyer setup still goes
				// on without it.
				String deviceId = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
				AppsFlyerLib.getInstance().setAndroidIdData(deviceId);
			} catch (Exception e) {
			}

			// init runs before startTracking, and both use the same key read from the AF_APPKEY
			// metadata in onCreate.
			AppsFlyerLib.getInstance().init(AFKEY, conversionDataListener);
			AppsFlyerLib.getInstance().startTracking(this.getApplication(), AFKEY);
			Log.d(AFTAG, AFTAG + "initAppsFlyer AF Key = " + AFKEY);
		}

	}

	/************************************* C++ invoke java ***************************************/
	public static String getJumpPos() {
		return NtfJumpPos;
	}

	public static String getFromto() {
		return NtfFromto;
	}

	public static String getNtfResult() {
		return NtfResult;
	}

	public static String getOption(final String key) {
		// Option values come straight from MKProfile, with no fallback here.
		return MKProfile.getInstance().getValue(key);
	}

	/***************************************************************************************************************************/

	// /nativeAd

	public static NativeAdLayout nativeAdLayout_freeTheme = null;

	// /隐藏nativeAd
	public static void hideNativeAd(final String nativeAdPos) {
		// The visibility change goes to the UI thread, while the popup-background reset is queued
		// on the engine's GL thread.
		operateNativeAd(nativeAdPos, false);
		((Cocos2dxActivity) getInstance()).runOnGLThread(new Runnable() {
			@Override
			public void run() {
				// 隐藏nativeAd时, 要把当前的bg去掉
				NativeApi.removeAllAdResetPopMenuBg();
			}
		});
	}

	// /显示nativeAd
	public static void appearNativeAd(final String nativeAdPos) {
		// Once the remove-ads purchase flag is set, this returns before touching the layout.
		if (MKGooglePay.ProduceId_removeAds_hasPurchase) {
			return;
		}
		operateNativeAd(nativeAdPos, true);
	}

	// //随机显示close按钮
	public static void randomAppearCloseBtn(NativeAdLayout layout) {
		// A missing layout, ad view or close button makes the method return without changes.
		final ImageView closeBtn = layout != null && layout.mAdView != null ? (ImageView) layout.mAdView.findViewById(R.id.btn_closeNativeAd) : null;
		if (closeBtn == null) {
			return;
		}
		// Math.random() is in [0,1), so the button shows when the draw exceeds the appear rate.
		// With a rate of 0.3 it shows about 70% of the time. A rate of 0, or an unparsable rate,
		// shows it almost always, and a rate of 1 or more never shows it.
		float rate = 0;
		try {
			rate = Float.parseFloat(MKActivity.getInstance().getString(
					R.string.nativeAd_close_appear_rate));
		} catch (Exception e) {
			rate = 0;
		}
		// 如果随机得到的数值大于这个占比, 则显示close
		if (Math.random() > rate) {
			closeBtn.setVisibility(View.VISIBLE);
			////// 设置随机response按钮.设为false, 则无法点击. 设为true, 则可以点击
			try {
				// rate is reused for the response rate. The button is clickable only when the draw
				// is at most this value, so 0.3 makes it clickable about 30% of the time and 0
				// almost never.
				rate = Float.parseFloat(MKActivity.getInstance().getString(
						R.string.nativeAd_close_response_rate));
			} catch (Exception e) {
				rate = 0;
			}
			if (Math.random() > rate) {
				closeBtn.setClickable(false);
			} else {
				closeBtn.setClickable(true);
			}
		} else {
			closeBtn.setVisibility(View.GONE);
			// A hidden button is also made unclickable, so it never takes touches.
			closeBtn.setClickable(false);
		}

	}

	// //隐藏或者显示nativeAd
	public static void operateNativeAd(final String nativeAdPos, final boolean isVisible) {
		// Only the FreeTheme position is handled, and any other position does nothing. The close
		// button is drawn again on every call, both for hiding and for showing.
		MKActivity.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 根据渠道,显示不同的nativeAd
				int visibility = isVisible ? View.VISIBLE : View.GONE;
				if (AdConstants.NativeAdPos_FreeTheme.equals(nativeAdPos)) {
					if (nativeAdLayout_freeTheme == null) {
						return;
					}
					nativeAdLayout_freeTheme.nativeAdContainer.setVisibility(visibility);
					randomAppearCloseBtn(nativeAdLayout_freeTheme);
				}
			}
		});
	}

	// /显示nativeAd
	public static void showNativeAd(final String nativeAdPos) {
		if (MKGooglePay.ProduceId_removeAds_hasPurchase) {
			return;
		}
		if (AdConstants.NativeAdPos_FreeTheme.equals(nativeAdPos)) {
			// selectNativeSdkId is static, and createNativeAdLayout reads it when it builds a new
			// layout, so this assignment must happen first.
			selectNativeSdkId = MKActivity.getInstance().getString(
					R.string.freecell_freeTheme_native);
		} else {
			selectNativeSdkId = MKActivity.getInstance().getString(
					R.string.freecell_freeTheme_native);
		}

		// /使用android sdk
		HKNativeAd nativeAd = HkNativeAdFactory.getAdPoolInstance(getInstance(),
				selectNativeSdkId);
		// A null from the ad pool means no ad is ready, and no layout is created or shown.
		if (nativeAd == null) {
			return;
		}
		if (nativeAd != null) {
			getInstance().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					createNativeAdLayout(nativeAdPos);
				}
			});
		}
	}

	// 隐藏所有的nativeAd
	public static void hideAllNativeAd() {
		hideNativeAd(AdConstants.NativeAdPos_FreeTheme);
	}

	/**
	 * The first call builds the layout and adds it to the engine's frame layout. Later calls reuse
	 * it through appearNativeAd until removeNativeAd clears the field. The ad id comes from
	 * selectNativeSdkId as set by showNativeAd.
	 */
	public static void createNativeAdLayout(final String nativeAdPos) {
		if (MKGooglePay.ProduceId_removeAds_hasPurchase) {
			return;
		}
		MKActivity.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (AdConstants.NativeAdPos_FreeTheme.equals(nativeAdPos)) {
					if (nativeAdLayout_freeTheme != null) {
						appearNativeAd(nativeAdPos);
					} else {
						nativeAdLayout_freeTheme = new NativeAdLayout(getInstance(),
								selectNativeSdkId, nativeAdPos);
						((MKActivity) MKActivity.getInstance()).mFrameLayout
								.addView(nativeAdLayout_freeTheme);
					}
				}
			}
		});
	}

	/**
	 * The null check runs on the caller's thread, and the detach runs later on the UI thread.
	 * Clearing the field there makes the next createNativeAdLayout build a new layout.
	 */
	public static void removeNativeAd(final String nativeAdPos) {
		if (AdConstants.NativeAdPos_FreeTheme.equals(nativeAdPos)) {
			if (nativeAdLayout_freeTheme == null) {
				return;
			} else {
				MKActivity.getInstance().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						((MKActivity) MKActivity.getInstance()).mFrameLayout
								.removeView(nativeAdLayout_freeTheme);
						nativeAdLayout_freeTheme = null;
					}
				});
			}
		}
	}

	// /interstitialAd

	public static void loadAllInterstitialAd() {
	}

	// /显示interstitialAd
	public static void showInterstitialAd(final String interstitialPos) {
		// The purchase flag is checked before anything is posted, so no id or enum is changed for
		// buyers.
		if (MKGooglePay.ProduceId_removeAds_hasPurchase) {
			return;
		}

		getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Each branch sets the ad id and the pool's enum in the same UI-thread step,
				// before showInsterstitialAd. For example, the enter-foreground position uses the
				// enter_foreground id with EnterForeground, and any unknown position uses the
				// new-game id with StartGame.
				if (AdConstants.InterstitialAdPos_new_game.equals(interstitialPos)) {
					selectInterstitialSdkId = MKActivity.getInstance()
							.getString(R.string.freecell_new_game_interstital);
					// 同时设置InterstitialCachePool的返回enum为startGame
					InterstitialCachePool.interstitialAdEnum = InterstitialAdEnum.StartGame;
				} else if (AdConstants.InterstitialAdPos_EnterForeGround.equals(interstitialPos)) {
					selectInterstitialSdkId = MKActivity.getInstance()
							.getString(R.string.freecell_enter_foreground_interstital);
					// 同时设置InterstitialCachePool的返回enum为enterForeground
					InterstitialCachePool.interstitialAdEnum = InterstitialAdEnum.EnterForeground;
				} else {
					// / 其他情况下面都走newGame的渠道
					selectInterstitialSdkId = MKActivity.getInstance()
							.getString(R.string.freecell_new_game_interstital);
					// 同时设置InterstitialCachePool的返回enum为newGame
					InterstitialCachePool.interstitialAdEnum = InterstitialAdEnum.StartGame;
				}

				// //android端选择广告对象（选中要显示的广告渠道)
				InterstitialCachePool.showInsterstitialAd(interstitialPos);
			}
		});

	}

	public static void removeInterstitialAd(String interstitialPos) {
	}

	public static void removeAllAd() {
		// Unlike hideAllNativeAd, this detaches and drops the layout, so the next show creates a
		// new one. The popup background is then reset on the GL thread.
		removeNativeAd(AdConstants.NativeAdPos_FreeTheme);
		((Cocos2dxActivity) getInstance()).runOnGLThread(new Runnable() {
			@Override
			public void run() {
				// 隐藏nativeAd时, 要把当前的bg去掉
				NativeApi.removeAllAdResetPopMenuBg();
			}
		});
	}

	public static void flushNativeAd() {
		getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	public static void createNativeAdLayoutFlush(final String nativeAdPos) {
		if (MKGooglePay.ProduceId_removeAds_hasPurchase) {
			return;
		}
		MKActivity.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}
}
