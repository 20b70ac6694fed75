/*
 * Fills the fields of a BaseGameDetailActivity with the views of its layout, looked up by id under
 * a source view, and empties them again on unbind. The constructor does every lookup at once, so
 * all ten fields are set when it returns. unbind may run only once per binding.
 */
package com.ll.llgame.module.game_detail.view.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltevio.basic_lib.widget.viewpager.TabIndicator;
import com.veltevio.basic_lib.widget.viewpager.ViewPagerCompat;
import com.ll.llgame.R;
import com.ll.llgame.view.widget.GPGameTitleBar;

/**
 * Binds the views of activity_game_detail by id.
 */
public class BaseGameDetailActivity_ViewBinding implements Unbinder {
  private BaseGameDetailActivity target;

  public BaseGameDetailActivity_ViewBinding(BaseGameDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails if source has no view with that id, or if the view is not of the given
    // type; the quoted field name goes into that error message.
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.game_detail_root, "field 'mLayoutRoot'", RelativeLayout.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.game_detail_title_bar, "field 'mTitleBar'", GPGameTitleBar.class);
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.game_detail_coordinator, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.game_detail_app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mCapLayout = Utils.findRequiredViewAsType(source, R.id.game_detail_collapsing_layout, "field 'mCapLayout'", CollapsingToolbarLayout.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.game_detail_content_layout, "field 'mContentLayout'", LinearLayout.class);
    target.mTabIndicator = Utils.findRequiredViewAsType(source, R.id.game_detail_tab_indicator, "field 'mTabIndicator'", TabIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.game_detail_view_pager, "field 'mViewPager'", ViewPagerCompat.class);
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.game_detail_layout_bottom, "field 'mLayoutBottom'", LinearLayout.class);
    target.mFloatingTryPlay = Utils.findRequiredViewAsType(source, R.id.game_detail_floating_try_play, "field 'mFloatingTryPlay'", ImageView.class);
  }

  @Override
  public void unbind() {
    BaseGameDetailActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are emptied, so this binding stops holding the activity.
    this.target = null;

    // Nulls every bound field, so the activity keeps no references to its views after unbind.
    target.mLayoutRoot = null;
    target.mTitleBar = null;
    target.mCoordinatorLayout = null;
    target.mAppBarLayout = null;
    target.mCapLayout = null;
    target.mContentLayout = null;
    target.mTabIndicator = null;
    target.mViewPager = null;
    target.mLayoutBottom = null;
    target.mFloatingTryPlay = null;
  }
}
