/*
 * Runs the app in Robolectric from its launch intent and then through the main menu. The first
 * test lets the splash play out and checks that it hands over to MainActivity. The second taps
 * every subject and every part in its dialog, and checks which screen starts and with which "p".
 */
package com.obnotro.generalscience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /** Starts the app as Android's launcher would; this is also the README's start command. */
    @Test
    public void splashPlaysThenOpensMainMenu() throws Exception {
        // The launcher activity is looked up from the manifest rather than named, so the test
        // follows whatever activity the manifest declares.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.obnotro.generalscience");
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Advances the paused main looper by five seconds, so the splash's animations and delayed
        // posts run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(splash.isFinishing());
        Intent main = Screens.next(splash);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Building MainActivity from the intent the splash sent shows that it starts from that
        // intent.
        Robolectric.buildActivity(MainActivity.class, main).setup();
    }

    @Test
    public void eachPartOfEachSubjectOpensWithItsNumber() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView subjects = (ListView) main.findViewById(R.id.listQ);
        assertEquals(4, subjects.getCount());
        Class<?>[] parts = {InterviewQActivity.class, ShartCutActivity.class, GrandTestActivity.class};
        for (int subject = 0; subject < 4; subject++) {
            for (int part = 0; part < 3; part++) {
                // The subject is tapped again on each pass because choosing a dialog item
                // dismisses the dialog.
                subjects.performItemClick(null, subject, subject);
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                shadowOf(dialog).clickOnItem(part);
                // next pops the intent from the queue, so each pass sees only the start it caused;
                // subject 0 must send "1".
                Intent started = Screens.next(main);
                assertEquals(parts[part].getName(), started.getComponent().getClassName());
                assertEquals(String.valueOf(subject + 1), started.getStringExtra("p"));
            }
        }
    }
}
