/*
 * Base for the job tests: before each test it launches the program through Phone and waits until
 * the gift button shows, then gives helpers that tap layout points, lay a board through the saved
 * record and read the logs the SDKs write. Points are in the game's 480x800 layout with the origin
 * at the bottom left; the board is 10x10 stars, 48 pixels each, starting 100 pixels up. The log
 * readers return every ShadowLog entry of the run, so callers compare sizes before and after.
 */
package com.jalnetor.testGame1;

import static org.junit.Assert.assertTrue;

import host.Phone;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Base of the job tests: each starts the program from the phone, as Android does, and waits for
 * the remote switches.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PhoneTest {
    // points of the 480x800 layout
    static final float[] START = {240, 442}, CONTINUE = {240, 342}, EXIT = {240, 242}, SOUND = {61, 137},
            HELP = {61, 63}, SHOP = {418, 127}, ADD = {437, 742}, BOMB = {327, 682}, PAINT = {386, 682},
            RAINBOW = {444, 682}, PAUSE = {55, 677};

    /**
     * '.' is not in Phone.STAR_LETTERS, so indexOf gives -1 for it, and layBoard stores that value
     * for such cells.
     */
    static final String EMPTY = "..........";
    /** One pair at the bottom left; once it is gone the board is a dead end. */
    static final String[] ONE_PAIR = {EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, "BBRGYPRGYP"};

    Phone phone;

    @Before
    public void launch() throws Exception {
        phone = Phone.start();
        // The gift button shows only after the switches are fetched, so its visibility is the sign
        // they arrived; at most 10 seconds of frames.
        assertTrue("switches arrive", phone.waitUntil(() -> startScreen().btGift.isVisible(), 10));
        phone.frame(); // the answer to the gift's order
    }

    StartScreen startScreen() {
        return testGame1.s_game.startScreen;
    }

    GameScreen gameScreen() {
        return testGame1.s_game.gameScreen;
    }

    void tap(float[] point) {
        phone.tap(point[0], point[1]);
    }

    /** Taps the star at (row, col); row 0 is the bottom row. */
    void tapStar(int row, int col) {
        // Each tap hits a star's centre: (0, 0) lands at (24, 124), (9, 9) at (456, 556).
        phone.tap(col * 48 + 24, 100 + row * 48 + 24);
    }

    /** Lays a board as the program does, through the saved record and Continue; top row first. */
    void layBoard(String... rows) {
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                // rows is top row first while mapStars row 0 is the bottom, so with ten rows i = 0
                // reads rows[9]; a shorter array fills from the top row down and the lower rows
                // stay EMPTY.
                String row = rows.length > 9 - i ? rows[9 - i] : EMPTY;
                GameUtil.mapStars[i][j] = Phone.STAR_LETTERS.indexOf(row.charAt(j));
            }
        }
        // Written to the record before Continue is tapped, since Continue lays what the record
        // holds.
        GameUtil.hasUncrushedStars = true;
        GameUtil.flushToRec();
        tap(CONTINUE);
        assertTrue("board laid", waitForPlay(10));
    }

    /** Waits, at most maxSeconds, until the board takes taps again. */
    boolean waitForPlay(double maxSeconds) {
        return phone.waitUntil(() -> StarMap.s_map.status == StarMap.SM_STATUS_NORMAL, maxSeconds);
    }

    /** The board as the phone shows it, top row first, rows joined by '/'. */
    String board() {
        // Phone.board() ends every row with a newline; trim drops the last one and the rest become
        // '/', as in "........../BBRGYPRGYP".
        return Phone.board().trim().replace('\n', '/');
    }

    /** The calls the analytics stand-in logged. */
    static List<String> stats() {
        List<String> out = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TalkingData")) out.add(item.msg);
        return out;
    }

    /** The payments the billing stand-in was asked for, by pay code. */
    static List<String> payments() {
        List<String> out = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SFCommonSDK")) {
            // Only lines starting "pay " are orders; the same tag also logs other calls, such as
            // onExit.
            if (item.msg.startsWith("pay ")) out.add(item.msg);
        }
        return out;
    }

    /** The first view under root, root included, that matches. */
    static View find(View root, Predicate<View> match) {
        // Depth first, parent before children, so the first match on the leftmost branch wins;
        // null when nothing matches.
        if (match.test(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }

    static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // True on the first entry under tag that contains text anywhere in it.
            if (item.msg.contains(text)) return true;
        }
        return false;
    }
}
