/*
 * Connects AccountDetailActivity's view fields to its layout: the constructor looks up each
 * required view by id in the source view, casts it to the field's type and assigns it to the
 * target. unbind() clears the stored target and nulls every field again, and it can run only once.
 */
package com.ll.llgame.module.exchange.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;
import com.ll.llgame.module.favorite.view.FavoriteBtn;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.download.DownloadProgressBar;

public class AccountDetailActivity_ViewBinding implements Unbinder {
  private AccountDetailActivity target;

  /**
   * Each lookup fails if the id is missing or has the wrong type, so the layout must contain all
   * nine views.
   */
  public AccountDetailActivity_ViewBinding(AccountDetailActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.account_detail_title_bar, "field 'mTitleBar'", GPGameTitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.account_detail_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mServiceQQBtn = Utils.findRequiredViewAsType(source, R.id.tv_account_detail_service_qq, "field 'mServiceQQBtn'", TextView.class);
    target.mBuyBtn = Utils.findRequiredViewAsType(source, R.id.tv_account_detail_bottom_button, "field 'mBuyBtn'", TextView.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.account_detail_bottom_layout, "field 'mBottomLayout'", LinearLayout.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.account_detail_root_view, "field 'mRootView'", FrameLayout.class);
    target.mGuideLayout = Utils.findRequiredViewAsType(source, R.id.account_detail_guide_layout, "field 'mGuideLayout'", LinearLayout.class);
    target.mDownloadBtn = Utils.findRequiredViewAsType(source, R.id.account_detail_download_btn, "field 'mDownloadBtn'", DownloadProgressBar.class);
    target.mFavoriteBtn = Utils.findRequiredViewAsType(source, R.id.account_detail_favorite, "field 'mFavoriteBtn'", FavoriteBtn.class);
  }

  @Override
  public void unbind() {
    AccountDetailActivity target = this.target;
    // A second unbind() throws, because the target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views after onDestroy.
    target.mTitleBar = null;
    target.mRecyclerView = null;
    target.mServiceQQBtn = null;
    target.mBuyBtn = null;
    target.mBottomLayout = null;
    target.mRootView = null;
    target.mGuideLayout = null;
    target.mDownloadBtn = null;
    target.mFavoriteBtn = null;
  }
}
