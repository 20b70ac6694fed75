/*
 * ButterKnife view binding for BaseMyFavoriteFragment. It fills the single list field from the
 * inflated view and clears it on unbind.
 */
package com.ll.llgame.module.favorite.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;

public class BaseMyFavoriteFragment_ViewBinding implements Unbinder {
  private BaseMyFavoriteFragment target;

  public BaseMyFavoriteFragment_ViewBinding(BaseMyFavoriteFragment target, View source) {
    this.target = target;

    target.mFragmentCommonList = Utils.findRequiredViewAsType(source, R.id.fragment_common_list, "field 'mFragmentCommonList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BaseMyFavoriteFragment target = this.target;
    // Unbinding twice throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFragmentCommonList = null;
  }
}
