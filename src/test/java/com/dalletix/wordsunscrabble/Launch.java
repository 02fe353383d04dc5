package com.dalletix.wordsunscrabble;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/** Starts the app the way the launcher does and drives it as a user would. */
class Launch {
    /**
     * Replaced on every start, so an earlier test's queued tasks never run here.
     */
    private static PausedExecutorService background;
    static ActivityController<FindWordActivity> screen;

    /** Launches the activity the launcher intent names; its AsyncTasks wait until {@link #finish}. */
    static FindWordActivity start() {
        background = new PausedExecutorService();
        // AsyncTasks queue on this executor and run only when runAll is called.
        ShadowPausedAsyncTask.overrideExecutor(background);
        Context app = RuntimeEnvironment.getApplication();
        // Null if the manifest names no launcher activity, which makes the build fail.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        screen = Robolectric.buildActivity(FindWordActivity.class, launcher).setup();
        return screen.get();
    }

    /** Runs the queued background work and then the main thread's. */
    static void finish() {
        // Loops because main-thread callbacks may queue more background work; stops once a pass
        // runs nothing.
        while (background.runAll() > 0) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more pass for posts made without background work, such as the banner's failure.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static FindWordActivity startLoaded() {
        FindWordActivity activity = start();
        finish();
        return activity;
    }

    static void search(FindWordActivity activity, String letters) {
        SearchView searchView = (SearchView) activity.findViewById(R.id.search_view);
        // true submits the query, as pressing search does.
        searchView.setQuery(letters, true);
    }

    /** The words of the grid's laid-out cells, in order, given room for every row. */
    static List<String> gridWords(FindWordActivity activity) {
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recyclerview);
        // The very tall exact height lets the RecyclerView lay out every row, not only those a
        // screen would show.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 100000);
        List<String> words = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            words.add(((TextView) grid.getChildAt(i).findViewById(R.id.word)).getText().toString());
        }
        return words;
    }
}
