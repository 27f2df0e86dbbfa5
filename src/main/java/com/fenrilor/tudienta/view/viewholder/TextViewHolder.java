/*
 * A list row holder that stores no views and binds no data.
 */
package com.fenrilor.tudienta.view.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class TextViewHolder extends RecyclerView.ViewHolder {

    public TextViewHolder(View view) {
        super(view);
    }
}
