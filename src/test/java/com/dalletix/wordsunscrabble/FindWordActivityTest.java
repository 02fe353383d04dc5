/*
 * Drives the word-finding activity through Launch under Robolectric: loading the word lists at
 * startup behind a progress dialog, turning the screen while loading, searching the loaded words,
 * the toolbar's rate and share items, the meaning screen, and the banner's failure callback.
 * Launch.start leaves the activity's AsyncTasks queued on a paused executor, so a test can check
 * the state before the work runs. Launch.finish then drains that queue and the main looper, which
 * is why every check on results comes after it. Tests share static state through DataHolder and
 * Launch.screen.
 */
package com.dalletix.wordsunscrabble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FindWordActivityTest {
    private static final String STORE = "play.google.com/store/apps/details?id=com.dalletix.wordsunscrabble";

    @Test
    public void startShowsTheDialogThenLoadsEveryList() throws Exception {
        // The loading task is still queued here, so the dialog is showing and the result views are
        // hidden.
        FindWordActivity activity = Launch.start();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Loading all your words...", shadowOf(dialog).getMessage().toString());
        assertResults(activity, View.INVISIBLE);

        Launch.finish();
        assertFalse(dialog.isShowing());
        List<String> expected = new ArrayList<>();
        // The expected list reads each raw CSV in this order and keeps the text before the first
        // comma (a line "cat,3" gives "cat"), so the activity must join the lists in this same
        // sequence.
        for (String list : Arrays.asList("two_letter", "three_letters", "four_letter", "five_letter",
                "six_letter", "seven_letter", "eight_letter", "nine_letter", "ten_letter",
                "eleven_letter", "twelve_letter")) {
            for (String line : Files.readAllLines(Paths.get("src/main/res/raw", list + ".csv"))) {
                expected.add(line.split(",")[0]);
            }
        }
        assertEquals(expected, activity.words);
        // The loaded list is also left in DataHolder; as WordRulesTest shows, getData hands it
        // over only once, so this check takes it out.
        assertEquals(expected, DataHolder.getData());
    }

    @Test
    public void turningTheScreenWhileLoadingTakesItsDialogAway() {
        Launch.start();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        // recreate rebuilds the activity as a configuration change does; the first instance's
        // dialog must be dismissed rather than left showing.
        FindWordActivity turned = Launch.screen.recreate().get();
        assertFalse(dialog.isShowing());
        Launch.finish();
        // After loading ends in the new instance, whichever dialog was shown last is closed too,
        // and the new instance holds the words left in DataHolder.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(DataHolder.getData(), turned.words);
    }

    /**
     * The three result views are shown and hidden as one group, so they are checked together.
     */
    private static void assertResults(FindWordActivity activity, int visibility) {
        for (int id : new int[] {R.id.recyclerview, R.id.linear_view, R.id.view}) {
            assertEquals(visibility, activity.findViewById(id).getVisibility());
        }
    }

    @Test
    public void searchShowsEveryWordTheLettersSpellLongestFirst() {
        FindWordActivity activity = Launch.startLoaded();
        Launch.search(activity, "tae");
        // The search work is queued on the paused executor, so the spinner stays visible until
        // finish runs it.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.circularProgressbar).getVisibility());
        Launch.finish();
        assertEquals(View.GONE, activity.findViewById(R.id.circularProgressbar).getVisibility());
        assertResults(activity, View.VISIBLE);
        // Results come longest first, and each typed letter is used at most once: "at" uses two of
        // the three letters.
        assertEquals(Arrays.asList("tea", "eat", "ate", "at"), Launch.gridWords(activity));

        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recyclerview);
        // Both gaps come from the grid's item decoration on the first cell and must be positive.
        int gapBelow = grid.getLayoutManager().getBottomDecorationHeight(grid.getChildAt(0));
        int gapRight = grid.getLayoutManager().getRightDecorationWidth(grid.getChildAt(0));
        assertTrue(gapBelow > 0 && gapRight > 0);
        Launch.search(activity, "tinsel");
        Launch.finish();
        assertEquals(26, Launch.gridWords(activity).size());
        // Equal gaps after a second search (26 results for "tinsel") show that the spacing does
        // not build up from one search to the next.
        assertEquals(gapBelow, grid.getLayoutManager().getBottomDecorationHeight(grid.getChildAt(0)));
        assertEquals(gapRight, grid.getLayoutManager().getRightDecorationWidth(grid.getChildAt(0)));
    }

    @Test
    public void editingTheQueryHidesTheResults() {
        FindWordActivity activity = Launch.startLoaded();
        Launch.search(activity, "tae");
        Launch.finish();
        ((SearchView) activity.findViewById(R.id.search_view)).setQuery("ta", false);
        assertResults(activity, View.INVISIBLE);
    }

    /**
     * Fires a toolbar menu item by its id and returns the next intent the activity started, or
     * null if it started none.
     */
    private static Intent choose(FindWordActivity activity, int item) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().performIdentifierAction(item, 0));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void rateOpensTheStore() {
        Intent market = choose(Launch.startLoaded(), R.id.rate);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(Uri.parse("market://details?id=com.dalletix.wordsunscrabble"), market.getData());
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        // The mask checks that these three flags are set while allowing any others.
        assertEquals(flags, market.getFlags() & flags);
    }

    @Test
    public void rateFallsBackToTheWebStoreWhenNothingHandlesMarket() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + STORE));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);

        Intent started = choose(Launch.startLoaded(), R.id.rate);
        assertEquals(web.getData(), started.getData());
    }

    @Test
    public void shareOffersTheStoreLinkInAChooser() {
        Intent chooser = choose(Launch.startLoaded(), R.id.share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // endsWith allows a message to come before the link in the shared text.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://" + STORE));
    }

    @Test
    public void meaningScreenShowsItsToolbarAsTheActionBar() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, MeaningWebActivity.class);
        // A non-null resolve shows the manifest declares the meaning screen.
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
        MeaningWebActivity activity =
                Robolectric.buildActivity(MeaningWebActivity.class, intent).setup().get();
        assertNotNull(activity.getSupportActionBar());
        assertTrue(activity.findViewById(R.id.toolbar).isShown());
    }

    @Test
    public void bannerFailureReachesTheAppsListener() {
        // System.out is swapped to capture what the ad listener prints, and the finally block
        // restores it even if startup throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            Launch.startLoaded();
        } finally {
            System.setOut(out);
        }
        // The banner's failed load is posted to the main looper, and the last idle in startLoaded
        // runs it before this check.
        assertTrue(printed.toString().contains("error code adview 3"));
    }
}
