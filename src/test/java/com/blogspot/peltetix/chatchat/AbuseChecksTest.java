/*
 * Robolectric tests of MainActivity's defences against macros and tampering, each run as a new
 * user with its own phone number through AppDriver. Raw touches on the "새 대화" button open a
 * numbered macro box whose open state is kept in the "macboxup" preference. The box then blocks
 * new chats until its numbers are tapped in ascending order. A changed in-memory GEN balance is
 * refused, and confirming the warning ends the app with a permanent ban written to the database. A
 * phone number on the Banneduser list keeps the board closed. Database paths and dialog text are
 * read through the CoinsTest helpers.
 */
package com.blogspot.peltetix.chatchat;

import static com.blogspot.peltetix.chatchat.CoinsTest.message;
import static com.blogspot.peltetix.chatchat.AppDriver.read;
import static com.blogspot.peltetix.chatchat.CoinsTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The checks against macros and tampering: the macro box, the touch check, the memory check, the ban list. */
@RunWith(RobolectricTestRunner.class)
public class AbuseChecksTest {
    /**
     * The cells of the macro box that codes and blankCell scan; a cell with text shows one number
     * to tap, and a cell without text is blank.
     */
    private static final int[] CELLS = {R.id.onbyonT, R.id.onbytwT, R.id.onbythT, R.id.twbyonT, R.id.twbytwT,
            R.id.twbythT, R.id.thbyonT, R.id.thbytwT, R.id.thbythT};

    @Test
    public void sameTouchPointTwiceOpensTheMacroBox() {
        MainActivity activity = AppDriver.newUser("01022223333", "m");
        // The second touch lands one pixel off the first, so the box stays hidden; only the third
        // touch repeats the previous point exactly.
        touch(activity, 10f, 20f);
        touch(activity, 11f, 20f);
        assertEquals(View.GONE, activity.findViewById(R.id.macrosc).getVisibility());

        touch(activity, 11f, 20f);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.macrosc).getVisibility());
        // The open box is saved to preferences, which is how macroBoxComesBackAfterARestart finds
        // it again.
        assertTrue(activity.prefs.getBoolean("macboxup", false));
        assertEquals(3, codes(activity).size());
    }

    @Test
    public void macroBoxBlocksMatchingUntilItsNumbersAreTappedInOrder() throws InterruptedException {
        MainActivity activity = AppDriver.newUser("01022223334", "m");
        touch(activity, 10f, 20f); // "새 대화" first asks for a nickname
        setProfile("철수", "25");
        // This touch repeats the first one's point exactly, so it opens the box once the nickname
        // is set.
        touch(activity, 10f, 20f);
        TreeMap<Integer, View> codes = codes(activity);

        newChat(activity);
        // While the box is open, a new chat shows no dialog at all.
        assertNull(AppDriver.dialog());

        // a wrong cell starts the sequence again
        codes.firstEntry().getValue().performClick();
        // Tapping a blank cell after the lowest number resets the sequence. The second and third
        // numbers that follow are then not a full sequence, so the box stays up.
        blankCell(activity).performClick();
        codes.higherEntry(codes.firstKey()).getValue().performClick();
        codes.lastEntry().getValue().performClick();
        assertEquals(View.VISIBLE, activity.macBox.getVisibility());

        do {
            // codes is re-read on each pass because a new box shows new numbers; the TreeMap's
            // ascending key order is the tap order that closes it.
            for (View cell : codes(activity).values()) {
                cell.performClick();
            }
            assertEquals(View.GONE, activity.macBox.getVisibility());
            assertFalse(activity.prefs.getBoolean("macboxup", true));
            newChat(activity); // one tap in 40 opens a new box
        } while (activity.macBox.getVisibility() == View.VISIBLE);
        assertTrue(message(AppDriver.dialog()).startsWith("신고 당한 경우에만 IP주소가 관리자에게 보내집니다."));
    }

    @Test
    public void macroBoxComesBackAfterARestart() {
        MainActivity activity = AppDriver.newUser("01022223335", "w");
        touch(activity, 10f, 20f);
        // Two touches at the same point open the box before the restart.
        touch(activity, 10f, 20f);

        // A second activity in the same process reads the same preferences, so it reopens the box
        // with three fresh numbers.
        MainActivity restarted = AppDriver.launch().get();

        assertEquals(View.VISIBLE, restarted.findViewById(R.id.macrosc).getVisibility());
        assertEquals(3, codes(restarted).size());
    }

    @Test
    public void tamperedGenCoinsAreRefusedAndTheExitBansForever() {
        MainActivity activity = AppDriver.newUser("01022223336", "m");
        CoinsTest.grant(activity, "gencoinone");
        activity.genCoins = 99; // a memory editor changes the balance

        // Two server events wait here: a second grant and a pending report8 compensation. Neither
        // may be applied while the balance in memory differs from the one granted.
        user(activity).child("purchasegrant").setValue("gencointwo");
        user(activity).child("compensation").child("report8").setValue("t");
        AppDriver.idle(1);
        // Item 4 is the GEN gamble; its confirm button is what meets the altered balance.
        CoinsTest.openShopItem(activity, 4);
        AppDriver.click(DialogInterface.BUTTON_POSITIVE);

        AlertDialog warning = AppDriver.dialog();
        assertEquals("메모리 변조가 감지되었습니다.", message(warning));
        // The stored balance is still the 10 from the first grant, and report8 is still pending.
        assertEquals("10", read(user(activity).child("gencoin")));
        assertEquals("t", read(user(activity).child("compensation").child("report8")));

        // Confirming the warning calls System.exit. By then the ban fields below have already been
        // written.
        AppDriver.assertExits(() -> AppDriver.click(DialogInterface.BUTTON_POSITIVE));
        assertEquals("t", read(user(activity).child("bannedforever")));
        assertTrue(((String) read(user(activity).child("bannedfor"))).startsWith("사유\n해킹 툴 사용\n"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void userOnTheBanListCannotOpenTheBoard() {
        MainActivity activity = AppDriver.newUser("01022223337", "w");
        // The board needs a nickname, so the profile is set first through the menu.
        org.robolectric.Shadows.shadowOf(activity).clickMenuItem(R.id.nickset);
        setProfile("영희", "24");

        // The ban entry holds the user's own phone number, read back from the user's database
        // node.
        activity.checkerRef.child("Banneduser").child("b1").child("id").setValue(read(user(activity).child("phonenumber")));
        AppDriver.idle(1);
        // The null view argument works because the method does not use the view it is given here.
        activity.show_newfriends_list(null);

        assertEquals(View.GONE, activity.findViewById(R.id.find_newfriend_layout).getVisibility());
        int last = activity.chatListView.getAdapter().getCount() - 1;
        View row = activity.chatListView.getAdapter().getView(last, null, activity.chatListView);
        // The notice is looked for in the last row of the chat list, with the board layout left
        // hidden.
        assertTrue(texts(row).contains("영구 정지되었습니다."));
    }

    /** A finger down and up at (x, y) on the "새 대화" button, through the image that lies over it. */
    private static void touch(MainActivity activity, float x, float y) {
        // Events go to the parent of the image, so the frame routes them as it would a real finger
        // on the button beneath.
        ViewGroup frame = (ViewGroup) activity.findViewById(R.id.imageView).getParent();
        // The down at time 0 and the up at 10 ms hit the same point, which makes one tap.
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.idle(1);
    }

    /** "새 대화" tapped after the two seconds its too-fast check asks for. */
    private static void newChat(MainActivity activity) throws InterruptedException {
        // Real time is slept, not looper time, so the app's too-fast check sees the two seconds
        // pass; the extra 100 ms is margin.
        Thread.sleep(2100);
        ((ViewGroup) activity.findViewById(R.id.imageView).getParent()).getChildAt(0).performClick();
        AppDriver.idle(1);
    }

    /** Nickname and age typed into the open set-profile dialog, confirmed. */
    private static void setProfile(String nick, String age) {
        // Throws NullPointerException if no profile dialog is showing.
        AlertDialog dialog = AppDriver.dialog();
        ((EditText) dialog.findViewById(R.id.setprofiledialog_nick)).setText(nick);
        ((EditText) dialog.findViewById(R.id.setprofiledialog_age)).setText(age);
        dialog.findViewById(R.id.setprofiledialog_confirm).performClick();
        AppDriver.idle(1);
    }

    /** The numbers the macro box shows, with their cells. */
    private static TreeMap<Integer, View> codes(MainActivity activity) {
        // Keyed by the shown number, so values() gives the cells in ascending order.
        TreeMap<Integer, View> codes = new TreeMap<>();
        for (int id : CELLS) {
            TextView cell = activity.findViewById(id);
            // Blank cells are skipped, since parseInt would fail on empty text.
            if (cell.getText().length() > 0) {
                codes.put(Integer.parseInt(cell.getText().toString()), cell);
            }
        }
        return codes;
    }

    /**
     * Collects the text of every TextView under view, depth first, one per line. A view that is
     * neither a TextView nor a ViewGroup yields an empty string.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /**
     * The first cell without a number, used as a wrong tap; fails the test if every cell shows a
     * number.
     */
    private static View blankCell(MainActivity activity) {
        for (int id : CELLS) {
            if (((TextView) activity.findViewById(id)).getText().length() == 0) {
                return activity.findViewById(id);
            }
        }
        throw new AssertionError("no blank cell");
    }
}
