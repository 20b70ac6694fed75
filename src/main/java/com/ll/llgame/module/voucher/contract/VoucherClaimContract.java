/*
 * Contract for claiming a single voucher: a view attaches to the presenter, the presenter is asked
 * to claim an item, and it answers through the view's VIP-limit, claim-error or claim-result
 * callbacks, using the view's activity and request lifecycle.
 */
package com.ll.llgame.module.voucher.contract;

import com.proto.data.ResponseProto;
import com.proto.model.net.PageLifecycle;
import com.ll.llgame.module.voucher.view.adapter.item.VoucherItem;
import com.ll.llgame.view.activity.BaseActivity;

public interface VoucherClaimContract {

  interface View {

    BaseActivity getActivity();

    void showVipLimit(VoucherItem voucherItem);

    void showClaimError(VoucherItem voucherItem, ResponseProto.Response response);

    void showClaimResult(ResponseProto.ClaimResult claimResult);

    PageLifecycle getRequestHandler();
  }

  interface Presenter {

    void attachView(View view);

    void detachView();

    void claimVoucher(VoucherItem item);
  }
}
