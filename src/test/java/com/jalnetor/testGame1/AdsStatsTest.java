/*
 * Robolectric tests that start from a launched phone and use PhoneTest's helpers. They check the
 * banner, the interstitial shown after a finished round with its gem award and daily cap, and the
 * log line of the app wall.
 */
package com.jalnetor.testGame1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.jalnetor.testGame1.android.GdtWrapper;
import com.qq.e.ads.AdView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Jobs 16, 17 and the app wall of 21: ads and stats from the phone start. */
public class AdsStatsTest extends PhoneTest {

    /**
     * The window's root view, which the find helpers search for ad views.
     */
    View decor() {
        return phone.activity.getWindow().getDecorView();
    }

    @Test
    public void theBannerShowsOnTheGameScreenOnly() {
        // No ad view exists before a game starts.
        assertNull(find(decor(), v -> v instanceof AdView));
        tap(START);
        View banner = find(decor(), v -> v instanceof AdView);
        assertNotNull(banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(waitForPlay(5));
        // Back leaves the game screen. The banner stays in the view tree but is hidden.
        phone.back();
        assertEquals(View.INVISIBLE, banner.getVisibility());
    }

    /** Finishes a round: the pair, then the bonus passes level 1. */
    void finishRound() {
        // 990 plus the pair's 20 plus the 490 bonus makes 1500, which passes the 1000 target and
        // is logged in the 1250~1500 band.
        GameUtil.curScore = 990;
        layBoard(ONE_PAIR);
        GameUtil.curPlayedRound = 1; // one round finished before
        tapStar(0, 0);
        assertTrue(phone.waitUntil(() -> GameUtil.curLevel == 2, 5));
    }

    @Test
    public void everySecondRoundAnUnpaidPlayerGetsAnInterstitialWhoseTapGivesGems() {
        finishRound();
        assertTrue(stats().contains("onEvent levelFinish {1_pass=pass, 1_score=1250~1500}"));
        // The interstitial is found by its view tag.
        View ad = find(decor(), v -> "interstitial".equals(v.getTag()));
        assertNotNull(ad);
        assertEquals("点击免费获得5钻石,每天最多50钻！", ShadowToast.getTextOfLatestToast());
        phone.tap(240, 600); // the ad covers the top 400 pixels of the display
        assertNull(find(decor(), v -> "interstitial".equals(v.getTag())));
        assertEquals(5, GameUtil.gems);
        String today = new SimpleDateFormat("yy/MM/dd").format(new Date());
        assertEquals(today, GameUtil.lastAdAwardDate);
        // at most 50 a day
        GameUtil.adGemsGetToday = 50;
        GameUtil.isAdClicked = false;
        phone.activity.onClickedAd();
        assertEquals(5, GameUtil.gems);
        // a new day starts again from 5
        GameUtil.lastAdAwardDate = "00/01/01";
        GameUtil.isAdClicked = false;
        phone.activity.onClickedAd();
        assertEquals(10, GameUtil.gems);
        assertEquals(5, GameUtil.adGemsGetToday);
    }

    @Test
    public void aPaidPlayerGetsNoInterstitial() {
        // Set before the round ends, so the finish sees a paid player.
        GameUtil.isPaid = true;
        finishRound();
        assertNull(find(decor(), v -> "interstitial".equals(v.getTag())));
    }

    @Test
    public void theAppWallRunsThroughItsStandIn() {
        GdtWrapper.showGripAppWall(phone.activity);
        assertTrue(logged("GdtAppwall", "doShowAppWall"));
    }
}
