/*
 * Exercises the game shell end to end under Robolectric: application start and terminate, the
 * splash hand-off, MainActivity's screen and engine lifecycle, the network and APK-update checks,
 * and the VGUtil calls for video, banner and login. Results are read mostly from captured log
 * tags, GameEngine for engine callbacks and ConchJNI for answers sent back to JS, and from the
 * activity's views. The SDK singletons and the engine's config are static and outlive each test.
 * The setup therefore resets two singletons, and the network test restores the config flag it
 * turns off.
 */
package com.tallara.cjnc;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.jaltalor.farm2.VGUtil;
import com.valdarix.ad.listener.DbtVideoListener;
import com.valdarix.common.UserApp;
import com.valdarix.common.VALDARIXConfigure;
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
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import layaair.game.config.config;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class GameShellTest {

    @Before
    public void newProcess() {
        // The SDK's singletons outlive a test here, and the last test's onTerminate cleared NumUtil.
        ReflectionHelpers.setStaticField(NumUtil.class, "instance", null);
        // Dropping the UserApp instance makes the next getInstance build a fresh one rather than
        // reuse the previous test's state.
        ReflectionHelpers.setStaticField(UserApp.class, "instance", null);
    }

    /**
     * Collects the message text of every captured entry under the tag, in order, so whole
     * sequences can be compared.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static MainActivity game() {
        // setup() runs create, start, post-create and resume and makes the window visible, so the
        // returned activity is fully on screen.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void appStartInitsTheSdkAndOnTerminateStopsTheAdManager() {
        // With lazy loading on, this first call creates the manifest's Application, and the checks
        // below see the state its onCreate left.
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        assertTrue(logs("MultiDex").contains("install done"));
        assertSame(app, UserApp.curApp());
        assertTrue(UserApp.getInstance().isInitSDKResult());
        assertEquals("YOUR_DBT_APP_KEY", UserApp.getAppKey(app));
        // One count under "k" gives a non-zero value that terminating must wipe.
        NumUtil.getInstance().setNumCount("k");
        assertEquals(1, NumUtil.getInstance().getNumCount("k"));

        app.onTerminate();
        // The count has fallen to 0, so onTerminate reached the ad manager, which clears NumUtil.
        assertEquals(0, NumUtil.getInstance().getNumCount("k"));
        // Robolectric calls onTerminate once more when the test ends, and a fresh instance set up
        // with the app gives that call initialised state to work on.
        ReflectionHelpers.setStaticField(NumUtil.class, "instance", null);
        NumUtil.getInstance().initUtil(app); // for Robolectric's own onTerminate
    }

    @Test
    public void splashIgnoresBackAndOpensTheGameWhenTheAdCloses() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.onBackPressed();
        // Back is swallowed while the splash waits: the activity is not finishing.
        assertFalse(splash.isFinishing());
        // Runs all queued and delayed main-thread work, which lets the splash ad close and the
        // game start.
        shadowOf(getMainLooper()).runToEndOfTasks();
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // A splash destroyed before its pending work runs must start nothing, so the hand-off is
        // dropped on destroy.
        SplashActivity destroyed = Robolectric.buildActivity(SplashActivity.class).setup().destroy().get();
        shadowOf(getMainLooper()).runToEndOfTasks();
        assertNull(shadowOf(destroyed).getNextStartedActivity());
    }

    @Test
    public void gameScreenShowsTheEngineFullScreenWithTheBannerStripAtTheBottomOverIt() {
        MainActivity main = game();
        Window window = main.getWindow();
        assertTrue(window.hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // The first child of the content frame is the root the activity set. It holds the engine
        // view and then the banner strip, which is second and so drawn on top.
        ViewGroup root = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(root instanceof RelativeLayout);
        assertEquals(2, root.getChildCount());
        assertSame(main.bannerContainer, root.getChildAt(1));
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) main.bannerContainer.getLayoutParams();
        assertEquals(260, lp.height);
        assertEquals(RelativeLayout.LayoutParams.MATCH_PARENT, lp.width);
        assertEquals(RelativeLayout.TRUE, lp.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        // Both static hooks point at this activity, so VGUtil calls and the SDK reach the live
        // game screen.
        assertSame(main, VGUtil.context);
        assertSame(main, VALDARIXConfigure.mainAct);
    }

    @Test
    public void engineFollowsTheActivityLifecycle() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // setup already produced the first onResume. Of pause, resume, pause, stop and destroy,
        // only stop adds no engine entry.
        controller.pause().resume().pause().stop().destroy();
        List<String> engine = logs("GameEngine");
        // subList(1, …) skips the one GameEngine entry logged before setup's onResume, leaving
        // exactly these five entries.
        assertEquals(List.of("onResume", "onPause", "onResume", "onPause", "onDestroy"),
                engine.subList(1, engine.size()));
    }

    @Test
    public void networkIsOpenOnlyWithAConnectedNetworkUnlessTheCheckIsOff() {
        MainActivity main = game();
        // Robolectric starts with a connected active network, so the check passes by default.
        assertTrue(main.isOpenNetwork(main));
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertFalse(main.isOpenNetwork(main));
        // config is one instance for the whole process. With m_bCheckNetwork off, the check passes
        // with no network at all, and the finally block turns checking back on for later tests.
        config.GetInstance().m_bCheckNetwork = false;
        try {
            assertTrue(main.isOpenNetwork(main));
        } finally {
            config.GetInstance().m_bCheckNetwork = true;
        }
    }

    @Test
    public void apkUpdateCheckReadsConfigAndBuildsTheEngineAgain() {
        MainActivity main = game();
        // A new bannerContainer object means the engine view was built again, so identity is
        // compared before and after.
        FrameLayout first = main.bannerContainer;
        main.checkApkUpdate(main);
        // The check loaded the config file, where IsHandleUpdateAPK reads "0"; "missing" would
        // mean the key was absent.
        assertEquals("0", config.GetInstance().getProperty("IsHandleUpdateAPK", "missing"));
        FrameLayout second = main.bannerContainer;
        assertNotSame(first, second);
        // Coming back from the settings screen with AR_CHECK_UPDATE also builds the view again.
        main.onActivityResult(MainActivity.AR_CHECK_UPDATE, 0, null);
        assertNotSame(second, main.bannerContainer);
    }

    @Test
    public void apkUpdateCheckBranches() {
        MainActivity main = game();
        List<Integer> results = new ArrayList<>();
        // Loads config from a one-line properties stream so that the flag reads 1.
        config.GetInstance().init(new ByteArrayInputStream("IsHandleUpdateAPK=1".getBytes()));
        // The callback receives the flag's value, 1, exactly once.
        main.checkApkUpdate(main, results::add);
        assertEquals(List.of(1), results);
        // The check also writes its trace line under the log tag "0".
        assertTrue(logs("0").contains("==============Java流程 checkApkUpdate"));

        // From here on there is no network, so each check shows a dialog instead of going ahead.
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        main.checkApkUpdate(main);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive button opens the wireless settings for a result, using AR_CHECK_UPDATE (the
        // code handled in the previous test), and leaves the game running.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // AlertDialog delivers button clicks through a main-thread message, so the looper must
        // idle before the result is checked.
        shadowOf(getMainLooper()).idle();
        IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.intent.getAction());
        assertEquals(MainActivity.AR_CHECK_UPDATE, settings.requestCode);
        assertFalse(main.isFinishing());

        // Still offline, so the check shows another dialog; its negative button finishes the
        // activity.
        main.checkApkUpdate(main);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void rewardedVideoAnswersJsWithAdBack() {
        // A VideoAd used without initVideo answers JS at once with AdBack(0).
        new VideoAd().showVideo();
        assertEquals(List.of("WXUtil.AdBack(0)"), logs("ConchJNI"));

        MainActivity main = game();
        VideoAd.getInstance().initVideo(main);
        VGUtil.showVideoAd();
        // idle lets the work queued by initVideo and the first show run before the next show.
        shadowOf(getMainLooper()).idle();
        VGUtil.showVideoAd();
        closeEarly(VideoAd.getInstance());
        // The same flow runs through the second VideoAd class, in com.jaltalor.farm2, and its
        // answers go to the same ConchJNI log.
        com.jaltalor.farm2.VideoAd farm = new com.jaltalor.farm2.VideoAd();
        farm.initVideo(main);
        shadowOf(getMainLooper()).idle();
        farm.showVideo();
        closeEarly(farm);
        // The whole ConchJNI log in call order across both classes, six answers, the first from
        // the uninitialised show above.
        assertEquals(List.of("WXUtil.AdBack(0)", "WXUtil.AdBack(0)", "WXUtil.AdBack(1)", "WXUtil.AdBack(0)",
                "WXUtil.AdBack(1)", "WXUtil.AdBack(0)"), logs("ConchJNI"));
    }

    // The user opens the next video and closes it before its reward.
    private static void closeEarly(Object videoAd) {
        // Reaches the SDK's listener through the private fields mVideoAd and mListener, so
        // renaming either field breaks this helper. It then calls onVideoStarted and
        // onVideoAdClosed, in that order.
        DbtVideoListener listener = ReflectionHelpers.getField(ReflectionHelpers.getField(videoAd, "mVideoAd"), "mListener");
        listener.onVideoStarted();
        listener.onVideoAdClosed();
    }

    @Test
    public void bannerShowsInTheBannerContainerAndHides() {
        MainActivity main = game();
        VGUtil.showBannerAd();
        // A second show while a banner is up adds no second banner view.
        VGUtil.showBannerAd();
        assertEquals(1, main.bannerContainer.getChildCount());
        VGUtil.hideBannerAd();
        // Hiding takes the banner view out of the container rather than only hiding it.
        assertEquals(0, main.bannerContainer.getChildCount());
    }

    @Test
    public void loginSendsAnMd5Uid() {
        game();
        VGUtil.ykLogin();
        // 32 lowercase hex digits is the length of an MD5 digest in hex; the uid's value itself is
        // not checked.
        assertTrue(logs("ConchJNI").get(0).matches("LoginCommand\\.ykLoginBack\\('[0-9a-f]{32}'\\)"));
    }
}
