/*
 * Checks what the fetched remote switches do after the launch in PhoneTest: the channel's flags,
 * the gift order, the platform files brought in through Phone's download service, and that an
 * unchanged check code does not fetch platform.zip again. The last test stops ConfigServer and
 * relaunches to see the game start on its defaults, then restarts the server in finally so later
 * tests find it again.
 */
package com.jalnetor.testGame1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalnetor.testGame1.android.AndroidPayListener;
import com.jalnetor.testGame1.android.moreGame.MGData;
import com.jalnetor.testGame1.android.util.FileUtils;

import host.ConfigServer;
import host.Phone;

import org.junit.Test;

import java.io.File;

/** Jobs 18 and 13: the remote switches from the config server stand-in, and the gift. */
public class RemoteSwitchTest extends PhoneTest {
    static File platformFile(String name) {
        // Where the files of platform.zip land: app_list.json and icons/app1.png.
        return new File(FileUtils.getWritablePath() + MGData.downloadPath + name);
    }

    @Test
    public void theChannelsSwitchesApplyAndTheGiftOrderIsPlaced() {
        // the channel's own entry turns on what the default entry leaves off
        assertTrue(testGame1.s_game.isPopPayDlg && testGame1.s_game.isShowAdvertise);
        assertEquals("1", AndroidPayListener.switchArr.get(AndroidPayListener.SWITCH_PLATFORM));
        assertEquals("chxxl_test", phone.activity.payListener._channel);
        assertTrue(startScreen().btGift.isVisible());
        assertTrue(payments().contains("pay 5 unpaid"));
    }

    @Test
    public void aNewCheckCodeFetchesThePlatformFilesOnce() throws Exception {
        ConfigServer server = Phone.configServer();
        assertTrue(phone.waitUntil(() -> platformFile("app_list.json").exists(), 5));
        assertTrue(platformFile("icons/app1.png").exists());
        assertTrue(phone.waitUntil(() -> "20261216".equals(GameUtil.platformCfgCheckcode), 5));
        // Hits so far; the relaunch below must add none, since the check code is the same.
        int fetched = server.hits("platform.zip");

        phone = Phone.start();
        assertTrue(phone.waitUntil(() -> "20261216".equals(MGData.cfg_checkcode), 5));
        // Half a second more of frames gives a late fetch time to show up in the count.
        phone.waitSeconds(0.5);
        assertEquals(fetched, server.hits("platform.zip"));
    }

    @Test
    public void withTheServerDownTheGamePlaysOnWithItsDefaults() throws Exception {
        ConfigServer server = Phone.configServer();
        server.stop();
        try {
            phone = Phone.start();
            // One second of frames lets the failed fetches end before the checks.
            phone.waitSeconds(1);
            assertFalse(startScreen().btGift.isVisible());
            assertEquals("", MGData.cfg_checkcode);
            tap(START);
            assertTrue(phone.waitUntil(() -> !board().contains("."), 5));
        } finally {
            // Restarts on the same port, because Phone.configServer() sets the URL setting only
            // once per run.
            server.restart();
        }
    }
}
