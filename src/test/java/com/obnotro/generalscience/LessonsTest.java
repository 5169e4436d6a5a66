/*
 * Checks the lesson and highlight screens in Robolectric, along with the behaviour shared by every
 * screen that waits for a connection and an interstitial. listScreen, page and asset are helpers
 * that TestsTest also uses. The first waits for a list to be filled, the second reads the URL a
 * WebView last loaded, and the third reads that page back from the assets. everyRowOpensItsPage
 * drives list-to-page for all four subjects.
 */
package com.obnotro.generalscience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProgressDialog;

@RunWith(RobolectricTestRunner.class)
public class LessonsTest {
    /** Starts a list screen for subject p and waits until its list is built. */
    static Activity listScreen(Class<? extends Activity> screen, String p) throws Exception {
        Activity activity = Screens.start(screen, Screens.intent(screen, p));
        // The list is filled later by a timer, so an adapter being set is the sign that it is
        // ready; waitFor fails the test after about five seconds.
        Screens.waitFor(() -> ((ListView) activity.findViewById(R.id.listQ)).getAdapter() != null);
        return activity;
    }

    /** The page that a screen loaded into the WebView it looks up by id, or null. */
    static String page(Activity activity, int webViewId) {
        WebView webView = (WebView) activity.findViewById(webViewId);
        // A screen without that view gives null instead of throwing, so waitFor can poll this
        // before the page exists.
        return webView == null ? null : shadowOf(webView).getLastLoadedUrl();
    }

    /** The asset behind a loaded page; it fails when the page is not in the assets. */
    static String asset(String url) throws Exception {
        String path = url.substring("file:///android_asset/".length());
        // The "\A" delimiter makes the whole stream a single token; an empty file throws from
        // next().
        return new Scanner(RuntimeEnvironment.getApplication().getAssets().open(path), "UTF-8").useDelimiter("\\A").next();
    }

    /** Taps every row of every subject's list and checks that it opens a page showing that row's title. */
    static void everyRowOpensItsPage(Class<? extends Activity> listScreen, Class<? extends Activity> pageScreen)
            throws Exception {
        for (int p = 1; p <= 4; p++) {
            Activity list = listScreen(listScreen, String.valueOf(p));
            ListView rows = (ListView) list.findViewById(R.id.listQ);
            for (int row = 0; row < rows.getCount(); row++) {
                rows.performItemClick(null, row, row);
                Intent opened = Screens.next(list);
                // The page screen gets the row index as "id" and the subject as "p" unchanged.
                assertEquals(row, opened.getIntExtra("id", -1));
                assertEquals(String.valueOf(p), opened.getStringExtra("p"));
                Activity page = Screens.start(pageScreen, opened);
                // The page screen also fills its WebView on a timer, so the test waits for a URL
                // before reading it.
                Screens.waitFor(() -> page(page, R.id.webviewId) != null);
                // The title must appear as element text, for example ">Chemistry lesson 1<", not
                // merely somewhere in the markup.
                assertTrue(asset(page(page, R.id.webviewId)).contains(">" + rows.getItemAtPosition(row) + "<"));
            }
        }
    }

    @Test
    public void lessonListShowsItsSubjectsTitles() throws Exception {
        ListView rows = (ListView) listScreen(InterviewQActivity.class, "2").findViewById(R.id.listQ);
        // These counts tie the test to the shipped assets: chemistry has 20 lessons.
        assertEquals(20, rows.getCount());
        assertEquals("Chemistry lesson 1", rows.getItemAtPosition(0));
    }

    @Test
    public void everyLessonOpensItsPage() throws Exception {
        everyRowOpensItsPage(InterviewQActivity.class, InterviewAActivity.class);
    }

    @Test
    public void highlightListShowsItsSubjectsTitles() throws Exception {
        ListView rows = (ListView) listScreen(ShartCutActivity.class, "3").findViewById(R.id.listQ);
        assertEquals(17, rows.getCount());
        assertEquals("Biology highlight 17", rows.getItemAtPosition(16));
    }

    @Test
    public void everyHighlightOpensItsPage() throws Exception {
        everyRowOpensItsPage(ShartCutActivity.class, SharCutViewActivity.class);
    }

    /** The screens that check the connection and wait for the interstitial. */
    static final Class<?>[] WAITING_SCREENS = {InterviewQActivity.class, InterviewAActivity.class,
            ShartCutActivity.class, SharCutViewActivity.class, ScoreActivity.class};

    static Intent waitingIntent(Class<?> screen) {
        // Carries every extra that any of these screens reads, so the same intent starts each of
        // them.
        return Screens.intent(screen, "1").putExtra("id", 0).putExtra("tscore", "1/2").putExtra("position", "1.json");
    }

    @Test
    public void screensLeftWhileWaitingCloseTheirDialogAndBuildNothingLater() throws Exception {
        for (Class<?> screen : WAITING_SCREENS) {
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(screen.asSubclass(Activity.class), waitingIntent(screen)).create();
            Dialog wait = ShadowDialog.getLatestDialog();
            ViewGroup content = (ViewGroup) controller.get().findViewById(android.R.id.content);
            // Keeps the first content view so the test can later see whether anything replaced it.
            View shown = content.getChildAt(0);
            // Real time passes before and after destroy so the screen's real-time timer gets to
            // fire; idle() then runs whatever it posted.
            Thread.sleep(100);
            controller.destroy();
            // Destroying a waiting screen must dismiss its dialog.
            assertFalse(wait.isShowing());
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            // The same child means nothing was built after destroy.
            assertSame(shown, content.getChildAt(0));
        }
    }

    @Test
    public void offlineScreensRetryWithTheSameIntent() {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network info, ConnectionDetector reports offline, so each screen shows
        // its retry layout.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (Class<?> screen : WAITING_SCREENS) {
            Intent intent = waitingIntent(screen);
            Activity activity = Screens.start(screen.asSubclass(Activity.class), intent);
            // netImg is the retry view of the offline layout.
            activity.findViewById(R.id.netImg).performClick();
            assertTrue(activity.isFinishing());
            Intent again = Screens.next(activity);
            // filterEquals compares the component, action, data, type and categories but not
            // extras, so "p" is checked separately below.
            assertTrue(again.filterEquals(intent));
            assertEquals("1", again.getStringExtra("p"));
        }
    }

    @Test
    public void listsOpenedWithoutExtrasShowOnlyTheirHeader() {
        for (Class<? extends AppCompatActivity> screen : new Class[]{InterviewQActivity.class, ShartCutActivity.class}) {
            // With no extras, "p" is null, and the list must stay empty while the header still
            // shows and no progress dialog appears.
            AppCompatActivity activity = Robolectric.buildActivity(screen).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(((ListView) activity.findViewById(R.id.listQ)).getAdapter());
            assertNotNull(activity.getSupportActionBar().getCustomView());
            assertNull(ShadowProgressDialog.getLatestDialog());
        }
    }
}
