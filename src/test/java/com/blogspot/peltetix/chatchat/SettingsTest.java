/*
 * Robolectric tests for MainActivity's settings panel, notice and terms dialogs, runtime
 * permission flow and a few small click handlers. Most tests create a verified user with
 * AppDriver.newUser or walk the start-up by hand with launch, agreeTerms and verifyPhone, then
 * press menu items and dialog buttons. Persistence is checked by launching a second MainActivity
 * and reading its fields and switches, because settings and permission answers are expected to
 * survive into the next start. Toasts, started activities and permission requests are read from
 * Robolectric shadows rather than from the screen.
 */
package com.blogspot.peltetix.chatchat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Settings panel, notice and policy, permissions and the small handlers (map/jobs.md G1-G4). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Test
    public void settingsSwitchesAreKeptAndAppliedAtTheNextStart() {
        MainActivity a = AppDriver.newUser("01020000001", "m");
        // The vibration menu item is expected to open the whole settings panel.
        shadowOf(a).clickMenuItem(R.id.viveratoreonoff);
        assertEquals(View.VISIBLE, a.settingsLayout.getVisibility());
        ((Switch) a.findViewById(R.id.switch1)).setChecked(false);
        assertEquals("진동 Off", ShadowToast.getTextOfLatestToast());
        ((Switch) a.findViewById(R.id.switch1)).setChecked(true);
        // The pattern asserted is the last one the vibrator was given when vibration was switched
        // on.
        assertArrayEquals(new long[]{0L, 50L, 200L, 50L}, shadowOf(a.vibrator).getPattern());
        ((Switch) a.findViewById(R.id.switch1)).setChecked(false);
        ((Switch) a.findViewById(R.id.switch2)).setChecked(true);
        // Switch2 turns on dark mode, which is expected to paint the chat list grey at once.
        assertEquals(a.getResources().getColor(R.color.grey), ((ColorDrawable) a.chatListView.getBackground()).getColor());
        ((Switch) a.findViewById(R.id.switch3)).setChecked(true);
        assertEquals("자동연결 설정됨", ShadowToast.getTextOfLatestToast());
        // The apply handler is called directly with no view and is expected to hide the panel.
        a.settings_apply(null);
        assertEquals(View.GONE, a.settingsLayout.getVisibility());

        // A fresh launch reads the saved switches; each assertion requires both the activity field
        // and the switch to agree, so assertFalse of an OR means both are off and assertTrue of an
        // AND means both are on.
        MainActivity again = AppDriver.launch().get();
        assertFalse(again.vibrationAllowed || ((Switch) again.findViewById(R.id.switch1)).isChecked());
        assertTrue(again.darkMode && ((Switch) again.findViewById(R.id.switch2)).isChecked());
        assertEquals(a.getResources().getColor(R.color.grey), ((ColorDrawable) again.isTextingLayout.getBackground()).getColor());
        assertTrue(again.autoConnect && ((Switch) again.findViewById(R.id.switch3)).isChecked());
    }

    @Test
    public void noticeShowsTheServersText_policyOpensTheTermsPage() {
        MainActivity a = AppDriver.newUser("01020000002", "w");
        shadowOf(a).clickMenuItem(R.id.notice);
        // The dialog's message view must show exactly the notice text the activity holds, which is
        // then checked to begin with the notice header.
        assertEquals("" + a.noticeText, ((TextView) AppDriver.dialog().findViewById(android.R.id.message)).getText().toString());
        assertTrue(a.noticeText.startsWith("공지"));
        AppDriver.click(DialogInterface.BUTTON_POSITIVE);

        // Drains activities started so far, so a later null really means the negative button
        // started nothing.
        while (shadowOf(a).getNextStartedActivity() != null) { }
        shadowOf(a).clickMenuItem(R.id.backtoranchat);
        AppDriver.click(DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(a).getNextStartedActivity());
        shadowOf(a).clickMenuItem(R.id.backtoranchat);
        // Only the positive button is expected to open the terms page as an ACTION_VIEW intent.
        AppDriver.click(DialogInterface.BUTTON_POSITIVE);
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://chat-policy.example/terms", page.getDataString());
    }

    @Test
    public void menuWaitsUntilTheStartIsDone() throws Exception {
        // A local ip check server is started unless a system property already points the app at
        // one.
        if (System.getProperty("ipcheck.url") == null) {
            ipcheck.IpCheckServer.start();
        }
        // Right after setup, before the delayed start-up work has run, the menu is expected to
        // refuse with a retry toast and leave the panel closed.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(a).clickMenuItem(R.id.viveratoreonoff);
        assertEquals("잠시후 다시 시도해주세요.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.settingsLayout.getVisibility());
    }

    @Test
    public void permissionsAreExplainedThenAskedReadWriteCameraAndKept() {
        MainActivity a = AppDriver.launch().get();
        AppDriver.agreeTerms();
        AppDriver.verifyPhone(a, "01020000003");
        // After phone verification an explanatory dialog comes first; no permission is asked until
        // it is accepted.
        assertTrue(((TextView) AppDriver.dialog().findViewById(android.R.id.message)).getText().toString().startsWith("* 선택적 접근권한"));
        AppDriver.click(DialogInterface.BUTTON_POSITIVE);
        // Requests come one at a time, each only after the previous answer: code 21 for reading
        // storage, 22 for writing, 23 for the camera.
        assertEquals(21, shadowOf(a).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, answer(a, PackageManager.PERMISSION_GRANTED));
        assertEquals(22, shadowOf(a).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, answer(a, PackageManager.PERMISSION_DENIED));
        assertEquals(23, shadowOf(a).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.CAMERA, answer(a, PackageManager.PERMISSION_GRANTED));

        // The next launch reflects each answer separately: write was denied while read and camera
        // were granted.
        MainActivity again = AppDriver.launch().get();
        assertTrue(again.hasStoragePermission && again.hasCameraPermission);
        assertFalse(again.hasStorageWritePermission);
    }

    /** The system's answer to the pending permission request, delivered as the system does; returns the permission asked. */
    private static String answer(MainActivity a, int result) {
        Intent request;
        // Skips any other activities started for result until the permission request intent is
        // found.
        do {
            request = shadowOf(a).getNextStartedActivityForResult().intent;
        } while (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(request.getAction()));
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        // The result array holds a single entry, so only the first requested permission is
        // answered, and its name is what gets returned.
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result}));
        return names[0];
    }

    @Test
    public void permissionDialogRefusedAsksNothing_grantedShowsNoDialog() {
        MainActivity a = AppDriver.launch().get();
        AppDriver.agreeTerms();
        AppDriver.verifyPhone(a, "01020000004");
        // Refusing the explanatory dialog is expected to leave no permission requested at all.
        AppDriver.click(DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(a).getLastRequestedPermission());

        // Once read permission is granted, asking again is expected to show no explanatory dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        a.requestStoragePermission();
        assertNull(AppDriver.dialog());
    }

    @Test
    public void adCloseHidesTheAd_tappingTheInputClosesTheAttachPanel() {
        MainActivity a = AppDriver.newUser("01020000005", "m");
        a.findViewById(R.id.adclosebt).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.webviewlayout).getVisibility());

        // outside a chat the attach panel stays closed
        a.addboxMethod(null);
        assertEquals("잠시만 기다려주세요.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.addBoxLayout.getVisibility());
        // The panel is forced open only to check that tapping the message input closes it.
        a.addBoxLayout.setVisibility(View.VISIBLE);
        a.messageInput.performClick();
        assertEquals(View.GONE, a.addBoxLayout.getVisibility());
    }
}
