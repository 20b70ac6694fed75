/*
 * Loads one page of favorited accounts: onResult sends a request with type and page, turns each
 * SoftData of the reply into an AccountItemModel with item style 2 and hands the list to the page
 * callback. The network callback is wrapped together with the PageLifecycle that the attached
 * provider returns when the request is built.
 */
package com.ll.llgame.module.favorite.presenter;

import com.chad.library.adapter.base.PageCallback;
import com.proto.model.GameProto;
import com.lib.proto.ProtoMessages;
import com.proto.model.Api;
import com.proto.model.net.NetCallback;
import com.proto.model.net.NetCallbackWrapper;
import com.proto.model.net.NetResult;
import com.ll.llgame.utils.ActivityStack;
import com.ll.llgame.module.favorite.contract.FavoriteCallbacks.RequestProvider;
import com.ll.llgame.module.favorite.request.FavoriteRequest;
import com.ll.llgame.module.main.model.AccountItemModel;
import com.ll.llgame.view.dialog.DialogHelper;

import java.util.ArrayList;
import java.util.List;

public class AccountFavoritePresenter extends FavoritePresenterBase {

  public AccountFavoritePresenter(
      RequestProvider provider) {
    // Sets delegate, which onResult reads, so this must run before any onResult call.
    attachProvider(provider);
  }

  @Override
  public void onResult(final int type, final int page, final PageCallback callback) {
    boolean success =
        FavoriteRequest.requestAccountFavoriteList(
            type,
            page,
            new NetCallbackWrapper(
                new NetCallback() {
                  @Override
                  public void onSuccess(NetResult result) {
                    // A null result or body goes to onFailure with that result; a null result
                    // skips the 1001 check and ends in callback.onFailure().
                    if (result == null || result.data == null) {
                      onFailure(result);
                      return;
                    }
                    ProtoMessages.FavoriteResponse response =
                        (ProtoMessages.FavoriteResponse) result.data;
                    if (response.getResult() == 0) {
                      // Rows come from the soft-list part of the reply; zero entries still reach
                      // callback.onSuccess as an empty page.
                      Api.SoftListData softList = response.getSoftListRes();
                      List<AccountItemModel> data = new ArrayList<>();
                      for (GameProto.SoftData softData : softList.getSoftsList()) {
                        data.add(new AccountItemModel(softData).setItemStyle(2));
                      }
                      callback.onSuccess(data);
                    } else {
                      // A nonzero body result takes the same failure path as a transport error.
                      onFailure(result);
                    }
                  }

                  @Override
                  public void onFailure(NetResult result) {
                    // Error code 1001 opens the login dialog and leaves the list as it is; any
                    // other failure calls the callback's onFailure() instead.
                    if (result != null && result.getCode() == 1001) {
                      DialogHelper.showLoginDialog(ActivityStack.getTopActivity());
                    } else {
                      callback.onFailure();
                    }
                  }

                  @Override
                  public void onProgress(int len, int totalLen) {}
                },
                delegate.getCallback()));
    // False means no request was sent and no reply will come, so the callback is told here.
    if (!success) {
      callback.onFailure();
    }
  }
}
