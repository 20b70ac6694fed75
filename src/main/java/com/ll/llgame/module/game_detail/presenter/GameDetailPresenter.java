/*
 * Loads one game's detail record and hands it to the view. The package name and id are set through
 * setPkgName and setAppId before loadGameDetail sends the request. A reply is accepted only when
 * its result code is 0 and it holds at least one entry. The first entry of the main list is taken,
 * or the first extra entry when the main list is empty. Every other outcome ends in an error state
 * on the view.
 */
package com.ll.llgame.module.game_detail.presenter;

import android.text.TextUtils;

import com.proto.model.Api;
import com.proto.model.GameProto;
import com.proto.model.net.NetCallback;
import com.proto.model.net.NetResult;
import com.ll.llgame.module.game_detail.contract.GameDetailContract;
import com.ll.llgame.module.game_detail.request.GameDetailRequest;
import com.xxlib.utils.log.Logger;

/**
 * The type Game detail presenter.
 */
public class GameDetailPresenter implements GameDetailContract.Presenter {

  private final String TAG = "GameDetailPresenter";
  private String pkgName = "";
  /**
   * Replaced with the returned game's id after a successful load, so a later loadGameDetail asks
   * for that id.
   */
  private long softId = 0L;
  private GameDetailContract.View view;

  /**
   * Instantiates a new Game detail presenter.
   *
   * @param view the view
   */
  public GameDetailPresenter(GameDetailContract.View view) {
    this.view = view;
  }

  @Override
  public void setAppId(long softId) {
    this.softId = softId;
  }

  @Override
  public void loadGameDetail() {
    requestSoftData();
  }

  @Override
  public void setPkgName(String pkg) {
    this.pkgName = pkg;
  }

  private void requestSoftData() {
    Logger.info(TAG, "requestSoftData");
    if (!GameDetailRequest.requestGameDetail(pkgName, softId, new NetCallback() {
      @Override
      public void onSuccess(NetResult result) {
        Logger.info(TAG, "onSuccess");
        Api.ApiResponse response = (Api.ApiResponse) result.data;
        Api.SoftListData list = response.getSoftListData();
        // Any non-zero code, a missing list or two empty lists all go through onFailure, which
        // hides loading and shows the error state.
        if (response.getResult() == 0 && list != null
            && (list.getExtraSoftsCount() > 0 || list.getSoftsCount() > 0)) {
          GameProto.SoftData soft = null;
          // Example: 0 softs and 2 extra softs gives extra entry 0; 1 soft and 3 extra softs gives
          // soft 0.
          if (list.getSoftsCount() > 0) {
            soft = list.getSofts(0);
          } else {
            soft = list.getExtraSofts(0);
          }
          if (soft == null) {
            if (view != null) {
              view.showEmpty();
            }
            return;
          }

          // The view gets the data before loading is hidden, so content is ready by the time the
          // indicator goes away.
          softId = soft.getAppId();
          view.setSoftData(soft);
          view.hideLoading();
        } else {
          onFailure(result);
        }
      }

      @Override
      public void onFailure(NetResult result) {
        Logger.info(TAG, "onFailure");
        if (view != null) {
          view.hideLoading();
          view.showError();
        }
        Api.ApiResponse response = (Api.ApiResponse) result.data;
        if (response != null && !TextUtils.isEmpty(response.getMsg())) {
          Logger.info(TAG, "error msg : " + response.getMsg());
        }
      }

      @Override
      public void onProgress(int current, int total) {
      }
    })) {
      // Here the request was never sent; the error is shown without a hideLoading call.
      Logger.info(TAG, "network not connected");
      if (view != null) {
        view.showError();
      }
    }
  }

}
