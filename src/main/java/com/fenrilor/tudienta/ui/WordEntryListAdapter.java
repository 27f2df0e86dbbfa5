/*
 * RecyclerView adapter that shows WordEntry rows with the word, an optional word type, a favorite
 * toggle and a pronunciation button, and reports row taps, toggles and pronunciation taps to an
 * ItemListener. The adapter owns its list: reloadItems replaces it wholesale, addItems appends at
 * the end and removeItem drops one row, each followed by the matching RecyclerView notification.
 * The favorite toggle flips the WordEntry object in place before the listener hears about it.
 */
package com.fenrilor.tudienta.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.model.WordEntry;

import java.util.ArrayList;

/**
 * Adapter cho danh sách WordEntry
 */
public class WordEntryListAdapter extends RecyclerView.Adapter<WordEntryListAdapter.WordEntryViewHolder> {

    Context mContext;
    /**
     * The caller's lists are never kept; their entries are copied into this list, so later changes
     * to the caller's list do not reach the adapter.
     */
    ArrayList<WordEntry> mItems;
    /**
     * May be null; every click handler checks it before calling.
     */
    ItemListener mItemListener;

    public interface ItemListener {
        void onSelect(int position, WordEntry wordEntry);

        void onToogleFavorite(int position, WordEntry wordEntry, boolean newValue);

        void onPronunciation(int position, WordEntry wordEntry);
    }

    public WordEntryListAdapter(Context context, ItemListener itemListener) {
        mContext = context;
        mItems = new ArrayList<>();
        mItemListener = itemListener;
    }

    @Override
    public WordEntryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets the parent supply layout params while RecyclerView
        // attaches the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_word_entry, parent, false);
        return new WordEntryViewHolder(view);
    }

    /**
     * Gán dữ liệu của item cho view
     */
    @Override
    public void onBindViewHolder(final WordEntryViewHolder itemViewHolder, final int position) {
        // Listeners get the item bound here and the row's current position, which moves up when a
        // row above it is removed before the next bind.
        final WordEntry item = getItem(position);

        // Hiển thị loại từ
        if (TextUtils.isEmpty(item.getWordType())) {
            // A null or empty type hides the label. Both branches set visibility because a
            // recycled holder may still carry the previous row's state.
            itemViewHolder.wordTypeTextView.setVisibility(View.GONE);
        } else {
            itemViewHolder.wordTypeTextView.setVisibility(View.VISIBLE);
            itemViewHolder.wordTypeTextView.setText(item.getWordType());
        }

        // Hiển thị từ
        itemViewHolder.wordTextView.setText(item.getWord());


        // The type icon is hidden on every row.
        itemViewHolder.iconImageView.setVisibility(View.GONE);

        // The icon is chosen from the model on every bind, so a recycled holder never shows a
        // stale favorite state.
        Drawable drawable = AppCompatResources.getDrawable(
                mContext,
                item.isFavorited() ? R.drawable.ic_favorite_on : R.drawable.ic_favorite_off
        );
        itemViewHolder.favoriteButton.setImageDrawable(drawable);

        // Xử lý khi click
        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemListener != null)
                    mItemListener.onSelect(itemViewHolder.getAdapterPosition(), item);
            }
        });

        // Xử lý khi toggle
        itemViewHolder.favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Đảo trạng thái
                item.setFavorited(!item.isFavorited());

                // Cập nhật lại giao diện
                Drawable drawable = AppCompatResources.getDrawable(
                        mContext,
                        item.isFavorited() ? R.drawable.ic_favorite_on : R.drawable.ic_favorite_off
                );
                // The icon is redrawn directly rather than through notifyItemChanged. The listener
                // then gets the already flipped value, so a word that was not a favorite reports
                // true.
                itemViewHolder.favoriteButton.setImageDrawable(drawable);

                if (mItemListener != null) {
                    mItemListener.onToogleFavorite(itemViewHolder.getAdapterPosition(), item, item.isFavorited());
                }
            }
        });

        // Xử lý khi bấm phát âm
        itemViewHolder.soundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemListener != null)
                    mItemListener.onPronunciation(itemViewHolder.getAdapterPosition(), item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public WordEntry getItem(int index) {
        // Throws IndexOutOfBoundsException for an index outside 0 to size minus 1, as
        // ArrayList.get does.
        return mItems.get(index);
    }

    public void reloadItems(ArrayList<WordEntry> items) {
        mItems.clear();
        mItems.addAll(items);
        // Every row is rebound after a full replacement, because item-level changes are not
        // tracked.
        notifyDataSetChanged();
    }

    public void addItems(ArrayList<WordEntry> items) {
        // The old size is read before appending. For example, 10 existing items plus 5 new ones
        // notifies an insertion at position 10 with a count of 5.
        int startPosition = mItems.size();
        mItems.addAll(items);
        notifyItemRangeInserted(startPosition, items.size());
    }

    public void removeItem(int position, WordEntry wordEntry) {
        // The position must be the current index. Later rows shift up by one, which is why click
        // handlers read getAdapterPosition rather than the bound position.
        mItems.remove(position);
        notifyItemRemoved(position);
    }

    static class WordEntryViewHolder extends RecyclerView.ViewHolder {
        TextView wordTextView, wordTypeTextView;
        ImageView iconImageView;
        ImageButton favoriteButton;
        ImageButton soundButton;

        public WordEntryViewHolder(View itemView) {
            super(itemView);

            // These ids must exist in list_item_word_entry, the layout inflated in
            // onCreateViewHolder.
            wordTextView = (TextView) itemView.findViewById(R.id.text_word);
            wordTypeTextView = (TextView) itemView.findViewById(R.id.text_type);
            iconImageView = (ImageView) itemView.findViewById(R.id.icon_type);
            favoriteButton = (ImageButton) itemView.findViewById(R.id.button_toogle_favorite);
            soundButton = (ImageButton) itemView.findViewById(R.id.button_pronunciation);
        }
    }
}
