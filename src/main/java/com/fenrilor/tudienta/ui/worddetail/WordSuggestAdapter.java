/*
 * Shows a list of words in RecyclerView rows and passes each row click to an
 * ItemInteractionListener, together with the row's position, word and view holder. The adapter
 * keeps the caller's list by reference, so changes to that list appear once the caller notifies
 * the adapter.
 */
package com.fenrilor.tudienta.ui.worddetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrilor.tudienta.R;

import java.util.ArrayList;

public class WordSuggestAdapter extends RecyclerView.Adapter<WordSuggestAdapter.SuggestViewHolder> {

    ArrayList<String> mItems;
    Context mContext;
    ItemInteractionListener mItemInteractionListener;

    public WordSuggestAdapter(Context context, ArrayList<String> mItems, ItemInteractionListener listener) {
        this.mItems = mItems;
        this.mContext = context;
        mItemInteractionListener = listener;
    }

    @NonNull
    @Override
    public SuggestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_word_suggest, parent, false);
        return new SuggestViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SuggestViewHolder holder, int position) {
        String word = mItems.get(position);
        holder.mTextView.setText(word);

        // The click listener keeps the position and word from this bind; with a null listener, row
        // clicks do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemInteractionListener != null) {
                    mItemInteractionListener.onClick(position, word, holder);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    class SuggestViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;

        public SuggestViewHolder(View itemView) {
            super(itemView);
            // R.layout.list_item_word_suggest has to contain a TextView with the id
            // android.R.id.text1.
            mTextView = itemView.findViewById(android.R.id.text1);
        }
    }

    interface ItemInteractionListener {
        void onClick(int position, String item, RecyclerView.ViewHolder viewHolder);
    }

}
