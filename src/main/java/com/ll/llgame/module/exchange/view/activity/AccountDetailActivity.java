/*
 * Shows one account listing offered for exchange. It reads the order number and display flags from
 * the launching Intent, and the adapter's page loader hands loading to the presenter. The
 * presenter answers through the IView methods (showAccountDetail, onRequestError, the vip tips
 * callbacks, shareTo, jumpTo). accountDetail, stored by showAccountDetail, is the shared state
 * that sharing, favorites and the off-shelf check read, and appName and pkgName are copied from it
 * for click stats. Buying passes a login check, a network check and an optional buyer's notice
 * overlay before presenter.buy is called. EventBus lets other views request vip tips, submit
 * counter-offers and report favorite errors for this screen.
 */
package com.ll.llgame.module.exchange.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.PageCallback;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.PageLoader;
import com.chad.library.adapter.base.entity.BaseItem;
import com.chad.library.adapter.base.state.StateController;
import com.chad.library.adapter.base.state.StateView;
import com.xxlib.utils.NetworkUtils;
import com.veltevio.stats.click.ClickStatsManager;
import com.ll.llgame.R;
import com.ll.llgame.account.AppConfig;
import com.ll.llgame.account.Navigator;
import com.ll.llgame.account.UserInfoManager;
import com.ll.llgame.core.listener.ListenerRegistry;
import com.ll.llgame.core.login.LoginCallback;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.exchange.adapter.AccountDetailAdapter;
import com.ll.llgame.module.exchange.contract.AccountDetailContract;
import com.ll.llgame.module.exchange.model.ExchangeItem;
import com.ll.llgame.module.exchange.presenter.AccountDetailPresenter;
import com.ll.llgame.module.exchange.view.widget.VipTipsView;
import com.ll.llgame.module.favorite.view.FavoriteBtn;
import com.ll.llgame.utils.Formatter;
import com.ll.llgame.utils.share.ShareHelper;
import com.ll.llgame.utils.share.ShareInfo;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.dialog.DialogData;
import com.ll.llgame.view.dialog.DialogHelper;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.download.DownloadProgressBar;
import com.proto.model.ExchangeProto;
import com.proto.common.CommonProto;
import com.xxlib.utils.DensityUtils;
import com.xxlib.utils.ToastUtils;
import com.xxlib.utils.log.Logger;
import com.xxlib.utils.storage.Prefs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;


/**
 * 账号交易
 */
public class AccountDetailActivity extends BaseActivity implements AccountDetailContract.IView {

    /**
     * Created in initData and detached in onDestroy; every data, buy, vip tips and counter-offer
     * request goes through it.
     */
    private AccountDetailContract.IPresenter presenter;
    /**
     * Null until showAccountDetail runs; share() checks for that before prepareShare reads it.
     */
    private ExchangeProto.AccountDetail accountDetail;

    private AccountDetailAdapter adapter;
    /**
     * Built together with vipTipsDialog on the first showVipTips call and reused afterwards.
     */
    private StateController vipTipsStateController = null;

    /**
     * Inflated on the first showBuyersNotice call and reused; while it is on screen, onBackPressed
     * does nothing.
     */
    private View buyersNoticeView;
    /**
     * Built once by prepareShare and then cached, so a later showAccountDetail does not change
     * what is shared.
     */
    private ShareInfo shareInfo;

    /**
     * Both stay empty until showAccountDetail finds soft data with a base; the click stats send
     * whatever value they hold at that moment.
     */
    private String appName = "";
    private String pkgName = "";

    /**
     * Taken from the Intent, 0 when absent; the same number is used both to load the listing and
     * to buy it.
     */
    private long orderNumber;
    /**
     * Set from the jump source in initData: 1 gives true, 2 gives false, and any other value keeps
     * this default. It selects the request mode and decides whether lock errors show a dialog.
     */
    private boolean isFromOrder = true;

    /**
     * Kept so onDestroy can clear the view fields bound in onCreate.
     */
    private Unbinder unbinder;

    /**
     * The view fields are package-visible so the binding class can assign them, and they are null
     * again after unbind.
     */
    GPGameTitleBar mTitleBar;

    RecyclerView mRecyclerView;

    TextView mServiceQQBtn;

    TextView mBuyBtn;

    LinearLayout mBottomLayout;

    FrameLayout mRootView;

    LinearLayout mGuideLayout;

    DownloadProgressBar mDownloadBtn;

    FavoriteBtn mFavoriteBtn;

    /**
     * Created on the first showVipTips call and reused, so the tips sheet is built only once.
     */
    private BottomSheetDialog vipTipsDialog;
    private FrameLayout vipTipsContent  = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_account_detail);

        // Binding must come first, because initViews, initData and initListeners all touch the
        // view fields.
        unbinder = ButterKnife.bind(this);

        // Paired with the unregister in onDestroy; the @Subscribe methods below receive events
        // only between the two.
        EventBus.getDefault().register(this);

        initViews();

        initData();

        // Runs last because it sets a listener on the adapter, which initData creates.
        initListeners();
    }

    private void initViews() {
        mTitleBar.setTitle(R.string.account_detail_title_text);
        // The back icon goes through onBackPressed, so it is also blocked while the buyer's notice
        // is shown.
        mTitleBar.setLeftImgOnClickListener(R.drawable.icon_black_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mTitleBar.setRightImgOnClickListener(R.drawable.icon_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });

        mRecyclerView.setLayoutManager(
                new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Either flag hides the download button; otherwise it is shown as the large variant with
        // text size 17.
        if (AppConfig.isAuditing || AppConfig.isHideExchange) {
            mDownloadBtn.setVisibility(View.GONE);
        } else {
            mDownloadBtn.setVisibility(View.VISIBLE);
            mDownloadBtn.setIsLargeBtn(true);
            mDownloadBtn.setButtonTextSize(17);
        }
    }

    private void initData() {
        Intent intent = getIntent();
        orderNumber = intent.getLongExtra("INTENT_KEY_ORDER_NUMBER", 0);
        // Defaults are 1 for the jump source and true for both flags, so a bare Intent opens the
        // order mode with sharing and counter-offer enabled.
        int jumpFrom = intent.getIntExtra("INTENT_KEY_JUMP_FROM", 1);
        boolean showCounterOffer = intent.getBooleanExtra("INTENT_KEY_SHOW_COUNTER_OFFER", true);
        boolean showShare = intent.getBooleanExtra("INTENT_KEY_SHOW_SHARE", true);
        if (!showShare) {
            mTitleBar.hideRightButton();
        }

        // For example, jumpFrom 2 turns order mode off and hides the bottom buy bar; an unknown
        // value such as 3 leaves the bar as laid out and isFromOrder true.
        switch (jumpFrom) {
            case 1:
                isFromOrder = true;
                setBottomLayoutVisibility(View.VISIBLE);
                break;
            case 2:
                isFromOrder = false;
                setBottomLayoutVisibility(View.GONE);
                break;
            default:
                break;
        }

        // The presenter receives the same flags and must be attached before the adapter first
        // loads data.
        presenter = new AccountDetailPresenter(showCounterOffer, jumpFrom, showShare);
        presenter.attachView(this);

        adapter = new AccountDetailAdapter();

        // The StateView gives the adapter its loading and empty displays; footer and load-more are
        // off, so only the first load is requested.
        StateView emptyView = new StateView();
        emptyView.setContext(this);
        adapter.setStateView(emptyView);
        adapter.setFooterEnabled(false);
        adapter.setLoadMoreEnabled(false);
        adapter.setPageLoader(new PageLoader<BaseItem>() {
            @Override
            public void load(int page, int pageSize, PageCallback<BaseItem> callback) {
                // page and pageSize are ignored: every load asks for the same whole order through
                // presenter.requestData.
                presenter.requestData(isFromOrder, orderNumber, callback);
            }
        });

        // Setting the adapter here is what starts the first page load through the loader above.
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Needs accountDetail to be set; share() checks this first. The early return keeps the first
     * built ShareInfo.
     */
    private void prepareShare() {
        if (shareInfo != null) {
            return;
        }

        // The title uses the game's app name, and the content uses the price formatted with 2
        // decimals followed by the listing title.
        String shareTitle = getString(R.string.exchange_account_share_title,
                accountDetail.getSoftData().getBase().getAppName());
        String shareUrl = accountDetail.getShareInfo().getShareUrl();
        String shareContent = getString(R.string.exchange_account_share_content,
                Formatter.formatPrice(accountDetail.getPrice(), 2), accountDetail.getTitle());
        String iconUrl = accountDetail.getShareInfo().getIconUrl();
        Logger.log("AccountDetailActivity", "shareTitle : " + shareTitle);
        Logger.log("AccountDetailActivity", "shareUrl : " + shareUrl);
        Logger.log("AccountDetailActivity", "shareContent : " + shareContent);
        Logger.log("AccountDetailActivity", "iconUrl : " + iconUrl);
        // wrapCallback routes share results to shareListener, which reports success and failure
        // stats.
        shareInfo = ShareHelper.createShareInfo(shareTitle,
                shareUrl, iconUrl, shareContent, ShareHelper.wrapCallback(shareListener));
    }

    private void share() {
        if (accountDetail == null) {
            ToastUtils.show("参数有误，分享失败");
            return;
        }
        prepareShare();

        // The click stat is sent before the dialog opens, whatever the user then chooses.
        ClickStatsManager.getInstance().newEvent()
                .put("page", "账号交易")
                .put("sourceName", accountDetail.getTitle())
                .send(1700);

        ShareHelper.showDialog(this, shareInfo).show();
    }

    /**
     * Only success and failure are reported; a cancelled share sends nothing.
     */
    private ShareHelper.ShareCallback shareListener = new ShareHelper.ShareCallback() {
        @Override
        public void onShareSuccess(int channel) {
            reportShareSuccess(channel);
        }

        @Override
        public void onShareFailure(int channel) {
            reportShareFailure(channel);
        }

        @Override
        public void onShareCancel(int channel) {

        }
    };

    /**
     * Sends the listing title and the channel name from ShareHelper with event 1723;
     * reportShareFailure does the same with 1701.
     */
    private void reportShareSuccess(int channel) {
        String channelName = ShareHelper.getChannelName(channel);

        ClickStatsManager.getInstance().newEvent()
                .put("page", "账号交易")
                .put("sourceName", accountDetail.getTitle())
                .put("channelName", channelName)
                .send(1723);
    }

    private void reportShareFailure(int channel) {
        String channelName = ShareHelper.getChannelName(channel);

        ClickStatsManager.getInstance().newEvent()
                .put("page", "账号交易")
                .put("sourceName", accountDetail.getTitle())
                .put("channelName", channelName)
                .send(1701);
    }

    private void initListeners() {
        mServiceQQBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openCustomerService(UserInfoManager.getDefaultServiceUrl(),
                        UserInfoManager.getDefaultServiceType());

                // Sent after the customer service page is opened, with no extra fields.
                ClickStatsManager.getInstance().newEvent()
                        .send(2910);
            }
        });

        mBuyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 未登录，先登录
                if (!UserInfoManager.getUserInfo().isLogined()) {
                    // requestLogin calls tryBuy itself after a successful login, so one tap can
                    // lead on to a purchase.
                    requestLogin();
                } else {
                    // With no network the user gets a toast and nothing is sent to the presenter.
                    if (NetworkUtils.isNetworkAvailable(AccountDetailActivity.this)) {
                        tryBuy();
                    } else {
                        ToastUtils.show(getString(R.string.load_no_net));
                    }
                }

                // This stat is sent on every tap, whether the tap led to login, a purchase or the
                // no-network toast.
                ClickStatsManager.getInstance().newEvent()
                        .put("appName", appName)
                        .send(2911);
            }
        });

        // Tapping the top view of an item opens that game's detail page unless exchange is hidden;
        // the item at that position is cast to ExchangeItem.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.account_detail_top_view:
                        if (AppConfig.isHideExchange) {
                            return;
                        }
                        ExchangeItem backBean =
                                (ExchangeItem) baseQuickAdapter.getData().get(position);
                        // Without soft data, neither the navigation nor the stat happens.
                        if (backBean.getSoftData() != null) {
                            Navigator.openGameDetail(AccountDetailActivity.this,
                                    backBean.getSoftData().getBase().getAppName(),
                                    backBean.getSoftData().getBase().getPackageName(),
                                    backBean.getSoftData().getAppId());

                            ClickStatsManager.getInstance().newEvent()
                                    .put("appName", appName)
                                    .put("pkgName", pkgName)
                                    .send(2949);
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        mDownloadBtn.setStateListener(new DownloadProgressBar.StateListener() {
            @Override
            public void onStateChanged(int state) {
                // Only state 2002 sends a stat; every other download state is ignored here.
                if (state == 2002) {
                    ClickStatsManager.getInstance().newEvent()
                            .put("appName", appName)
                            .put("pkgName", pkgName)
                            .send(2948);
                }
            }
        });
    }

    /**
     * The preference key adds the user's uin, so each account has its own choice; the default true
     * shows the notice until that user opts out.
     */
    private void tryBuy() {
        // 是否再弹出提示
        boolean canShowNotice = Prefs.getBoolean("KEY_IS_SHOW_BUYERS_NOTICE_DIALOG"
                + UserInfoManager.getUserInfo().getUin(), true);

        if (canShowNotice) {
            showBuyersNotice();
        } else {
            presenter.buy(orderNumber);
        }
    }

    /**
     * On login, only result 0 continues to tryBuy; any other code drops the purchase silently.
     */
    private void requestLogin() {
        ListenerRegistry.getInstance().login(this,
                new LoginCallback() {
                    @Override
                    public void onLoginResult(int erroCode) {
                        if (erroCode == 0) {
                            tryBuy();
                        }
                    }
                });
    }

    /**
     * The single button closes this screen and posts CloseExchangeEvent so other subscribers can
     * react too.
     */
    private void showLockedDialog() {
        DialogData dialogData = new DialogData();
        dialogData.setCancelable(true);
        dialogData.setCanceledOnTouchOutside(true);
        dialogData.setTitle(getString(R.string.tips));
        dialogData.setPositiveText("我知道了");
        dialogData.setContent("当前商品已下架或被锁定，去了解一下其它商品吧");
        dialogData.setSingleButton(true);
        dialogData.setListener(new DialogData.CaptchaListener() {
            @Override
            public void onPositiveClick(Dialog dialog, Context context) {
                // appName starts as an empty string, so this branch runs whenever the button is
                // pressed.
                if (appName != null) {
                    dialog.dismiss();
                    finish();

                    EventBus.getDefault().post(new CommonEvents.CloseExchangeEvent());
                }
            }

            @Override
            public void onNegativeClick(Dialog dialog, Context context) {

            }
        });
        DialogHelper.showDialog(this, dialogData);
    }

    @Override
    public void jumpTo(ExchangeProto.JumpData appDetail) {
        Navigator.openPage(appDetail);
    }

    /**
     * Codes 1012 and 1013 show the locked dialog only in order mode and are silent otherwise; any
     * other error toasts the server message, or a no-network string when the message is empty.
     */
    @Override
    public void onRequestError(String msg, int erroCode) {
        if (erroCode == 1012 || erroCode == 1013) {
            if (isFromOrder) {
                showLockedDialog();
            }
        } else {
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.show(msg);
            } else {
                ToastUtils.show(R.string.gp_game_no_net);
            }
        }
    }

    @Override
    public void setBottomLayoutVisibility(int visibility) {
        mBottomLayout.setVisibility(visibility);
    }

    /**
     * Stores the detail, binds the download button to its soft data, copies the app and package
     * names, and sets up the favorite button for this commodity.
     */
    @Override
    public void showAccountDetail(ExchangeProto.AccountDetail detailBean) {
        this.accountDetail = detailBean;
        if (mDownloadBtn != null) {
            mDownloadBtn.bind(accountDetail.getSoftData());
        }

        if (accountDetail != null && accountDetail.getSoftData() != null
                && accountDetail.getSoftData().getBase() != null) {
            appName = accountDetail.getSoftData().getBase().getAppName();
            pkgName = accountDetail.getSoftData().getBase().getPackageName();
        }

        if (mFavoriteBtn != null) {
            // Item type 2 is the value onFavoriteOffEvent checks to match favorite errors to this
            // listing.
            mFavoriteBtn.setFavoriteData(new FavoriteBtn.FavoriteData()
                    .setItemId(detailBean.getCommodityId())
                    .setItemType(2)
            );

            mFavoriteBtn.setClickFavoriteBtnListener(new FavoriteBtn.FavoriteChangeListener() {
                @Override
                public void onFavoriteChanged(boolean isAdd) {
                    // Removing a favorite sends 2951 and adding sends 2950, both with the current
                    // appName.
                    int eventId = 2951;
                    if (isAdd) {
                        eventId = 2950;
                    }
                    ClickStatsManager.getInstance().newEvent()
                            .put("appName", appName)
                            .send(eventId);
                }
            });
        }
    }

    /**
     * Both callbacks go to showVipTips, where a null json means the failed state.
     */
    @Override
    public void onVipTipsLoaded(JSONObject json) {
        showVipTips(json);
    }

    @Override
    public void onVipTipsFailed() {
        showVipTips(null);
    }

    /**
     * Unlike share(), this sends straight to the given channel with no dialog, no click stat and a
     * null callback.
     */
    @Override
    public void shareTo(int channel) {
        prepareShare();
        ShareHelper.shareToChannel(this, shareInfo, channel, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The presenter is detached and the bus unregistered before the views are unbound, so no
        // later callback or event can reach null view fields through this screen.
        presenter.detachView();
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Adds the buyer's notice overlay over the root view. Its click listeners are set again on
     * each call, replacing the earlier ones.
     */
    private void showBuyersNotice() {
        if (buyersNoticeView == null) {
            buyersNoticeView = LayoutInflater.from(this).inflate(R.layout.buyers_notice, null);
        }

        final CheckBox noMoreCheckBox = buyersNoticeView
                .findViewById(R.id.buyers_notice_no_more_check_box);
        TextView cancelBtn = buyersNoticeView.findViewById(R.id.buyers_notice_cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel clears the checkbox, so an opt-out is saved only through the agree
                // button.
                noMoreCheckBox.setChecked(false);
                mRootView.removeView(buyersNoticeView);

                ClickStatsManager.getInstance().newEvent()
                        .send(2913);
            }
        });
        TextView agreeBtn = buyersNoticeView.findViewById(R.id.buyers_notice_agree);
        agreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRootView.removeView(buyersNoticeView);
                // The purchase starts before the preference is written; a checked box stores false
                // so tryBuy skips the notice next time, and an unchecked one stores true.
                presenter.buy(orderNumber);

                // 是否选择了不再提示
                boolean isCheck = noMoreCheckBox.isChecked();
                if (isCheck) {
                    Prefs.putBoolean("KEY_IS_SHOW_BUYERS_NOTICE_DIALOG"
                            + UserInfoManager.getUserInfo().getUin(), false);

                    ClickStatsManager.getInstance().newEvent()
                            .send(2914);
                } else {
                    Prefs.putBoolean("KEY_IS_SHOW_BUYERS_NOTICE_DIALOG"
                            + UserInfoManager.getUserInfo().getUin(), true);
                }

                ClickStatsManager.getInstance().newEvent()
                        .send(2912);
            }
        });

        // For this product id the vip section of the notice is hidden.
        if (AppConfig.Info.productId == CommonProto.ProductId.PI_XXAppStore) {
            View viewGroup = buyersNoticeView.findViewById(R.id.buyers_notice_vip_layout);
            if (viewGroup != null) {
                viewGroup.setVisibility(View.GONE);
            }
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A view that already has a parent cannot be added again, so a second call while the
        // overlay is showing only refreshes the listeners.
        if (buyersNoticeView.getParent() == null) {
            mRootView.addView(buyersNoticeView, params);
        }
    }

    /**
     * The bottom sheet and its loading-state controller are built on the first call only; later calls
     * just refresh the content and show it again.
     */
    private void showVipTips(JSONObject json) {
        if (vipTipsDialog == null) {
            vipTipsDialog = new BottomSheetDialog(this);
            vipTipsDialog.setContentView(R.layout.bottom_dialog_vip_tips);
            if (vipTipsDialog.getWindow() != null) {
                View bottomSheet = vipTipsDialog.getWindow()
                        .findViewById(R.id.design_bottom_sheet);
                bottomSheet.setBackgroundResource(R.drawable.bg_bottom_sheet_dialog);
            }

            vipTipsContent = vipTipsDialog.findViewById(R.id.vip_tips_content);

            View dialogLayout = vipTipsDialog.findViewById(R.id.vip_tips_layout);
            if (dialogLayout != null) {
                // The sheet gets at least 60% of the screen height, e.g. a 1920 px screen gives
                // 1152.
                int minHeight = (int)(DensityUtils.getScreenHeight() * 0.6);
                dialogLayout.setMinimumHeight(minHeight);
            }

            vipTipsStateController = new StateController();
            vipTipsStateController.setContentView((ViewGroup) vipTipsDialog.findViewById(R.id.vip_tips_layout),
                    vipTipsContent);
            // Starts in loading so the first opening shows progress until content or failure is
            // set below.
            vipTipsStateController.setState(StateView.STATE_LOADING);
            vipTipsStateController.setOnStateClickListener(new StateView.OnStateClickListener() {
                @Override
                public void onStateClick(int state) {
                    // Taps on the failed or empty view retry: the controller goes back to the
                    // loading state and the tips are fetched again.
                    if (state == StateView.STATE_FAILED || state == StateView.STATE_EMPTY) {
                        vipTipsStateController.setState(StateView.STATE_LOADING);
                        if (presenter != null) {
                            presenter.requestVipTips();
                        }
                    }
                }
            });

            ImageView closeBtn = vipTipsDialog.findViewById(R.id.vip_tips_close);
            if (closeBtn != null) {
                closeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vipTipsDialog.dismiss();
                    }
                });
            }
        }

        if (vipTipsContent != null) {
            vipTipsContent.removeAllViews();
            if (vipTipsStateController != null) {
                // Old content is cleared first, then either the tips view is added or, when json
                // is null, the failed state is shown so the user can tap to retry.
                vipTipsStateController.showContent();
            }
            if (json != null) {
                VipTipsView tipsView = new VipTipsView(this);
                tipsView.setVipTipsJson(json);
                vipTipsContent.addView(tipsView);
            } else {
                if (vipTipsStateController != null) {
                    vipTipsStateController.setState(StateView.STATE_FAILED);
                }
            }
        }
        // A dialog that is already showing is only refreshed, not shown a second time.
        if (!vipTipsDialog.isShowing()) {
            vipTipsDialog.show();
        }
    }


    @Override
    public void onBackPressed() {
        // While the buyer's notice overlay is visible, back is swallowed, so the user must use
        // cancel or agree.
        if (buyersNoticeView != null) {
            // 不再提醒的弹窗未关闭时，不能后退
            if (buyersNoticeView.isShown()) {
                return;
            }
        }
        super.onBackPressed();
    }

    /**
     * Each handler runs on the main thread, so it can touch views and the presenter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickVipTipsEvent(CommonEvents.ClickVipTipsEvent clickEvent) {
        if (presenter != null) {
            presenter.requestVipTips();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommitCounterOfferEvent(CommonEvents.CommitCounterOfferEvent event) {
        if (event == null) {
            return;
        }

        if (presenter != null) {
            // The price and count from the event are passed to the presenter unchanged.
            presenter.commitCounterOffer(event.getPrice(), event.getCount());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavoriteOffEvent(CommonEvents.FavoriteErrorEvent event) {
        if (event == null) {
            return;
        }
        // The item id is compared with the commodity id the favorite button was given, so the
        // off-shelf dialog appears only when the favorite error is about this account.
        if (accountDetail != null && event.getItemId() == accountDetail.getCommodityId() &&
                event.getItemType() == 2) {
            showOffShelfDialog();
        }
    }

    /**
     * Unlike the locked dialog, confirming only finishes this screen and posts no close event.
     */
    private void showOffShelfDialog() {
        DialogData dialogData = new DialogData();
        dialogData.setCanceledOnTouchOutside(true);
        dialogData.setTitle(getString(R.string.tips));
        dialogData.setContent("当前商品已下架，去了解一下其他商品吧~");
        dialogData.setCancelable(true);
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
        DialogHelper.showDialog(AccountDetailActivity.this, dialogData);
    }

}
