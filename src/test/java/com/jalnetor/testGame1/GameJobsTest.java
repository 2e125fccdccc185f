/*
 * Robolectric tests that play the star game through the phone: taps on named buttons or on board
 * cells, waits on the game's clock, then checks on GameUtil's fields, screen flags and the board
 * string. board() gives ten rows of ten, top row first, joined by /, with . for an empty cell.
 * layBoard sets rows the same way, and tapStar takes a row counted from the bottom and then a
 * column. Tests that need a relaunch replace phone with Phone.start() and read the saved record
 * back.
 */
package com.jalnetor.testGame1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import host.Phone;

import org.junit.Test;

/** Jobs 1 to 10: launch and the game's own play, from the phone start through taps. */
public class GameJobsTest extends PhoneTest {

    @Test
    public void launchShowsTheStartScreenWithItsAssets() {
        assertTrue(testGame1.s_game.curScreen instanceof StartScreen);
        // The texture sizes show that the images were loaded.
        assertTrue(Assets.tr_btStart.getRegionWidth() == 266 && Assets.tt_stars.getWidth() == 320);
        assertTrue(Assets.fnt_white != null && Assets.fnt_black != null && Assets.sd_pop != null);
        assertTrue(Assets.music_bg.isPlaying());
    }

    @Test
    public void newGameDropsAFullBoardAfterTheIntro() {
        tap(START);
        assertTrue(testGame1.s_game.curScreen instanceof GameScreen);
        assertTrue(Phone.labels().contains("关卡1"));
        assertTrue(Phone.labels().contains("目标分数1000"));
        // Stars drop in after the intro; the wait ends once no cell is empty.
        assertTrue(phone.waitUntil(() -> !board().contains("."), 5));
    }

    @Test
    public void poppingAGroupScoresFallsAndClosesEmptyColumns() {
        layBoard(EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY,
                "BRYGGPPRRB",
                "BBYYGGPPRR");
        // The second-lowest row is BRYGGPPRRB, and its last B has only R neighbours, so the tap
        // pops nothing and the board stays the same.
        tapStar(1, 9); // a lone star
        phone.waitSeconds(0.5);
        assertTrue(board().endsWith("BRYGGPPRRB/BBYYGGPPRR"));
        // The bottom-left B joins the B beside it and the B above it: three stars, worth 45
        // points.
        tapStar(0, 0);
        assertTrue(Phone.labels().contains("3连消45分"));
        phone.waitSeconds(2);
        // Column 0 empties and closes, so every column moves left by one. Column 1's R has fallen
        // into its bottom cell and now starts the bottom row.
        assertTrue(board(), board().endsWith(".YGGPPRRB./RYYGGPPRR."));
        assertEquals(45, GameUtil.curScore);
        assertTrue(Phone.labels().contains("45"));
    }

    @Test
    public void emptyColumnsCloseByTheirCountAndAVerticalPairKeepsTheBoardOpen() {
        // Popping BBB in the bottom row empties columns 1 and 3 and lets column 2's R fall. Both
        // gaps close, leaving Y over Y, R, R over G, and P.
        layBoard(EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY,
                "Y.R.R.....",
                "YBBBGP....");
        tapStar(0, 1);
        phone.waitSeconds(1);
        assertTrue(board(), board().endsWith("/Y.R......./YRGP......"));
        // The vertical Y pair is still a move, so the game does not end.
        assertEquals(StarMap.SM_STATUS_NORMAL, StarMap.s_map.status);
    }

    @Test
    public void theFirstComboOpensTheFreeDialogAndLaterOnesTheComboOrder() {
        GameUtil.gems = 3;
        // Popping the five B's drops PYPYP into the bottom row and leaves the five G's whole for
        // the second pop.
        layBoard(EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY,
                "PYPYPYPYPY",
                "BBBBBGGGGG");
        tapStar(0, 0);
        phone.waitSeconds(1);
        assertTrue(gameScreen().isPopFree);
        phone.tap(235, 283); // confirm
        assertFalse(gameScreen().isPopFree);
        // Confirming the free dialog adds one gem, from 3 to 4.
        assertEquals(4, GameUtil.gems);
        int orders = payments().size();
        // A second pop of five places an order instead of opening the dialog.
        tapStar(0, 5);
        phone.waitSeconds(1);
        assertEquals(orders + 1, payments().size());
        assertTrue(payments().get(orders).startsWith("pay 6"));
    }


    @Test
    public void aDeadEndBelowTheTargetOpensTheFailDialogWhoseConfirmPassesTheLevel() {
        GameUtil.gems = 100;
        layBoard(ONE_PAIR);
        tapStar(0, 0);
        assertTrue(phone.waitUntil(() -> gameScreen().isFail, 5));
        // All ten rows are empty once the fail dialog shows.
        assertEquals(EMPTY.repeat(10).replaceAll("(.{10})(?!$)", "$1/"), board());
        assertEquals(20 + 490, GameUtil.curScore); // the pair, then the bonus for 8 stars left
        phone.tap(230, 250); // confirm: 100 gems pass the level
        // Passing the level this way costs all 100 gems.
        assertEquals(0, GameUtil.gems);
        assertEquals(2, GameUtil.curLevel);
        assertTrue(phone.waitUntil(() -> !board().contains("."), 5));
    }

    @Test
    public void closingTheFailDialogResetsTheRun() {
        GameUtil.gems = 100;
        GameUtil.curLevel = 3;
        layBoard(ONE_PAIR);
        tapStar(0, 0);
        assertTrue(phone.waitUntil(() -> gameScreen().isFail, 5));
        // Closing sends the run back to level 1 with a score of 0.
        phone.tap(422, 572); // close
        assertTrue(testGame1.s_game.curScreen instanceof StartScreen);
        assertEquals(1, GameUtil.curLevel);
        assertEquals(0, GameUtil.curScore);
    }

    @Test
    public void reachingTheTargetStartsTheNextLevel() {
        // 990 plus the pair's 20 already reaches the level's 1000 target.
        GameUtil.curScore = 990;
        layBoard(ONE_PAIR);
        tapStar(0, 0);
        assertTrue(phone.waitUntil(() -> GameUtil.curLevel == 2, 5));
        assertFalse(gameScreen().isFail);
        assertTrue(phone.waitUntil(() -> !board().contains("."), 5));
    }

    /**
     * A board with no empty cell, so every removed star shows in the star count.
     */
    static final String[] FULL = {
            "BBGRYBPGRY", "PGRYBPGRYB", "GRYBPGRYBP", "RYBPGRYBPG", "YBPGRYBPGR",
            "BPGRYBPGRY", "PGRYBPGRYB", "GRYBPGRYBP", "RYBPGRYBPG", "BBPGRYBPGR"};

    @Test
    public void propsCostFiveGemsEach() {
        GameUtil.gems = 20;
        layBoard(FULL);
        // bomb clears the 3x3 block around the star, then the columns fall
        tap(BOMB);
        // Row 4 from the bottom is BPGRYBPGRY. The bomb takes rows 3 to 5 from the bottom in
        // columns 3 to 5.
        tapStar(4, 4);
        phone.waitSeconds(0.5);
        assertEquals(15, GameUtil.gems);
        // 100 stars minus the 9 bombed ones.
        assertEquals(91, board().replaceAll("[^BPGRY]", "").length());
        // Columns 3 to 5 fall three cells, so the top three rows open there, and the fourth row
        // now holds the old top row's RYB.
        assertTrue(board().startsWith("BBG...PGRY/PGR...GRYB/GRY...RYBP/RYBRYBYBPG/"));
        // paint: back charges nothing, a colour recolours the chosen star
        tap(PAINT);
        // The bottom row's column 2 holds P.
        tapStar(0, 2);
        assertTrue(gameScreen().isPainting);
        phone.tap(406, 220); // back
        assertFalse(gameScreen().isPainting);
        assertEquals(15, GameUtil.gems);
        tap(PAINT);
        tapStar(0, 2);
        phone.tap(259, 220); // red
        assertEquals(10, GameUtil.gems);
        // The P in column 2 became R.
        assertTrue(board().endsWith("/BBRGRYBPGR"));
        // rainbow recolours the whole board
        MathUtils.random.setSeed(7);
        String before = board();
        tap(RAINBOW);
        phone.waitSeconds(1);
        assertEquals(5, GameUtil.gems);
        assertNotEquals(before, board());
        // Only colours change: when every colour is masked as x, both boards are equal.
        assertEquals(before.replaceAll("[BPGRY]", "x"), board().replaceAll("[BPGRY]", "x"));
        assertTrue(stats().containsAll(java.util.Arrays.asList("onUse bomb 1", "onUse paint 1", "onUse rainbow 1")));
    }

    @Test
    public void underFiveGemsAPropPlacesTheNewPlayerOrder() {
        // Four gems is one short of the five a prop costs.
        GameUtil.gems = 4;
        layBoard(FULL);
        int orders = payments().size();
        tap(BOMB);
        assertEquals(orders + 1, payments().size());
        assertTrue(payments().get(orders).startsWith("pay 5"));
        assertEquals(StarMap.SM_STATUS_NORMAL, StarMap.s_map.status);
    }

    @Test
    public void pauseMenuResumesOrLeavesWithTheBoardSaved() {
        layBoard(FULL);
        // Each of the three taps leaves the pause menu, and after each one the mask's texture must
        // be released.
        for (float[] resume : new float[][] {{330, 252}, {356, 507}, {241, 354}}) { // continue, close, middle
            tap(PAUSE);
            assertTrue(gameScreen().isPause);
            // Read while the game is paused, before the tap, so its handle can be checked
            // afterwards.
            Texture mask = ((TextureRegionDrawable) gameScreen().maskImg.getDrawable()).getRegion().getTexture();
            phone.tap(resume[0], resume[1]);
            assertFalse(gameScreen().isPause);
            // Gives the game time to dispose of the mask.
            phone.waitSeconds(0.3);
            assertEquals("the mask's texture is released", 0, mask.getTextureObjectHandle());
        }
        // One pair pops first, so the saved board differs from the board that was laid.
        tapStar(0, 0);
        phone.waitSeconds(1);
        String board = board();
        tap(PAUSE);
        phone.tap(148, 252); // leave
        assertTrue(testGame1.s_game.curScreen instanceof StartScreen);
        // Leaving the game marks a board as available to continue.
        assertTrue(GameUtil.hasUncrushedStars);
        // job 8: continue restores the saved board
        tap(CONTINUE);
        assertTrue(waitForPlay(5));
        assertEquals(board, board());
    }

    @Test
    public void continueWithoutASavedBoardStartsTheSavedLevel() {
        GameUtil.curLevel = 3;
        // With no saved board, continue starts a fresh board at the saved level 3.
        GameUtil.hasUncrushedStars = false;
        tap(CONTINUE);
        assertTrue(Phone.labels().contains("关卡：3"));
        assertTrue(phone.waitUntil(() -> !board().contains("."), 5));
    }

    @Test
    public void theRecordIsKeptAcrossLaunchesAndAFailedRunRestartsAtLevelOne() throws Exception {
        layBoard(FULL);
        GameUtil.gems = 42;
        GameUtil.historyHighScore = 9000;
        GameUtil.curLevel = 4;
        GameUtil.curScore = 5000;
        GameUtil.isPaid = true;
        GameUtil.lastAdAwardDate = "26/12/16";
        GameUtil.adGemsGetToday = 15;
        // The pair adds 20 points, which is why 5000 + 20 comes back after the relaunch.
        tapStar(0, 0);
        phone.waitSeconds(1);
        String board = board();
        gameScreen().onKeyBack(); // saves and returns to the start screen
        // The check code is kept to compare it after the relaunch.
        String code = GameUtil.platformCfgCheckcode;
        assertEquals("20261216", code);

        // The new launch reads every field back from the saved record.
        phone = Phone.start();
        assertEquals(42, GameUtil.gems);
        assertEquals(9000, GameUtil.historyHighScore);
        assertEquals(4, GameUtil.curLevel);
        assertEquals(5000 + 20, GameUtil.curScore);
        assertTrue(GameUtil.isPaid && GameUtil.hasUncrushedStars);
        assertEquals("26/12/16", GameUtil.lastAdAwardDate);
        assertEquals(15, GameUtil.adGemsGetToday);
        assertEquals(code, GameUtil.platformCfgCheckcode);
        tap(CONTINUE);
        assertTrue(waitForPlay(5));
        assertEquals(board, board());

        // A failed run written to the record makes the next launch start over with no saved board.
        GameUtil.isFailed = true;
        GameUtil.flushToRec();
        phone = Phone.start();
        assertEquals(1, GameUtil.curLevel);
        assertEquals(0, GameUtil.curScore);
        assertFalse(GameUtil.hasUncrushedStars);
    }

    @Test
    public void soundOffIsKeptAcrossLaunches() throws Exception {
        // Turning the sound off stops the music at once.
        tap(SOUND);
        assertFalse(GameUtil.soundEnabled);
        assertFalse(Assets.music_bg.isPlaying());
        tap(START); // the new level saves the record
        phone = Phone.start();
        assertFalse(GameUtil.soundEnabled);
        assertFalse(Assets.music_bg.isPlaying());
        tap(SOUND);
        assertTrue(GameUtil.soundEnabled);
        assertTrue(Assets.music_bg.isPlaying());
    }
}
