package host;

import static org.robolectric.Shadows.shadowOf;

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
import com.jalnetor.testGame1.StarActor;
import com.jalnetor.testGame1.StarMap;
import com.jalnetor.testGame1.StartScreen;
import com.jalnetor.testGame1.android.AndroidPayListener;
import com.jalnetor.testGame1.android.AndroidLauncher;
import com.jalnetor.testGame1.android.moreGame.MoreGameActivity;
import com.jalnetor.testGame1.testGame1;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the phone: its display, touch screen, back key and GL thread. It starts
 * AndroidLauncher under Robolectric as Android does, with the config server stand-in behind the
 * setting "remoteCfgUrl", plays the GL thread's part on a 480x800 surface (frames on the real
 * clock), and prints what the screen shows. Points are in the game's 480x800 layout, the
 * coordinates its setPosition calls use (origin bottom left).
 *
 * The start command runs main, which follows the script in the system property "script":
 * steps split by ';', each "tap X Y", "wait SECONDS" or "back".
 */
public class Phone {
    public static final String STAR_LETTERS = "BPGRY"; // Assets.tr_stars order

    private static ConfigServer configServer;

    public final AndroidLauncher activity;
    public final AndroidGraphics graphics;
    public ActivityController<MoreGameActivity> moreGame;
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

    /** Starts the program as Android does and runs its first frame. */
    public static Phone start() throws IOException {
        configServer();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        return new Phone(Robolectric.buildActivity(AndroidLauncher.class).setup());
    }

    Phone(ActivityController<AndroidLauncher> controller) {
        this.activity = controller.get();
        this.graphics = (AndroidGraphics) activity.getGraphics();
        graphics.onSurfaceCreated(gl10, null);
        graphics.onSurfaceChanged(gl10, 480, 800);
        frame();
    }

    /** One frame: the main thread's pending work, then the game's. */
    public void frame() {
        shadowOf(Looper.getMainLooper()).idle();
        graphics.onDrawFrame(gl10);
    }

    public void waitSeconds(double seconds) {
        waitUntil(() -> false, seconds);
    }

    /** Runs frames until the condition holds, for at most maxSeconds; answers the condition. */
    public boolean waitUntil(BooleanSupplier condition, double maxSeconds) {
        long end = System.nanoTime() + (long) (maxSeconds * 1e9);
        while (!condition.getAsBoolean() && System.nanoTime() < end) {
            frame();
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A tap at a point of the game's 480x800 layout. */
    public void tap(float x, float y) {
        if (moreGame != null) {
            throw new IllegalStateException("the more games screen is shown: back first");
        }
        View view = graphics.getView();
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 800 - y, 0);
        view.dispatchTouchEvent(down);
        frame();
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 800 - y, 0);
        view.dispatchTouchEvent(up);
        frame();
        down.recycle();
        up.recycle();
    }

    /** The back key; an activity the game started (more games) is shown until back leaves it. */
    public void back() {
        if (moreGame != null) {
            moreGame.pause().stop().destroy();
            moreGame = null;
            frame();
            return;
        }
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Intent started = shadowOf(activity).getNextStartedActivity();
        if (started != null && MoreGameActivity.class.getName().equals(started.getComponent().getClassName())) {
            moreGame = Robolectric.buildActivity(MoreGameActivity.class, started).setup();
        }
        frame();
    }

    /** The board of the game screen, top row first: a letter per star colour, '.' for empty. */
    public static String board() {
        char[][] cells = new char[StarMap.rowCnt][StarMap.colCnt];
        for (char[] row : cells) java.util.Arrays.fill(row, '.');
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
        if (moreGame != null) {
            out.append("screen: MoreGameActivity\n");
            collectTexts(moreGame.get().getWindow().getDecorView(), out);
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
        @Test
        public void run() throws IOException {
            Phone phone = start();
            System.out.println("== start\n" + phone.screen());
            for (String step : System.getProperty("script", "").split(";")) {
                String[] words = step.trim().split("\\s+");
                if (words[0].isEmpty()) continue;
                if (words[0].equals("tap")) {
                    phone.tap(Float.parseFloat(words[1]), Float.parseFloat(words[2]));
                } else if (words[0].equals("wait")) {
                    phone.waitSeconds(Double.parseDouble(words[1]));
                } else if (words[0].equals("back")) {
                    phone.back();
                } else {
                    throw new IllegalArgumentException("unknown step: " + step);
                }
                System.out.println("== " + step.trim() + "\n" + phone.screen());
            }
        }
    }

    public static void main(String[] args) {
        org.junit.runner.Result result = JUnitCore.runClasses(Script.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
