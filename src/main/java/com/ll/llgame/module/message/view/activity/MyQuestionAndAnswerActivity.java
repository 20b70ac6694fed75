/*
 * Shows the user's questions and answers on two tabs, questions first and answers second. onCreate
 * finds the views, builds one ListConfig per tab into a ListPagerAdapter, attaches it to the
 * ViewPager and TabLayout, and adds a tab-selection listener that sends stats. Each page uses its
 * own MyQuestionAndAnswerPresenter and a QuestionAnswerAdapter. Unlike the message screen, there
 * are no item-click handlers, no red dots and no title-bar action.
 */
package com.ll.llgame.module.message.view.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltevio.stats.click.ClickStatsManager;
import com.ll.llgame.R;
import com.ll.llgame.module.message.presenter.MyQuestionAndAnswerPresenter;
import com.ll.llgame.module.message.view.adapter.QuestionAnswerAdapter;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.decoration.GapItemDecoration;
import com.ll.llgame.view.widget.list.ListConfig;
import com.ll.llgame.view.widget.list.ListPagerAdapter;
import com.ll.llgame.view.widget.list.PageSpec;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的问答列表
 */

public class MyQuestionAndAnswerActivity extends BaseActivity {

    private GPGameTitleBar titleBar;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    private ListPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Same order as the message screen: views are found first, then the pager adapter that
        // needs the ViewPager, then the tabs that read its page titles. A stats event is sent on
        // each creation of the screen.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_tablayout_viewpage);
        findViews();
        initPagerAdapter();
        initTitleAndTabs();
        bindListeners();

        ClickStatsManager.getInstance()
                .newEvent()
                .send(2166);
    }

    private void bindListeners() {
        tabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The first tab and any other tab each send a different click-stats event id.
                if (tab.getPosition() == 0) {
                    ClickStatsManager.getInstance().newEvent().send(2168);
                } else {
                    ClickStatsManager.getInstance().newEvent().send(2167);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void initTitleAndTabs() {
        titleBar.setLeftImgOnClickListener(R.drawable.icon_black_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("我的问答");

        // Keeps the neighbouring page alive, so both pages survive swiping.
        viewPager.setOffscreenPageLimit(1);

        viewPager.setAdapter(pagerAdapter);
        // These tabs are replaced by setupWithViewPager, which builds the tabs from the adapter
        // pages; the custom views below are therefore set after that call.
        tabLayout.addTab(tabLayout.newTab(), true);
        tabLayout.addTab(tabLayout.newTab());

        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View view = LayoutInflater.from(this).inflate(R.layout.view_messsage_tab, null, false);
            TextView textView = (TextView) view.findViewById(R.id.tv_tab_title);
            textView.setText(viewPager.getAdapter().getPageTitle(i));
            ImageView dotView = (ImageView) view.findViewById(R.id.iv_red_dot);
            // The shared tab layout has a red dot, but here it is GONE, not INVISIBLE, so it takes
            // no space next to the title.
            dotView.setVisibility(View.GONE);

            tab.setCustomView(view);
        }
    }

    private void findViews() {
        titleBar = (GPGameTitleBar) findViewById(R.id.title_bar_common);
        tabLayout = (TabLayout) findViewById(R.id.tablayout_common);
        viewPager = (ViewPager) findViewById(R.id.vp_common);
    }


    private void initPagerAdapter() {
        List<PageSpec.PageItem> configList = new ArrayList<>();
        configList.add(createQuestionList());
        configList.add(createReplyList());
        // Questions sit at position 0 and answers at position 1, which decides which stats event
        // each tab sends.
        pagerAdapter = new ListPagerAdapter(configList, viewPager);
    }

    public ListConfig createQuestionList() {

        // The question presenter is built inline and gets no view or click listener; only list
        // loading is configured.
        return new ListConfig.Builder(this,
                MyQuestionAndAnswerPresenter.createQuestionPresenter(),
                QuestionAnswerAdapter.class)
                .setItemDecoration(new GapItemDecoration(this))
                .setEmptyTip("您还没有请教过大神哦")
                .setTitle("我的提问")
                .setBackgroundColor(getResources().getColor(R.color.common_gray_bg))
                .setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))
                .build();
    }

    public ListConfig createReplyList() {
        // The answer presenter comes from its own factory method, but shares the adapter and
        // styling of the question list.
        MyQuestionAndAnswerPresenter replyPresenter = MyQuestionAndAnswerPresenter.createAnswerPresenter();

        return new ListConfig.Builder(this,
                replyPresenter,
                QuestionAnswerAdapter.class)
                .setItemDecoration(new GapItemDecoration(this))
                .setTitle("我的回答")
                .setEmptyTip("您还没有参与过问答哦")
                .setBackgroundColor(getResources().getColor(R.color.common_gray_bg))
                .setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))
                .build();
    }

}
