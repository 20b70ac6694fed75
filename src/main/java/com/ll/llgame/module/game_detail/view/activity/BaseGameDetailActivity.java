/*
 * Hosts a game detail screen whose tabs, item views and bottom bar come from the TabSource that a
 * subclass returns from createDetailHelper. onCreate reads the intent, shows the loading state and
 * asks GameDetailPresenter to load. The presenter then drives showLoading, showError, hideLoading
 * and setSoftData, and setSoftData builds the tabs, share button, bottom view and item views from
 * the returned SoftData. The activity also listens on EventBus for events that collapse or expand
 * the app bar, open or close a server-reminder overlay, and flag the game as offline. Expandable
 * item views receive back presses and stop and destroy callbacks, and a floating try-play button
 * shows or hides on vertical drags.
 */
package com.ll.llgame.module.game_detail.view.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.state.StateController;
import com.chad.library.adapter.base.state.StateView;
import com.proto.model.GameProto;
import com.veltevio.basic_lib.widget.viewpager.TabIndicator;
import com.veltevio.basic_lib.widget.viewpager.ViewPagerCompat;
import com.veltevio.stats.click.ClickStatsManager;
import com.ll.llgame.R;
import com.ll.llgame.account.Navigator;
import com.ll.llgame.account.NetworkStateManager;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.game_detail.adapter.item.TabItem;
import com.ll.llgame.module.game_detail.contract.GameDetailContract;
import com.ll.llgame.module.game_detail.presenter.GameDetailPresenter;
import com.ll.llgame.module.game_detail.tab.TabSource;
import com.ll.llgame.module.game_detail.widget.GameDetailWidget;
import com.ll.llgame.module.game_detail.widget.server_voucher_discount.OpenServerRemindMeView;
import com.ll.llgame.utils.share.ShareHelper;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.dialog.DialogData;
import com.ll.llgame.view.dialog.DialogHelper;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.xxlib.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.xxlib.utils.log.Logger;

/**
 * 游戏详情页
 */

public abstract class BaseGameDetailActivity extends BaseActivity implements
        GameDetailContract.View, GameDetailWidget.PopupHost {

    private final String TAG = "BaseGameDetailActivity";


    protected GPGameTitleBar mTitleBar;
    protected String mPkgName;
    protected long mAppId;
    protected String mAppName;
    protected GameDetailContract.Presenter mPresenter;
    /**
     * When true, the bottom view is started as soon as the detail arrives, but only while on Wi-Fi
     * (see setSoftData).
     */
    protected boolean mStartWhenRequestSuccess;

    protected StateController mStateController;
    /**
     * Null until setSoftData receives a result; tab stats, the service button, share reporting and
     * the reminder overlay all read fields from it.
     */
    protected GameProto.SoftData mGameInfo;
    protected GameDetailWidget.BottomView mBottomView;
    protected LinearLayout mContentLayout;
    protected LinearLayout mLayoutBottom;

    protected CollapsingToolbarLayout mCapLayout;
    protected CoordinatorLayout mCoordinatorLayout;
    protected TabIndicator mTabIndicator;
    protected ViewPagerCompat mViewPager;
    protected ImageView mFloatingTryPlay;
    protected AppBarLayout mAppBarLayout;

    /**
     * Holds the item views that also implement ExpandableView, collected in setSoftData; each one
     * is offered back presses and receives onStop and onDestroy.
     */
    protected List<GameDetailWidget.ExpandableView> mExpandableViews = new
            ArrayList<>();

    /**
     * True when the game has at least one try-play entry; this gates the drag tracking in
     * dispatchTouchEvent.
     */
    protected boolean mHasTryPlay;
    /**
     * Y of the current drag reference point; it is reset on ACTION_DOWN and again after each move
     * of more than 50 pixels.
     */
    protected float mTouchDownY;

    //    1 消失 2 展示
    protected int mFloatingState;
    protected TimeInterpolator
            mInterpolator;
    /**
     * Runs during BaseGameDetailActivity's field initialisation, before the subclass's own field
     * initialisers and constructor body, so createDetailHelper must not rely on subclass fields.
     */
    protected TabSource mContentHelper
            = createDetailHelper();

    protected RelativeLayout mLayoutRoot;
    private OpenServerRemindMeView mOpenServerRemindView;

    protected abstract TabSource createDetailHelper();

    /**
     * Tab id, not index, to select first; -1 means none was requested, and initTabs then replaces
     * it with the first tab's id.
     */
    private int mInitTab = -1;
    /**
     * Stays false until initTabs finishes, so page changes made while the tabs are being set up
     * are not sent to stats.
     */
    private boolean mTabReady = false;
    private List<TabItem> mTabItems;

    public BaseGameDetailActivity() {
        // -1 is neither hidden (1) nor shown (2), so the first show or hide call always animates.
        mFloatingState = -1;
        mInterpolator = new android.support.v4.view.animation.FastOutSlowInInterpolator();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_detail);

        ButterKnife.bind(this);

        // Order matters: parseIntent creates mPresenter and mAppName, which initStateController and
        // loadGameDetail then use.
        parseIntent();
        initStateController();
        initListeners();
        mPresenter.loadGameDetail();

        // Registered after loading starts; the @Subscribe handlers below run on the main thread
        // until onDestroy unregisters.
        EventBus.getDefault().register(this);

        // Reports the screen opening with the intent's name and package, because the server detail
        // has not arrived yet.
        ClickStatsManager.getInstance()
                .newEvent()
                .put("appName", mAppName)
                .put("pkgName", mPkgName)
                .send(1009);
    }

    protected void initListeners() {
        mFloatingTryPlay.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // mGameInfo is set once loading finishes; the button is only made visible
                        // in setSoftData.
                        Navigator.jumpToTryPlay(mGameInfo.getAppId());
                    }
                });

        // Every page change restyles the tab titles. Stats go out only after initTabs, because the
        // first selection happens while mTabReady is still false.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTabTextStyle(position);

                if (mTabReady) {
                    reportTabSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Maps the tab id at this position, not the position itself, to a click-stats event. Ids other
     * than 1 to 4, or a position beyond the tab list, send nothing.
     */
    private void reportTabSelected(int position) {
        List<TabIndicator.TabInfo> tabInfos = mTabIndicator.getTabInfos();
        if (tabInfos != null && tabInfos.size() > position) {
            int itemId = tabInfos.get(position).getTabId();

            switch (itemId) {
                case 4:
                    ClickStatsManager.getInstance().newEvent()
                            .put("appName", mGameInfo.getBase().getAppName())
                            .put("pkgName", mGameInfo.getBase().getPackageName())
                            .send(1743);
                    break;
                case 3:
                    ClickStatsManager.getInstance()
                            .newEvent()
                            .put("appName", mGameInfo.getBase().getAppName())
                            .put("pkgName", mGameInfo.getBase().getPackageName())
                            .send(1739);
                    break;
                case 1:
                    ClickStatsManager.getInstance()
                            .newEvent()
                            .put("appName", mGameInfo.getBase().getAppName())
                            .put("pkgName", mGameInfo.getBase().getPackageName())
                            .send(1753);
                    break;
                case 2:
                    ClickStatsManager.getInstance()
                            .newEvent()
                            .put("appName", mGameInfo.getBase().getAppName())
                            .put("pkgName", mGameInfo.getBase().getPackageName())
                            .send(1754);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Reads the id (default 0), the package and app names (default empty), the optional initial
     * tab and the auto-start flag. It then creates the presenter with the package name and id that
     * the load request will use.
     */
    protected void parseIntent() {
        Intent intent = getIntent();
        mAppId = intent.getLongExtra("INTENT_KEY_ID", 0);
        if (intent.hasExtra("INTENT_KEY_PKG_NAME")) {
            mPkgName = intent.getStringExtra("INTENT_KEY_PKG_NAME");
            Logger.log(TAG, "mPkgName : " + mPkgName);
        } else {
            Logger.log(TAG, "INTENT_KEY_PKG_NAME not found");
            mPkgName = "";
        }
        if (intent.hasExtra("INTENT_KEY_APP_NAME")) {
            mAppName = intent.getStringExtra("INTENT_KEY_APP_NAME");
            Logger.log(TAG, "mAppName : " + mAppName);
        } else {
            mAppName = "";
            Logger.log(TAG, "INTENT_KEY_APP_NAME not found");
        }

        if (intent.hasExtra("INTENT_KEY_TAB")) {
            mInitTab = intent.getIntExtra("INTENT_KEY_TAB", -1);
        }

        mStartWhenRequestSuccess = intent.getBooleanExtra(
                "INTENT_KEY_START_WHEN_REQUEST_SUCCESS", false);

        // mPresenter is created here and not in onCreate, so a subclass that overrides parseIntent
        // must call super or set mPresenter itself before loadGameDetail runs.
        mPresenter = new GameDetailPresenter(this);
        mPresenter.setPkgName(mPkgName);
        mPresenter.setAppId(mAppId);
    }

    /**
     * Places the coordinator layout under a StateController that starts in the loading state. A
     * tap on the failed state returns it to loading and requests the detail again.
     */
    protected void initStateController() {
        mStateController = new
                StateController();
        mStateController.setContentView(mCoordinatorLayout, mCoordinatorLayout);
        mStateController.setState(StateView.STATE_LOADING);

        mStateController.setOnStateClickListener(new
                                   StateView.OnStateClickListener() {
                                       @Override
                                       public void onStateClick(int newState) {
                                           // 失败状态时切回加载状态并重新请求
                                           if (newState == StateView.STATE_FAILED) {
                                               mStateController.setState(StateView.STATE_LOADING);

                                               if (mPresenter != null) {
                                                   mPresenter.loadGameDetail();
                                               }
                                           }
                                       }
                                   });

        // The title bar is set up at this point, so its first title is the intent's app name, or
        // the default string when that name is empty.
        initTitleBar();
    }

    private void initTitleBar() {
        mTitleBar.setTitle(!TextUtils.isEmpty(mAppName) ? mAppName : getString(R.string.game_detail));
        mTitleBar.setLeftImgOnClickListener(R.drawable.icon_black_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The service button does nothing until the detail has loaded.
        mTitleBar.setRightImgOnClickListener(R.drawable.ic_service_mic, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGameInfo != null) {
                    Navigator.jumpToCustomerService(BaseGameDetailActivity.this,
                            "游戏详情");
                    ClickStatsManager.getInstance()
                            .newEvent()
                            .put("appName", mGameInfo.getBase().getAppName())
                            .put("pkgName", mGameInfo.getBase().getPackageName())
                            .send(1719);
                }
            }
        });
    }

    /**
     * Every expandable view is offered the back press, even after one has consumed it; the
     * activity closes only if none of them did. Example: with two expandables where only the first
     * returns true, both handleBack calls run and the screen stays open.
     */
    @Override
    public void onBackPressed() {
        boolean answer = true;
        for (GameDetailWidget.ExpandableView expandable : mExpandableViews) {
            if (expandable.handleBack()) {
                answer = false;
            }
        }
        if (answer) {
            super.onBackPressed();
        }
    }

    /**
     * Called by the presenter with the loaded detail; a null value is stored and leaves the screen
     * unchanged. The bottom and item views are attached before they receive setSoftData, and the
     * item views are made visible last.
     */
    @Override
    public void setSoftData(GameProto.SoftData info) {
        mGameInfo = info;

        if (mGameInfo == null) {
            return;
        }

        // Server values replace the intent-provided id, name and package for all later use.
        mAppId = mGameInfo.getAppId();
        mAppName = mGameInfo.getBase().getAppName();
        mPkgName = mGameInfo.getBase().getPackageName();

        mTitleBar.setTitle(!TextUtils.isEmpty(mAppName) ? mAppName : getString(R.string.game_detail));

        // Tabs are built from mGameInfo, which was assigned above, before any views are created.
        initTabs();
        initShareButton();

        mBottomView = mContentHelper.createBottomView(this, mGameInfo);
        mBottomView.setHost(this);
        // Bottom and item views are added again on each load; a second successful load would
        // duplicate views and expandables.
        mLayoutBottom.addView(mBottomView.getView(), mBottomView.getViewLayoutParams());

        List<GameDetailWidget.ItemView> views = mContentHelper
                .createItemViews(this, mGameInfo);
        for (GameDetailWidget.ItemView view : views) {
            // Only expandable items join mExpandableViews, but every item gets this activity as
            // its host.
            if (view instanceof GameDetailWidget.ExpandableView) {
                mExpandableViews.add((GameDetailWidget.ExpandableView) view);
            }
            view.setHost(this);
            mContentLayout.addView(view.getView(), view.getViewLayoutParams());
        }

        mLayoutBottom.setVisibility(View.VISIBLE);

        mBottomView.setSoftData(info);
        // Auto-start needs both the intent flag and a Wi-Fi connection; otherwise start is not
        // called here.
        if (mStartWhenRequestSuccess && NetworkStateManager.getInstance(this).isWifi()) {
            mBottomView.start();
        }

        for (GameDetailWidget.ItemView view : views) {
            view.setSoftData(info);
        }

        // A try-play count above zero both shows the floating button and turns on drag tracking.
        mHasTryPlay = mGameInfo.getTryPlayCount() > 0;
        mFloatingTryPlay.setVisibility(mHasTryPlay ? View.VISIBLE : View.GONE);

        for (GameDetailWidget.ItemView view : views) {
            view.getView()
                    .setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the share icon only when the detail carries share info; otherwise the second
     * right-hand image is hidden.
     */
    private void initShareButton() {
        if (mGameInfo == null) {
            return;
        }

        if (mGameInfo.hasShareInfo()) {
            mTitleBar.setRightImageTwo(R.drawable.icon_share, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showShareDialog();

                    ClickStatsManager.getInstance()
                            .newEvent()
                            .put("page", "游戏")
                            .put("sourceName", mAppName)
                            .send(1700);
                }
            });
        } else {
            mTitleBar.setRightImageTwoVisibility(View.GONE);
        }
    }

    /**
     * Builds the share dialog from the four share-info fields. The wrapped mShareListener reports
     * share start and success, and reports nothing on cancel.
     */
    private void showShareDialog() {
        String shareTitle = mGameInfo.getShareInfo().getTitle();
        String shareUrl = mGameInfo.getShareInfo().getUrl();
        String shareContent = mGameInfo.getShareInfo().getContent();
        String shareIcon = mGameInfo.getShareInfo().getIcon();

        Logger.log(TAG, "shareTitle : " + shareTitle);
        Logger.log(TAG, "shareUrl : " + shareUrl);
        Logger.log(TAG, "shareContent : " + shareContent);
        Logger.log(TAG, "shareIcon : " + shareIcon);

        ShareHelper.showDialog(this, ShareHelper.createShareInfo(shareTitle, shareUrl, shareIcon,
                        shareContent, ShareHelper.wrapCallback(mShareListener)))
                .show();
    }

    private ShareHelper.ShareCallback mShareListener = new ShareHelper.ShareCallback() {
        @Override
        public void onShareStart(int target) {
            reportShareStart(target);
        }

        @Override
        public void onShareSuccess(int target) {
            reportShareComplete(target);
        }

        @Override
        public void onShareCancel(int target) {
        }
    };

    /**
     * reportShareStart and reportShareComplete differ only in event id. Both name the channel
     * through ShareHelper.getChannelName and read the app name from mGameInfo.
     */
    private void reportShareStart(int platform) {
        String platformStr = ShareHelper.getChannelName(platform);
        ClickStatsManager.getInstance()
                .newEvent()
                .put("page", "游戏")
                .put("sourceName", mGameInfo.getBase().getAppName())
                .put("channelName", platformStr)
                .send(1723);
    }

    private void reportShareComplete(int platform) {
        String platformStr = ShareHelper.getChannelName(platform);
        ClickStatsManager.getInstance()
                .newEvent()
                .put("page", "游戏")
                .put("sourceName", mGameInfo.getBase().getAppName())
                .put("channelName", platformStr)
                .send(1701);
    }

    @Override
    public void showLoading() {

        if (mStateController != null) {
            // STATE_LOADING is the loading indicator; STATE_FAILED is the load-failed page with its retry.
            mStateController.setState(StateView.STATE_LOADING);
        }
    }

    @Override
    public void showError() {
        if (mStateController != null) {
            mStateController.setState(StateView.STATE_FAILED);
        }
    }

    /**
     * showContent replaces the state view with the coordinator layout registered in
     * initStateController.
     */
    @Override
    public void hideLoading() {
        if (mStateController != null) {
            mStateController.showContent();
        }
    }

    @Override
    public void onDataRefresh() {

    }

    /**
     * When the game has try-play, a vertical drag of more than 50 pixels from the reference point
     * shows the button if the finger moved down and hides it if it moved up, then makes the
     * current Y the new reference. Example: down at y=100 and a move to 160 gives distance 60 and
     * shows it; a further move to 190 is only 30 from 160 and does nothing. Every event still goes
     * to super, so tracking never consumes touches.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mHasTryPlay) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mTouchDownY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                // UP, CANCEL and all other actions skip the distance check and go straight to
                // super.
                default:
                    return super.dispatchTouchEvent(ev);
            }
            // ACTION_DOWN reaches this point with distance 0, so it only sets the reference.
            float y = ev.getY();
            float distance = Math.abs(y - mTouchDownY);
            if (distance > 50) {
                if (y - mTouchDownY > 0) {
                    showTryPlayButton();
                } else {
                    hideTryPlayButton();
                }
                mTouchDownY = y;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns early if the button is already shown. Otherwise it cancels any running animation and
     * animates scale and alpha to 1 over 200 ms. The state changes when the animation starts, so a
     * hide requested during a show takes effect.
     */
    private void showTryPlayButton() {
        if (mFloatingState == 2) {
            return;
        }
        mFloatingTryPlay.animate().cancel();
        mFloatingTryPlay
                .animate()
                .scaleX(1).scaleY(1).alpha(1)
                .setDuration(200)
                .setInterpolator(mInterpolator)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        mFloatingState = 2;
                    }
                });
        // Clickability changes at once, not when the animation ends, so the button cannot be
        // tapped while it fades out.
        mFloatingTryPlay.setClickable(true);
    }

    /**
     * Mirror of showTryPlayButton: it animates scale and alpha to 0 and marks the state hidden
     * (1).
     */
    private void hideTryPlayButton() {
        if (mFloatingState == 1) {
            return;
        }
        mFloatingTryPlay.animate().cancel();
        mFloatingTryPlay
                .animate()
                .scaleX(0).scaleY(0).alpha(0)
                .setDuration(200)
                .setInterpolator(mInterpolator)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        mFloatingState = 1;
                    }
                });
        mFloatingTryPlay.setClickable(false);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Collects tab infos from the TabSource, styles the sliding tab layout, shows a count badge
     * for each tab, selects the initial tab by id, and only then sets mTabReady.
     */
    private void initTabs() {
        List<TabIndicator.TabInfo> data = new
                ArrayList<>();

        mTabItems = mContentHelper.createTabs(mGameInfo);
        for (TabItem item : mTabItems) {
            data.add(item.getTabInfo());
        }

        // Example: with no INTENT_KEY_TAB and tabs whose ids are 3 and 1, mInitTab becomes 3.
        if (data.size() > 0 && mInitTab < 0) {
            mInitTab = data.get(0).getTabId();
        }
        mTabIndicator.init(mInitTab, data, mViewPager, this);
        //设置tab文本的大小
        mTabIndicator.getSlidingTabLayout().setTextsize(14.0f);
        mTabIndicator.getSlidingTabLayout().setTextUnselectColor(getResources().getColor(R.color.font_gray_333));
        mTabIndicator.getSlidingTabLayout().setIndicatorColor(getResources().getColor(R.color.primary_color));

        for (int i = 0; i < mTabItems.size(); i++) {
            // The second argument is the message count shown on the badge.
            initTab(i, mTabItems.get(i).getCount());
        }

        mTabIndicator.setCurrentTabByTabId(mInitTab);
        // getTabIndex turns the tab id into a position, because updateTabTextStyle works by index.
        updateTabTextStyle(mTabIndicator.getTabIndex(mInitTab));

        mTabReady = true;
    }

    /**
     * Gives the title at index the selected style and every other title the normal style; an index
     * that matches no tab leaves all titles normal.
     */
    private void updateTabTextStyle(int index) {
        if (mTabIndicator == null || mTabIndicator.getSlidingTabLayout() == null) {
            return;
        }

        for (int i = 0; i < mTabIndicator.getSlidingTabLayout().getTabCount(); ++i) {
            //设置tab文本样式
            if (i == index) {
                mTabIndicator.getSlidingTabLayout().getTitleView(i).
                        setTextAppearance(this, R.style.TabIndicatorSelectedStyle);
            } else {
                mTabIndicator.getSlidingTabLayout().getTitleView(i).
                        setTextAppearance(this, R.style.TabIndicatorNormalStyle);
            }
        }
    }

    /**
     * Shows this tab's count badge as plain grey 10 sp text with no background or stroke. It moves
     * the badge 2 dp further left, sets a -2 dp bottom margin, and aligns the badge's bottom with
     * the tab title.
     */
    private void initTab(int position, int count) {
        mTabIndicator.showMsg(position, count);
        mTabIndicator.getMsgView(position).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        mTabIndicator.getMsgView(position).setTextColor(getResources().getColor(R.color.font_gray_999));
        mTabIndicator.getMsgView(position).setStrokeColor(getResources().getColor(android.R.color.transparent));
        mTabIndicator.getMsgView(position).setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        mTabIndicator.getMsgView(position).setIncludeFontPadding(false);
        mTabIndicator.getMsgView(position).setStrokeWidth(0);

        RelativeLayout.LayoutParams layoutParams
                = (RelativeLayout.LayoutParams) mTabIndicator.getMsgView(position).getLayoutParams();
        layoutParams.leftMargin -= DensityUtils.dip2px(this, 2);
        layoutParams.bottomMargin = -DensityUtils.dip2px(this, 2);
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.tv_tab_title);
    }

    /**
     * Requires setSoftData to have created mBottomView first.
     */
    public void refreshBottomView() {
        mBottomView.start();
    }

    /**
     * Passes onStop to each expandable view after the activity's own onStop.
     */
    @Override
    protected void onStop() {
        super.onStop();
        for (GameDetailWidget.ExpandableView expandable : mExpandableViews) {
            expandable.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        for (GameDetailWidget.ExpandableView expandable : mExpandableViews) {
            expandable.onDestroy();
        }

        EventBus.getDefault().unregister(this);

        mOpenServerRemindView = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowOpenServerRemindMeEvent(CommonEvents.ShowOpenServerRemindMeEvent event) {
        showOpenServerRemindMe();
    }

    private void showOpenServerRemindMe() {
        // The view is created and loaded once and reused until a close event clears it. A show
        // adds it to the root unless it is there already, and it needs loaded game info.
        if (mOpenServerRemindView == null) {
            mOpenServerRemindView = new OpenServerRemindMeView(this);
            mOpenServerRemindView.loadRemindData(mGameInfo.getAppId(), mGameInfo.getBase().getAppName());
        }
        ViewGroup.LayoutParams layoutParams = new
                ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .MATCH_PARENT);
        if (mOpenServerRemindView.getParent() == null) {
            mLayoutRoot.addView(mOpenServerRemindView, layoutParams);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseOpenServerRemindMeEvent(CommonEvents.CloseOpenServerRemindMeEvent event) {
        mLayoutRoot.removeView(mOpenServerRemindView);
        mOpenServerRemindView = null;
    }

    /**
     * Moves the app bar directly through its AppBarLayout.Behavior: collapse offsets it upward by
     * its full height, and expand resets the offset to 0. A different behavior, or an event with
     * neither flag, changes nothing. Example: a 600-pixel app bar gets offset -600 on collapse.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDealAppBarEvent(CommonEvents.DealAppBarEvent event) {
        CoordinatorLayout.LayoutParams params
                = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarBehavior = (AppBarLayout.Behavior) behavior;

            if (event.isCollapse()) {
                appBarBehavior.setTopAndBottomOffset(-mAppBarLayout.getHeight());
            } else if (event.isExpand()) {
                appBarBehavior.setTopAndBottomOffset(0);
            }
        }
    }

    /**
     * Acts only on events for this screen's app id with item type 1. Once setSoftData has run,
     * mAppId is the server's id rather than the intent's.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavoriteOffEvent(CommonEvents.FavoriteErrorEvent event) {
        if (event == null) {
            return;
        }

        if (event.getItemId() != mAppId) {
            return;
        }

        if (event.getItemType() == 1) {
            showGameOfflineDialog();
        }
    }

    // 弹出【游戏已下架，去看看其他游戏吧~】弹窗
    private void showGameOfflineDialog() {
        // A cancelable single-button dialog whose button dismisses it and finishes the activity;
        // the negative handler does nothing.
        DialogData dialogData = new DialogData();

        dialogData.setCancelable(true);
        dialogData.setTitle(getString(R.string.tips));
        dialogData.setContent("游戏已下架，去看看其他游戏吧~");
        dialogData.setSingleButton(true);
        dialogData.setPositiveText(getString(R.string.i_got_it));
        dialogData.setListener(new DialogData.CaptchaListener() {
            @Override
            public void onPositiveClick(Dialog dialog, Context context) {
                dialog.dismiss();
                finish();
            }

            @Override
            public void onNegativeClick(Dialog dialog, Context context) {

            }
        });

        DialogHelper.showDialog(this, dialogData);
    }
}
