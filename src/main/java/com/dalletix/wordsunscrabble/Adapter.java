/*
 * Shows a list of strings in a RecyclerView, one string per row inflated from the row layout. Each
 * holder looks up its TextView once, so binding only sets the text for the given position.
 */
package com.dalletix.wordsunscrabble;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class Adapter extends RecyclerView.Adapter<Adapter.MyViewHolder> {

    /**
     * Held by reference as passed in, so the item count and the text shown follow whatever this
     * list holds at each call.
     */
    ArrayList<String> wordList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView word;

        public MyViewHolder(View view) {
            super(view);
            word = view.findViewById(R.id.word);
        }
    }

    public Adapter(ArrayList wordList) {
        this.wordList = wordList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.word.setText(wordList.get(position));
    }

    @Override
    public int getItemCount() {
        return wordList.size();
    }
}
