/*
 * Shows a mixed list of topic rows and divider rows for the topics screen. getItemViewType returns
 * each item's type field, onCreateViewHolder maps that type to a holder, and onBindViewHolder
 * casts the holder by the same type, so all three must stay in agreement. Taps on rows other than
 * dividers pass the VocabularyTopic object itself to the listener, which decides what to open.
 */
package com.fenrilor.tudienta.ui.vocabulary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.ui.voca.viewholder.VocaHeaderViewHolder;

import java.util.ArrayList;

public class VocabularyTopicsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<VocabularyTopic> mItems;
    /**
     * Receives the position, the whole VocabularyTopic and the holder; it may be null, in which
     * case taps do nothing.
     */
    OnItemInteractionListener mListener;
    Context mContext;

    interface OnItemInteractionListener {
        public void onClick(int position, Object item, RecyclerView.ViewHolder holder);
    }

    public VocabularyTopicsAdapter(Context context, ArrayList<VocabularyTopic> items,
                                   OnItemInteractionListener listener) {
        mItems = items;
        mContext = context;
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 0, 1 and 3 and any unknown type share the topic row layout; only type 4 gets the
        // header holder.
        switch (viewType) {
            case 0: // word list
                return new VocabularyTopicViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_vocabulary_topic, parent, false));
            case 1: // irregular verbs
                return new VocabularyTopicViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_vocabulary_topic, parent, false));
            case 3: // grammar
                return new VocabularyTopicViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_vocabulary_topic, parent, false));
            case 4: // break line
                return new VocaHeaderViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_voca_package_header, parent, false));
            default:
                return new VocabularyTopicViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_vocabulary_topic, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final VocabularyTopic item = mItems.get(position);
        // This cast is valid only because type 4 was given the header holder. The divider hides
        // its title and clears the text so a recycled holder shows nothing.
        if (item.type == 4) {
            VocaHeaderViewHolder vocaHeaderViewHolder = (VocaHeaderViewHolder) holder;
            vocaHeaderViewHolder.mTitleText.setVisibility(View.GONE);
            vocaHeaderViewHolder.mTitleText.setText("");

        } else {
            VocabularyTopicViewHolder vocabularyTopicViewHolder = (VocabularyTopicViewHolder) holder;
            vocabularyTopicViewHolder.bindData(position, item);
            // Divider rows get no click listener. Every other row gets a new listener on each
            // bind, so a tap reports the item currently shown.
            vocabularyTopicViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClick(position, item, holder);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's type is used directly as the view type, so a divider with type 4 becomes view
        // type 4.
        return mItems.get(position).type;
    }

    static class VocabularyTopicViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;

        public VocabularyTopicViewHolder(View view) {
            super(view);
            mTextView = (TextView) view.findViewById(R.id.text_title);
        }

        public void bindData(int position, VocabularyTopic item) {
            // Shows only the topic title; the position is not used.
            mTextView.setText(item.getTitle());
        }
    }
}
