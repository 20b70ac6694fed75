/*
 * Lists the vouchers that can be claimed for one game, identified by the game id, app name and
 * package name read from the launching intent. initContentView builds a VoucherPresenter for that
 * game and passes this activity to it as its data source, and createAdapter hands the same
 * presenter to the list. A tap on an item child sends a logged-out user to login. Otherwise the
 * voucher's state decides between claiming it, with a click report when opened from a game detail
 * page, and showing an upgrade dialog. Login changes and DataChangeEvent posts reload the list
 * while the activity is registered, between onCreate and onDestroy.
 */
package com.ll.llgame.module.voucher.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veltevio.stats.click.ClickStatsManager;
import com.ll.llgame.R;
import com.ll.llgame.account.Navigator;
import com.ll.llgame.account.UserInfoManager;
import com.ll.llgame.core.listener.FavoriteChangeListener;
import com.ll.llgame.core.listener.ListenerRegistry;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.voucher.contract.VoucherContract;
import com.ll.llgame.module.voucher.presenter.VoucherPresenter;
import com.ll.llgame.module.voucher.view.adapter.VoucherAdapter;
import com.ll.llgame.module.voucher.view.adapter.item.VoucherItem;
import com.ll.llgame.utils.ActivityStack;
import com.ll.llgame.view.activity.TitleBarActivity;
import com.ll.llgame.view.dialog.DialogData;
import com.ll.llgame.view.dialog.DialogHelper;
import com.ll.llgame.view.widget.decoration.GapItemDecoration;
import com.ll.llgame.view.widget.list.ListConfig;
import com.xxlib.utils.log.Logger;

import config.RuleHolder;

import module.game_detail.GameDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameVoucherActivity extends TitleBarActivity implements FavoriteChangeListener,
        VoucherContract.AppInfo {
    /**
     * Both default to empty, so reportUse's emptiness check and the AppInfo getters see "" when
     * the intent lacks these extras; they only change in initContentView.
     */
    private String appName = "";
    private String pkgName = "";

    /**
     * Stays 0 when the intent has no game id, and the presenter is still created with that 0.
     */
    private long gameId;

    /**
     * Created in initContentView and used both by the list builder and by the claim path in the
     * item click handler.
     */
    private VoucherPresenter presenter;

    @Override
    public ListConfig createAdapter() {
        return new ListConfig
                .Builder(this, presenter, VoucherAdapter.class)
                .setBackgroundColor(getResources().getColor(R.color.dark_bg))
                .setEmptyTip("暂无可领代金券")
                .setLayoutManager(new LinearLayoutManager(this))
                .setItemDecoration(new GapItemDecoration(this))
                .setOnItemClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // A logged-out tap on any item child goes to login instead, and nothing in
                        // the list changes.
                        if(UserInfoManager.getUserInfo().isLogined()){
                            VoucherItem item = (VoucherItem) adapter.getItem(position);

                            // toItemType maps the voucher's status to a state: 0 claims, 1 shows
                            // the upgrade dialog, and every other value, including -1, falls
                            // through with no action; for example, a view type 1 voucher with
                            // service status 5 gives 1.
                            int itemType = VoucherItem.toItemType(item);
                            switch (itemType) {
                                // 可领取
                                case 0:
                                    // The report is sent before the claim request, so it does not
                                    // depend on the claim's outcome.
                                    reportUse(item);
                                    presenter.claimVoucher(item);
                                    break;
                                // 等级不足
                                case 1:
                                    showUpgradeDialog(item);
                                    break;
                            }
                        }else{
                            Navigator.startLogin(null);
                        }
                    }
                })
                .build();
    }

    /**
     * 从游戏详情页进入时上报领取统计
     */
    private void reportUse(VoucherItem item) {
        // Reports only when the entry at index size-2 of ActivityStack is a GameDetailActivity,
        // and with fewer than two entries nothing is sent; for example, with three entries the
        // check reads index 1.
        if (!ActivityStack.hasActivities())
            return;
        if (ActivityStack.getActivities().size() >= 2 && ActivityStack.getActivities().get(ActivityStack.getActivities().size() - 2)
                instanceof GameDetailActivity) {
            // Both names must be non-empty, which also skips a start whose names were null.
            if (!TextUtils.isEmpty(appName) && !TextUtils.isEmpty(pkgName)) {
                ClickStatsManager.getInstance().newEvent()
                        .put("appName", appName)
                        .put("pkgName", pkgName)
                        .put("voucherID", item.getVoucher().getVoucherId() + "")
                        .put("voucherName", item.getVoucher().getTitle())
                        .send(1705);
            }
        }
    }

    @SuppressWarnings("ConstantConditions")
    private void showUpgradeDialog(VoucherItem item) {
        // The message is built from three parts; for a voucher with VIP level 3 the middle part is
        // "VIP3", giving 该…为VIP3及以上用户的专属….
        String content = String.format("该%s为", getString(R.string.voucher_name));
        String vipLevelContentPart = buildVipText(item);
        String lastContent = "及以上用户的专属" + getString(R.string.voucher_name) + "。您的等级暂不可领取哦";

        DialogData data = new DialogData();
        data.title = getString(R.string.tips);
        data.content = content + vipLevelContentPart + lastContent;
        data.negativeText = getString(R.string.confirm);
        data.positiveText = "提升等级";
        // The positive button closes the dialog and then opens the web page at RuleHolder.VIP_URL
        // titled VIP; the negative button only closes it.
        data.listener = new DialogData.CaptchaListener() {
            @Override
            public void onPositiveClick(Dialog dialog, Context context) {
                dialog.cancel();

                Navigator.openWebPage(GameVoucherActivity.this, "VIP", RuleHolder.VIP_URL);
            }

            @Override
            public void onNegativeClick(Dialog dialog, Context context) {
                dialog.cancel();
            }
        };
        DialogHelper.showDialog(this, data);
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        Intent intent = getIntent();

        // Each extra is read only if present, so a missing one keeps its field default.
        if (intent != null) {
            boolean hasGameId = intent
                    .hasExtra("KEY_INTENT_GAME_ID");
            if (hasGameId) {
                gameId = intent
                        .getLongExtra("KEY_INTENT_GAME_ID", 0);
            } else {
                Logger.log("BaseSingleRecyclerViewActivity", "gameId not found");
            }
            boolean hasAppName = intent
                    .hasExtra("KEY_INTENT_APP_NAME");
            if (hasAppName) {
                appName = intent
                        .getStringExtra("KEY_INTENT_APP_NAME");
            }
            boolean hasPkgName = intent
                    .hasExtra("KEY_INTENT_PKG_NAME");
            if (hasPkgName) {
                pkgName = intent.getStringExtra("KEY_INTENT_PKG_NAME");
            }
        }

        // The presenter is built here, so createAdapter, which passes it to the list builder, has
        // to run after initContentView.
        presenter = VoucherPresenter.createForGame(this, gameId);
        presenter.setDataSource(this);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();

        // The right-hand title bar text, built from the voucher name, opens the user's own
        // vouchers.
        titleBar.setRightText(getString(R.string.my_voucher, getString(R.string.voucher_name)),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.openMyVoucher();
                    }
                });
    }

    @Override
    public String getTitleText() {
        return getString(R.string.voucher_name);
    }

    /**
     * The extra keys must match those read in initContentView; appName and pkgName may be null,
     * which reportUse treats as empty.
     */
    public static void start(Activity activity, String appName, String pkgName, long gameId) {
        Intent intent = new Intent(activity, GameVoucherActivity.class);
        intent.putExtra("KEY_INTENT_GAME_ID", gameId);
        intent.putExtra("KEY_INTENT_APP_NAME", appName);
        intent.putExtra("KEY_INTENT_PKG_NAME", pkgName);
        activity.startActivity(intent);
    }

    /**
     * 根据vip等级构造提示内容
     */
    private String buildVipText(VoucherItem item) {
        return "VIP" + item.getVoucher().getVipLevel();
    }

    @Override
    public void onLoginStateChanged(int state) {
        // Only login states 1 and 2 reload the list, and other values are ignored.
        if (state == 1 || state == 2) {
            contentView.refresh();
        }
    }

    /**
     * 通知列表刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyDataChange(CommonEvents.DataChangeEvent event) {
        // ThreadMode.MAIN delivers this on the main thread, so refreshing the list view here is
        // allowed.
        contentView.refresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus register needs at least one @Subscribe method on this class, which
        // notifyDataChange provides; both registrations are undone in onDestroy, so neither one
        // holds the destroyed activity.
        EventBus.getDefault().register(this);
        ListenerRegistry.getInstance().addListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ListenerRegistry.getInstance().removeListener(this);
    }

    @Override
    public String getAppName() {
        return appName;
    }

    @Override
    public String getPkgName() {
        return pkgName;
    }
}
