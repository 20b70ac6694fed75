/*
 * Supplies pages of a game's activity entries to a paged list. loadData fails at once until
 * setSoftData has supplied a game, because the request is keyed by that game's id. Each entry in a
 * reply becomes one QuestionItem, in the server's order. An empty first page also tells the view
 * there is no data, but the empty list is still passed to the callback as a success.
 */
package com.ll.llgame.module.game_detail.presenter;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.BaseItem;
import com.chad.library.adapter.base.PageCallback;
import com.proto.model.ActivityApi;
import com.proto.model.ActivityProto;
import com.proto.model.GameProto;
import com.proto.model.net.NetCallback;
import com.proto.model.net.NetResult;
import com.ll.llgame.request.QuestionListRequest;
import com.ll.llgame.module.game_detail.contract.SubActivityNoticeContract;
import com.ll.llgame.module.game_detail.adapter.item.QuestionItem;
import com.xxlib.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the activity and notice sub page.
 */
public class SubActivityNoticePresenter implements SubActivityNoticeContract.Presenter {

  private GameProto.SoftData softInfo;

  private SubActivityNoticeContract.View view;

  /**
   * Instantiates a new Sub activity notice presenter.
   *
   * @param view the view
   */
  public SubActivityNoticePresenter(SubActivityNoticeContract.View view) {
    this.view = view;
  }

  @Override
  public void loadData(final int index, final int pageSize, final PageCallback callback) {
    // Fails the page instead of sending a request with no game id.
    if (softInfo == null) {
      callback.onFailure();
      return;
    }
    if (!(QuestionListRequest.requestList(softInfo.getAppId(), index, pageSize, new NetCallback() {
      @Override
      public void onSuccess(NetResult result) {
        ActivityApi.ActivityListResponse response = (ActivityApi.ActivityListResponse) result.data;
        if (response != null && response.getResult() == 0) {
          ActivityApi.ActivityListData page = response.getActivityListData();
          final List<BaseItem> roots = new ArrayList<>();
          // A null or empty page gives an empty list, which is still treated as a success.
          if (page != null && page.getActivitiesCount() > 0) {
            for (ActivityProto.ActivityInfo info : page.getActivitiesList()) {
              roots.add(new QuestionItem(info));
            }
          }
          // Only the first page signals no data; an empty later page just delivers an empty list.
          if (index == 0 && roots.size() <= 0) {
            view.onNoData();
          }
          // This runs after onNoData, so the view learns there is no data before the paging
          // callback completes.
          callback.onSuccess(roots);
        } else {
          onFailure(result);
        }
      }

      @Override
      public void onFailure(NetResult result) {
        // The message is logged only when present; the callback fails either way.
        ActivityApi.ActivityListResponse response = (ActivityApi.ActivityListResponse) result.data;
        if (response != null && !TextUtils.isEmpty(response.getMsg())) {
          Logger.info("GameDetailSubActivityAndNoticePresenter",
              "requestUserBaseData onFailed : " + response.getMsg());
        }
        callback.onFailure();
      }

      @Override
      public void onProgress(int current, int total) {

      }
    }))) {
      // The request could not be sent, so the page fails without any view call.
      callback.onFailure();
    }
  }

  @Override
  public void setSoftData(GameProto.SoftData info) {
    softInfo = info;
  }
}
