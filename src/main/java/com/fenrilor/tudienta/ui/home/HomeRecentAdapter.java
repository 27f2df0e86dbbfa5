/*
 * Shows a list of WordEntry items as cards with the word, its type, a favorite toggle and a
 * pronunciation button, and reports taps to an ItemListener with the item's position and entry.
 * The adapter keeps its own list, which reloadItems replaces and addItems extends, each with the
 * matching RecyclerView notification. A favorite tap flips the entry's flag and redraws the icon
 * at once, then tells the listener the new state.
 */
package com.fenrilor.tudienta.ui.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.model.WordEntry;

import java.util.ArrayList;

public class HomeRecentAdapter extends RecyclerView.Adapter<HomeRecentAdapter.WordEntryViewHolder> {

    Context mContext;
    /**
     * The adapter's own list: reloadItems and addItems copy element references into it, so later
     * changes to the caller's list are not seen here.
     */
    ArrayList<WordEntry> mItems;
    ItemListener mItemListener;

    public HomeRecentAdapter(Context context, ItemListener listener) {
        mContext = context;
        mItems = new ArrayList<>();
        mItemListener = listener;
    }

    @NonNull
    @Override
    public WordEntryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the card itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_word_card, parent, false);
        return new WordEntryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final WordEntryViewHolder itemViewHolder, final int position) {
        final WordEntry item = getItem(position);
        itemViewHolder.bindData(mContext, item);
        // All three listeners are set again on every bind because holders are reused, so each
        // click reaches the item bound last; with a null listener a click does nothing beyond the
        // favorite icon change.
        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemListener != null) {
                    mItemListener.onSelect(position, item);
                }
            }
        });
        itemViewHolder.favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is changed on the entry itself and the icon set directly, without
                // notifying the adapter; the listener gets the new value, e.g. true after tapping
                // a word that was not a favorite.
                item.setFavorited(!item.isFavorited());
                Drawable drawable = AppCompatResources.getDrawable(mContext,
                        item.isFavorited() ? R.drawable.ic_favorite_on : R.drawable.ic_favorite_off);
                itemViewHolder.favoriteButton.setImageDrawable(drawable);
                if (mItemListener != null) {
                    mItemListener.onToogleFavorite(position, item, item.isFavorited());
                }
            }
        });

        itemViewHolder.soundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemListener != null) {
                    mItemListener.onPronunciation(position, item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public WordEntry getItem(int position) {
        return mItems.get(position);
    }

    public void reloadItems(ArrayList<WordEntry> items) {
        // Clearing before adding means an empty list empties the view; notifyDataSetChanged
        // redraws every row.
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    public void addItems(ArrayList<WordEntry> items) {
        // Appends after the existing items: with 5 items and 3 added, positions 5 to 7 are
        // reported as inserted and rows 0 to 4 are not redrawn.
        int startPosition = mItems.size();
        mItems.addAll(items);
        notifyItemRangeInserted(startPosition, items.size());
    }

    static class WordEntryViewHolder extends RecyclerView.ViewHolder {

        TextView wordTextView;
        ImageButton favoriteButton;
        TextView wordTypeTextView;
        ImageButton soundButton;

        public WordEntryViewHolder(@NonNull View itemView) {
            super(itemView);
            wordTextView = itemView.findViewById(R.id.text_word);
            favoriteButton = itemView.findViewById(R.id.button_toogle_favorite);
            wordTypeTextView = itemView.findViewById(R.id.text_type);
            soundButton = itemView.findViewById(R.id.button_pronunciation);
        }

        public void bindData(Context context, WordEntry entry) {
            wordTextView.setText(entry.getWord());
            wordTypeTextView.setText(entry.getWordType());
            // The icon is set for both states because a reused holder may still show the previous
            // entry's icon.
            Drawable drawable = AppCompatResources.getDrawable(context,
                    entry.isFavorited() ? R.drawable.ic_favorite_on : R.drawable.ic_favorite_off);
            favoriteButton.setImageDrawable(drawable);
        }
    }

    public interface ItemListener {
        void onSelect(int position, WordEntry entry);
        void onToogleFavorite(int position, WordEntry entry, boolean isFavorite);
        void onPronunciation(int position, WordEntry entry);
    }
}
