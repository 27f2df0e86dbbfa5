/*
 * Wraps a generated view-binding object for a package row and exposes it as mBinding for the
 * adapter to fill.
 */
package com.fenrilor.tudienta.ui.voca.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrilor.tudienta.databinding.ListItemVocaPackageBinding;

public class VocaPackageViewHolder extends RecyclerView.ViewHolder {
  public ListItemVocaPackageBinding mBinding;

  /**
   * Leaves mBinding null; only the binding constructor sets it.
   */
  public VocaPackageViewHolder(View itemView) {
    super(itemView);
  }

  public VocaPackageViewHolder(ListItemVocaPackageBinding binding) {
    super(binding.getRoot());
    mBinding = binding;
  }
}
