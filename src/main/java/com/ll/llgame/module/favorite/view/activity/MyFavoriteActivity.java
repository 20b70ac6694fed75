/*
 * Shows the user's favorites in two swipeable tabs: games (GameFavoriteFragment, tab 0) and sub
 * accounts (SubAccountFavoriteFragment, tab 1). onCreate sets the layout, binds the view fields
 * with ButterKnife, builds the title bar and pager, and sends click stat 2174. After that, each
 * page selection sends 2174 for tab 0 and 2175 for any other tab. The fields stay null until
 * binding runs, and they are released through the Unbinder in onDestroy.
 */
package com.ll.llgame.module.favorite.view.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.veltevio.basic_lib.widget.viewpager.TabFragmentAdapter;
import com.veltevio.basic_lib.widget.viewpager.TabIndicator;
import com.veltevio.basic_lib.widget.viewpager.ViewPagerCompat;
import com.veltevio.stats.click.ClickStatsManager;
import com.ll.llgame.R;
import com.ll.llgame.module.favorite.view.fragment.GameFavoriteFragment;
import com.ll.llgame.module.favorite.view.fragment.SubAccountFavoriteFragment;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.widget.GPGameTitleBar;

import java.util.ArrayList;

/**
 * 我的收藏页面
 */

public class MyFavoriteActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * These are assigned by MyFavoriteActivity_ViewBinding. They are left non-private so that
     * class can write them.
     */
    GPGameTitleBar mTitleBar;
    TabIndicator mTabIndicator;
    ViewPagerCompat mViewPager;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_favorite);
        // Binding must come before initViews, because the init methods use the bound views.
        unbinder = ButterKnife.bind(this);
        initViews();

        ClickStatsManager.getInstance().newEvent().send(2174);
    }

    private void initViews() {
        initTitleBar();
        initViewPager();
    }

    private void initTitleBar() {
        mTitleBar.setTitle("我的收藏");
        mTitleBar.setLeftImgOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyFavoriteActivity.this.finish();
            }
        });
    }

    private void initViewPager() {
        // Each tab's position in this list, 0 for games and 1 for sub accounts, is the page index
        // onPageSelected later receives.
        ArrayList<TabIndicator.TabInfo> classArray = new ArrayList<>();
        classArray.add(new TabIndicator.TabInfo(0,
                "游戏", GameFavoriteFragment.class));
        classArray.add(new TabIndicator.TabInfo(1,
                "小号", SubAccountFavoriteFragment.class));
        mViewPager.setAdapter(new TabFragmentAdapter(getSupportFragmentManager(), classArray));
        mViewPager.addOnPageChangeListener(this);
        mViewPager.setViewTouchMode(false);
        // With two tabs the limit is 2, so the pager keeps both fragments instead of destroying
        // the unselected one.
        mViewPager.setOffscreenPageLimit(classArray.size());
        mTabIndicator.init(0, classArray, mViewPager, this);
        mTabIndicator.setCurrentTab(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int pageTag) {
        // Only page 0 maps to 2174. Any other index, which here can only be 1, sends 2175.
        if (pageTag == 0) {
            ClickStatsManager.getInstance().newEvent().send(2174);
        } else {
            ClickStatsManager.getInstance().newEvent().send(2175);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
