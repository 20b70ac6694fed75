/*
 * Claims one voucher for a view that may go away while the request runs. The view is held through
 * a private proxy whose forwarding calls become no-ops once detachView clears it, and the network
 * callback checks for a missing activity before touching the screen. claimVoucher first handles
 * login and the VIP-level rule, then doClaim sends the request bound to the view's request
 * handler.
 */
package com.ll.llgame.module.voucher.presenter;

import com.proto.data.ResponseProto;
import com.ll.llgame.account.Navigator;
import com.ll.llgame.account.UserInfoManager;
import com.ll.llgame.request.RequestHelper;
import com.ll.llgame.module.voucher.contract.VoucherClaimContract.Presenter;
import com.ll.llgame.module.voucher.contract.VoucherClaimContract.View;
import com.ll.llgame.module.voucher.view.adapter.item.VoucherItem;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.dialog.DialogHelper;
import com.xxlib.utils.ToastUtils;
import com.proto.model.net.NetCallbackWrapper;
import com.proto.model.net.PageLifecycle;
import com.proto.model.net.NetCallback;
import com.proto.model.net.NetResult;
import com.ll.llgame.R;

public class VoucherViewPresenter implements Presenter {

  /**
   * Each forwarding method except getRequestHandler checks for a cleared view; getActivity returns
   * null after clearing, which is what the callbacks test.
   */
  private class ViewProxy implements View {

    private View view;

    public void setView(View view) {
      this.view = view;
    }

    public void clearView() {
      if (view != null) {
        view = null;
      }
    }

    @Override
    public BaseActivity getActivity() {
      return view != null ? view.getActivity() : null;
    }

    @Override
    public void showVipLimit(VoucherItem voucherItem) {
      if (view != null) {
        view.showVipLimit(voucherItem);
      }
    }

    @Override
    public void showClaimError(VoucherItem voucherItem, ResponseProto.Response response) {
      if (view != null) {
        view.showClaimError(voucherItem, response);
      }
    }

    @Override
    public void showClaimResult(ResponseProto.ClaimResult claimResult) {
      if (view != null) {
        view.showClaimResult(claimResult);
      }
    }

    /**
     * Needs an attached view; it is read once, when doClaim builds the request.
     */
    @Override
    public PageLifecycle getRequestHandler() {
      return view.getRequestHandler();
    }
  }

  private ViewProxy viewProxy;

  @Override
  public void attachView(View view) {
    // A fresh proxy per attach; the callbacks read the viewProxy field when they run, so a
    // response arriving after a re-attach goes to the newly attached view.
    viewProxy = new ViewProxy();
    viewProxy.setView(view);
  }

  @Override
  public void detachView() {
    if (viewProxy != null) {
      viewProxy.clearView();
    }
  }

  @Override
  public void claimVoucher(final VoucherItem item) {
    // A signed-out user leaves this screen and is sent to login; no request is made.
    if (!UserInfoManager.getUserInfo().isLogined()) {
      viewProxy.getActivity().finish();
      Navigator.startLogin(null);
      return;
    }

    // Item type 1 must meet the voucher's VIP level: a user at level 2 on a level-3 voucher gets
    // showVipLimit, at level 3 or more the claim goes ahead. Types other than 0 and 1 do nothing.
    switch (VoucherItem.toItemType(item)) {
      case 1:
        // this item type requires a minimum VIP level
        if (UserInfoManager.getUserInfo().getVipLevel() < item.getVoucher().getVipLevel()) {
          viewProxy.showVipLimit(item);
        } else {
          doClaim(item);
        }
        break;
      case 0:
        doClaim(item);
        break;
    }
  }

  public void doClaim(final VoucherItem item) {
    viewProxy.getActivity().showLoading(false, "领取中", null);
    // The callback is wrapped with the view's request handler; a false return is handled after the
    // call.
    boolean success =
        RequestHelper.requestClaimVoucher(item.getVoucher().getVoucherId(), new NetCallbackWrapper(new NetCallback() {
          @Override
          public void onProgress(int current, int total) {
          }

          @Override
          public void onSuccess(NetResult result) {
            // After detachView there is no activity left to hide the loading on or to show to.
            if (viewProxy.getActivity() == null) {
              return;
            }
            viewProxy.getActivity().hideLoading();
            ResponseProto.Response response = (ResponseProto.Response) result.data;
            if (response != null && response.getResult() == 0) {
              final ResponseProto.ClaimResult claimResult = response.getClaimResult();
              viewProxy.showClaimResult(claimResult);
            } else {
              // Non-zero results share the failure handling, so the view decides how each server
              // error code is shown.
              onFailure(result);
            }
          }

          @Override
          public void onFailure(NetResult result) {
            if (viewProxy.getActivity() == null) {
              return;
            }
            viewProxy.getActivity().hideLoading();
            // 1001 shows the login prompt; otherwise the view gets the error response, or a
            // network toast when none came back.
            if (result.getCode() != 1001) {
              ResponseProto.Response response = (ResponseProto.Response) result.data;
              if (response != null) {
                viewProxy.showClaimError(item, response);
              } else {
                ToastUtils.show("数据请求失败，请检查网络");
              }
            } else {
              DialogHelper.showLoginDialog(viewProxy.getActivity());
            }
          }
        }, viewProxy.getRequestHandler()));
    if (!success) {
      viewProxy.getActivity().hideLoading();
      ToastUtils.show(R.string.load_no_net);
    }
  }
}
