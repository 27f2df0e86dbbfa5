/*
 * Binds WordSearchEntry rows to list_item_word_search views for a RecyclerView and forwards row
 * and sound-button taps to the ItemListener given at construction. The adapter owns its own list,
 * which callers replace with reloadItems or extend with addItems; each call copies entries in and
 * fires the matching RecyclerView change notification. onBindViewHolder picks the type label, icon
 * and visible buttons from each entry's search type.
 */
package com.fenrilor.tudienta.ui.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.model.WordEntry;
import com.fenrilor.tudienta.model.WordSearchEntry;

import java.util.ArrayList;

public class WordSearchAdapter extends RecyclerView.Adapter<WordSearchAdapter.ViewHolder> {

    /**
     * May be null; both click handlers check it before calling, so a null listener turns those
     * taps into no-ops.
     */
    ItemListener mItemListener;
    Context          mContext;
    /**
     * Created empty in the constructor and changed only through reloadItems and addItems, so
     * getItemCount is 0 until the first load.
     */
    ArrayList<WordSearchEntry> mItems;

    public WordSearchAdapter(Context context, ItemListener itemListener) {
        mContext = context;
        mItems = new ArrayList<>();
        mItemListener = itemListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_word_search, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final WordSearchEntry item = getItem(position);
        holder.wordTextView.setText(item.getWord());
        // TextUtils.isEmpty treats null and "" alike, so a missing word type hides the label with
        // GONE, freeing its space; VISIBLE is set again in the other branch because holders are
        // reused for other rows.
        if (TextUtils.isEmpty(item.getWordType())) {
            holder.wordTypeTextView.setVisibility(View.GONE);
        } else {
            holder.wordTypeTextView.setVisibility(View.VISIBLE);
            holder.wordTypeTextView.setText(item.getWordType());
        }
        holder.iconImageView.setImageResource(WordSearchEntry.getIconResource(item.getWordSearchType()));

        // Text and recent entries can be pronounced; pasteboard, online and suggestion entries cannot
        switch (item.getWordSearchType()) {
            case WordSearchEntry.SEARCH_TYPE_TEXT:
            case WordSearchEntry.SEARCH_TYPE_RECENT: {
                holder.soundButton.setVisibility(View.VISIBLE);
                holder.favoriteButton.setVisibility(View.GONE);
            }
            break;
            case WordSearchEntry.SEARCH_TYPE_PASTEBOARD:
            case WordSearchEntry.SEARCH_TYPE_ONLINE:
            case WordSearchEntry.SEARCH_TYPE_SUGGEST: {
                holder.soundButton.setVisibility(View.GONE);
                holder.favoriteButton.setVisibility(View.GONE);
            }
            break;
        }

        // Set listener
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position and item are captured when the row is bound, so a tap reports the
                // values from that bind; new listeners replace those from the holder's earlier use
                // on each bind.
                if (mItemListener != null) {
                    mItemListener.onSelect(position, item);
                }
            }
        });
        holder.soundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemListener != null) {
                    mItemListener.onPronunciation(position, item);
                }
            }
        });
        holder.favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public WordSearchEntry getItem(int position) {
        // Returns null instead of throwing for a negative or too-large position, which lets
        // openFirstWordDetail probe position 0 on an empty list.
        if (mItems != null && position >= 0 && position < mItems.size()) {
            return mItems.get(position);
        }
        return null;
    }

    public void reloadItems(ArrayList<WordSearchEntry> items) {
        // items must not be null, since addAll would throw; entries are copied into mItems, so
        // later changes to the caller's list reach the adapter only through another reload.
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    public void addItems(ArrayList<WordSearchEntry> items) {
        // New rows go at the end: with 3 rows and 2 added, startPostion is 3 and rows 3 and 4 are
        // reported as inserted, so existing rows are not rebound.
        int startPostion = mItems.size();
        mItems.addAll(items);
        notifyItemRangeInserted(startPostion, items.size());
    }

    public ItemListener getItemListener() {
        return mItemListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView           wordTextView;
        TextView           wordTypeTextView;
        ImageView          iconImageView;
        ImageButton        favoriteButton;
        ImageButton        soundButton;

        /**
         * Looks up the five child views once per inflated row so each bind does not search the
         * view tree again.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            wordTextView = itemView.findViewById(R.id.text_word);
            wordTypeTextView = itemView.findViewById(R.id.text_type);
            iconImageView = itemView.findViewById(R.id.icon_type);
            favoriteButton = itemView.findViewById(R.id.button_toogle_favorite);
            soundButton = itemView.findViewById(R.id.button_pronunciation);
        }

        void bindData() {

        }
    }

    /**
     * onSelect and onPronunciation receive the position and entry captured when the row was bound.
     */
    public interface ItemListener {
        void onSelect(int position, WordSearchEntry item);

        void onPronunciation(int position, WordSearchEntry item);

        void onToogleFavorite(int position, WordEntry item, boolean isFavorite);
    }
}
