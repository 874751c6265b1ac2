/*
 * Static bridge methods that let the game's Cocos2d-x layer reach Android services: device and SIM
 * facts, connectivity, clipboard, progress dialogs, SMS, storage, store and mail intents, and
 * scheduled local notifications. Most methods look up the current Activity through Cocos2dxHelper
 * or MKActivity.getInstance() on every call, so that activity must exist, and UI work is posted
 * with runOnUiThread. Two pieces of static state are shared: the progress dialog, which
 * startProgress replaces and stopProgress clears, and the battery percent, which the receiver
 * updates once registerBattery has run. Notification methods add and cancel entries through
 * OGSdkPushServiceCenter, keyed by the two ticker strings in MKUtils, and several begin with
 * clearDataBace, which calls cancelAll.
 */
package com.mk.common;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.og.common.BaseApplication;
import com.og.unite.data.OGSdkPushData;
import com.og.unite.db.OGSdkPushDataDao;
import com.og.unite.extension.OGSdkPushServiceCenter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;

public class MKSystem {

	// battery Percent
	private static int mBatteryPercent = 50;

	public static void makePhoneCall(String phoneNumber) {
	}

	/**
	 * get Android device model
	 * 
	 * @return
	 */
	public static String getDeviceModel() {
		return android.os.Build.MODEL;
	}

	/**
	 * get packageName
	 * 
	 * @return
	 */
	public static String getPackageName() {
		return Cocos2dxHelper.getCocos2dxPackageName();
	}

	/**
	 * get Android system version.eg:"1.6,2.1-update1"
	 * 
	 * @return
	 */
	public static String getSystemVersion() {
		return android.os.Build.VERSION.RELEASE;
	}

	/**
	 * get GameVersion
	 * 
	 * @return
	 */
	public static String getAppVersion() {
		// Reads versionName from the package info of this app; any failure, such as a missing
		// package or no current activity, is caught and the fixed fallback "1.0.0" is returned
		// instead.
		try {
			PackageManager pm = Cocos2dxHelper.getActivity()
					.getPackageManager();
			PackageInfo pi = null;
			pi = pm.getPackageInfo(getPackageName(), 0);
			return pi.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "1.0.0";
	}

	public static void showSuspensionBall() {
	}

	public static void shutDown() {
		BaseApplication.getInstance().exit();
	}

	public static boolean getDebug() {
		return MKUtils.ISDEBUG;
	}

	/**
	 * get meta value of key
	 * 
	 * @return
	 */

	public static String getMetaData(String key) {
		// Looks up the key first in the application-level meta-data, then in the current
		// activity's meta-data, and returns the value's toString(). It returns "" when neither
		// holds the key or when any exception is thrown.
		try {
			Activity activity = Cocos2dxHelper.getActivity();
			ApplicationInfo appInfo = activity.getPackageManager()
					.getApplicationInfo(activity.getPackageName(),
							PackageManager.GET_META_DATA);
			if (appInfo != null && appInfo.metaData != null
					&& appInfo.metaData.get(key) != null)
				return appInfo.metaData.get(key).toString();
			else {
				ActivityInfo activityInfo = activity.getPackageManager()
						.getActivityInfo(activity.getComponentName(),
								PackageManager.GET_META_DATA);
				if (activityInfo != null && activityInfo.metaData != null
						&& activityInfo.metaData.get(key) != null)
					return activityInfo.metaData.get(key).toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * open webbrowser
	 * 
	 * @param url
	 *            for url
	 */
	public static void openBrowser(String url) {
		// Hands the URL to whatever app handles ACTION_VIEW; if none does, startActivity throws,
		// and nothing here catches it.
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		Cocos2dxHelper.getActivity().startActivity(intent);
	}

	public static boolean isWifiAvailable() {

		// Reports only whether the Wi-Fi network type is available, not whether it is connected or
		// active; a null NetworkInfo counts as unavailable.
		ConnectivityManager connManager = (ConnectivityManager) Cocos2dxHelper
				.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo info = connManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (info != null) {
			return info.isAvailable();
		}

		return false;
	}

	public static boolean isMobileAvailable() {

		// Same check as isWifiAvailable, for the mobile data network type.
		ConnectivityManager connManager = (ConnectivityManager) Cocos2dxHelper
				.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo info = connManager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		if (info != null) {
			return info.isAvailable();
		}

		return false;
	}

	public static void CopyToClipboard(final String text, final String massage) {
		Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
			@TargetApi(11)
			@Override
			public void run() {
				// Android before API 11 uses the older text-only clipboard calls; from 11 on the
				// text is set as a plain-text ClipData with no label.
				ClipboardManager clipboard = (ClipboardManager) Cocos2dxHelper
						.getActivity().getSystemService(
								Context.CLIPBOARD_SERVICE);
				if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
					clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
					if (clipboard.hasPrimaryClip()) {
						clipboard.getPrimaryClip().getItemAt(0).getText();
					}
				} else {
					clipboard.setText(text);
					if (clipboard.hasText()) {
						clipboard.getText();
					}
				}
				// The toast is centred on screen and shows the caller's message, not the copied
				// text.
				Toast toast = Toast.makeText(MKActivity.getInstance(),
						massage, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		});
	}

	// 判断网络情况
	public static boolean isNetworkAvailable() {
		// Checks the currently active network only; with no active network the result is false.
		Context context = Cocos2dxHelper.getActivity();
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		if (networkInfo != null) {
			return networkInfo.isAvailable();
		}
		return false;
	}

	public static String getPhoneNumber() {
		TelephonyManager tm = (TelephonyManager) Cocos2dxHelper.getActivity()
				.getSystemService(Context.TELEPHONY_SERVICE);
		String number = "";
		try {
			// Any exception from reading the line number, such as a missing permission, leaves the
			// result as "".
			number = tm.getLine1Number();
		} catch (Exception e) {
		}
		return number;
	}

	public static String getMobileIMSI() {
		TelephonyManager telManager = (TelephonyManager) Cocos2dxHelper
				.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
		if (telManager == null) {
			return "";
		}
		return telManager.getSubscriberId();
	}

	public static String getMobileIMEI() {
		TelephonyManager telManager = (TelephonyManager) Cocos2dxHelper
				.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
		if (telManager == null) {
			return "";
		}
		return telManager.getDeviceId();
	}

	public static String getMacAddress() {
		String macAddress = "";
		return macAddress;
	}

	public static String getMobileOperatorName() {
		TelephonyManager telManager = (TelephonyManager) Cocos2dxHelper
				.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
		if (telManager == null) {
			return "";
		}
		String mobileOperator = telManager.getNetworkOperatorName();
		return mobileOperator;
	}

	/**
	 * Returns true only for SIM_STATE_READY; absent, unknown, PIN- or PUK-locked and every other
	 * state give false.
	 */
	public static boolean getSimCardState() {
		TelephonyManager telManager = (TelephonyManager) Cocos2dxHelper
				.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
		if (telManager == null) {
			return false;
		}
		boolean bResult = true;
		switch (telManager.getSimState()) {
		case TelephonyManager.SIM_STATE_ABSENT:// SIM_STATE_ABSENT -
												// SIM卡未插入(SIM状态: 缺失)
			bResult = false;
			break;
		case TelephonyManager.SIM_STATE_READY:// SIM_STATE_READY -
												// SIM卡就绪(SIM状态: 准备好)
			bResult = true;
			break;
		case TelephonyManager.SIM_STATE_UNKNOWN:// SIM_STATE_UNKNOWN -
												// 未知(SIM状态: 未知, 有可能未插卡)
			bResult = false;
			break;
		case TelephonyManager.SIM_STATE_PIN_REQUIRED:// SIM_STATE_PIN_REQUIRED-
														// 锁定(SIM状态: 需要PIN码)
														// 锁定状态需要用户的PIN码解锁
			bResult = false;
			break;
		case TelephonyManager.SIM_STATE_PUK_REQUIRED:// SIM_STATE_PUK_REQUIRED-
														// 锁定(SIM状态: 需要PUK码)
														// 锁定状态需要用户的PUK码解锁
			bResult = false;
			break;
		default:
			bResult = false;
		}

		return bResult;
	}

	public static void sendSMS(String phoneNumber, String content) {
		// divideMessage splits long content into parts that each fit one SMS; each part is sent as
		// its own text with no sent or delivery intents, so failures are not reported back.
		SmsManager smsManager = SmsManager.getDefault();

		List<String> divideContents = smsManager.divideMessage(content);
		for (String text : divideContents) {
			smsManager.sendTextMessage(phoneNumber, null, text, null, null);
		}
	}

	/**
	 * 获取手机物理内存，返回值 单位M
	 * 
	 * @return
	 */
	public static int getTotalMemory() {

		String meminfoPath = "/proc/meminfo";// 系统内存信息文件
		String memTotal = null;

		BufferedReader reader = null;
		try {
			// Only the first line of /proc/meminfo is read; it holds the total, for example
			// "MemTotal:  2048000 kB".
			reader = new BufferedReader(new FileReader(meminfoPath), 8);
			memTotal = reader.readLine();// 读取meminfo第一行，系统内存大小
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// Takes the digits between ':' and the first 'k' and converts kB to MB: "MemTotal:
		// 2048000 kB" gives "2048000", and 2048000 / 1024 = 2000.
		int begin = memTotal.indexOf(':');
		int end = memTotal.indexOf('k');
		memTotal = memTotal.substring(begin + 1, end).trim();

		return Integer.parseInt(memTotal) / 1024;
	}

	/**
	 * 外部内存是否存在
	 * 
	 * @return
	 */
	public static boolean hasExternalStorage() {
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}

	/**
	 * 获取外部存储卡可用容量
	 * 
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public static long getExternalStorageCapacity() {
		// Result is in bytes and stays 0 when external storage is not mounted.
		long externalAvailableCapacity = 0;
		if (hasExternalStorage()) {
			File pathFile = Environment.getExternalStorageDirectory();
			final String path = pathFile.getPath();
			File file = new File(path);
			android.os.StatFs statfs = new android.os.StatFs(file.getPath());
			// 获取该磁盘空闲的扇区个数 * 每个扇区的大小 = 每个分区的空闲容量。
			long availableBytes = (long) statfs.getAvailableBlocks()
					* statfs.getBlockSize();
			externalAvailableCapacity = availableBytes;
		}

		return externalAvailableCapacity;
	}

	public static byte[] convertGBKToUTF8(byte[] gbkBytes) {
		byte[] utf8Bytes = null;
		try {
			// Decodes the bytes as GBK and re-encodes them as UTF-8; an unsupported charset or
			// null input leaves the result null.
			String text = new String(gbkBytes, "GBK");
			utf8Bytes = text.getBytes("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return utf8Bytes;
	}

	public static byte[] convertUTF8ToGBK(byte[] utf8Bytes) {
		byte[] gbkBytes = null;
		try {
			// Reverse of convertGBKToUTF8; returns null if decoding or encoding throws.
			String text = new String(utf8Bytes, "UTF-8");
			gbkBytes = text.getBytes("GBK");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return gbkBytes;
	}

	/** 载入界面进度条 */
	private static ProgressDialog s_progressDialog;

	/**
	 * s_progressDialog is read and written only inside UI-thread runnables, and any existing
	 * dialog is dismissed first, so at most one loading dialog is shown at a time.
	 */
	public static void startProgress(final String strLoading,
			final int bInteraction) {
		Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (s_progressDialog != null)
					s_progressDialog.dismiss();

				s_progressDialog = ProgressDialog.show(Cocos2dxHelper
						.getActivity(), "", strLoading, true);
				if (s_progressDialog != null)
					s_progressDialog.setCancelable(bInteraction == 0); // bInteraction 为 0 时用户可以取消
			}
		});
	}

	/**
	 * Safe to call when no dialog is showing; clearing the field lets the next startProgress start
	 * fresh.
	 */
	public static void stopProgress() {
		Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (s_progressDialog != null) {
					s_progressDialog.dismiss();
					s_progressDialog = null;
				}
			}
		});
	}

	public static String getExternalSdCardPath() {

		return null;

	}

	/**
	 * 检查是否安装了指定包名的应用
	 * 
	 * @param strAppPackageName
	 *            应用包名
	 */
	public static boolean isAvilibleApp(String strAppPackageName) {
		// Compares every installed package name to the argument ignoring case; any exception while
		// listing packages yields false.
		Log.v("isAvilibleApp = %s", strAppPackageName);
		try {
			final PackageManager packageManager = Cocos2dxHelper.getActivity()
					.getPackageManager();// 获取packagemanager
			// 获取所有已安装程序的包信息
			List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
			for (int i = 0; i < pinfo.size(); i++) {
				if (pinfo.get(i).packageName.equalsIgnoreCase(strAppPackageName))
					return true;
			}
		} catch (Exception e) {
		}

		return false;

	}

	/** 复制字符串到粘贴板 */
	public static void copyStrToClipboard(final String strCopy,
			final String showMessage) {
		// Unlike CopyToClipboard, this uses the ClipData API with no SDK version check and shows a
		// default-position toast.
		MKActivity.getInstance().runOnUiThread(new Runnable() {
			@TargetApi(11)
			@Override
			public void run() {

				ClipboardManager cm = (ClipboardManager) MKActivity
						.getInstance().getSystemService(
								Context.CLIPBOARD_SERVICE);
				cm.setPrimaryClip(ClipData.newPlainText(null, strCopy));
				if (cm.hasPrimaryClip()) {
					cm.getPrimaryClip().getItemAt(0).getText();
				}

				Toast.makeText(MKActivity.getInstance(), showMessage,
						Toast.LENGTH_SHORT).show();
			}
		});

	}

	/**
	 * 去谷歌市场页面
	 */
	public static void openGooglePlay() {
		Log.d("Match3 ", "Match3 openGooglePlay");
		String address = MKActivity.getInstance().getPackageName();
		try {
			// The store app is looked up by package; when it is not installed, the thrown
			// ActivityNotFoundException sends control to the browser fallback below, which also
			// runs if starting the store activity itself fails.
			Intent intent = Cocos2dxHelper
					.getActivity()
					.getPackageManager()
					.getLaunchIntentForPackage(
							"com.android.vending");
			// 未安装谷歌市场时改用浏览器打开
			if (intent == null) {
				throw new ActivityNotFoundException();
			}
			intent.setComponent(new ComponentName("com.android.vending",
					"com.google.android.finsky.activities.LaunchUrlHandlerActivity"));
			intent.setData(Uri
					.parse("https://play.google.com/store/apps/details?id="
							+ address));
			Cocos2dxHelper.getActivity().startActivity(intent);
		} catch (ActivityNotFoundException anfe) {
			// Invoke market through app store on device
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://play.google.com/store/apps/details?id="
							+ address));
			Cocos2dxHelper.getActivity().startActivity(intent);
		}
	}

	/**
	 * 下一次的本地通知
	 */
	public static void nextCommonNotification(Context context,
			String notification_key) {
		// Delegates the re-arming of the notification identified by notification_key to the push
		// service center.
		OGSdkPushServiceCenter.getInstance().restartAlarm(context,
				notification_key);
	}

	/**
	 * 设置下一次日常本地通知
	 */
	public static void setCommonNotification(String hour, String minute,
			String message, final String strNotificationKey,
			final String notification_key) {
		Log.d("Match3", "setCommonNotification hour = " + hour + " minute="
				+ minute + " msg=" + message + " extra=" + strNotificationKey
				+ " extra=" + notification_key);
		// The key acts as a switch for each type: containing "days" cancels every stored entry
		// whose ticker is NOTIFICATIONKEY_DAYS, and a new daily time task at hour:minute is added
		// only when the key lacks "-days", so "-days" turns that type off. A key may hit both
		// blocks.
		if (strNotificationKey.contains("days")) {
			// 如果是主要按钮通知。清除数据库中同类型通知，重新设置
			List<OGSdkPushData> mNotificationList = OGSdkPushDataDao
					.getInstance(MKActivity.getInstance()).getAll();
			if (mNotificationList != null) {
				for (OGSdkPushData data : mNotificationList) {
					if (data.getTicker().equals(
							MKUtils.NOTIFICATIONKEY_DAYS)) {
						Log.d("Match3",
								"setCommonNotification del days data = "
										+ data.toString());
						OGSdkPushServiceCenter.getInstance().cancel(
								MKActivity.getInstance(), data.getId());
					}
				}
			}

			// 开关
			if (strNotificationKey.contains("-days") == false) {
				// hour and minute must be integer strings; parseInt throws NumberFormatException
				// otherwise.
				int CommonNotificationHour = Integer.parseInt(hour);
				int CommonNotificationMinute = Integer.parseInt(minute);
				OGSdkPushServiceCenter.getInstance().addTimeTask(
						MKActivity.getInstance(), CommonNotificationHour,
						CommonNotificationMinute, 0,
						android.R.drawable.sym_def_app_icon,
						MKUtils.NOTIFICATIONKEY_DAYS,
						"Classic Solitaire:Klondike", message, "", "",
						notification_key);
			}
		}

		// Same cancel-then-reschedule rule as above, for NOTIFICATIONKEY_DailyChallenge, with
		// "-daily" as the off switch.
		if (strNotificationKey.contains("daily")) {
			// 如果是每日通知按钮。清除数据库中同类型通知，重新设置
			List<OGSdkPushData> mNotificationList = OGSdkPushDataDao
					.getInstance(MKActivity.getInstance()).getAll();
			if (mNotificationList != null) {
				for (OGSdkPushData data : mNotificationList) {
					if (data.getTicker().equals(
							MKUtils.NOTIFICATIONKEY_DailyChallenge)) {
						Log.d("Match3",
								"setCommonNotification del daily data = "
										+ data.toString());
						OGSdkPushServiceCenter.getInstance().cancel(
								MKActivity.getInstance(), data.getId());
					}
				}
			}

			// 开关
			if (strNotificationKey.contains("-daily") == false) {
				int CommonNotificationHour = Integer.parseInt(hour);
				int CommonNotificationMinute = Integer.parseInt(minute);
				OGSdkPushServiceCenter.getInstance().addTimeTask(
						MKActivity.getInstance(), CommonNotificationHour,
						CommonNotificationMinute, 0,
						android.R.drawable.sym_def_app_icon,
						MKUtils.NOTIFICATIONKEY_DailyChallenge,
						"Classic Solitaire:Klondike", message, "", "",
						notification_key);
			}
		}
	}

	// 打开每日挑战通知
	public static void startDailyChangeNotifition(final String hour,
			final String Minute) {
		clearDataBace(MKActivity.getInstance());
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(System.currentTimeMillis());
		int hour_temp = c.get(Calendar.HOUR_OF_DAY);
		int Minute_temp = c.get(Calendar.MINUTE);
		int Sencond_temp = c.get(Calendar.SECOND);
		// nowInSeconds counts seconds since midnight, for example 10:00:00 gives 36000.
		int nowInSeconds = hour_temp * 60 * 60 + Minute_temp * 60 + Sencond_temp;
		// The delay always adds a full day to the gap between now and hour:minute, so it lands on
		// that time tomorrow: at 10:00 with target 20:00 it is 86400 + 72000 - 36000 = 122400
		// seconds; at 22:00 with target 08:00 it is 86400 + 28800 - 79200 = 36000.
		long time = 24 * 60 * 60
				+ ((Integer.parseInt(hour) * 60 * 60 + Integer.parseInt(Minute)
						* 60) - nowInSeconds);

		Log.d("Match3 ", "startDailyChangeNotifition time = " + time);

		OGSdkPushServiceCenter.getInstance().addDelayTask(
				MKActivity.getInstance(), time, 0,
				android.R.drawable.sym_def_app_icon,
				MKUtils.NOTIFICATIONKEY_DailyChallenge,
				"Classic Solitaire:Klondike",
				"Let's finish Daily Challenge Now!", "", "");
	}

	// 删除每日挑战通知
	public static void stopDailyChangeNotification() {
		// 用3天通知替换日常通知
		startDaysNotifition(MKActivity.getInstance(), "3");

		// startDaysNotifition above has already cancelled everything and added a days entry, so
		// this loop removes only entries still stored under the daily ticker.
		List<OGSdkPushData> mNotificationList = OGSdkPushDataDao.getInstance(
				MKActivity.getInstance()).getAll();
		for (OGSdkPushData data : mNotificationList) {
			Log.d("Match3 stop notif", data.toString());
			if (data.getTicker().equals(
					MKUtils.NOTIFICATIONKEY_DailyChallenge)) {
				OGSdkPushServiceCenter.getInstance().cancelAlarm(
						MKActivity.getInstance(), data);
				OGSdkPushServiceCenter.getInstance().cancel(
						MKActivity.getInstance(), data.getId());
			}
		}
	}

	// 延续一天每日本地通知
	public static void delayOneDaysDailyChangeNotification(Context context) {
		// Cancels every pending notification, then schedules one daily reminder exactly 24 * 60 *
		// 60 = 86400 seconds from now.
		clearDataBace(context);
		OGSdkPushServiceCenter.getInstance().addDelayTask(context,
				24 * 60 * 60, 0, android.R.drawable.sym_def_app_icon,
				MKUtils.NOTIFICATIONKEY_DailyChallenge,
				"Classic Solitaire:Klondike",
				"Let's finish Daily Challenge Now!", "", "");
	}

	// 清除所有通知
	public static void clearDataBace(Context context) {
		// Called at the start of several scheduling methods so each leaves only its own newly
		// added notification pending.
		OGSdkPushServiceCenter.getInstance().cancelAll(context);
	}

	// 启动指定几天后通知
	public static void startDaysNotifition(Context context, final String days) {
		clearDataBace(context);

		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(System.currentTimeMillis());
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int Minute_temp = c.get(Calendar.MINUTE);
		int Sencond_temp = c.get(Calendar.SECOND);
		long time = 0;
		// 天通知 发送时间18点
		int nSendHour = 18;
		// Either branch yields the delay to 18:00 on the day `days` days ahead: days "3" at
		// 15:30:00 gives 259200 + 10800 - 1800 = 268200; at 20:10:05 it gives 259200 - 7200 - 600
		// - 5 = 251395.
		if (nSendHour >= hour) {
			time = (Integer.parseInt(days) * 24 * 60 * 60
					+ (nSendHour - hour) * 60 * 60 - Minute_temp * 60 - Sencond_temp);
		} else {
			time = Integer.parseInt(days) * 24 * 60 * 60
					- (hour - nSendHour) * 60 * 60 - Minute_temp * 60
					- Sencond_temp;
		}
		Log.d("Match3", "time = " + time + ",hour = " + hour + ",days = "
				+ days);
		OGSdkPushServiceCenter.getInstance().addDelayTask(context, time, 0,
				android.R.drawable.sym_def_app_icon,
				MKUtils.NOTIFICATIONKEY_DAYS, "Classic Solitaire:Klondike",
				"It \u2019s Solitaire time now, take a break and enjoy game.",
				"", "");
	}

	// 停止人口流失通知
	public static void stopDaysNotification() {
		// Cancels both the alarm and the stored entry for every row under the days ticker; a null
		// list means there is nothing to cancel.
		List<OGSdkPushData> mNotificationList = OGSdkPushDataDao.getInstance(
				MKActivity.getInstance()).getAll();
		if (mNotificationList == null) return; // no rows: nothing to stop
		for (OGSdkPushData data : mNotificationList) {
			Log.d("Match3 stop notif", data.toString());
			if (data.getTicker().equals(MKUtils.NOTIFICATIONKEY_DAYS)) {
				OGSdkPushServiceCenter.getInstance().cancelAlarm(
						MKActivity.getInstance(), data);
				OGSdkPushServiceCenter.getInstance().cancel(
						MKActivity.getInstance(), data.getId());
			}
		}
	}

	/** 手机电池信息广播接收者 */
	private static BroadcastReceiver mBatteryReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {

				int nLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL,
						50);
				int nScale = intent.getIntExtra(BatteryManager.EXTRA_SCALE,
						100);
				// Level is scaled to a percentage using the broadcast's scale: level 37 of scale
				// 50 gives 37 * 100 / 50 = 74. Until the first broadcast arrives,
				// getBatteryPercent returns the initial 50.
				mBatteryPercent = nLevel * 100 / nScale;
			}
		}
	};

	public static void registerBattery() {
		// Registers on the application context, so unregisterBattery must run after this on the
		// same context; Android throws when unregistering a receiver that is not registered.
		MKActivity
				.getInstance()
				.getApplicationContext()
				.registerReceiver(mBatteryReceiver,
						new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	public static void unregisterBattery() {
		MKActivity.getInstance().getApplicationContext()
				.unregisterReceiver(mBatteryReceiver);
	}

	public static int getBatteryPercent() {
		return mBatteryPercent;
	}

	public static boolean getIsReportEvent() {
		return MKUtils.REPORTALLEVENT;
	}

	// 打开邮箱应答
	public static void openEmailNoAnnex() {

		// ACTION_SENDTO with a mailto URI limits the chooser to mail apps; the subject is
		// prefilled and there is no attachment.
		Intent data = new Intent(Intent.ACTION_SENDTO);
		data.setData(Uri.parse("mailto:feedback@studio.example"));

		data.putExtra(Intent.EXTRA_SUBJECT, "玩家反馈");

		MKActivity.getInstance().startActivity(data);
	}

	// 弹出消息
	public static void showToast(final String text) {
		MKActivity.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	// 返回键盘场景切换
	public static void jumpToKeyBackActivity() {
		// Starts KeyBackActivity on top of the current MKActivity instance.
		Intent intent = new Intent(MKActivity.getInstance(),
				KeyBackActivity.class);
		MKActivity.getInstance().startActivity(intent);
	}

	// 显示当前总杯子的排行榜
	public static void onChampionShipsRankBtn() {
		((MKActivity) MKActivity.getInstance()).getGoogleGameService()
				.showLeaderboard();
	}

	// 设置当前所有杯子的排行榜
	public static void submitChampionCupNum(int nUltimateChampCupNum) {
		((MKActivity) MKActivity.getInstance()).getGoogleGameService()
				.submitScoreChampLeaderboard(nUltimateChampCupNum);
	}
}
