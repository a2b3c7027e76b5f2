/*
 * Keeps one process-wide UserApp that holds the Application, binds manager implementations in
 * DBTClient and tracks activity lifecycle. It also offers static helpers that read package,
 * device, channel and key data. initUserApp must run first with the Application, because curApp()
 * returns null until then and most helpers fall back to it. During init, keys from DBTConstant are
 * written to shared preferences, the managers are registered, and then each manager is initialised
 * with those keys read back from preferences. The registered lifecycle callbacks keep a
 * newest-first activity list and a started-activity count that sets the background flag, and they
 * pass resume, pause and stop on to the managers.
 */
package com.valdarix.common;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Keep;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.VolleySingleton;
import com.valdarix.common.managers.DBTAFManager;
import com.valdarix.common.managers.DBTBuglyManager;
import com.valdarix.common.managers.DBTClient;
import com.valdarix.common.managers.DBTPayManager;
import com.valdarix.common.managers.DBTUMManager;
import com.valdarix.common.onlineconfig.DBTOnlineConfigAgent;
import com.valdarix.common.statistic.DBTOnlineTimeAgent;
import com.valdarix.common.statistic.DBTStatisticsAgent;
import com.valdarix.common.utils.AppRuntimeException;
import com.valdarix.common.utils.MacAddress;
import com.valdarix.common.utils.SharedPreferencesUtil;
import com.valdarix.common.utils.TypeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 描述:
 *	1、统一管理应用上下文
 *		a) 生命周期的管理
 *	2、统一管理用户信息
 */
@Keep
public class UserApp {
	public static final String TAG = "DBT-UserApp";
	
	/**
	 * Shared-preferences keys that cache the app key, the two SDK keys, the resolved channel and
	 * the generated device id; the channel and device id are written on their first successful
	 * lookup and read back on later calls.
	 */
	private static final String APPKEY = "DBT_APPKEY";
	private static final String BUGLYKEY = "DBT_BUGLYKEY";
	private static final String UMENGKEY = "DBT_UMENGKEY";
	private static final String APPCHANNEL = "DBT_CHANNEL";
	private static final String DEVICEID = "DBT_DEVICEID";

	/**
	 * Created lazily by getInstance; the static fields below are shared by all callers whatever
	 * the instance.
	 */
	private static UserApp instance;
	/**
	 * Set only from the started-activity count: true once the count falls to zero in
	 * onActivityStopped, false again when an activity starts from a count of zero.
	 */
	private static boolean isBackground;
	private static Object lock = new Object();
	/**
	 * Newest first, because onActivityCreated inserts at index 0 and onActivityDestroyed removes;
	 * getActivitiesList hands out this same list object.
	 */
	private static List<Activity> activities = new ArrayList<Activity>();

	private Application app = null;
	// g_dbt_devceid表示设备ID，是唯一的
	public static String g_dbt_devceid = null;
	private int count;						// 已启动（可见）的Activity数量
	private boolean initSDKResult = false;	// 用于传递SDK初始化结果

    private ExecutorService cachedThreadPool = null;	// 公共业务使用的线程池
	
	/**
	 * Double-checked creation: the outer null test skips the lock once the instance exists, and
	 * the inner test stops two threads that both saw null from each creating an instance.
	 */
	public static UserApp getInstance() {
		if (instance == null) {
			synchronized (lock.getClass()) {
				if (instance == null) {
					instance = new UserApp();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Returns null until initUserApp has stored the Application.
	 */
	public static Application curApp() {
		return getInstance().app;
	}
	
	/**
	 * The context is cast to Application, so it must be the Application object itself; passing an
	 * Activity would throw ClassCastException. Lifecycle callbacks are registered early, so
	 * activities created after this point are tracked.
	 */
	public void initUserApp(Context context) {
		app = (Application) context;
		UserAppEnv.appContext = context;
		UserAppEnv.initStaticLibrary(context);
		registerActivityLifecycleCallbacks();
		
		// DBTConstant must be initialised before its buglyKey and umengKey values are copied into
		// preferences, because initBugly and initUMeng read the keys back from there rather than
		// from DBTConstant.
		DBTConstant.init();	// 初始化常量
		UserApp.setBuglyKey(app, DBTConstant.getValue("buglyKey"));
		UserApp.setUmengKey(app, DBTConstant.getValue("umengKey"));
		
		BaseActivityHelper.uploadDownAndOpenInThread(app.getApplicationContext());
		
		// Each manager is bound to a class named after its interface plus "Imp", e.g.
		// com.valdarix.common.managers.DBTBuglyManagerImp. This must run before the init calls
		// below, which fetch the managers through DBTClient.getManager.
		DBTClient.registerManager(DBTBuglyManager.class, DBTBuglyManager.class.getName() + "Imp");
    	DBTClient.registerManager(DBTUMManager.class, DBTUMManager.class.getName() + "Imp");
    	DBTClient.registerManager(DBTPayManager.class, DBTPayManager.class.getName() + "Imp");
    	DBTClient.registerManager(DBTAFManager.class, DBTAFManager.class.getName() + "Imp");
		
		// Managers are started in a fixed order, DBTBuglyManager first, then DBTUMManager and
		// DBTPayManager, with DBTAFManager after the online-time agent; each call resolves its
		// manager through DBTClient.
		initBugly(context);
		initUMeng(context);
		initPay(app);
		
		DBTOnlineTimeAgent.init(app);
		initAppsFlyer(app);

		// Statistics work shares the cached pool from getThreadPool, which creates the pool on
		// this first call if nothing has requested it yet.
		ExecutorService executor = UserApp.getInstance().getThreadPool();
		DBTStatisticsAgent.init(app, VolleySingleton.getInstance(app).getRequestQueue(), executor);
		
		DBTOnlineConfigAgent.init(app).updateOnlineConfig();
		// Also called from onActivityStarted each time the started count rises from zero.
		BaseActivityHelper.onEventNextDayStart(context);
		DBTStatisticsAgent.instance().startRun(app);
	}
	
	private void initBugly(Context context) {
		// An empty string reaches the manager if no key was stored in preferences.
		String key = UserApp.getBuglyKey(context);
		DBTClient.getManager(DBTBuglyManager.class).initBugly(context, key);
	}
	
	private void initUMeng(Context context) {
		String umkey = UserApp.getUmengKey(context);
		// The channel comes from getAppChannel, so it is "unknow" when neither preferences nor the
		// manifest supply one.
		String channel = UserApp.getAppChannel();
		DBTClient.getManager(DBTUMManager.class).initUM(context, umkey, channel);
	}
	
	private void initPay(Application application) {
		DBTClient.getManager(DBTPayManager.class).initInApplication(application);
	}

	private void initAppsFlyer(Application application) {
		DBTClient.getManager(DBTAFManager.class).init(application);
	}
	
	// umeng计数
	private void umengOnResume(Activity activity) {
		DBTClient.getManager(DBTUMManager.class).onResume(activity);
	}
	
	private void umengOnPause(Activity activity) {
		DBTClient.getManager(DBTUMManager.class).onPause(activity);
	}
	
	private void payOnResume(Activity activity) {
		DBTClient.getManager(DBTPayManager.class).resume(activity);
	}
	
	private void payOnPause(Activity activity) {
		DBTClient.getManager(DBTPayManager.class).pause(activity);
	}

	private void payOnStop(Activity activity) {
		DBTClient.getManager(DBTPayManager.class).stop(activity);
	}

	private void appsflyerOnResume(Activity activity) {
		// The next-day check runs before onResume is passed on, and it runs for every resumed
		// activity.
		DBTClient.getManager(DBTAFManager.class).onEventNextDayStartByAppsflyer(activity);
		DBTClient.getManager(DBTAFManager.class).onResume(activity);
	}

	private void appsflyerOnPause(Activity activity) {
		DBTClient.getManager(DBTAFManager.class).onPause(activity);
	}
	
	
	
	// 获取应用程序的包名，这里可能会返回null
	public static String getAppPkgName(Context context) {
		// A null context falls back to the stored Application; any failure, including a null
		// fallback, is caught and logged, and null is returned.
		if (context == null) {
			context = curApp();
		}

		String pkgName = null;
		try {
			pkgName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
		} catch (Exception e) {
			LogE(TAG, e.getMessage());
		}

		return pkgName;
	}
	
	public static int getVersionCode(Context context) {
		if (context == null) {
			context = curApp();
		}
		
		int code = 0;
		try {
			// Only NameNotFoundException is caught here, so other exceptions propagate to the
			// caller; a failed name lookup leaves the result at 0.
			code =  context.getApplicationContext().getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			LogE(TAG, e.getMessage());
		}
		return code;
	}
	
	public static String getVersionName(Context context) {
		if (context == null) {
			context = curApp();
		}
		
		// Starts as an empty string, so a failed lookup returns "" rather than null.
		String versionName = "";
		try {
			versionName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			LogE(TAG, e.getMessage());
		}
		return versionName;
	}

	/**
	 * 获取应用安装列表（不包括系统应用）
	 */

	public static String getInstallInfo(){
		// Builds a comma-separated list of package names, skipping packages whose FLAG_SYSTEM bit
		// is set and this app itself; for example, user apps a.b and c.d give "a.b,c.d". An
		// exception stops the scan and returns whatever had been collected so far.
		String s ="";
		try {
			/** 通过getPackageManager()的getInstalledPackages()方法获取安装列表 */
			List<PackageInfo> packageInfo = curApp().getPackageManager().getInstalledPackages(0);
			for (int i = 0; i < packageInfo.size(); i++) {
				PackageInfo pak = packageInfo.get(i);
				/** 判断是否为非系统预装的应用（FLAG_SYSTEM位为0表示非系统预装应用） */
				if ((pak.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
					/** 排除本应用自身 */
					if (!curApp().getPackageName().equals(pak.packageName)) {
						if (s.isEmpty()) {
							s += pak.packageName;
						} else {
							s += "," + pak.packageName;
						}
					}
				}
			}
		}catch (Exception e){
			LogD(TAG,"===============获取应用包信息失败");
		}
		return s;
	}

	/*本APP 第一次安装时间*/
	public static long getFirstInstallTime() {
		try {
			// PackageInfo.firstInstallTime in milliseconds since the epoch; 0 if the lookup fails,
			// for example when no Application is stored.
			return curApp().getPackageManager().getPackageInfo(curApp().getPackageName(), 0).firstInstallTime;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/*本APP 最后一次安装时间*/
	public static long getCurrentInstallTime() {
		try {
			// lastUpdateTime changes with each reinstall or update, unlike firstInstallTime; 0 on
			// failure.
			return curApp().getPackageManager().getPackageInfo(curApp().getPackageName(), 0).lastUpdateTime;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}


	/**
	 * 检测是否为国外渠道
     */
	public static boolean isForeignChannel(Context context){
		// True only for the GOOGLE, SAMSUNG and AMAZON values from DBTChannel; "unknow" and every
		// other channel give false.
		String channel = getAppChannel();
		return DBTChannel.GOOGLE.equals(channel) || DBTChannel.SAMSUNG.equals(channel) || DBTChannel.AMAZON.equals(channel);
	}

	
	// 获取国际移动设备标识，获取失败时返回null或""
	public static String getIMEI() {
		String Imei = "";
		try {
			// A missing permission or no stored Application ends up in the catch, which logs and
			// leaves "".
			TelephonyManager tm = (TelephonyManager) curApp().getSystemService(Context.TELEPHONY_SERVICE);
			Imei = tm.getDeviceId();
		} catch (Exception e) {
			LogD(TAG, "Gets this device IMEI exception");
		}
		return Imei;
	}
	
	public static String getIMSI() {
		String imsi = "";
		try {
			TelephonyManager telephonyManager = ((TelephonyManager) curApp().getSystemService(Context.TELEPHONY_SERVICE));
			imsi = telephonyManager.getSubscriberId();
		} catch (Exception e) {
			LogD(TAG, "Gets this device IMSI exception");
		}
		
		return imsi;
	}
	
	public static String getAndroidId() {
		String androidId = "";
		try {
			// Returns "" if the lookup throws.
			androidId = Settings.Secure.getString(curApp().getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
			LogD(TAG, "Gets this device AndroidId exception");
		}
		return androidId;
	}
	
	public static String getCpuId() {
		String cpuId = "";
		try {
			cpuId = Build.SERIAL;
			// Build.SERIAL can read "unknown", in any letter case; this is turned into "" so
			// callers only need an emptiness check.
			if (cpuId.equalsIgnoreCase("unknown"))
				cpuId = "";
		} catch (Exception e) {
			LogD(TAG, "Gets this device CpuId exception");
		}
		return cpuId;
	}
	
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public static String getCpuAbi() {
		String cpuAbi = "";
		
		try {
			// Before Lollipop, joins CPU_ABI and CPU_ABI2 with a comma, dropping the second when
			// it is empty. From Lollipop on, lists the 64-bit ABIs if that array is non-null,
			// otherwise the 32-bit ones. For example, {arm64-v8a, x86_64} gives
			// "arm64-v8a,x86_64".
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				if (TextUtils.isEmpty(Build.CPU_ABI2)) {
					cpuAbi = Build.CPU_ABI;
				} else {
					cpuAbi = Build.CPU_ABI + "," + Build.CPU_ABI2;
				}
			} else {
				// The 32-bit branch is taken only when the 64-bit array is null, so a non-null
				// empty 64-bit array leaves the result as "".
				if (Build.SUPPORTED_64_BIT_ABIS != null) {
					for (int i=0; i<Build.SUPPORTED_64_BIT_ABIS.length; i++) {
						if (i == 0) {
							cpuAbi = Build.SUPPORTED_64_BIT_ABIS[i];
						} else {
							cpuAbi = cpuAbi + "," + Build.SUPPORTED_64_BIT_ABIS[i];
						}
					}
				} else if (Build.SUPPORTED_32_BIT_ABIS != null) {
					for (int i=0; i<Build.SUPPORTED_32_BIT_ABIS.length; i++) {
						if (i == 0) {
							cpuAbi = Build.SUPPORTED_32_BIT_ABIS[i];
						} else {
							cpuAbi = cpuAbi + "," + Build.SUPPORTED_32_BIT_ABIS[i];
						}
					}
				}
			}
		} catch (Exception e) {
			LogD(TAG, "Gets this device CpuAbi exception");
		}

		return cpuAbi;
	}
	
	/* 固定要求
	 * 	1、唯一的（在一段时间内）
	 */
	public static String getDeviceId(boolean throwException) {
		// Lookup order: the in-memory value, then the value cached in preferences, and only then a
		// newly derived id, which is stored in both places.
		String uuid = g_dbt_devceid;
		if (TextUtils.isEmpty(uuid)) {
			uuid = SharedPreferencesUtil.getString(curApp(), DEVICEID, "");
			if (TextUtils.isEmpty(uuid) == false) {
				g_dbt_devceid = uuid;
				return uuid;
			}
		} else {
			return uuid;
		}

		try {
			String androidid = getAndroidId();
			// When throwException is true, an empty or null android id throws AppRuntimeException
			// at this point.
			if ((null == androidid || androidid.length() == 0) && throwException) {
				throw new AppRuntimeException("错误：不支持的设备");
			}

			// Any android id other than this one fixed value is hashed into a name-based UUID, so
			// the same android id always gives the same device id. For the fixed value, the
			// telephony device id is hashed instead, unless it is missing, "0" or starts with
			// "000", in which case a random UUID is used.
			if (!"9774d56d682e549c".equals(androidid)) {
				UUID devUuid = UUID.nameUUIDFromBytes(androidid.getBytes("UTF-8"));
				uuid = devUuid.toString();
			} else {
				String deviceId = ((TelephonyManager) curApp().getSystemService(
						Context.TELEPHONY_SERVICE)).getDeviceId();
				if (null != deviceId && deviceId.length() > 0 &&
						!"0".equals(deviceId) && !deviceId.startsWith("000")) {
					UUID devUuid = UUID.nameUUIDFromBytes(deviceId.getBytes("UTF-8"));
					uuid = devUuid.toString();
				} else {
					uuid = UUID.randomUUID().toString();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 1、如果内部错误，而且throwException为true的情况，提示不支持的设备
		// 2、如果内部错误，而且throwException为假的情况，生成随机UUID
		if (TextUtils.isEmpty(uuid)) {
			if (throwException) {
				UserApp.showToast(curApp(), "错误：不支持的设备");
			} else {
				uuid = UUID.randomUUID().toString();
			}
		}

		// A random UUID is persisted as well, so it stays the same on later calls and restarts for
		// as long as the preference survives.
		g_dbt_devceid = uuid;
		SharedPreferencesUtil.setString(curApp(), DEVICEID, uuid);
		return uuid;
	}

	public static String getMode() {
		// Comma-joined manufacturer, product, brand and model, in that order.
		return Build.MANUFACTURER + ","
				+ Build.PRODUCT + ","
				+ Build.BRAND + ","
				+ Build.MODEL;
	}

	public static String getOsVersion() {
		// SDK level, then release name, for example "28,9".
		return Build.VERSION.SDK_INT + "," + Build.VERSION.RELEASE;
	}

	public static String getLocalMacAddress(Context context) {
		if (context == null) {
			context = curApp();
		}

		// The Application fallback is needed because MacAddress.getMac is given the context
		// directly.
		if (context != null) {
			LogD(TAG, "test, doInitAppInMainProcess getLocalMacAddress end");
			return MacAddress.getMac(context);
		}

		return "";
	}

	public static String getPhoneNo() {
		// getSystemService runs outside the try, so only failures in getLine1Number are swallowed;
		// a null number gives "".
		TelephonyManager telMag = (TelephonyManager) curApp().getSystemService(Context.TELEPHONY_SERVICE);
		try {
			if (telMag.getLine1Number() != null) {
				return telMag.getLine1Number();
			} 
		} catch(Exception e) {}
		
		return "";
	}
	
	public static boolean isRootSystem() {
		// OPPO渠道不做root检测
		String channel = UserApp.getAppChannel();
		if (DBTChannel.OPPO.equals(channel)) {
			return false;
		}
		
        // Reports root if an su binary exists in any of these directories; an error during the
        // file checks counts as not rooted.
        String[] paths = {"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/"};
        try {
	        for (String path : paths) {
	            if (new File(path + "su").exists()) {
	                return true;
	            }
	        }
        } catch (Exception e) {}
        return false;
    }
	
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public static String getPhoneInfo(Context context) {
		String operatorName = "";
		String imsi = UserApp.getIMSI();
		if (!TextUtils.isEmpty(imsi)) {
			// The IMSI prefix selects the operator name for the SP field: 46000 or 46002 give
			// China Mobile, 46001 China Unicom and 46003 China Telecom; any other prefix, or an
			// empty IMSI, leaves SP empty.
			if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
				operatorName = "China Mobile";
			} else if (imsi.startsWith("46001")) {
				operatorName = "China Unicom";
			} else if (imsi.startsWith("46003")) {
				operatorName = "China Telecom";
			}
		}
		String androidId = getAndroidId();
		String cpu_abi = UserApp.getCpuAbi();
		
		// Locale.ENGLISH keeps the formatting independent of the device locale; every value uses
		// %s, so SDK_INT and TIME appear as their decimal text.
		String phoneInfo = String.format(Locale.ENGLISH,
			"ANDROID:%s,MANUFACTURER:%s,BRAND:%s,BOARD:%s,MODEL:%s,PRODUCT:%s,DISPLAY:%s,HARDWARE:%s,"
			+ "CPU_ABI:%s,DEVICE:%s,FINGERPRINT:%s,BOOTLOADER:%s,HOST:%s,RADIO:%s,TAGS:%s,"
			+ "TIME:%s,TYPE:%s,USER:%s,SDK:%s,RELEASE:%s,INCREMENTAL:%s,"
			+ "PhoneNo:%s,IMSI:%s,SP:%s",
			androidId, Build.MANUFACTURER, Build.BRAND, Build.BOARD, Build.MODEL,
			Build.PRODUCT, Build.DISPLAY, Build.HARDWARE,
			cpu_abi, Build.DEVICE, Build.FINGERPRINT, Build.BOOTLOADER,
			Build.HOST, Build.getRadioVersion(), Build.TAGS,
			Build.TIME, Build.TYPE, Build.USER, Build.VERSION.SDK_INT, Build.VERSION.RELEASE, Build.VERSION.INCREMENTAL,
			"", imsi, operatorName);
		return phoneInfo;
	}
	
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public static String getPhoneInfo2() {
		String operatorName = "";
		String imsi = UserApp.getIMSI();
		if (!TextUtils.isEmpty(imsi)) {
			if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
				operatorName = "China Mobile";
			} else if (imsi.startsWith("46001")) {
				operatorName = "China Unicom";
			} else if (imsi.startsWith("46003")) {
				operatorName = "China Telecom";
			}
		}
		String cpu_abi = UserApp.getCpuAbi();
		
		// Differs from getPhoneInfo: it leaves out the android id, phone number and IMSI fields,
		// formats SDK with %d, and appends the default locale as LANG.
		String phoneInfo = String.format(Locale.ENGLISH,
			"MANUFACTURER:%s,BRAND:%s,BOARD:%s,MODEL:%s,PRODUCT:%s,DISPLAY:%s,HARDWARE:%s,"
			+ "CPU_ABI:%s,DEVICE:%s,FINGERPRINT:%s,BOOTLOADER:%s,HOST:%s,RADIO:%s,TAGS:%s,"
			+ "TIME:%s,TYPE:%s,USER:%s,SDK:%d,RELEASE:%s,INCREMENTAL:%s,"
			+ "SP:%s,LANG:%s",
			Build.MANUFACTURER, Build.BRAND, Build.BOARD, Build.MODEL,
			Build.PRODUCT, Build.DISPLAY, Build.HARDWARE,
			cpu_abi, Build.DEVICE, Build.FINGERPRINT, Build.BOOTLOADER,
			Build.HOST, Build.getRadioVersion(), Build.TAGS,
			Build.TIME, Build.TYPE, Build.USER, Build.VERSION.SDK_INT, Build.VERSION.RELEASE, Build.VERSION.INCREMENTAL,
			operatorName, UserApp.getOsLanguage(null));
		return phoneInfo;
	}

	public static String getOsLanguage(Context context) {
		// Reads only Locale.getDefault(), so a null context works, as getPhoneInfo2 passes; an
		// example result is "en_US".
		return Locale.getDefault().toString();
	}
	
	public static String getAppKeyFromManifest(Context context) {
		String appKey = "";
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// metaData is null when the manifest declares no meta-data; the resulting exception is
			// caught and logged, and "" is returned.
			appKey = TypeUtil.ObjectToString(appInfo.metaData.get("DBT_APPKEY"));
		} catch (Exception e) {
			LogE(TAG, "AndroidManifest没有配置DBT_APPKEY");
		}

		return appKey;
	}
	
	public static String getChannelFromManifest(Context context) {
		String channel = "";
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			channel = TypeUtil.ObjectToString(appInfo.metaData.get("DBT_CHANNEL"));
		} catch (Exception e) {
			LogE(TAG, "AndroidManifest没有配置:DBT_CHANNEL");
		}

		return channel;
	}
	
	public static String getAppKey(Context context) {
		String appkey = "";
		try {
			// Only what setAppKey stored is read; nothing here falls back to the manifest, unlike
			// getAppChannel.
			appkey = SharedPreferencesUtil.getString(context, APPKEY, "");
		} catch (Exception e) {
			LogE(TAG, e.getMessage());
		}
		return appkey;
	}
	
	public static String getBuglyKey(Context context) {
		String buglyKey = "";
		try {
			buglyKey = SharedPreferencesUtil.getString(context, BUGLYKEY, "");
		} catch (Exception e) {
			LogE(TAG, e.getMessage());
		}
		return buglyKey;
	}
	
	public static String getUmengKey(Context context) {
		String umengKey = "";
		try {
			umengKey = SharedPreferencesUtil.getString(context, UMENGKEY, "");
		} catch (Exception e) {
			LogE(TAG, e.getMessage());
		}
		return umengKey;
	}
	
	/**
	 * Lookup order: the preferences cache, then the DBT_CHANNEL manifest meta-data (cached when
	 * found), and otherwise "unknow"; with no Application stored, "unknow" is returned directly.
	 */
	public static String getAppChannel() {
		Context context = curApp();
		String channel = "unknow";
		if (context != null) {
			channel = SharedPreferencesUtil.getString(context, APPCHANNEL, "");
			if (TextUtils.isEmpty(channel) == false) {
				return channel;
			} else {
				try {
					ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
							getAppPkgName(context), PackageManager.GET_META_DATA);
					channel = TypeUtil.ObjectToString(appInfo.metaData.get("DBT_CHANNEL"));
					if (!TextUtils.isEmpty(channel)) {
						// Once cached, the manifest is not read again, so a changed manifest value
						// is picked up only after preferences are cleared.
						SharedPreferencesUtil.setString(context, APPCHANNEL, channel);
					} else {
						return "unknow";
					}
				} catch (Exception e) {
					LogE(TAG, "渠道异常：请在AndroidManifest.xml中配置：<meta-data android:name=\"DBT_CHANNEL\" android:value=\"渠道\"/>");
					return "unknow";
				}
			}
		}
		
		return channel;
	}
	
	public static void setAppKey(Context context, String appkey) {
		try {
			SharedPreferencesUtil.setString(context, APPKEY, appkey);
		} catch (Exception e) {
			LogE(TAG, e.getMessage());
		}
	}
	
	public static void setBuglyKey(Context context, String buglyKey) {
		try {
			SharedPreferencesUtil.setString(context, BUGLYKEY, buglyKey);
		} catch (Exception e) {
			LogE(TAG, e.getMessage());
		}
	}
	
	public static void setUmengKey(Context context, String umengKey) {
		try {
			SharedPreferencesUtil.setString(context, UMENGKEY, umengKey);
		} catch (Exception e) {
			LogE(TAG, e.getMessage());
		}
	}

	/**
	 * All logging goes through DBTLogger; the one-argument forms use TAG.
	 */
	public static void LogD(String msg) {
		LogD(TAG, msg);
	}
	
	public static void LogD(String tag, String msg) {
		DBTLogger.LogD(tag, msg);
	}
	
	public static void LogE(String msg) {
		DBTLogger.LogE(TAG, msg);
	}
	
	public static void LogE(String tag, String msg) {
		DBTLogger.LogE(tag, msg);
	}
	
	public static void showToast(Context context, String text) {
		// A duration of 0 matches Toast.LENGTH_SHORT.
		showToast(context, text, 0);
	}

	public static void showToast(Context context, String text, int duration) {
		if (context == null) {
			context = curApp();
		}
		
		// Does nothing when no context is given before initUserApp has run.
		if (context == null) {
			return;
		}
		
		Toast.makeText(context, text, duration).show(); 
	}
	
	public static boolean isBackground() {
		return isBackground;
	}
	
	public static Activity getTopAct() {
		if (activities != null && !activities.isEmpty()) {
			// Index 0 is the most recently created activity that has not been destroyed, which
			// need not be the one currently in front.
			return activities.get(0);
		}
		return null;
	}

	/**
	 * 获得所有启动Activity的信息
	 */
	public static List<Activity> getActivitiesList() {
		return activities;
	}

	private void registerActivityLifecycleCallbacks() {
		curApp().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityStopped(Activity activity) {
				LogD(TAG, activity.getClass().getName() + ", onActivityStopped");
				count--;
				if(count == 0){
					LogD(TAG, ">>>>>>>>>>>>>>>>>>>切到后台  lifecycle");
					isBackground = true;
				}
				payOnStop(activity);
			}
			
			@Override
			public void onActivityStarted(Activity activity) {
				LogD(TAG, activity.getClass().getName() + ", onActivityStarted");

				// A start from a count of zero is a return to the foreground: the next-day event
				// is checked and the background flag is cleared before this activity is counted.
				if (count == 0) {
					BaseActivityHelper.onEventNextDayStart(curApp());
					LogD(TAG, ">>>>>>>>>>>>>>>>>>>切到前台  lifecycle");
					isBackground = false;
				}
				count++;
			}
			
			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
				LogD(TAG, activity.getClass().getName() + ", onActivitySaveInstanceState");
			}
			
			@Override
			public void onActivityResumed(Activity activity) {
				LogD(TAG, activity.getClass().getName() + ", onActivityResumed");
				// Resume and pause are passed to the UM, pay and AF managers in the same order for
				// every activity.
				umengOnResume(activity);
				payOnResume(activity);
				appsflyerOnResume(activity);
			}
			
			@Override
			public void onActivityPaused(Activity activity) {
				LogD(TAG, activity.getClass().getName() + ", onActivityPaused");
				umengOnPause(activity);
				payOnPause(activity);
				appsflyerOnPause(activity);
			}
			
			@Override
			public void onActivityDestroyed(Activity activity) {
				LogD(TAG, activity.getClass().getName() + ", onActivityDestroyed");
				if (activities != null) {
					activities.remove(activity);
				}
			}
			
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				LogD(TAG, activity.getClass().getName() + ", onActivityCreated");
				if (activities != null) {
				   // Inserting at the front keeps the list newest first, which getTopAct relies
				   // on.
				   activities.add(0, activity);
				}
			}
		});
	}

	/**
	 * Created on first use with a DBTThreadFactory named "dbt-sdk", and the same pool is returned
	 * after that; a cached pool creates threads on demand and reuses idle ones.
	 */
	public ExecutorService getThreadPool() {
		if (cachedThreadPool == null) {
			cachedThreadPool = Executors.newCachedThreadPool(new DBTThreadFactory("dbt-sdk"));
		}

		return cachedThreadPool;
	}

	/**
	 * Holds only what callers set through setInitSDKResult; it is false until then.
	 */
	public boolean isInitSDKResult() {
		return initSDKResult;
	}

	public void setInitSDKResult(boolean initSDKResult) {
		this.initSDKResult = initSDKResult;
	}

	public static int getDesignMode(Context context) {
		if (context == null) {
			context = curApp();
		}

		int mode = 0;

		return mode;
	}
}
