package com.dalletix.wordsunscrabble;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The start command (see README): launches the app, waits for the word lists to load, submits the
 * letters given with -Dletters=... and prints the words the grid shows, three to a row.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        FindWordActivity activity = Launch.startLoaded();
        System.out.println("Loaded " + activity.words.size() + " words");
        // With no letters given, the run only loads and prints the word count.
        String letters = System.getProperty("letters", "");
        if (letters.isEmpty()) {
            return;
        }
        Launch.search(activity, letters);
        Launch.finish();
        List<String> words = Launch.gridWords(activity);
        System.out.println(words.size() + " words from \"" + letters + "\":");
        // Rows of three; with 7 words, i is 0, 3 and 6, and Math.min trims the last row to 1 word.
        for (int i = 0; i < words.size(); i += 3) {
            System.out.println(String.join("\t", words.subList(i, Math.min(i + 3, words.size()))));
        }
    }
}
