/*
 * Pins down the plain rules the job tests rest on, with no phone: GameCfg's score formulas, how
 * StatHandler puts a level's result and a gem count into bucket strings, and TimeUtils's same-day
 * check in the local time zone. The stat test installs its own StatListener that records each
 * event key followed by its map sorted by key, so the strings compare whatever order the map
 * keeps.
 */
package com.jalnetor.testGame1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalnetor.testGame1.Stat.StatHandler;
import com.jalnetor.testGame1.Stat.StatListener;
import com.jalnetor.testGame1.Utils.TimeUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/** The rules the jobs rest on: scores, stat buckets and the local day. */
public class RulesTest {
    @Test
    public void scoresTargetsAndBonus() {
        // Targets grow by 1000, 1500 and 2000 up to level 3, then level 4 adds 2020.
        assertEquals(0, GameCfg.passScore(0));
        assertEquals(1000, GameCfg.passScore(1));
        assertEquals(2500, GameCfg.passScore(2));
        assertEquals(4500, GameCfg.passScore(3));
        assertEquals(6520, GameCfg.passScore(4));
        // The three cases fit 10n - 5: each extra star crushed adds 10 points.
        assertEquals(5, GameCfg.crushScore(1));
        assertEquals(15, GameCfg.crushScore(2));
        assertEquals(95, GameCfg.crushScore(10));
        // The bonus falls as stars are left on the board: 2050 with none, 250 with nine, nothing
        // at ten.
        assertEquals(2050, GameCfg.calcAwardScore(0));
        assertEquals(250, GameCfg.calcAwardScore(9));
        assertEquals(0, GameCfg.calcAwardScore(10));
    }

    @Test
    public void statBucketsFavourTheLowerBucketAtTheirEdges() {
        final List<String> events = new ArrayList<String>();
        StatHandler.setListener(new StatListener() {
            public void onChargeRequest(String o, String i, double c, String t, double v, String p) {}
            public void onChargeSuccess(String o) {}
            public void onEvent(String key, Map<String, Object> map) {
                events.add(key + new java.util.TreeMap<String, Object>(map));
            }
            public void onPurchase(String i, int n, double p) {}
            public void onUse(String i, int n) {}
        });
        // 250 lands in 0~250 and 251 in 250~500, so an edge value belongs to the lower bucket.
        StatHandler.levelPass(3, false, 250);
        StatHandler.levelPass(3, true, 251);
        // 0 and 20 both give 0~20, 21 and 440 give 20~440, and 441 moves up to 440~9260.
        for (int gems : new int[] {0, 20, 21, 440, 441}) StatHandler.oper_openStore(gems);
        assertEquals(List.of("levelFinish{3_pass=fail, 3_score=0~250}", "levelFinish{3_pass=pass, 3_score=250~500}",
                "op_openStore{hasGems=0~20}", "op_openStore{hasGems=0~20}", "op_openStore{hasGems=20~440}",
                "op_openStore{hasGems=20~440}", "op_openStore{hasGems=440~9260}"), events);
    }

    @Test
    public void sameDayIsTheLocalDay() {
        TimeZone before = TimeZone.getDefault();
        // A fixed zone makes the day boundary known; the old default comes back in finally so
        // other tests see it unchanged.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        try {
            long midnight = 1766073600000L; // 2025-12-19 00:00 at GMT+8, 16:00 UTC the day before
            // 00:30 and 23:00 of the same local day.
            assertTrue(TimeUtils.isSameDayOfMillis(midnight + 1800000L, midnight + 23 * 3600000L));
            // 23:00 the day before and 01:00 are two hours apart but on two days.
            assertFalse(TimeUtils.isSameDayOfMillis(midnight - 3600000L, midnight + 3600000L));
            // Exactly one day later is already the next day: the boundary starts a new day.
            assertFalse(TimeUtils.isSameDayOfMillis(midnight, midnight + TimeUtils.MILLIS_IN_DAY));
        } finally {
            TimeZone.setDefault(before);
        }
    }
}
