/*
 * Builds a ViewPager with one fragment per id in MainTabManager's tab list and attaches the tab
 * strip to it. It then selects the tab whose position arrives in the launching intent, or in a
 * later one through onNewIntent. A static field points at the live activity and is cleared in
 * onDestroy only while it still refers to this one. The activity stays registered with EventBus
 * from onCreate to onDestroy for four events whose handlers do nothing.
 */
package com.ll.llgame.module.main.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.ll.llgame.R;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.main.model.tab.MainTabManager;
import com.ll.llgame.module.main.view.fragment.MainExchangeFragment;
import com.ll.llgame.module.main.view.fragment.MainMineFragment;
import com.ll.llgame.module.main.view.widget.MainTabsIndicator;
import com.ll.llgame.view.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** The launcher: the main pages (MainTabManager's tabs) in a ViewPager under the tab strip. */
public class LLMainActivity extends BaseActivity {
    /** The position of the tab to show, as MainTabManager.getTabIndex gives it. */
    public static final String INTENT_KEY_TAB_INDEX = "INTENT_KEY_TAB_INDEX";

    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no activity is alive.
     */
    public static LLMainActivity instance;

    private MainTabsIndicator mTabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        instance = this;
        mTabs = (MainTabsIndicator) findViewById(R.id.main_tabs);
        ViewPager pager = (ViewPager) findViewById(R.id.main_pager);
        // Declared final so the anonymous adapter can capture it. The page count follows the
        // array's length, so each id added to MainTabManager adds a page.
        final int[] tabIds = MainTabManager.getInstance().getTabIds();
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return tabIds.length;
            }

            @Override
            public Fragment getItem(int position) {
                // Any id other than TAB_MINE gets the exchange page; with the ids {1, 2}, position
                // 0 shows the exchange fragment and position 1 the mine fragment.
                if (tabIds[position] == MainTabManager.TAB_MINE) {
                    return new MainMineFragment();
                }
                return new MainExchangeFragment();
            }
        });
        mTabs.setViewPager(pager);
        // Registers only after the pager and tabs are set up, so event handlers never see a
        // half-built screen.
        EventBus.getDefault().register(this);
        showTab(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showTab(intent);
    }

    private void showTab(Intent intent) {
        // -1 means the extra is absent, and then the current tab is kept; an extra of 1 selects
        // the second page, the mine tab.
        int tabIndex = intent.getIntExtra(INTENT_KEY_TAB_INDEX, -1);
        if (tabIndex >= 0) {
            mTabs.setTabCurrenItem(tabIndex);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown so no event reaches an activity that is being
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // Guards against a newer instance, created before this one's onDestroy runs, being cleared
        // by mistake.
        if (instance == this) {
            instance = null;
        }
    }

    // The main screen has no game list and no floating ad, and reacts to no network change.

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(CommonEvents.NetworkChangeEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainGameListEvent(CommonEvents.MainGameListEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMainFloatAdEvent(CommonEvents.ShowMainFloatAdEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideMainFloatAdEvent(CommonEvents.HideMainFloatAdEvent event) {
    }
}
