package com.icecube.tapmoney.crushc;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import android.app.Application;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/** Starts the game's activity as Android does and reads what the bridges sent. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestSupport {
    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Launches the game and lets its SDKs start, AppsFlyer's launch on its worker thread too. */
    protected static UnityPlayerActivity launch() throws InterruptedException {
        UnityPlayerActivity activity = start();
        // One second of main-looper time lets the bridges' short delayed steps run.
        idle(1);
        return activity;
    }

    /** Starts the game's activity and waits for AppsFlyer's launch, before any delayed step has run. */
    protected static UnityPlayerActivity start() throws InterruptedException {
        // Counted before the build, so only this activity's launch ends the wait.
        long launchesSent = launchesSent();
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // AppsFlyer sends its launch on a worker thread, so the main looper alone cannot tell when
        // it is done.
        waitFor(() -> launchesSent() > launchesSent);
        return activity;
    }

    private static long launchesSent() {
        return logs("AppsFlyer").stream().filter(line -> line.startsWith("launch sent")).count();
    }

    protected static void idle(double seconds) {
        // Advances the main looper's clock; tasks due within that time run and later ones wait.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    /** Lets background threads answer on the main looper until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 250 rounds of 20 ms, about five seconds, before the assertion fails.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            // Runs whatever background threads have posted to the main looper since the last
            // round.
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    protected static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /** The messages that reached the game's scripts. */
    protected static List<String> unity() {
        return logs("Unity");
    }

    protected static long count(List<String> lines, String line) {
        // Exact matches only; a prefix or a line with a trailing space is not counted.
        return lines.stream().filter(line::equals).count();
    }
}
