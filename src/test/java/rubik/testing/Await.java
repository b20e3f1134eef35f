/*
 * Polls for up to ten seconds: each round idles the main looper, checks the condition, then sleeps
 * 10 ms so background work can post; a final check fails with a message.
 */
package rubik.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/** Runs the main looper until a background request has reached it. */
public class Await {

    public static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(10);
        }
        assertTrue("condition not met in time", condition.call());
    }
}
