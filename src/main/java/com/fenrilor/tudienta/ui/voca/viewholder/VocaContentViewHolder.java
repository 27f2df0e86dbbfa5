/*
 * Shows one HTML string as styled text in the row's single TextView.
 */
package com.fenrilor.tudienta.ui.voca.viewholder;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrilor.tudienta.R;

public class VocaContentViewHolder extends RecyclerView.ViewHolder {
  public TextView mText;

  public VocaContentViewHolder(View rootView) {
    super(rootView);
    mText = rootView.findViewById(R.id.text);
  }

  public void bindData(Context context, int position, String html, int flags) {
    // Html.fromHtml converts tags into spans, so plain text passes through unchanged.
    mText.setText(Html.fromHtml(html));
  }
}
