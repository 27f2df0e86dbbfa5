/*
 * A list row holder that stores no views and binds no data.
 */
package com.fenrilor.tudienta.view.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LoadingViewHolder extends RecyclerView.ViewHolder {

    public LoadingViewHolder(View view) {
        super(view);
    }
}
