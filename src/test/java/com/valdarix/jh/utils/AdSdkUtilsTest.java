/*
 * Tests two parts of the ad SDK. DAULogger writes tagged logs and has an on-screen log overlay
 * with filter buttons. NumUtil keeps daily request counters: it flushes them to preferences, reads
 * them back on start, empties them when the stored day is old and compares them with a platform's
 * caps. Tests wait for NumUtil's first flush before touching counters, and restart re-creates the
 * instance so that it reads the stored state as a new process would.
 */
package com.valdarix.jh.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdarix.common.UserApp;
import com.valdarix.jh.config.DAUAdPlatDistribConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.ExecutorService;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class AdSdkUtilsTest {

    @Before
    public void newProcess() {
        // The SDK's singletons outlive a test here, and the last test's onTerminate cleared NumUtil.
        NumUtil.instance = null;
        ReflectionHelpers.setStaticField(UserApp.class, "instance", null);
    }

    @After
    public void logOverlayOff() {
        // IFTEST is static; switching it off after each test keeps the overlay and test-tag
        // logging from carrying into the next test.
        DAULogger.IFTEST = false;
    }

    /** Waits for the flush that initUtil schedules at once, so it can't race the test. */
    private static void awaitFirstFlush() throws Exception {
        ((ExecutorService) ReflectionHelpers.getField(NumUtil.getInstance(), "mCountScheduled")).submit(() -> { }).get();
    }

    /**
     * Clears the live instance and drops it, then builds a new one that reads the stored counters
     * back. Waiting for the new instance's flush keeps it from racing the checks that follow.
     */
    private static void restart(Application app) throws Exception {
        NumUtil.getInstance().clear();
        NumUtil.instance = null;
        NumUtil.getInstance().initUtil(app);
        awaitFirstFlush();
    }

    /** The overlay's log text, after choosing a filter with the button at that index. */
    private static TextView logView(int button) {
        // A bare Activity is enough, since setLogView adds its overlay as the last child of the
        // content view.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DAULogger.setLogView(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup overlay = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        overlay.getChildAt(button).performClick();
        // Child 0 of the overlay is the log text, and the filter buttons follow it.
        return (TextView) overlay.getChildAt(0);
    }

    @Test
    public void loggerTagsAndOverlayShowTheChosenAds() {
        RuntimeEnvironment.getApplication();
        DAULogger.LogE("e");
        DAULogger.LogD("d");
        DAULogger.LogDForConfig("c");
        DAULogger.LogDForTest("t");
        // LogE uses the tag DAU at error level, and each debug variant has its own tag.
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("DAU").get(0).type);
        assertEquals("d", ShadowLog.getLogsForTag("DAU-DEBUG").get(0).msg);
        assertEquals("c", ShadowLog.getLogsForTag("DAU-CONFIG").get(0).msg);
        // LogDForTest writes nothing while IFTEST is off.
        assertTrue(ShadowLog.getLogsForTag("DAU-TEST").isEmpty());

        DAULogger.IFTEST = true;
        DAULogger.LogDForTest("t");
        assertEquals(1, ShadowLog.getLogsForTag("DAU-TEST").size());
        TextView log = logView(4);
        DAULogger.LogD("Video loaded");
        DAULogger.LogD("Splash loaded");
        // Button 4's filter keeps the video line and drops the splash line, so the text ends with
        // "Video loaded".
        assertTrue(log.getText().toString().endsWith("\nVideo loaded"));
    }

    @Test
    public void closeModeTakesOneLineThenBannersAndAnUnknownTypeNone() {
        RuntimeEnvironment.getApplication();
        DAULogger.IFTEST = true;
        TextView log = logView(6);
        DAULogger.LogD("Splash line");
        DAULogger.LogD("Banner line");
        // After button 6 the text is exactly two fixed lines and then "Banner line"; "Splash line"
        // was not taken.
        assertEquals("清空日志\n开始显示banner日志\nBanner line", log.getText().toString());

        // Setting the private static type to a value the filter doesn't know lets no line through,
        // banners included.
        ReflectionHelpers.setStaticField(DAULogger.class, "type", "other");
        DAULogger.LogD("Banner again");
        assertFalse(log.getText().toString().contains("again"));
    }

    @Test
    public void countersAreStoredAndEmptiedOnANewDay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        awaitFirstFlush();
        NumUtil.getInstance().setNumCount("1_7_0");
        // Two requests under the key "1_7_0" give a count of 2.
        NumUtil.getInstance().setNumCount("1_7_0");
        // PutData writes the counters to preferences now instead of waiting for the scheduled
        // flush.
        NumUtil.getInstance().PutData();
        restart(app);
        assertEquals(2, NumUtil.getInstance().getNumCount("1_7_0"));

        // A stored day in the past makes the next start treat today as new: counters go back to 0,
        // and the stored key_num is removed.
        ClassUtil.setSharePrefParamValue(app, "key_day", "2000-01-01");
        restart(app);
        assertEquals(0, NumUtil.getInstance().getNumCount("1_7_0"));
        assertNull(ClassUtil.getSharePrefParamValue(app, "key_num", null));
    }

    @Test
    public void canReqMaxNumHoldsEachSlotToItsCap() throws Exception {
        RuntimeEnvironment.getApplication();
        awaitFirstFlush();
        DAUAdPlatDistribConfig config = new DAUAdPlatDistribConfig();
        config.platId = 7;
        NumUtil.getInstance().setNumCount("1_7_3");
        // timesLimit is still null, so the request is allowed despite a count of 1.
        assertTrue(NumUtil.getInstance().canReqMaxNum(config, 1));
        config.timesLimit = "0,0,0,0";
        assertTrue(NumUtil.getInstance().canReqMaxNum(config, 1));
        // Only the fourth cap is set, to 2, and "1_7_3" is platform 7's counter at index 3, whose
        // count of 1 is below it.
        config.timesLimit = "0,0,0,2";
        assertTrue(NumUtil.getInstance().canReqMaxNum(config, 1));
        NumUtil.getInstance().setNumCount("1_7_3");
        // A second request raises the count to 2, which meets the cap of 2, so the request is
        // refused.
        assertFalse(NumUtil.getInstance().canReqMaxNum(config, 1));
        // The same count and cap don't limit a call made with 2 as the second argument.
        assertTrue(NumUtil.getInstance().canReqMaxNum(config, 2));
    }
}
