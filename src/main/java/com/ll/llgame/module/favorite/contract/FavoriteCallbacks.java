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
   * Note that implementations declare the parameters as (type, id, adapter), the reverse of this
   * order.
   */
  interface ActionCallback {
    void onResult(int id, int type, PageCallback adapter);
  }
}
