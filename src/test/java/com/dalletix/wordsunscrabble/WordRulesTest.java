/*
 * Checks the word rules on their own: how canFormWord counts letters and case, which words
 * Wordcheck keeps, how CSVFile reads, closes and wraps failures, and how DataHolder hands its list
 * over only once.
 */
package com.dalletix.wordsunscrabble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WordRulesTest {

    @Test
    public void canFormWordUsesEachTypedLetterOnceAndMindsCase() {
        // The first argument is the typed letters: "aab" spells "aba", but not "abba", which needs
        // two b's.
        assertTrue(FindWordActivity.canFormWord("aab", "aba"));
        assertFalse(FindWordActivity.canFormWord("aab", "abba"));
        // Letters are compared case by case, so "Cat" cannot spell "cat".
        assertFalse(FindWordActivity.canFormWord("Cat", "cat"));
    }

    @Test
    public void wordcheckKeepsWordsByTheRunningLongestLengthInListOrder() {
        FindWordActivity activity = new FindWordActivity();
        activity.words = new ArrayList<>(Arrays.asList("cat", "at", "act", "a", "dog"));
        // Traced for "cat": "cat" sets the length 3, "at" and "a" are shorter and dropped, "act"
        // matches, and "dog" cannot be spelled.
        assertEquals(Arrays.asList("cat", "act"), activity.Wordcheck("cat"));
    }

    /** A stream that notes its closing. */
    private static class Source extends FilterInputStream {
        /**
         * Set by close in place of closing the wrapped stream, so the test can see that read
         * closed it.
         */
        boolean closed;

        Source(InputStream in) {
            super(in);
        }

        @Override
        public void close() {
            closed = true;
        }
    }

    @Test
    public void csvReadKeepsTheFirstFieldClosesTheStreamAndRethrowsFailures() {
        // "cat,3,x" keeps "cat", and "dog", which has no comma, is kept whole.
        Source source = new Source(new ByteArrayInputStream("cat,3,x\ndog\n".getBytes()));
        assertEquals(Arrays.asList("cat", "dog"), new CSVFile(source).read());
        assertTrue(source.closed);

        Source broken = new Source(new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("unreadable");
            }
        });
        // read must wrap the IOException in a RuntimeException with this message prefix and still
        // close the stream.
        try {
            new CSVFile(broken).read();
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getMessage().startsWith("Error in reading CSV file"));
        }
        assertTrue(broken.closed);
    }

    @Test
    public void dataHolderHandsTheListOnOnce() {
        ArrayList<String> list = new ArrayList<>(Arrays.asList("at"));
        DataHolder.setData(list);
        assertTrue(DataHolder.hasData());
        // The same instance comes back, not a copy; after that hasData is false and getData
        // returns null.
        assertSame(list, DataHolder.getData());
        assertFalse(DataHolder.hasData());
        assertNull(DataHolder.getData());
    }
}
