/*
 * Loads a word list from eleven raw CSV resources on a background task, then finds which of those
 * words can be spelled from the letters typed into a search box and shows them in a three-column
 * grid. readCSVFiles fills the shared words field and DataHolder when it finishes. Each query
 * submission starts GetAllStrings, which runs Wordcheck over that field off the UI thread and
 * hands the result to a new Adapter. Result views are hidden whenever the query changes or is
 * submitted, and shown again only when a search completes.
 */
package com.dalletix.wordsunscrabble;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FindWordActivity extends AppCompatActivity {

    /**
     * Filled only by readCSVFiles.onPostExecute; searches read it, so they see every loaded word
     * only after that task has finished.
     */
    ArrayList<String> words = new ArrayList<>();
    private RecyclerView recyclerView;
    private LinearLayout linearLayout;
    private Context context;
    ProgressBar progressBar;
    private AdView mAdView;
    private View dividerView;
    private readCSVFiles loadTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_word);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        context = this;

        // The load starts before the views below are looked up, and the dialog it shows in
        // onPreExecute cannot be dismissed by the user until the words arrive.
        loadTask = new readCSVFiles();
        loadTask.execute();
        // Admob assigns mAdView, so it has to run before setAdListener is called on it further
        // down.
        Admob();

        SearchView searchView = (SearchView) findViewById(R.id.search_view);
        EditText searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.white));
        searchEditText.setHintTextColor(getResources().getColor(R.color.white));
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        linearLayout = (LinearLayout) findViewById(R.id.linear_view);
        progressBar = (ProgressBar) findViewById(R.id.circularProgressbar);
        dividerView = findViewById(R.id.view);

        // Results stay hidden until a search finishes; this needs the view fields assigned just
        // above.
        invisible();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Old results are hidden at once, and each submit starts a new GetAllStrings with
                // the whole query as its letters.
                invisible();

                new GetAllStrings().execute(query);

                // Returning false lets the SearchView carry out its default submit handling as
                // well.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Any edit to the query hides the shown results, so old results are not left on
                // screen while the user types.
                invisible();
                return false;
            }
        });

        mAdView.setAdListener(new AdListener() {
            public void onAdClosed()    {
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Only a failed ad load is reported, by printing its error code; the other
                // callbacks do nothing.
                System.out.println("error code adview " + errorCode);
            }
            public void onAdLeftApplication()   {
            }
            public void onAdLoaded()    {

            }
            public void onAdOpened()    {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // A load still running when the screen goes must not leave its dialog attached.
        loadTask.mProgress.dismiss();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {

            case R.id.rate:

                // The market: link opens an installed store app; if no activity handles it, the
                // catch opens the same listing over http instead.
                Uri marketUri = Uri.parse("market://details?id="+getApplicationContext().getPackageName());
                Intent marketIntent = new Intent(Intent.ACTION_VIEW,marketUri);
                // The store listing opens as its own document task and is not kept in history once
                // the user leaves it.
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    startActivity(marketIntent);
                }  catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id="+getApplicationContext().getPackageName())));
                }
                return true;
            case R.id.share:
                // Any failure to start the chooser is swallowed, and the item is still reported as
                // handled.
                try  {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "Download this app, & enjoy playing words! http://play.google.com/store/apps/details?id="+getApplicationContext().getPackageName());
                    sendIntent.setType("text/plain");
                    startActivity(Intent.createChooser(sendIntent, "Share via"));
                } catch (Exception e)  {
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void Admob() {
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Hides the grid and its two companion views; visible shows exactly the same set again.
     */
    private void invisible(){
        recyclerView.setVisibility(View.INVISIBLE);
        linearLayout.setVisibility(View.INVISIBLE);
        dividerView.setVisibility(View.INVISIBLE);
    }
    private void visible(){
        recyclerView.setVisibility(View.VISIBLE);
        linearLayout.setVisibility(View.VISIBLE);
        dividerView.setVisibility(View.VISIBLE);
    }

    /**
     * Loads every raw word file off the UI thread while a dialog covers the wait; the result
     * reaches the UI thread in onPostExecute.
     */
    public class readCSVFiles extends AsyncTask<Void, Integer, ArrayList> {
        /**
         * Set in onPreExecute; onDestroy reaches into it to dismiss the dialog.
         */
        private ProgressDialog mProgress;

        @Override
        protected void onPreExecute(){
            mProgress = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
            mProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgress.setMessage("Loading all your words...");
            mProgress.setCancelable(false);
            mProgress.show();
        }

        @Override
        protected ArrayList<String> doInBackground(Void... params) {

            // A local list, separate from the activity's words field, which is filled later on the
            // UI thread.
            ArrayList<String> words =  new ArrayList<>();

            // Each resource is read fully and closed by CSVFile.read before the next one is
            // opened; a read failure throws out of doInBackground.
            InputStream inputStream0 = context.getResources().openRawResource(R.raw.two_letter);
            CSVFile csvFile0 = new CSVFile(inputStream0);
            List twoLetterWords = csvFile0.read();

            InputStream inputStream1 = context.getResources().openRawResource(R.raw.three_letters);
            CSVFile csvFile1 = new CSVFile(inputStream1);
            List threeLetterWords = csvFile1.read();

            InputStream inputStream2 = context.getResources().openRawResource(R.raw.four_letter);
            CSVFile csvFile2 = new CSVFile(inputStream2);
            List fourLetterWords = csvFile2.read();

            InputStream inputStream3 = context.getResources().openRawResource(R.raw.five_letter);
            CSVFile csvFile3 = new CSVFile(inputStream3);
            List fiveLetterWords = csvFile3.read();

            InputStream inputStream4 = context.getResources().openRawResource(R.raw.six_letter);
            CSVFile csvFile4 = new CSVFile(inputStream4);
            List sixLetterWords = csvFile4.read();

            InputStream inputStream5 = context.getResources().openRawResource(R.raw.seven_letter);
            CSVFile csvFile5 = new CSVFile(inputStream5);
            List sevenLetterWords = csvFile5.read();

            InputStream inputStream6 = context.getResources().openRawResource(R.raw.eight_letter);
            CSVFile csvFile6 = new CSVFile(inputStream6);
            List eightLetterWords = csvFile6.read();

            InputStream inputStream7 = context.getResources().openRawResource(R.raw.nine_letter);
            CSVFile csvFile7 = new CSVFile(inputStream7);
            List nineLetterWords = csvFile7.read();

            InputStream inputStream8 = context.getResources().openRawResource(R.raw.ten_letter);
            CSVFile csvFile8 = new CSVFile(inputStream8);
            List tenLetterWords = csvFile8.read();

            InputStream inputStream9 = context.getResources().openRawResource(R.raw.eleven_letter);
            CSVFile csvFile9 = new CSVFile(inputStream9);
            List elevenLetterWords = csvFile9.read();

            InputStream inputStream10 = context.getResources().openRawResource(R.raw.twelve_letter);
            CSVFile csvFile10 = new CSVFile(inputStream10);
            List twelveLetterWords = csvFile10.read();


            // Words are appended in resource order, from the two-letter file to the twelve-letter
            // file, and in line order within each file; Wordcheck's running-length filter makes
            // this order affect which words it keeps.
            words.addAll(twoLetterWords);
            words.addAll(threeLetterWords);
            words.addAll(fourLetterWords);
            words.addAll(fiveLetterWords);
            words.addAll(sixLetterWords);
            words.addAll(sevenLetterWords);
            words.addAll(eightLetterWords);
            words.addAll(nineLetterWords);
            words.addAll(tenLetterWords);
            words.addAll(elevenLetterWords);
            words.addAll(twelveLetterWords);


            return words;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        protected void onPostExecute(ArrayList result){
            // The same list goes to DataHolder and its elements are copied into words, so searches
            // work from words whoever later takes the list from DataHolder.
            DataHolder.setData(result);

            words.addAll(result);
            // The check skips dismissing when the dialog is already gone.
            if (mProgress != null && mProgress.isShowing()){
                mProgress.dismiss();
            }
        }

    }

    /**
     * Runs one search: it shows the progress bar, checks the query against all words in the
     * background, then fills the grid.
     */
    class GetAllStrings extends AsyncTask<String, Void, ArrayList> {

        @Override
        protected void onPreExecute(){
            progressBar.setVisibility(View.VISIBLE);
        }

        // This function would return all of your strings which is the result
        @Override
        protected ArrayList<String> doInBackground(String...params) {
            // params[0] is the submitted query; only the first parameter is used.
            return Wordcheck(params[0]);
        }

        protected void onPostExecute(ArrayList result){
            visible();
            // Wordcheck keeps words in non-decreasing length, so reversing puts the longest first,
            // e.g. [at, ta, act, cat] becomes [cat, act, ta, at].
            Collections.reverse(result);
            Adapter adapter = new Adapter(result);
            // Three columns; the layout manager and animator are replaced on every search, and the
            // new adapter replaces the old one below.
            recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // The dividers are made and added on the first search only, so they never build up.
            if (recyclerView.getAdapter() == null) {
                DividerItemDecoration dividerHorizontal = new DividerItemDecoration(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL);
                DividerItemDecoration dividerVertical = new DividerItemDecoration(recyclerView.getContext(), LinearLayoutManager.VERTICAL);
                dividerHorizontal.setDrawable(ContextCompat.getDrawable(getBaseContext(), R.drawable.divider));
                dividerVertical.setDrawable(ContextCompat.getDrawable(getBaseContext(), R.drawable.divider));
                recyclerView.addItemDecoration(dividerHorizontal);
                recyclerView.addItemDecoration(dividerVertical);
            }

            recyclerView.setAdapter(adapter);
            // GONE rather than INVISIBLE, so the bar takes no space once the grid is shown.
            progressBar.setVisibility(View.GONE);

        }
    }

    /**
     * Checks that every letter of word can be taken from chars, using each available letter at
     * most once; matching is case-sensitive. For chars "tap" and word "pat", p leaves "ta", a
     * leaves "t" and t leaves "", so the result is true; for word "tat" the second t is not found,
     * so the result is false. An empty word returns true.
     */
    public static boolean canFormWord(String chars, String word) {
        for(char c : word.toCharArray()) {
            int loc = chars.indexOf(c);
            if(loc == -1)
                return false;

            // each available letter may be used only once
            chars = chars.substring(0, loc) + chars.substring(loc + 1);
        }
        return true;
    }

    /**
     * Scans words in stored order and keeps each word that can be spelled from letters and is at
     * least as long as the longest word kept so far, so kept lengths never decrease. With letters
     * "tac" and the words at, ta, act, cat, ca: at and ta raise the bar to 2, act and cat raise it
     * to 3, and ca is then dropped.
     */
    public ArrayList Wordcheck(String letters) {
        ArrayList<String> list = new ArrayList<>();
        ArrayList<String> matches = new ArrayList<>();
        // Starting at 1 keeps out empty words, such as those read from blank CSV lines, which
        // canFormWord would accept.
        int longest = 1;
        for(int i = 0; i < words.size(); i++) {
            String word = words.get(i);
            if(canFormWord(letters, word) && word.length() >= longest) {
                longest = word.length();
                list.add(word);
            }
        }
        // Printed to standard output only; longest is the largest length kept, or 1 if nothing
        // matched.
        System.out.println("\nThe longest word that can be formed is one with " + longest + " letters:");
        for(int i = 0; i < list.size(); i++) {
            String word = list.get(i);
            if(word.length() == longest)
                matches.add(word);
        }
        System.out.println("This is the actual size of the possible words list " + list.size());
        return list;
    }
}
