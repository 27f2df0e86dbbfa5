/*
 * Wraps a generated view-binding object for the package summary row so the adapter can reach its
 * views through mBinding.
 */
package com.fenrilor.tudienta.ui.voca.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrilor.tudienta.databinding.ListItemVocaPackageSummaryBinding;

public class VocaPackageSummaryViewHolder extends RecyclerView.ViewHolder {
  public ListItemVocaPackageSummaryBinding mBinding;

  /**
   * mBinding stays null with this constructor, so code that reads mBinding needs the binding
   * constructor.
   */
  public VocaPackageSummaryViewHolder(View itemView) {
    super(itemView);
  }

  public VocaPackageSummaryViewHolder(ListItemVocaPackageSummaryBinding binding) {
    super(binding.getRoot());
    mBinding = binding;
  }
}
