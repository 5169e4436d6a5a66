/*
 * Test helpers shared by the Robolectric tests. They build a screen's intent carrying "p", start a
 * screen through create, start and resume, poll for state that a timer sets, and take the next
 * intent a screen started.
 */
package com.obnotro.generalscience;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts screens as the app does and waits for what their real-time timers build. */
final class Screens {
    static Intent intent(Class<?> screen, String p) {
        // The application is the context, and the screen class names the target directly.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("p", p);
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The timer ticks on real time and posts to the main looper, so sleep and idle in turns. */
    static void waitFor(BooleanSupplier ready) throws InterruptedException {
        // The loop runs at most 250 rounds of 20 ms, about five seconds of sleep in all; the final
        // assert fails the test if the condition is still false.
        for (int i = 0; i < 250 && !ready.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(ready.getAsBoolean());
    }

    static Intent next(Activity activity) {
        // Pops from the shadow's queue, so each started intent is returned once; it returns null
        // when none is queued.
        return shadowOf(activity).getNextStartedActivity();
    }
}
