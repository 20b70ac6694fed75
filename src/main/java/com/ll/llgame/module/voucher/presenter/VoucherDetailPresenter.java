/*
 * Loads the detail page of one voucher as a single-page list: a remaining-count row followed by
 * one row per claim rule fetched from the server for that voucher's id.
 */
package com.ll.llgame.module.voucher.presenter;

import android.app.Activity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.proto.model.net.NetCallback;
import com.proto.model.net.NetResult;
import com.app.proto.VoucherProto;
import com.proto.data.ResponseProto;
import com.ll.llgame.request.RequestHelper;
import com.ll.llgame.module.voucher.view.adapter.item.VoucherCountItem;
import com.ll.llgame.module.voucher.view.adapter.item.VoucherItem;
import com.ll.llgame.module.voucher.view.adapter.item.VoucherRuleItem;
import com.ll.llgame.view.dialog.DialogHelper;
import com.ll.llgame.view.widget.recycler.RecyclerPresenter;

import java.util.ArrayList;
import java.util.List;

public class VoucherDetailPresenter extends RecyclerPresenter {

    private VoucherItem item;
    private Activity activity;

    public VoucherDetailPresenter(Activity activity, VoucherItem item) {
        this.item = item;
        this.activity = activity;
    }

    @Override
    protected void loadPage(int mode, LoadCallback callback) {
        // requestVoucherRules returns false when the request could not be sent; that case is
        // handled after the call, while network outcomes arrive through the callback.
        boolean success = RequestHelper.requestVoucherRules(item.getVoucher().getVoucherId(), new NetCallback() {
            @Override
            public void onProgress(int current, int total) {

            }

            @Override
            public void onSuccess(NetResult result) {
                ResponseProto.Response response = (ResponseProto.Response) result.data;
                if (response != null && response.getResult() == 0) {
                    // The count row comes from the voucher already held, not from this response:
                    // for example totalCount 100 and claimedCount 30 show 70 remaining.
                    List<MultiItemEntity> list = new ArrayList<>();
                    // 添加代金券剩余张数
                    list.add(new VoucherCountItem().setCount(item.getVoucher().getTotalCount() - item.getVoucher().getClaimedCount()));
                    // 添加代金券领取规则
                    for (VoucherProto.VoucherRule rule : response.getVoucherRules().getRuleList()) {
                        list.add(new VoucherRuleItem().setRecord(rule));
                    }
                    callback.onLoadSuccess(list);
                } else {
                    // A missing response or non-zero result goes through the same handling as a
                    // transport failure.
                    onFailure(result);
                }
            }

            @Override
            public void onFailure(NetResult result) {
                // Code 1001 opens the login dialog without calling the load callback; every other
                // code, 1005 included, reports the load as failed.
                switch (result.getCode()) {
                    case 1001:
                        // 未登录
                        DialogHelper.showLoginDialog(activity);
                        break;
                    case 1005:
                    default:
                        callback.onLoadFailed();
                        break;
                }
            }
        });
        if (!success) {
            callback.onLoadFailed();
        }
    }

    /**
     * Rules come in one page, so later offsets fetch nothing.
     */
    @Override
    protected void loadNextPage(int mode, int offset, LoadCallback callback) {

    }
}
