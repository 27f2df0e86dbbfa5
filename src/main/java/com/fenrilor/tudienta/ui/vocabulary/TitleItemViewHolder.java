/*
 * Holds the title and description views of a list_item_title row, which TopicAdapter fills from a
 * grammar entry's title and desc.
 */
package com.fenrilor.tudienta.ui.vocabulary;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrilor.tudienta.R;

class TitleItemViewHolder extends RecyclerView.ViewHolder {
    TextView titleTextView;
    TextView descTextView;
    /**
     * The views are looked up once here, so rebinding only sets text.
     */
    public TitleItemViewHolder(View itemView) {
        super(itemView);
        titleTextView = itemView.findViewById(R.id.text_title);
        descTextView = itemView.findViewById(R.id.text_desc);
    }
    public void bindData(String title, String desc) {
        titleTextView.setText(title);
        descTextView.setText(desc);
    }
}
