package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.jalnetor.testGame1.Assets;
import com.jalnetor.testGame1.GameScreen;
import com.jalnetor.testGame1.GameUtil;
import com.jalnetor.testGame1.StarActor;
import com.jalnetor.testGame1.StarMap;
import com.jalnetor.testGame1.StartScreen;
import com.jalnetor.testGame1.android.AndroidPayListener;
import com.jalnetor.testGame1.android.AndroidLauncher;
import com.jalnetor.testGame1.android.moreGame.MGData;
import com.jalnetor.testGame1.testGame1;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the phone: its 480x800 display, touch screen, back key, GL thread and download
 * service. It starts AndroidLauncher under Robolectric as Android does, with the config server
 * stand-in behind the setting "remoteCfgUrl", plays the GL thread's part on a 480x800 surface
 * (frames on the real clock), shows the activities of this program that the program starts, and
 * prints what the screen shows. Points are in the game's 480x800 layout, the coordinates its
 * setPosition calls use (origin bottom left), on every screen.
 *
 * The start command runs main, which follows the script in the system property "script":
 * steps split by ';', each "tap X Y", "wait SECONDS", "back" or "relaunch".
 */
public class Phone {
    public static final String STAR_LETTERS = "BPGRY"; // Assets.tr_stars order
    /** The log tags of the SDK stand-ins and of the game's pay and ad logs, printed after each step. */
    static final List<String> TAGS = Arrays.asList("SFCommonSDK", "GdtAppwall", "TalkingData", "game_pay", "xx-Ad:");

    private static ConfigServer configServer;

    public final AndroidLauncher activity;
    public final AndroidGraphics graphics;
    /** An activity of this program that the program started, shown over the game until back leaves it. */
    public ActivityController<? extends Activity> started;
    /**
     * Every GL call here does nothing and returns null, except glGetString, which gives "OpenGL ES
     * 2.0" for GL_VERSION and an empty string otherwise, where a real driver names its vendor,
     * renderer and extensions.
     */
    private final GL10 gl10 = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
            (proxy, method, args) -> method.getName().equals("glGetString")
                    ? ((Integer) args[0] == GL10.GL_VERSION ? "OpenGL ES 2.0" : "") : null);

    /** The config server stand-in, one per run: the game reads its setting once. */
    public static ConfigServer configServer() throws IOException {
        if (configServer == null) {
            configServer = ConfigServer.start();
            System.setProperty("remoteCfgUrl", configServer.url("remoteCfg.zip"));
        }
        return configServer;
    }

    /**
     * Starts the program as Android does, in a new process: the statics that a process keeps
     * between screens start over, the files and preferences stay. Then runs its first frame.
     */
    public static Phone start() throws IOException {
        configServer();
        // Only these statics are reset; in a real new process every static starts over, so others,
        // such as GameUtil.curLevel or StarMap.s_map, keep what the program leaves in them.
        GameUtil.comboCnt = 0;
        GameUtil.isAdClicked = false;
        MGData.cfg_checkcode = "";
        for (int k = 1; k <= 5; k++) AndroidPayListener.switchArr.set(k, "");
        RuntimeEnvironment.setQualifiers("w480dp-h800dp");
        // A looping player's completion doubles ShadowMediaPlayer's pending events: none completes in a run.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE, 0));
        return new Phone(Robolectric.buildActivity(AndroidLauncher.class).setup());
    }

    Phone(ActivityController<AndroidLauncher> controller) {
        this.activity = controller.get();
        this.graphics = (AndroidGraphics) activity.getGraphics();
        // On a device GLSurfaceView's own GL thread makes these calls; here the test thread does,
        // once, before the first frame.
        graphics.onSurfaceCreated(gl10, null);
        graphics.onSurfaceChanged(gl10, 480, 800);
        frame();
    }

    /** One frame: the main thread's pending work, the download service's, then the game's. */
    public void frame() {
        shadowOf(Looper.getMainLooper()).idle();
        serveDownloads();
        // Drawn on the calling thread after the main thread's work, so the two never overlap as
        // they can on a device, and frames come only when a test asks.
        graphics.onDrawFrame(gl10);
    }

    /** The download service: fetches each new request to its destination, then says it is complete. */
    private void serveDownloads() {
        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        for (long id = 0; id < downloads.getRequestCount(); id++) {
            ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(id));
            if (request.getStatus() != 0) continue; // taken already
            request.setStatus(DownloadManager.STATUS_RUNNING);
            try {
                // The whole file is fetched here, on the test thread within one frame, not in the
                // background as Android's download service does; a failed fetch still broadcasts
                // completion.
                URLConnection connection = new URL(request.getUri().toString()).openConnection();
                request.setTotalSize(connection.getContentLengthLong());
                try (InputStream in = connection.getInputStream();
                        OutputStream out = new FileOutputStream(request.getDestination().getPath())) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; request.setBytesSoFar(request.getBytesSoFar() + n)) {
                        out.write(buffer, 0, n);
                    }
                }
                request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
            } catch (IOException e) {
                request.setStatus(DownloadManager.STATUS_FAILED);
            }
            activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        }
    }

    public void waitSeconds(double seconds) {
        waitUntil(() -> false, seconds);
    }

    /** Runs frames until the condition holds, for at most maxSeconds; answers the condition. */
    public boolean waitUntil(BooleanSupplier condition, double maxSeconds) {
        long end = System.nanoTime() + (long) (maxSeconds * 1e9);
        while (!condition.getAsBoolean() && System.nanoTime() < end) {
            frame();
            // A device paces frames by its display; here each frame is followed by a 16 ms sleep,
            // so at most about 60 frames a second.
            pause(16);
        }
        return condition.getAsBoolean();
    }

    /** Lets real time pass, on the main thread's clock too. */
    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        // Robolectric's main looper keeps its own clock that moves only when told; advancing it by
        // the same time lets delayed posts come due as on a device.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The activity on the display. */
    private Activity shown() {
        return started != null ? started.get() : activity;
    }

    /** A tap at a point of the 480x800 layout: it lands on the top-most view there, as a finger's does. */
    public void tap(float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 800 - y, 0);
        shown().dispatchTouchEvent(down);
        frame();
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 800 - y, 0);
        shown().dispatchTouchEvent(up);
        frame();
        down.recycle();
        up.recycle();
    }

    /** The back key, to the activity on the display; one that finishes goes. */
    public void back() {
        shown().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shown().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        if (started != null && started.get().isFinishing()) {
            started.pause().stop().destroy();
            started = null;
        }
        frame();
    }

    /**
     * Shows the activities of this program that were started since the last call; answers the
     * activities of other programs, which this phone does not have, by their intents.
     */
    public String follow() throws ClassNotFoundException {
        StringBuilder others = new StringBuilder();
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            ComponentName component = intent.getComponent();
            if (component != null && component.getPackageName().equals(activity.getPackageName())) {
                Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
                // On a device, starting another activity pauses and stops the launcher below it;
                // here the launcher stays resumed while this one is shown.
                started = Robolectric.buildActivity(type, intent).setup();
                frame();
            } else {
                others.append("started another program: ").append(intent.getAction()).append(' ')
                        .append(intent.toUri(0)).append('\n');
            }
        }
        return others.toString();
    }

    /** The board of the game screen, top row first: a letter per star colour, '.' for empty. */
    public static String board() {
        char[][] cells = new char[StarMap.rowCnt][StarMap.colCnt];
        for (char[] row : cells) Arrays.fill(row, '.');
        if (StarMap.s_map != null) {
            for (Actor actor : StarMap.s_map.mapGroup.getChildren()) {
                if (actor instanceof StarActor && ((StarActor) actor).row >= 0) {
                    StarActor star = (StarActor) actor;
                    cells[star.row][star.col] = STAR_LETTERS.charAt(starType(star));
                }
            }
        }
        StringBuilder out = new StringBuilder();
        for (int row = StarMap.rowCnt - 1; row >= 0; row--) out.append(cells[row]).append('\n');
        return out.toString();
    }

    static int starType(StarActor star) {
        Image image = (Image) star.getChildren().peek();
        Object region = ((TextureRegionDrawable) image.getDrawable()).getRegion();
        for (int i = 0; i < Assets.tr_stars.length; i++) {
            if (Assets.tr_stars[i] == region) return i;
        }
        return -1;
    }

    /** The text of the visible labels, on the stage that has the input and below it. */
    public static List<String> labels() {
        List<String> out = new ArrayList<String>();
        if (StarMap.s_map != null && testGame1.s_game.curScreen instanceof GameScreen
                && StarMap.s_map.stage != Gdx.input.getInputProcessor()) {
            collect(StarMap.s_map.stage.getRoot(), out);
        }
        if (Gdx.input.getInputProcessor() instanceof Stage) {
            collect(((Stage) Gdx.input.getInputProcessor()).getRoot(), out);
        }
        return out;
    }

    private static void collect(Group group, List<String> out) {
        for (Actor actor : group.getChildren()) {
            if (!actor.isVisible()) continue;
            if (actor instanceof Label && ((Label) actor).getText().length() > 0) {
                out.add(((Label) actor).getText().toString());
            } else if (actor instanceof Group) {
                collect((Group) actor, out);
            }
        }
    }

    /** What the screen shows. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        if (started != null) {
            out.append("screen: ").append(started.get().getClass().getSimpleName()).append('\n');
            collectTexts(started.get().getWindow().getDecorView(), out);
            return out.toString();
        }
        Object screen = testGame1.s_game.curScreen;
        out.append("screen: ").append(screen == null ? "none" : screen.getClass().getSimpleName()).append('\n');
        out.append("labels: ").append(String.join(" | ", labels())).append('\n');
        if (screen instanceof StartScreen) {
            out.append("gift button: ").append(((StartScreen) screen).btGift.isVisible() ? "shown" : "hidden")
                    .append("; remote switches (pay dialog, ads, platform): ")
                    .append(AndroidPayListener.switchArr.subList(1, 4)).append('\n');
        }
        out.append("music: ").append(Assets.music_bg.isPlaying() ? "playing" : "off").append('\n');
        out.append("views over the game:\n");
        collectTexts(activity.getWindow().getDecorView(), out);
        if (testGame1.s_game.curScreen instanceof GameScreen) {
            out.append("board:\n").append(board());
        }
        return out.toString();
    }

    private static void collectTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0
                && view.getGlobalVisibleRect(new android.graphics.Rect())) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Runs the script of the system property "script" inside Robolectric's sandbox. */
    @RunWith(RobolectricTestRunner.class)
    public static class Script {
        private int logsSeen, toastsSeen;

        /** The lines logged under TAGS and the toast shown since the last call. */
        String news() {
            StringBuilder out = new StringBuilder();
            List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
            for (ShadowLog.LogItem item : logs.subList(logsSeen, logs.size())) {
                if (TAGS.contains(item.tag)) out.append("log ").append(item.tag).append(' ').append(item.msg).append('\n');
            }
            logsSeen = logs.size();
            if (ShadowToast.shownToastCount() > toastsSeen) {
                out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
            }
            toastsSeen = ShadowToast.shownToastCount();
            return out.toString();
        }

        @Test
        public void run() throws Exception {
            Phone phone = start();
            System.out.println("== start\n" + phone.follow() + phone.screen() + news());
            for (String step : System.getProperty("script", "").split(";")) {
                String[] words = step.trim().split("\\s+");
                if (words[0].isEmpty()) continue;
                if (words[0].equals("tap")) {
                    phone.tap(Float.parseFloat(words[1]), Float.parseFloat(words[2]));
                } else if (words[0].equals("wait")) {
                    phone.waitSeconds(Double.parseDouble(words[1]));
                } else if (words[0].equals("back")) {
                    phone.back();
                } else if (words[0].equals("relaunch")) {
                    phone = start();
                } else {
                    throw new IllegalArgumentException("unknown step: " + step);
                }
                System.out.println("== " + step.trim() + "\n" + phone.follow() + phone.screen() + news());
            }
        }
    }

    public static void main(String[] args) {
        org.junit.runner.Result result = JUnitCore.runClasses(Script.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
