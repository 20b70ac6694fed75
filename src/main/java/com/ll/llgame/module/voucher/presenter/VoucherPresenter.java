/*
 * Drives the voucher lists shown either for one game or for the signed-in user, and claims
 * vouchers from them. A page load picks the request by type and turns each returned voucher into a
 * VoucherItem. On the first page (offset 0) it chains a second request for the fund info, which
 * may prepend an action row before the list reaches the callback. Claiming shows a loading state,
 * updates the item's service status and the adapter from the outcome, shows a success dialog or
 * error toast, and may send a click-stats report. The game list and the reports read the app info
 * supplied through setDataSource.
 */
package com.ll.llgame.module.voucher.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.veltevio.stats.click.ClickStatsManager;
import com.proto.model.net.NetCallback;
import com.proto.model.net.NetResult;
import com.app.proto.VoucherProto;
import com.proto.data.ResponseProto;
import com.ll.llgame.R;
import com.ll.llgame.account.Navigator;
import com.ll.llgame.request.RequestHelper;
import com.ll.llgame.module.voucher.contract.VoucherContract;
import com.ll.llgame.module.voucher.view.adapter.item.VoucherActionItem;
import com.ll.llgame.module.voucher.view.adapter.item.VoucherItem;
import com.ll.llgame.utils.ActivityStack;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.dialog.DialogHelper;
import com.ll.llgame.view.dialog.DialogData;
import com.ll.llgame.view.widget.recycler.RecyclerPresenter;
import com.ll.llgame.view.widget.decoration.model.NoDataEntity;
import com.xxlib.utils.AppContext;
import com.xxlib.utils.ToastUtils;
import com.xxlib.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

import module.game_detail.GameDetailActivity;

public class VoucherPresenter extends RecyclerPresenter {

    private final String tag = "VoucherPresenter";

    private BaseActivity activity;

    /**
     * 1 lists one game's vouchers, 2 lists the user's vouchers with status 0, 3 with status 1;
     * with any other value page loads do nothing. Only 1 and 2 are set by the factories.
     */
    private int type;
    /**
     * -1 for the user's list; refreshList relies on this value to request the user's fund instead
     * of the game's.
     */
    private long voucherId;

    /**
     * Supplies the app and package names used for game VoucherItems, the claim report and the game
     * fund click events; set through setDataSource.
     */
    private VoucherContract.AppInfo dataSource;

    /**
     * Construction goes through the two factories so type and voucherId stay consistent.
     */
    private VoucherPresenter(int type, BaseActivity activity, long voucherId) {
        this.type = type;
        this.activity = activity;
        this.voucherId = voucherId;
    }

    /**
     * voucherId is passed to both the game voucher list request and the game fund request.
     */
    public static VoucherPresenter createForGame(BaseActivity activity, long voucherId) {
        return new VoucherPresenter(1, activity, voucherId);
    }

    public static VoucherPresenter createForMine(BaseActivity activity) {

        return new VoucherPresenter(2, activity, -1L);
    }

    @Override
    protected void loadPage(int mode, LoadCallback callback) {
        // Every first page starts at offset 0, which makes the success path go through
        // refreshList.
        if (type == 1) {
            loadGameVouchers(0, mode, callback);
        } else if (type == 2) {
            loadMyVouchers(0, 0, mode, callback);
        } else if (type == 3) {
            loadMyVouchers(1, 0, mode, callback);
        }
    }

    @Override
    protected void loadNextPage(int mode, int offset, LoadCallback callback) {
        // Same dispatch as loadPage, but with the list's offset, so responses are delivered
        // directly without the fund row.
        if (type == 1) {
            loadGameVouchers(offset, mode, callback);
        } else if (type == 2) {
            loadMyVouchers(0, offset, mode, callback);
        } else if (type == 3) {
            loadMyVouchers(1, offset, mode, callback);
        }
    }

    /**
     * Here offset is the page offset. The value 0 means first page and triggers refreshList.
     */
    private void loadGameVouchers(final int offset, int page, final LoadCallback callback) {

        // The parameter named page carries the mode passed to loadPage or loadNextPage. A false
        // return is handled after the call by failing the load.
        boolean success =
                RequestHelper.requestGameVoucherList(offset, page, voucherId, new NetCallback() {
                    @Override
                    public void onProgress(int current, int total) {

                    }

                    @Override
                    public void onSuccess(NetResult result) {
                        Logger.log(tag, "requestGameVoucherData : onSuccess");
                        ResponseProto.Response response = (ResponseProto.Response) result.data;
                        if (response != null && response.getResult() == 0) {
                            List<MultiItemEntity> list = new ArrayList<>();
                            ResponseProto.GameVoucherList vouchers = response.getGameVoucherList();
                            int size = vouchers.getVoucherCount();
                            Logger.log(tag, "size : " + size);
                            // Each game voucher is wrapped as item type 1 with the app and package
                            // names, so setDataSource must have been called before a response
                            // arrives.
                            for (int index = 0; index < size; ++index) {
                                list.add(new VoucherItem(
                                        1,
                                        vouchers.getVoucher(index),
                                        dataSource.getAppName(),
                                        dataSource.getPkgName()
                                ));
                            }
                            // Only the first page waits for the fund request; later pages are
                            // appended as soon as they arrive.
                            if (offset == 0) {
                                refreshList(list, callback);
                            } else {
                                callback.onLoadSuccess(list);
                            }
                        } else {
                            // A missing response or non-zero result takes the failure path, which
                            // logs the server message if any and fails the load.
                            onFailure(result);
                        }
                    }

                    @Override
                    public void onFailure(NetResult result) {
                        Logger.log(tag, "requestGameVoucherData : onFailure");
                        Logger.log(tag, "result errorCode : " + result.getCode());
                        ResponseProto.Response response = (ResponseProto.Response) result.data;
                        if (response != null && !TextUtils.isEmpty(response.getErrMsg())) {
                            Logger.log(tag, "result errorMsg : " + response.getErrMsg());
                        }
                        callback.onLoadFailed();
                    }
                });

        if (!success) {
            callback.onLoadFailed();
        }
    }

    /**
     * status selects which of the user's vouchers to list, and offset is the page offset. Page 0
     * takes the refresh path with the fund banner.
     */
    private void loadMyVouchers(int status, final int offset, int page, final LoadCallback callback) {

        // status is 0 for type 2 and 1 for type 3; as with the game list, the mode arrives in the
        // parameter named page.
        boolean success =
                RequestHelper.requestMyVoucherList(status, offset, page, new NetCallback() {
                    @Override
                    public void onProgress(int current, int total) {

                    }

                    @Override
                    public void onSuccess(NetResult result) {
                        Logger.log(tag, "requestMyVoucherData : onSuccess");
                        ResponseProto.Response response = (ResponseProto.Response) result.data;
                        if (response != null && response.getResult() == 0) {
                            List<MultiItemEntity> list = new ArrayList<>();
                            ResponseProto.MyVoucherList vouchers = response.getMyVoucherList();
                            int size = vouchers.getVoucherCount();
                            Logger.log(tag, "size : " + size);
                            for (int index = 0; index < size; ++index) {
                                // User vouchers are item type 2 and need no app info.
                                list.add(new VoucherItem(
                                        2,
                                        vouchers.getVoucher(index)
                                ));
                            }
                            if (offset == 0) {
                                refreshList(list, callback);
                            } else {
                                callback.onLoadSuccess(list);
                            }
                        } else {
                            onFailure(result);
                        }
                    }

                    @Override
                    public void onFailure(NetResult result) {
                        Logger.log(tag, "requestMyVoucherData : onFailure");
                        Logger.log(tag, "result errorCode : " + result.getCode());
                        // Code 1001 is not treated as an error: the login dialog is shown and an
                        // empty list is delivered as a success instead of failing the load.
                        if (result.getCode() != 1001) {
                            ResponseProto.Response response = (ResponseProto.Response) result.data;
                            if (response != null && !TextUtils.isEmpty(response.getErrMsg())) {
                                Logger.log(tag, "result errorMsg : " + response.getErrMsg());
                            }
                            callback.onLoadFailed();
                        } else {
                            DialogHelper.showLoginDialog(activity);
                            callback.onLoadSuccess(new ArrayList<MultiItemEntity>());
                        }
                    }
                });

        if (!success) {
            callback.onLoadFailed();
        }
    }

    /**
     * Call before game list responses arrive and before a claim report passes its activity check,
     * as both read dataSource directly.
     */
    public void setDataSource(VoucherContract.AppInfo item) {
        dataSource = item;
    }

    /**
     * Called for the item the user chose; the loading state is shown first and every outcome path
     * below hides it again.
     */
    public void claimVoucher(final VoucherItem item) {

        activity.showLoading(false, "领取中", null);
        boolean success =
                RequestHelper.requestClaimVoucher(item.getVoucher().getVoucherId(), new NetCallback() {
                    @Override
                    public void onProgress(int current, int total) {

                    }

                    @Override
                    public void onSuccess(NetResult result) {
                        activity.hideLoading();
                        ResponseProto.Response response = (ResponseProto.Response) result.data;
                        if (response != null && response.getResult() == 0) {
                            final ResponseProto.ClaimResult claimResult = response.getClaimResult();

                            // The remaining count is read from the first claim item only; with no
                            // items it stays 0 and the voucher is marked with status 3.
                            int fundCount = 0;
                            if (claimResult.getItemCount() > 0) {
                                fundCount = claimResult.getItem(0).getRemainCount();
                            }
                            DialogData captchaDialogInfo = new DialogData();

                            captchaDialogInfo.title =
                                activity.getString(R.string.voucher_get_success);
                            captchaDialogInfo.cancelable = false;
                            // The default dialog text formats the success string with an empty
                            // count part; it is replaced below when a count remains.
                            captchaDialogInfo.content =
                                activity.getString(R.string.voucher_get_success_content, "", activity.getString(R.string.voucher_name));
                            // With a positive remaining count the item gets service status 1,
                            // otherwise 3, and the adapter is notified of the change.
                            if (fundCount > 0) {
                                item.setVoucher(item.getVoucher().toBuilder().setServiceStatus(1).build());
                                listView.getAdapter().notifyDataSetChanged();

                                // Worked example: fundCount 3 gives countText （剩余3张可领）, 8
                                // characters, so the red span runs from index 7 up to, not
                                // including, 15. The fixed start of 7 colours the count only if
                                // the formatted string resource places it at that offset.
                                String countText = "（剩余" + fundCount + "张可领）";
                                String message = activity.getString(R.string.voucher_get_success_content, countText, activity.getString(R.string.voucher_name));
                                SpannableString spannableString = new SpannableString(message);
                                spannableString.setSpan(
                                    new ForegroundColorSpan(
                                        activity.getResources().getColor(R.color.common_red)),
                                    7,
                                    countText.length() + 7,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                );
                                captchaDialogInfo.content = spannableString;
                            } else {
                                item.setVoucher(item.getVoucher().toBuilder().setServiceStatus(3).build());
                                listView.getAdapter().notifyDataSetChanged();
                            }
                            captchaDialogInfo.negativeText =
                                activity.getString(R.string.confirm);
                            captchaDialogInfo.positiveText =
                                activity.getString(R.string.voucher_view_my_voucher, activity.getString(R.string.voucher_name));
                            // Confirming closes the dialog and opens the user's voucher list; the
                            // other button only closes it.
                            captchaDialogInfo.listener =
                                new DialogData.CaptchaListener() {

                                    @Override
                                    public void onPositiveClick(Dialog dialog, Context context) {
                                        dialog.cancel();
                                        Navigator.openMyVoucher();
                                    }

                                    @Override
                                    public void onNegativeClick(Dialog dialog, Context context) {
                                        dialog.cancel();
                                    }
                                };
                            DialogHelper.showDialog(activity, captchaDialogInfo);
                            // The success report is sent after the dialog is shown. The failure
                            // report is sent before anything else in onFailure.
                            reportResult(item, "0");
                        } else {
                            // A non-zero result is routed to onFailure, so it is reported as "1"
                            // and handled by handleClaimError with this response.
                            onFailure(result);
                        }
                    }

                    @Override
                    public void onFailure(NetResult result) {
                        // The failure report is sent for every failure, including code 1001 and
                        // missing responses.
                        reportResult(item, "1");
                        activity.hideLoading();
                        // 1001 shows the login prompt; otherwise a response carries a server error
                        // code for handleClaimError, and no response means a network problem
                        // toast.
                        if (result.getCode() != 1001) {
                            ResponseProto.Response response = (ResponseProto.Response) result.data;
                            if (response != null) {
                                handleClaimError(item, response);
                            } else {
                                ToastUtils.show("数据请求失败，请检查网络");
                            }
                        } else {
                            DialogHelper.showLoginDialog(activity);
                        }
                    }
                });
        // If the request was never sent, only the loading state is cleared and a no-network toast
        // shown; no result is reported.
        if (!success) {
            activity.hideLoading();
            ToastUtils.show(R.string.load_no_net);
        }
    }

    /**
     * A non-empty server message is toasted first and suppresses the built-in message for that
     * code. Known codes move the item to a matching service status: 1010 to 3, 1011 to 4, 1012 to
     * 5, 1015 to 2; other codes keep the status. The adapter is notified once at the end for every
     * code.
     */
    private void handleClaimError(VoucherItem item, ResponseProto.Response response) {

        Logger.log(tag, "onFailure error code : " + response.getResult());
        boolean hasShowTips = false;
        if (!TextUtils.isEmpty(response.getErrMsg())) {
            ToastUtils.show(response.getErrMsg());
            hasShowTips = true;
        }

        switch (response.getResult()) {
            case 1010:
                item.setVoucher(item.getVoucher().toBuilder().setServiceStatus(3).build());
                if (!hasShowTips) {
                    ToastUtils.show("您已经领取过了哦~");
                }
                break;
            case 1011:
                item.setVoucher(item.getVoucher().toBuilder().setServiceStatus(4).build());
                if (!hasShowTips) {
                    ToastUtils.show("来晚了，代金券被抢光了哦~");
                }
                break;
            case 1012:
                item.setVoucher(item.getVoucher().toBuilder().setServiceStatus(5).build());
                // Only the VIP-level case also reloads the adapter before the shared notify below.
                listView.getAdapter().reload();
                if (!hasShowTips) {
                    ToastUtils.show("您的VIP等级不够哦~");
                }
                break;
            case 1015:
                item.setVoucher(item.getVoucher().toBuilder().setServiceStatus(2).build());
                if (!hasShowTips) {
                    ToastUtils.show("该代金券已经过期了~");
                }
                break;
            default:
                if (!hasShowTips) {
                    ToastUtils.show("数据请求失败，请检查网络");
                }
                break;
        }
        listView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Reports the claim result, where result is "0" for success and "1" for failure. It only reports
     * when the activity just below the top of the stack is GameDetailActivity.
     */
    private void reportResult(VoucherItem item, String result) {
        // Activity 栈未初始化 return
        if (!ActivityStack.hasActivities()) {
            return;
        }
        boolean valid = true;
        // 当前Activity 小于2
        if (ActivityStack.getActivities().size() < 2) {
            valid = false;
        } else {
            Activity lastEntity = ActivityStack.getActivities().get(
                ActivityStack.getActivities().size() - 2);
            // 不是从游戏详情页来
            if (!(lastEntity instanceof GameDetailActivity)) {
                valid = false;
            }
        }

        if (!valid) {
            return;
        }

        // Beyond the stack check, a report also needs both names from dataSource; the event sent
        // is 1706 with result as its only field.
        if (!TextUtils.isEmpty(dataSource.getPkgName())
            && !TextUtils.isEmpty(dataSource.getAppName())) {
            // 游戏详情页领券结果
            ClickStatsManager.getInstance().newEvent().put("result", result)
                .send(1706);
        }
    }

    /**
     * Runs only for first pages. voucherId -1 selects the user's fund request with the user
     * empty-list tip; any other id selects that game's fund request with a fixed tip and game
     * click events. The vouchers already built are held until the fund response decides the final
     * list.
     */
    private void refreshList(final List<MultiItemEntity> voucherList, final LoadCallback callback) {
        boolean success;
        if (voucherId == -1L) {
            success = RequestHelper.requestMyVoucherFund(buildFundCallback(voucherList,
                callback,
                AppContext.getContext()
                    .getString(R.string.my_voucher_no_data_tips,
                        AppContext.getContext().getString(R.string.voucher_name)),
                false));
        } else {
            success = RequestHelper.requestGameVoucherFund(voucherId,
                buildFundCallback(voucherList,
                    callback,
                    "暂无可领代金券",
                    true));
        }

        if (!success) {
            callback.onLoadFailed();
        }
    }

    /**
     * Wraps the first page's vouchers so the fund response can finish the load. This callback
     * never fails the page: a fund error still delivers the voucher list, and only code 1001 swaps
     * it for an empty list after showing the login prompt.
     */
    private NetCallback buildFundCallback(final List<MultiItemEntity> voucherList,
                                          final LoadCallback callback,
                                          final String emptyTips,
                                          final boolean isForGame) {
        return new NetCallback() {
            @Override
            public void onProgress(int current, int total) {

            }

            @Override
            public void onSuccess(NetResult result) {
                ResponseProto.Response response = (ResponseProto.Response) result.data;
                if (response != null && response.getResult() == 0) {
                    // Without fund info the voucher list passes through unchanged, even when
                    // empty, so no empty tip is added in that case.
                    if (response.getVoucherFund().hasFund()) {
                        VoucherProto.VoucherFundInfo fund = response.getVoucherFund().getFund();
                        final VoucherActionItem actionItem = new VoucherActionItem(fund);
                        // Game and user rows send different event ids: for the game, 1780 when the
                        // row is built and 1781 when its action runs, both with app and package
                        // names; for the user, 2178 and 2179 without fields.
                        if (isForGame) {
                            actionItem.setAction(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        ClickStatsManager.getInstance().newEvent()
                                            .put("appName", dataSource.getAppName())
                                            .put("pkgName", dataSource.getPkgName())
                                            .send(1781);
                                    }
                                });
                            ClickStatsManager.getInstance().newEvent()
                                .put("appName", dataSource.getAppName())
                                .put("pkgName", dataSource.getPkgName())
                                .send(1780);
                        } else {
                            actionItem.setAction(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        ClickStatsManager.getInstance().newEvent()
                                            .send(2179);
                                    }
                                });
                            ClickStatsManager.getInstance().newEvent()
                                .send(2178);
                        }

                        // Order matters: the empty tip is added before the action row is inserted
                        // at index 0, so an empty page becomes [action row, tip] and a page of
                        // three vouchers becomes [action row, v1, v2, v3].
                        if (voucherList.size() == 0) {
                            voucherList.add(new NoDataEntity().setText(emptyTips));
                        }

                        voucherList.add(0, actionItem);
                    }
                    callback.onLoadSuccess(voucherList);
                } else {
                    onFailure(result);
                }
            }

            @Override
            public void onFailure(NetResult result) {
                Logger.log(tag, "getVoucherFundProtoCallBack : onFailure");
                Logger.log(tag, "result errorCode : " + result.getCode());
                if (result.getCode() != 1001) {
                    ResponseProto.Response response = (ResponseProto.Response) result.data;
                    if (response != null && !TextUtils.isEmpty(response.getErrMsg())) {
                        Logger.log(tag, "result errorMsg : " + response.getErrMsg());
                    }

                    // Voucher rows loaded by the first request are still delivered when only the
                    // fund lookup fails.
                    callback.onLoadSuccess(voucherList);
                } else {
                    DialogHelper.showLoginDialog(activity);
                    callback.onLoadSuccess(new ArrayList<MultiItemEntity>());
                }
            }
        };
    }
}
