/*
 * Runs a manual start of the app under Robolectric. The Application is created first, and the
 * splash runs until its posted work is done. The intent the splash started is then used to open
 * the game activity, whose decor view is walked recursively. Nothing is asserted: the output is
 * the captured log plus one line for each view.
 */
package com.tallara.cjnc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start, with Robolectric as its host: the Application from the manifest, the launcher
 * SplashActivity until it starts MainActivity, then MainActivity. Prints the log and the game
 * screen's view tree. Kept out of the normal test run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class AppStart {

    @Test
    public void start() {
        // Sends every Log call to standard output as it happens, so the start-up log appears in
        // the run's output.
        ShadowLog.stream = System.out;
        // With lazy loading on, this call creates the Application and runs its onCreate before any
        // activity exists.
        RuntimeEnvironment.getApplication();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // runToEndOfTasks also runs delayed tasks and moves the clock forward, so the splash's
        // pending hand-off to the next activity happens now.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The game activity is built from the splash's own intent, so it receives whatever extras
        // the splash put there.
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        System.out.println("View tree of " + main.getClass().getSimpleName() + ":");
        print(main.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Each line shows the class name, width x height and, for text views, the text in quotes.
        System.out.println(indent + view.getClass().getName() + " " + view.getWidth() + "x" + view.getHeight() + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each level of nesting adds two spaces of indent, so the printout mirrors the
                // tree's depth.
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
