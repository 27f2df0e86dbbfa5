/*
 * Holds the title text and the action button of a section header row; binding and click handling
 * are left to the caller.
 */
package com.fenrilor.tudienta.ui.voca.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrilor.tudienta.R;

public class VocaHeaderViewHolder extends RecyclerView.ViewHolder {
  public TextView mTitleText;
  public TextView mActionButton;

  public VocaHeaderViewHolder(View rootView) {
    super(rootView);
    mTitleText = rootView.findViewById(R.id.text_title);
    mActionButton = rootView.findViewById(R.id.button_action);
  }
}
