/*
 * Checks UserApp's static services under Robolectric with the real manifest: activity and
 * foreground tracking, device and app info, how the device id is chosen and kept, keys and channel
 * from meta-data and preferences, logging, toasts and the shared thread pool. Once g_dbt_devceid
 * is set, getDeviceId answers from it. The setup therefore clears it along with the singletons,
 * and each lookup that must go to the sources again nulls it first.
 */
package com.valdarix.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.tallara.cjnc.MainActivity;
import com.valdarix.common.utils.SharedPreferencesUtil;
import com.valdarix.jh.utils.NumUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class UserAppTest {
	/**
	 * Given to the shadow TelephonyManager as the device's IMEI in the device-id test.
	 */
	private static final String IMEI = "861234567890123";

	@Before
	public void newProcess() {
		// The SDK's singletons outlive a test here, and the last test's onTerminate cleared NumUtil.
		ReflectionHelpers.setStaticField(NumUtil.class, "instance", null);
		ReflectionHelpers.setStaticField(UserApp.class, "instance", null);
		// Clears the cached device id so that the first lookup in each test reads its sources.
		UserApp.g_dbt_devceid = null;
	}

	/**
	 * Name-based UUID (version 3, MD5) of the id's UTF-8 bytes, the form getDeviceId returns for
	 * its chosen source: the Android id "1234abcd" yields uuidOf("1234abcd").
	 */
	private static String uuidOf(String id) {
		return UUID.nameUUIDFromBytes(id.getBytes(StandardCharsets.UTF_8)).toString();
	}

	@Test
	public void tracksActivitiesAndTheForeground() {
		Application app = RuntimeEnvironment.getApplication();
		// Both keys are read from manifest meta-data.
		assertEquals("YOUR_BUGLY_KEY", UserApp.getBuglyKey(app));
		assertEquals("YOUR_UMENG_KEY", UserApp.getUmengKey(app));
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// After setup the game activity is the top activity, and the app counts as foreground.
		assertSame(controller.get(), UserApp.getTopAct());
		assertFalse(UserApp.isBackground());
		// Resume reaches DBTPayManager, which logs the activity's simple name.
		assertTrue(ShadowLog.getLogsForTag("DBTPayManager").stream().anyMatch(l -> l.msg.equals("resume MainActivity")));
		controller.pause().stop();
		// After pause and stop the app counts as background.
		assertTrue(UserApp.isBackground());
		controller.destroy();
		// Destroy takes the activity off UserApp's list.
		assertFalse(UserApp.getActivitiesList().contains(controller.get()));
	}

	@Test
	public void givesDeviceAndAppInfo() {
		RuntimeEnvironment.getApplication();
		// A null context is accepted once the application exists; these values come from the
		// build's manifest.
		assertEquals("com.tallara.cjnc", UserApp.getAppPkgName(null));
		assertEquals(1, UserApp.getVersionCode(null));
		assertEquals("1.0", UserApp.getVersionName(null));
		// getCpuAbi joins the supported 64-bit ABIs with commas, and getPhoneInfo embeds the same
		// text after "CPU_ABI:".
		ShadowBuild.setSupported64BitAbis(new String[] {"arm64-v8a", "x86_64"});
		assertEquals("arm64-v8a,x86_64", UserApp.getCpuAbi());
		assertTrue(UserApp.getPhoneInfo(null).contains(",CPU_ABI:arm64-v8a,x86_64,"));
		// API level, a comma, then the release name.
		assertEquals(Build.VERSION.SDK_INT + "," + Build.VERSION.RELEASE, UserApp.getOsVersion());
		// Six colon-separated pairs of lowercase hex digits.
		assertTrue(UserApp.getLocalMacAddress(null).matches("([0-9a-f]{2}:){5}[0-9a-f]{2}"));
		String deviceId = UserApp.getDeviceId(false);
		// Clearing the cached id forces a second lookup, and getDeviceId(true) returns the same
		// stored id as getDeviceId(false).
		UserApp.g_dbt_devceid = null;
		assertEquals(deviceId, UserApp.getDeviceId(true));
	}

	@Test
	public void deviceIdComesFromStoreThenAndroidIdThenAValidImei() {
		Application app = RuntimeEnvironment.getApplication();
		// Reading the IMEI needs READ_PHONE_STATE; granting it here lets the IMEI branch be
		// reached.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "1234abcd");
		// With nothing stored yet, the Android id is used, turned into a UUID.
		assertEquals(uuidOf("1234abcd"), UserApp.getDeviceId(false));

		UserApp.g_dbt_devceid = null;
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		// The cache is cleared but the store is kept, so the id saved by the first call wins even
		// though the Android id has changed.
		assertEquals(uuidOf("1234abcd"), UserApp.getDeviceId(false));

		SharedPreferencesUtil.setString(app, "DBT_DEVICEID", "");
		UserApp.g_dbt_devceid = null;
		shadowOf(telephony).setDeviceId(IMEI);
		// An empty stored value counts as none, so the lookup starts over. The Android id now set
		// is passed over, and the IMEI is used.
		assertEquals(uuidOf(IMEI), UserApp.getDeviceId(false));

		SharedPreferencesUtil.setString(app, "DBT_DEVICEID", "");
		UserApp.g_dbt_devceid = null;
		shadowOf(telephony).setDeviceId("0");
		String random = UserApp.getDeviceId(false);
		// An IMEI of "0" isn't used either. The result differs from both earlier sources, so some
		// other id was made.
		assertNotEquals(uuidOf("0"), random);
		assertNotEquals(uuidOf(IMEI), random);
	}

	@Test
	public void keysAndChannelComeFromTheManifest() {
		Application app = RuntimeEnvironment.getApplication();
		// setAppKey changes what getAppKey returns, while getAppKeyFromManifest still reads the
		// manifest value.
		UserApp.setAppKey(app, "key-1");
		assertEquals("key-1", UserApp.getAppKey(app));
		assertEquals("YOUR_DBT_APP_KEY", UserApp.getAppKeyFromManifest(app));
		assertEquals("official", UserApp.getChannelFromManifest(app));
		assertEquals("official", UserApp.getAppChannel());
		// By this point the channel has been saved under DBT_CHANNEL in the SDK's preferences.
		assertEquals("official", SharedPreferencesUtil.getString(app, "DBT_CHANNEL", ""));
		// official is not a foreign channel, unlike google below.
		assertFalse(UserApp.isForeignChannel(app));
	}

	@Test
	public void storedChannelWinsAndNoChannelIsUnknow() {
		Application app = RuntimeEnvironment.getApplication();
		SharedPreferencesUtil.setString(app, "DBT_CHANNEL", DBTChannel.GOOGLE);
		// A stored channel takes precedence over the manifest's.
		assertEquals(DBTChannel.GOOGLE, UserApp.getAppChannel());
		assertTrue(UserApp.isForeignChannel(app));

		SharedPreferencesUtil.setString(app, "DBT_CHANNEL", "");
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.remove("DBT_CHANNEL");
		// With the stored value empty and the meta-data entry removed from the package info, no
		// source is left, so the fallback text "unknow" comes back.
		assertEquals("unknow", UserApp.getAppChannel());
	}

	@Test
	public void logsToastsAndSharesOnePool() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Logging is on at this point, so this debug line is captured.
		UserApp.LogD("T", "shown");
		VALDARIXConfigure.setLogEnabled(false);
		UserApp.LogD("T", "hidden");
		UserApp.LogE("T", "error");
		// The switch is static, so it is turned back on for later tests in the same process.
		VALDARIXConfigure.setLogEnabled(true);
		// Two entries, "shown" and "error": the debug line sent while logging was off was dropped,
		// and errors ignore the switch.
		assertEquals(2, ShadowLog.getLogsForTag("T").size());
		assertEquals("error", ShadowLog.getLogsForTag("T").get(1).msg);

		UserApp.showToast(app, "hello");
		// Robolectric records the toast's text without drawing it.
		assertEquals("hello", ShadowToast.getTextOfLatestToast());

		ExecutorService pool = UserApp.getInstance().getThreadPool();
		// The pool is created once and then shared.
		assertSame(pool, UserApp.getInstance().getThreadPool());
		// Running a task shows that the pool's threads carry the "dbt-sdk-" prefix, as in
		// "dbt-sdk-1".
		assertTrue(pool.submit(() -> Thread.currentThread().getName()).get().startsWith("dbt-sdk-"));
	}
}
