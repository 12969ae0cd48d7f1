/*
 * Prints what MainActivity shows after start-up rather than asserting anything: it starts the ip
 * check server, builds the activity through its full lifecycle, then gives both background threads
 * and delayed main-looper tasks time to finish. Afterwards it walks the window's view tree, and
 * that of the latest dialog if it is still showing, printing visible text.
 */
package com.blogspot.peltetix.chatchat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README): launches MainActivity in Robolectric through its real lifecycle,
 * with the stand-ins, lets its delayed start-up tasks run, then prints what the screen shows.
 * Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        ipcheck.IpCheckServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Twenty rounds of 200 ms real sleep and one second of looper time give about four seconds
        // for background work and twenty seconds of simulated time for delayed tasks.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        System.out.println("=== screen of " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("=== dialog");
            print(dialog.getWindow().getDecorView());
        }
    }

    /**
     * Depth-first walk: a view that is not VISIBLE cuts off its whole subtree, empty texts are
     * skipped, and button text is wrapped in square brackets, so a button labelled OK prints as
     * [OK].
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println((view instanceof Button ? "[" : "") + ((TextView) view).getText()
                    + (view instanceof Button ? "]" : ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
