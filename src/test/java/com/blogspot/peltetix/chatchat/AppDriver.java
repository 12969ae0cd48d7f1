/*
 * Helpers that drive the app for the tests. newUser chains launch, agreeTerms, verifyPhone and
 * chooseGender, and that order is required because each step acts on the dialog or screen the
 * previous one left showing. idle advances the main looper in half-second steps with short real
 * sleeps, so work posted from other threads is also run. dialog and click act on the latest
 * AlertDialog, and read turns a one-shot database listener into a direct return value. assertExits
 * and tap reproduce a process exit and finger taps that spread slightly from one to the next.
 */
package com.blogspot.peltetix.chatchat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.EditText;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.firebase.ui.auth.KickoffActivity;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

/**
 * Shared test support: takes MainActivity through its start as a user does: the terms dialog, the
 * phone verification through the sign-in stand-in, and the gender choice.
 */
public final class AppDriver {
    /**
     * Only static helpers; no instances.
     */
    private AppDriver() {
    }

    /** Launches MainActivity (the IP-check page started once) and lets its start-up tasks run. */
    public static ActivityController<MainActivity> launch() {
        // A local IpCheckServer is started only when the ipcheck.url property is unset. An
        // IOException from it fails the launch as IllegalStateException.
        if (System.getProperty("ipcheck.url") == null) {
            try {
                ipcheck.IpCheckServer.start();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        // setup() takes the activity through create, start, resume and visible; the five seconds
        // of idle then let its start-up work finish.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle(5);
        return controller;
    }

    /** A new user: launched, terms agreed, number verified, gender ("m" or "w") chosen; the main screen shows. */
    public static MainActivity newUser(String phone, String gender) {
        MainActivity activity = launch().get();
        agreeTerms();
        verifyPhone(activity, phone);
        chooseGender(activity, gender);
        return activity;
    }

    /**
     * Makes the next launch a new install: the default preferences (adid, UUID, gender, ...) and the
     * stores of the ad-id and push-token stand-ins are cleared. They are process-wide, so an activity
     * launched earlier keeps its ids in its fields but from then on reads and writes the new user's
     * preferences.
     */
    public static void newInstall() {
        Context context = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the next launch already sees the cleared stores.
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit();
        context.getSharedPreferences("adid_settings", Context.MODE_PRIVATE).edit().clear().commit();
        context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit().clear().commit();
    }

    /** Runs the main looper's posted work, with background tasks, for the given seconds. */
    public static void idle(int seconds) {
        // Each second is two steps of 500 ms looper time, each followed by 50 ms of real sleep.
        // For example, idle(5) advances the clock 5 s over 10 steps and waits about 500 ms in real
        // time.
        for (int i = 0; i < seconds * 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // The interrupt flag is restored rather than dropped, and the loop goes on.
                Thread.currentThread().interrupt();
            }
        }
        // A last idle runs whatever other threads posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog on top, or null. */
    public static AlertDialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog or one that is not an AlertDialog gives null, so callers that chain
        // on the result throw when nothing is open.
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    /** Clicks a button (DialogInterface.BUTTON_POSITIVE / _NEGATIVE) of the dialog on top. */
    public static void click(int button) {
        // Throws NullPointerException when no AlertDialog is showing.
        dialog().getButton(button).performClick();
        idle(1);
    }

    /** "동의" on the terms dialog. */
    public static void agreeTerms() {
        click(DialogInterface.BUTTON_POSITIVE);
    }

    /** "번호 인증" on the verification screen, the number typed into the sign-in stand-in, its result fed back. */
    public static void verifyPhone(MainActivity activity, String phone) {
        activity.findViewById(R.id.auth_number_bt1).performClick();
        // The button starts sign-in for a result; its intent is taken here and used to build the
        // sign-in screen directly.
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        KickoffActivity screen = Robolectric.buildActivity(KickoffActivity.class, signIn).setup().get();
        // The screen's first content child is a LinearLayout whose first two children are the
        // number field and its button.
        LinearLayout fields = (LinearLayout) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) fields.getChildAt(0)).setText(phone);
        ((Button) fields.getChildAt(1)).performClick();
        // The sign-in screen's result code and intent go back to the activity as if sign-in had
        // returned.
        shadowOf(activity).receiveResult(signIn, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle(2);
    }

    /** "남자" ("m") or "여자" ("w") on the gender panel, confirmed. */
    public static void chooseGender(MainActivity activity, String gender) {
        // Any value other than "m" picks the second child.
        activity.genderLayout.getChildAt(gender.equals("m") ? 0 : 1).performClick();
        click(DialogInterface.BUTTON_POSITIVE);
    }

    /** The value at ref in the database stand-in, read once as the app reads it. */
    public static Object read(DatabaseReference ref) {
        // The "unread" sentinel tells a listener that never fired apart from a stored null.
        Object[] value = {"unread"};
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot s) { value[0] = s.getValue(); }
            public void onCancelled(DatabaseError e) { }
        });
        // Running the main looper delivers the listener call before the value is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return value[0];
    }

    /** Runs an action that ends the process (System.exit); the exit is stopped and seen instead. */
    @SuppressWarnings("removal")
    public static void assertExits(Runnable action) {
        SecurityManager old = System.getSecurityManager();
        // Every permission is allowed except exit, which throws, so System.exit inside action
        // unwinds as an exception.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit");
            }
        });
        boolean exited = false;
        try {
            action.run();
        } catch (RuntimeException e) {
            // The whole cause chain is walked because the SecurityException may arrive wrapped in
            // another exception.
            for (Throwable t = e; t != null; t = t.getCause()) {
                exited |= t instanceof SecurityException;
            }
        } finally {
            // The previous manager comes back even when action throws something else.
            System.setSecurityManager(old);
        }
        org.junit.Assert.assertTrue("the app did not end", exited);
    }

    /**
     * Shared by all tap calls in the process, so successive taps land on different points.
     */
    private static int taps;

    /** A finger's tap on the view through the window, each a little off the last as a hand's taps are. */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // x moves right by taps % 7 and y up by taps % 5, and taps is only incremented on the y
        // line. For example, taps 8 gives +1 and -3, then taps becomes 9.
        float x = at[0] + view.getWidth() / 2f + taps % 7;
        float y = at[1] + view.getHeight() / 2f - taps++ % 5;
        long time = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(time, SystemClock.uptimeMillis(), action, x, y, 0);
            // Both events share one down time and go to the root view, so hit-testing picks the
            // target view.
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        idle(1);
    }
}
