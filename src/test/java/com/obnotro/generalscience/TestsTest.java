/*
 * Checks the test part of the app: the grid's size and the intent for a chosen test, the scoring
 * of a taken test, that every shipped test reaches its score screen and explanation page, and the
 * score screen's share, rate and next-test buttons. take and score are the steps the tests chain:
 * answer a TestActivity's questions, then start ScoreActivity from the intent it sent.
 */
package com.obnotro.generalscience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class TestsTest {
    /**
     * These names are indexed by p - 1 and match the titles on the explanation pages.
     */
    static final String[] SUBJECTS = {"Physics", "Chemistry", "Biology", "Methodology"};

    /** Answers each question of a started test with the option at the given row. */
    static Intent take(TestActivity test, int... choices) {
        ListView options = (ListView) test.findViewById(R.id.options);
        for (int choice : choices) {
            // One click per question, since the screen advances itself on each click; the number
            // of choices must equal the test's question count for it to finish.
            options.performItemClick(null, choice, choice);
        }
        // The test finishes only after its last question has been answered.
        assertTrue(test.isFinishing());
        return Screens.next(test);
    }

    /** Starts the score screen and waits until it has loaded its explanation page. */
    static ScoreActivity score(Intent intent) throws Exception {
        ScoreActivity score = Screens.start(ScoreActivity.class, intent);
        // ScoreActivity loads its explanation page later on a timer, so the test waits for a URL.
        Screens.waitFor(() -> LessonsTest.page(score, R.id.explanationId) != null);
        return score;
    }

    static ScoreActivity score() throws Exception {
        // The same extras a finished physics test "1.json" with one right answer of two would
        // send.
        return score(Screens.intent(ScoreActivity.class, "1").putExtra("tscore", "1/2").putExtra("position", "1.json"));
    }

    @Test
    public void gridOpensTheChosenTest() {
        GrandTestActivity grid = Screens.start(GrandTestActivity.class, Screens.intent(GrandTestActivity.class, "3"));
        GridView tests = (GridView) grid.findViewById(R.id.grid);
        // Biology ships 27 test files.
        assertEquals(27, tests.getCount());
        // Position 4 must open "5.json".
        tests.performItemClick(null, 4, 4);
        Intent test = Screens.next(grid);
        assertEquals(TestActivity.class.getName(), test.getComponent().getClassName());
        assertEquals("3", test.getStringExtra("p"));
        assertEquals("5.json", test.getStringExtra("position"));
    }

    @Test
    public void takingATestCountsItsRightAnswers() {
        TestActivity test = Screens.start(TestActivity.class,
                Screens.intent(TestActivity.class, "4").putExtra("position", "2.json"));
        assertEquals("Methodology test 2, question 1", ((TextView) test.findViewById(R.id.question)).getText().toString());
        // Row 0 and then row 2; exactly one of them matches, which gives "1/2".
        Intent score = take(test, 0, 2);
        assertEquals(ScoreActivity.class.getName(), score.getComponent().getClassName());
        assertEquals("1/2", score.getStringExtra("tscore"));
        assertEquals("2.json", score.getStringExtra("position"));
        assertEquals("4", score.getStringExtra("p"));
    }

    @Test
    public void everyTestReachesItsScoreAndExplanationPage() throws Exception {
        for (int p = 1; p <= 4; p++) {
            GrandTestActivity grid = Screens.start(GrandTestActivity.class, Screens.intent(GrandTestActivity.class, String.valueOf(p)));
            GridView tests = (GridView) grid.findViewById(R.id.grid);
            for (int k = 1; k <= tests.getCount(); k++) {
                tests.performItemClick(null, k - 1, k - 1);
                // Row 1 is picked for both questions of every test, and each must score "1/2". So
                // every shipped test must have two questions, and exactly one of them must have
                // its answer in row 1.
                ScoreActivity score = score(take(Screens.start(TestActivity.class, Screens.next(grid)), 1, 1));
                // The score is shown as the action bar's custom title.
                assertEquals("1/2", ((TextView) score.getSupportActionBar().getCustomView()).getText().toString());
                String page = LessonsTest.asset(LessonsTest.page(score, R.id.explanationId));
                // For p = 2 and k = 3, the page must contain ">Chemistry test 3<".
                assertTrue(page.contains(">" + SUBJECTS[p - 1] + " test " + k + "<"));
            }
        }
    }

    @Test
    public void shareOffersAChooserOverTheText() throws Exception {
        ScoreActivity score = score();
        score.findViewById(R.id.shareId).performClick();
        Intent chooser = Screens.next(score);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the send intent as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.obnotro.generalscience"));
    }

    @Test
    public void rateOpensTheStoreOrElseTheWebPage() throws Exception {
        // With checkActivities on, startActivity throws when nothing handles the intent, so the
        // rate button's fallback runs.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ScoreActivity score = score();
        // With only http handled, the market link cannot start, so the web link must be opened.
        handle("http");
        score.findViewById(R.id.starId).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.obnotro.generalscience",
                Screens.next(score).getDataString());
        // Once market links are handled too, the store link is used first.
        handle("market");
        score.findViewById(R.id.starId).performClick();
        assertEquals("market://details?id=com.obnotro.generalscience", Screens.next(score).getDataString());
    }

    /** Installs an app that views links of the given scheme. */
    static void handle(String scheme) throws Exception {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // A made-up component whose package is the scheme name, so each call installs a separate
        // viewer.
        ComponentName viewer = new ComponentName(scheme, scheme + ".Viewer");
        packages.addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        packages.addIntentFilterForActivity(viewer, filter);
    }

    @Test
    public void nextTestBringsBackTheSameGrid() throws Exception {
        ActivityController<GrandTestActivity> grid =
                Robolectric.buildActivity(GrandTestActivity.class, Screens.intent(GrandTestActivity.class, "2")).setup();
        ScoreActivity score = score();
        score.findViewById(R.id.nextQuestion).performClick();
        Intent back = Screens.next(score);
        assertEquals(GrandTestActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // The intent carries only the class and CLEAR_TOP, with no extras; the grid must rely on
        // its own earlier intent.
        assertNull(back.getExtras());
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(back.getComponent(), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, info.launchMode);
        // GrandTestActivity does not override onNewIntent, so getIntent stays the first intent,
        // and the grid keeps "p" "2" with its 15 tests.
        grid.newIntent(back);
        assertEquals(15, ((GridView) grid.get().findViewById(R.id.grid)).getCount());
        assertEquals("2", grid.get().getIntent().getStringExtra("p"));
    }
}
