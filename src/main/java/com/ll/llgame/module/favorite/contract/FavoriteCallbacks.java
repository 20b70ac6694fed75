package com.ll.llgame.module.favorite.contract;

import com.chad.library.adapter.base.PageCallback;
import com.proto.model.net.PageLifecycle;

/** 收藏页面回调 */

public interface FavoriteCallbacks {

  /**
   * Supplies the request handle that presenters pass along with each list request.
   */
  interface RequestProvider {
    PageLifecycle getCallback();
  }

  /**
   * Loads a page of the favorites of a type (1 games, 2 accounts); the rows go to the callback.
   */
  interface ActionCallback {
    void onResult(int type, int page, PageCallback callback);
  }
}
