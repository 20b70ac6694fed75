/*
 * Shows the user's messages on two swipeable tabs, notifications first and interactions second.
 * onCreate finds the views, builds one ListConfig page per tab into a ListPagerAdapter, attaches
 * it to the ViewPager and TabLayout, then adds listeners. Each page has its own
 * MyMessagePresenter, and this activity is set as the view of both presenters. The title bar's
 * "mark as read" action and refresh both act only on the page currently shown. A tap on a message
 * row marks it read and opens either its link or a detail page.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.game.proto.MessageProto;
import com.proto.model.net.PageLifecycle;
import com.veltevio.stats.click.ClickStatsManager;
import com.ll.llgame.R;
import com.ll.llgame.account.MessageUnreadManager;
import com.ll.llgame.account.Navigator;
import com.ll.llgame.module.message.contract.MessageContract;
import com.ll.llgame.module.message.model.BaseMessageItem;
import com.ll.llgame.module.message.presenter.MyMessagePresenter;
import com.ll.llgame.module.message.view.adapter.NoticeAdapter;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.decoration.GapItemDecoration;
import com.ll.llgame.view.widget.list.ListConfig;
import com.ll.llgame.view.widget.list.ListPagerAdapter;
import com.ll.llgame.view.widget.list.PageSpec;
import com.xxlib.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息
 */

public class MyMessageActivity extends BaseActivity implements MessageContract.MessageView {

    /**
     * Log tag, used only when an item click logs the message's jump type.
     */
    private final String tag = "MyMessageActivity";

    private GPGameTitleBar titleBar;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Holds both list pages in tab order, and reports which one is current to the mark-read action
     * and to refresh.
     */
    private ListPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the views must exist before the pager adapter, which takes the ViewPager,
        // is built, and the pager adapter must exist before initTitleAndTabs attaches it and reads
        // its page titles.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_tablayout_viewpage);
        findViews();
        initPagerAdapter();
        initTitleAndTabs();
        bindListeners();
    }

    private void bindListeners() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting a page hides the red dot on that tab's custom view, so opening the
                // interaction tab clears its unread marker for this screen.
                if (position >= 0 && position <= pagerAdapter.getCount()) {
                    TabLayout.Tab tab = tabLayout.getTabAt(position);
                    View customeView = tab.getCustomView();
                    if (customeView != null) {
                        customeView.findViewById(R.id.iv_red_dot).setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Every tab selection sends a click-stats event, with one event id for the first
                // tab and another for any other tab.
                if (tab.getPosition() == 0) {
                    ClickStatsManager.getInstance().newEvent().send(2164);
                } else {
                    ClickStatsManager.getInstance().newEvent().send(2165);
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
        titleBar.setTitle(getString(R.string.my_message));
        titleBar.setRightText("标记为已读", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast holds because both pages are built with MyMessagePresenter instances,
                // so the presenter of the current page can mark all of its messages read.
                MyMessagePresenter presenter = (MyMessagePresenter) pagerAdapter
                        .getCurrentPage().getPresenter();
                presenter.markAllAsRead();

                // The current page's title, such as "通知消息", is logged under the "Types" key with
                // the event.
                String type = pagerAdapter.getCurrentPage().getTitle();
                ClickStatsManager.getInstance()
                        .newEvent()
                        .put("Types", type)
                        .send(2109);
            }
        });

        // A limit of one keeps the page on each side alive, so with two tabs neither page is
        // destroyed when the user swipes.
        viewPager.setOffscreenPageLimit(1);

        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager rebuilds the tab list from the adapter's pages, so these two tabs are
        // replaced, and custom views can be set only after that call.
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());

        tabLayout.setupWithViewPager(viewPager);

        // Each tab gets an inflated custom view whose title comes from the adapter's page title.
        // The first tab never shows the red dot; the second shows it only while the unread manager
        // reports a count above zero for type 2.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View view = LayoutInflater.from(this).inflate(R.layout.view_messsage_tab, null, false);
            TextView textView = (TextView) view.findViewById(R.id.tv_tab_title);
            textView.setText(viewPager.getAdapter().getPageTitle(i));
            ImageView dotView = (ImageView) view.findViewById(R.id.iv_red_dot);
            if (i == 0) {
                dotView.setVisibility(View.INVISIBLE);
            } else {
                if (MessageUnreadManager.getInstance().getUnreadCount(2) > 0) {
                    dotView.setVisibility(View.VISIBLE);
                } else {
                    dotView.setVisibility(View.INVISIBLE);
                }
            }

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
        configList.add(createNoticeList());
        configList.add(createInteractionList());
        // The order of adding sets the tab order: notices at position 0 and interactions at
        // position 1, which the red-dot and stats logic depend on.
        pagerAdapter = new ListPagerAdapter(configList, viewPager);
    }

    public ListConfig createNoticeList() {
        MyMessagePresenter presenter = MyMessagePresenter.createNoticePresenter();

        // Setting this activity as the view lets the presenter call back into refresh, getActivity
        // and getRequest.
        presenter.setView(this);

        return new ListConfig.Builder(this, presenter, NoticeAdapter.class)
                .setBackgroundColor(getResources().getColor(R.color.common_gray_bg))
                .setLayoutManager(new LinearLayoutManager(this))
                .setEmptyTip("暂无通知消息")
                .setTitle("通知消息")
                .setItemDecoration(new GapItemDecoration(this))
                .setOnItemClickListener(createItemClickListener(presenter))
                .build();
    }

    public ListConfig createInteractionList() {
        // The interaction tab is built the same way as the notice tab, but from the system
        // presenter.
        MyMessagePresenter interactionPresenter =
                MyMessagePresenter.createSystemPresenter();

        interactionPresenter.setView(this);

        return new ListConfig.Builder(this, interactionPresenter, NoticeAdapter.class)
                .setBackgroundColor(getResources().getColor(R.color.common_gray_bg))
                .setLayoutManager(new LinearLayoutManager(this))
                .setEmptyTip("暂无互动消息")
                .setTitle("互动消息")
                .setItemDecoration(new GapItemDecoration(this))
                .setOnItemClickListener(createItemClickListener(interactionPresenter))
                .build();
    }

    /**
     * Builds a child-click handler for one page. It updates the tapped item locally, reports the
     * read state to the presenter, navigates by jump type and then sends a stats event.
     */
    private BaseQuickAdapter.OnItemChildClickListener createItemClickListener(final MyMessagePresenter presenter) {
        return new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                BaseMessageItem mulItem = (BaseMessageItem) adapter.getData().get(position);
                // readFlag is true only if the message was unread before this tap: an unread
                // message gives true, and an already-read one gives false when passed to the
                // presenter.
                boolean readFlag = !mulItem.getMessage().toBuilder().getIsRead();
                // The proto message is immutable, so a read copy is built and stored back in the
                // item, and the row is redrawn before any navigation.
                mulItem.setMessage(mulItem.getMessage().toBuilder().setIsRead(true).build());
                adapter.notifyItemChanged(position);
                presenter.markMessageAsRead(mulItem.getMessage().getMessageId(), readFlag);

                int type = mulItem.getMessage().getJumpInfo().getType();
                Logger.log(tag, "messageType : " + type);

                // types 29 and 30 open the message link directly, others show the detail page
                if (type == 29
                        || type == 30) {
                    // With no links, the empty string is passed as the link.
                    String data = "";
                    if (mulItem.getMessage().getLinkCount() > 0) {
                        data = mulItem.getMessage().getLink(0);
                        Navigator.openMessageLink(mulItem.getMessage().getTitle(), mulItem.getMessage().getContent(), data);
                    } else {
                        Navigator.openMessageLink(mulItem.getMessage().getTitle(), mulItem.getMessage().getContent(), data);
                    }
                } else {
                    // Any other jump type opens the detail page, with id 0, the message's own jump
                    // info and a fixed title.
                    MessageProto.DetailParams params = MessageProto.DetailParams.newBuilder()
                            .setId(0L)
                            .setJumpInfo(mulItem.getMessage().getJumpInfo())
                            .setTitle(getString(R.string.msg_detail_title))
                            .build();
                    MessageDetailRouter.Launcher.start(MyMessageActivity.this, params);
                }

                // Stats are sent after navigation starts, keyed by the message title and its id as
                // a string.
                ClickStatsManager.getInstance()
                        .newEvent()
                        .put("title", mulItem.getMessage().getTitle())
                        .put("msgID", "" + mulItem.getMessage().getMessageId())
                        .send(2110);
            }
        };
    }

    @Override
    public void refresh() {
        // Only the visible page reloads; the other tab keeps its current data.
        pagerAdapter.getCurrentPage().refresh();
    }

    @Override
    public BaseActivity getActivity() {
        return this;
    }

    @Override
    public PageLifecycle getRequest() {
        // The activity itself is returned as the PageLifecycle that requests are bound to.
        return this;
    }
}
