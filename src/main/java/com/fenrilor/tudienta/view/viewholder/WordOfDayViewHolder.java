/*
 * Holds the views of a word-of-the-day row and fills them from a WordEntry. The sound, favorite
 * and refresh buttons are public fields, and this holder attaches no listeners to them.
 */
package com.fenrilor.tudienta.view.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.model.WordEntry;

public class WordOfDayViewHolder extends RecyclerView.ViewHolder {
    public ImageButton soundButton;
    public ImageButton favoriteButton;
    TextView wordTextView;
    TextView meanTextView;
    TextView wordTypeTextView;
    public ImageButton refreshButton;

    public WordOfDayViewHolder(View view) {
        super(view);
        // Each view is looked up once here, so bindData can reuse it each time the row is
        // recycled.
        wordTextView = (TextView) view.findViewById(R.id.text_word);
        meanTextView = (TextView) view.findViewById(R.id.text_meaning);
        favoriteButton = (ImageButton) view.findViewById(R.id.button_toogle_favorite);
        wordTypeTextView = (TextView) view.findViewById(R.id.text_type);
        soundButton = (ImageButton) view.findViewById(R.id.button_pronunciation);
        refreshButton = (ImageButton) view.findViewById(R.id.button_refresh);
    }

    public void bindData(Context context, WordEntry entry)
    {
        wordTextView.setText(entry.getWord());
        meanTextView.setText(entry.getMean());
        wordTypeTextView.setText(entry.getWordType());
        // With a null context the favorite icon is left alone, so a recycled row keeps the icon of
        // the entry it showed before.
        if(context != null)
        {
            // The icon reflects the entry's favorite flag: the "on" drawable when favorited,
            // otherwise the "off" drawable.
            Drawable drawable = AppCompatResources.getDrawable(context, entry.isFavorited() ? R.drawable.ic_favorite_on : R.drawable.ic_favorite_off);
            favoriteButton.setImageDrawable(drawable);
        }
    }
}
