/*
 * Robolectric tests for leaving from the start screen and for the more-games screen. They cover
 * when back exits or opens that screen, its paging and badges, a download's progress, checksum and
 * install, a recycled tile, and package changes for installed apps. idle advances the main looper
 * by the given time, so idle(600) lets at least one 500 ms progress refresh of MoreGameActivity
 * run. Downloads and packages are driven through Robolectric's shadow DownloadManager and shadow
 * package manager.
 */
package com.jalnetor.testGame1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.jalnetor.testGame1.android.AndroidPayListener;
import com.jalnetor.testGame1.android.moreGame.MGData;
import com.jalnetor.testGame1.android.moreGame.MoreGameActivity;
import com.lorvalin.chxxl.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/** Jobs 19 and 20: back on the start screen and the "more games" screen. */
public class MoreGameTest extends PhoneTest {
    /**
     * Waits for the app list to reach the platform folder, then taps the exit button, which opens
     * the more-games activity. follow and idle then let it come up and lay out its first page.
     */
    MoreGameActivity moreGames() throws Exception {
        assertTrue(phone.waitUntil(() -> RemoteSwitchTest.platformFile("app_list.json").exists(), 5));
        tap(EXIT);
        phone.follow();
        assertNotNull("more games shown", phone.started);
        idle(100);
        return (MoreGameActivity) phone.started.get();
    }

    static void idle(long millis) {
        // Runs every main-looper task due within millis, including the activity's repeating
        // progress refresh.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The tile showing NAME on the shown page. */
    static View tile(View root, String name) {
        // Matches the whole text, so Game 1 does not match Game 10.
        View text = find(root, v -> v instanceof TextView && name.equals(((TextView) v).getText().toString()));
        // The name's parent is taken as the tile that holds the icon, badge and progress views.
        return text == null ? null : (View) text.getParent();
    }

    static String progress(View tile) {
        TextView text = tile.findViewById(R.id.app_progressText);
        // Hidden progress text counts as empty.
        return text.getVisibility() == View.VISIBLE ? text.getText().toString() : "";
    }

    @Test
    public void backOnTheStartScreenOpensMoreGamesOnlyWithThePlatformSwitchAndAppList() {
        assertTrue(phone.waitUntil(() -> RemoteSwitchTest.platformFile("app_list.json").exists(), 5));
        // With the platform switch off, back on the start screen exits.
        AndroidPayListener.switchArr.set(AndroidPayListener.SWITCH_PLATFORM, "0");
        assertExits();
        AndroidPayListener.switchArr.set(AndroidPayListener.SWITCH_PLATFORM, "1");
        // With the switch on but no app list, back still exits.
        RemoteSwitchTest.platformFile("app_list.json").delete();
        assertExits();
        // Neither case opened more games.
        assertNull(phone.started);
        // on the game screen back saves and returns to the start screen
        tap(START);
        assertTrue(waitForPlay(5));
        phone.back();
        assertTrue(testGame1.s_game.curScreen instanceof StartScreen);
        assertTrue(GameUtil.hasUncrushedStars);
    }

    /** The start screen's own back ends the process; here the exit is caught instead. */
    @SuppressWarnings("removal")
    void assertExits() {
        SecurityManager before = System.getSecurityManager();
        // checkExit turns System.exit into an exception that carries its status. checkPermission
        // is left empty so every other check still passes.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            phone.back();
            // Reached only if back returned without calling exit.
            throw new AssertionError("back did not exit");
        } catch (SecurityException expected) {
            // Status 0 is a normal exit.
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // The previous manager is restored even when the assertion fails.
            System.setSecurityManager(before);
        }
    }

    @Test
    public void moreGamesShowsPagesOfNineWithBadges() throws Exception {
        MoreGameActivity activity = moreGames();
        // The list's apps fill two pages.
        assertEquals(2, activity.pageList.size());
        ViewGroup indicator = activity.findViewById(R.id.indicator);
        assertEquals(2, indicator.getChildCount());
        assertEquals(R.drawable.selected, shadowOf(indicator.getChildAt(0).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.unselected, shadowOf(indicator.getChildAt(1).getBackground()).getCreatedFromResId());
        View root = activity.getWindow().getDecorView();
        // Games 1 to 9 on the first page and Game 10 first on the second page mean nine tiles a
        // page.
        for (int i = 1; i <= 9; i++) assertNotNull("Game " + i, tile(root, "Game " + i));
        assertEquals("Game 10", activity.pageList.get(1).get(0).get(MGData.kAPP_NAME));
        // Game 1 has the hot badge and Game 2 the new badge; Game 3 has no badge, and its badge
        // view is hidden.
        View hot = tile(root, "Game 1").findViewById(R.id.new_or_hot);
        View fresh = tile(root, "Game 2").findViewById(R.id.new_or_hot);
        assertEquals(R.drawable.icon_hot, shadowOf(hot.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.icon_new, shadowOf(fresh.getBackground()).getCreatedFromResId());
        assertEquals(View.INVISIBLE, tile(root, "Game 3").findViewById(R.id.new_or_hot).getVisibility());
    }

    @Test
    public void aTileDownloadsShowsProgressChecksTheMd5AndAsksForTheInstall() throws Exception {
        MoreGameActivity activity = moreGames();
        View root = activity.getWindow().getDecorView();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        // wrong bytes: the test plays the download service
        tile(root, "Game 1").findViewById(R.id.icon).performClick();
        idle(600);
        long id = (Long) MGData.getAppInfo(0, 0).get(MGData.kRUNTIME_DOWNLOADID);
        // A queued download with nothing received shows 0%.
        assertEquals("0%", progress(tile(root, "Game 1")));
        DownloadManager.Request request = downloads.getRequest(id);
        shadowOf(request).setStatus(DownloadManager.STATUS_RUNNING);
        // 9 of 17 bytes is 52.9 percent and shows as 52%, so the percentage is cut down, not
        // rounded.
        shadowOf(request).setBytesSoFar(9); // of 17
        idle(600);
        assertEquals("52%", progress(tile(root, "Game 1")));
        Uri file = shadowOf(request).getDestination();
        // Writes content that does not match the expected checksum into the request's destination
        // file.
        try (FileOutputStream out = new FileOutputStream(file.getPath())) {
            out.write("wrong bytes".getBytes("UTF-8"));
        }
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The completion broadcast reaches the activity's download receiver, which looks up the
        // local file and passes it to DownloadHelper.
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        idle(600);
        // The download is counted in the stats even though the file is then rejected.
        assertTrue(stats().contains("onEvent com.example.game1-chxxl_test {download-device=" + phone.activity.statListener.deviceId + ", download-times=1}"));
        // deleted, and the tile is back to its first state
        assertFalse(new File(file.getPath()).exists());
        assertEquals("", progress(tile(root, "Game 1")));
        // No install was requested for the rejected file.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // a tap on the tile: the phone's download service fetches the right bytes, and the install is asked for
        phone.tap(80, 702);
        // Waits up to 2 s for the tile to show its install prompt in place of a percentage.
        assertTrue(phone.waitUntil(() -> "点击安装".equals(progress(tile(root, "Game 1"))), 2));
        // The same destination now holds the app's package name as its bytes.
        assertEquals("com.example.game1", new String(Files.readAllBytes(Paths.get(file.getPath())), "UTF-8"));
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer was the only activity started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aRecycledTileActsOnTheAppItNowShows() throws Exception {
        MoreGameActivity activity = moreGames();
        View first = tile(activity.getWindow().getDecorView(), "Game 1");
        GridView grid = (GridView) first.getParent();
        // Passing Game 1's tile as convertView rebinds it to the third app, as a scrolling grid
        // would.
        View recycled = grid.getAdapter().getView(2, first, grid);
        // The click must act on the app bound last, so the download id lands on app 2 and app 0
        // has none.
        recycled.findViewById(R.id.icon).performClick();
        assertTrue(MGData.getAppInfo(0, 2).containsKey(MGData.kRUNTIME_DOWNLOADID));
        assertFalse(MGData.getAppInfo(0, 0).containsKey(MGData.kRUNTIME_DOWNLOADID));
    }

    @Test
    public void installedAppsOpenAndPackageChangesUpdateTheTile() throws Exception {
        // a third page, which the pager has not built yet
        File list = RemoteSwitchTest.platformFile("app_list.json");
        assertTrue(phone.waitUntil(list::exists, 5));
        // Copies the second page's first app, gives it the package com.example.game11, and saves
        // it as a third page before the screen opens.
        JSONObject json = new JSONObject(new String(Files.readAllBytes(list.toPath()), "UTF-8"));
        JSONArray screens = json.getJSONArray("screen");
        JSONObject app = new JSONObject(screens.getJSONObject(1).getJSONArray("app").getJSONObject(0).toString());
        screens.put(new JSONObject().put("app", new JSONArray().put(app.put(MGData.kAPP_PACKAGENAME, "com.example.game11"))));
        Files.write(list.toPath(), json.toString().getBytes("UTF-8"));
        MoreGameActivity activity = moreGames();
        View root = activity.getWindow().getDecorView();
        // An add and a removal for an app on a page that is not built yet are handled, and the
        // install is still counted.
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game11")));
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.game11")));
        idle(600);
        assertTrue(stats().stream().anyMatch(s -> s.startsWith("onEvent com.example.game11-chxxl_test {install-device=")));
        // Installs the package with a launcher activity, so that the tile can start it.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.game2";
        shadowOf(activity.getPackageManager()).installPackage(info);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.game2");
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = new ActivityInfo();
        resolve.activityInfo.packageName = "com.example.game2";
        resolve.activityInfo.name = "com.example.game2.Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(launch, resolve);
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game2")));
        idle(600);
        assertTrue(stats().stream().anyMatch(s -> s.startsWith("onEvent com.example.game2-chxxl_test {install-device=")));
        // An installed app's icon is drawn at full alpha, 255.
        assertEquals(255, ((android.widget.ImageView) tile(root, "Game 2").findViewById(R.id.icon)).getImageAlpha());

        tile(root, "Game 2").findViewById(R.id.icon).performClick();
        // A click on an installed app starts its package and logs a run event.
        assertEquals("com.example.game2", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        assertTrue(stats().stream().anyMatch(s -> s.startsWith("onEvent com.example.game2-chxxl_test {run-device=")));

        shadowOf(activity.getPackageManager()).removePackage("com.example.game2");
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.game2")));
        idle(600);
        // After removal the icon goes back to half alpha, 128.
        assertEquals(128, ((android.widget.ImageView) tile(root, "Game 2").findViewById(R.id.icon)).getImageAlpha());
    }
}
