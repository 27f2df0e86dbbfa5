/*
 * Renders the activity's word list as rows of text that may be highlighted, and reports taps as
 * plain strings. The adapter keeps the caller's list by reference, so the owner changes that list
 * and calls notifyDataSetChanged to refresh the rows. Each bound row gets a click listener that
 * forwards its position and text to the listener passed to the constructor.
 */
package com.fenrilor.tudienta.ui.vocabulary;

import android.content.Context;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrilor.tudienta.R;

import java.util.ArrayList;

public class VocabularyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Same list object that the owning activity fills, so it is never replaced here.
     */
    ArrayList<Spannable> mItems;
    VocabularyTopicsAdapter.OnItemInteractionListener mListener;
    Context mContext;

    interface OnItemInteractionListener {
        public void onClick(int position, Object item, RecyclerView.ViewHolder holder);
    }

    public VocabularyListAdapter(Context context, ArrayList<Spannable> items,
                                 VocabularyTopicsAdapter.OnItemInteractionListener listener) {
        mItems = items;
        mContext = context;
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows reuse the topic-list row layout, and the holder reads its text_title view.
        return new VocabularyViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_vocabulary_topic, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final Spannable item = mItems.get(position);
        ((VocabularyViewHolder) holder).bindData(position, item);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    class VocabularyViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;

        public VocabularyViewHolder(View view) {
            super(view);
            this.mTextView = (TextView) view.findViewById(R.id.text_title);
        }

        public void bindData(final int position, final Spannable item) {
            // Setting the Spannable directly keeps any highlight span on the row.
            this.mTextView.setText(item);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // toString drops the spans, so the listener receives the word as a String,
                        // with the position captured when the row was bound; with no listener the
                        // tap is ignored.
                        mListener.onClick(position, item.toString(), VocabularyViewHolder.this);
                    }
                }
            });
        }
    }
}
