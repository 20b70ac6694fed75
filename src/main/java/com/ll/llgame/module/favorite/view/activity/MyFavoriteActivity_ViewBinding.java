/*
 * ButterKnife view binding for MyFavoriteActivity. The constructor looks up the title bar, tab
 * indicator and pager by id in the source view and writes them into the activity's fields. unbind
 * clears those fields and the stored target, so it can succeed only once.
 */
package com.ll.llgame.module.favorite.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltevio.basic_lib.widget.viewpager.TabIndicator;
import com.veltevio.basic_lib.widget.viewpager.ViewPagerCompat;
import com.ll.llgame.R;
import com.ll.llgame.view.widget.GPGameTitleBar;

public class MyFavoriteActivity_ViewBinding implements Unbinder {
  private MyFavoriteActivity target;

  public MyFavoriteActivity_ViewBinding(MyFavoriteActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the error raised when a required view is missing or has the
    // wrong type.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.my_favorite_title_bar, "field 'mTitleBar'", GPGameTitleBar.class);
    target.mTabIndicator = Utils.findRequiredViewAsType(source, R.id.my_favorite_tab_indicator, "field 'mTabIndicator'", TabIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.my_favorite_view_pager, "field 'mViewPager'", ViewPagerCompat.class);
  }

  @Override
  public void unbind() {
    MyFavoriteActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mTabIndicator = null;
    target.mViewPager = null;
  }
}
