package com.ll.llgame.module.game_detail.manager;

import com.proto.model.Api;
import com.proto.model.GameProto;
import com.proto.model.net.NetCallback;
import com.proto.model.net.NetResult;
import com.ll.llgame.R;
import com.xxlib.utils.AppContext;
import com.ll.llgame.account.UserInfoManager;
import com.ll.llgame.core.listener.FavoriteChangeListener;
import com.ll.llgame.core.listener.ListenerRegistry;
import com.ll.llgame.request.GameCategoryRequest;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.game_detail.contract.ProtectListener;
import com.xxlib.utils.ToastUtils;
import com.xxlib.utils.log.Logger;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The type PriceProtectionManager manager.
 */
public class PriceProtectionManager implements FavoriteChangeListener {

  private static PriceProtectionManager instance;
  /**
   * The list is static but created in the constructor, so it is null until getInstance has run
   * once; addProtectedId and clearProtected guard against that.
   */
  private static CopyOnWriteArrayList<Long> protectedIds;

  private PriceProtectionManager() {
    protectedIds = new CopyOnWriteArrayList<>();
  }

  /**
   * Gets instance. get the single instance of PriceProtectionManager
   *
   * @return the instance
   */
  public static PriceProtectionManager getInstance() {
    if (instance == null) {
      synchronized (PriceProtectionManager.class) {
        if (instance == null) {
          instance = new PriceProtectionManager();
        }
      }
    }
    return instance;
  }

  /**
   * Init.
   */
  public void init() {
    ListenerRegistry.getInstance().addListener(this);
    if (UserInfoManager.getUserInfo().isLogined()) {
      requestProtectedList();
    }
  }

  /**
   * Request my protected list.
   */
  public void requestProtectedList() {
    if (!UserInfoManager.getUserInfo().isLogined()) {
      Logger.info("PriceProtectionManager", "user not login, can't get protected game list.");
      return;
    }
    // Start 0 and a page size of Integer.MAX_VALUE ask for the whole list in one request.
    GameCategoryRequest.requestProtectedGameList(0, Integer.MAX_VALUE, new NetCallback() {
      @Override
      public void onSuccess(NetResult result) {
        if (result != null && result.data != null) {
          Api.ApiResponse response = (Api.ApiResponse) result.data;
          if (response.getResult() == 0) {
            // The reply replaces the ids held, so a repeat fetch adds no duplicates.
            clearProtected();
            for (GameProto.SoftData soft : response.getProtectedGameData().getSoftsList()) {
              if (soft != null) {
                addProtectedId(soft.getAppId());
              }
            }
            // The change event is posted even when the returned list is empty.
            EventBus.getDefault().post(new CommonEvents.PriceProtectionUpdateEvent());
          } else {
            onFailure(result);
          }
        } else {
          onFailure(result);
        }
      }

      @Override
      public void onFailure(NetResult result) {
        Logger.info("PriceProtectionManager", "request my protected game list fail.");
      }

      @Override
      public void onProgress(int current, int total) {

      }
    });
  }

  /**
   * Add protected game price.
   *
   * @param softId   the soft id
   * @param listener the listener
   */
  public void addProtectedGame(final long softId, final ProtectListener listener) {
    // When not logged in this returns without calling the listener, so the caller's state is left
    // as it was.
    if (!UserInfoManager.getUserInfo().isLogined()) {
      Logger.info("PriceProtectionManager", "user not login, can't add protected game.");
      return;
    }
    if (!GameCategoryRequest.requestAddProtectedGame(softId, new NetCallback() {
      @Override
      public void onSuccess(NetResult result) {
        if (result != null && result.data != null) {
          Api.ApiResponse response = (Api.ApiResponse) result.data;
          if (response.getResult() == 0) {
            // The id is stored before the listener is told, so isProtected is already true inside
            // onResult.
            protectedIds.add(softId);
            EventBus.getDefault().post(new CommonEvents.HasJoinPriceProtectionEvent().setAppId(softId));
            listener.onResult(3);
          } else {
            onFailure(result);
          }
        } else {
          onFailure(result);
        }
      }

      @Override
      public void onFailure(NetResult result) {
        showAddFailure(result);
      }

      @Override
      public void onProgress(int current, int total) {
      }
    })) {
      // A false return means nothing was sent and no callback will run.
      ToastUtils.show(AppContext.getContext().getString(R.string.load_no_net));
    }

  }

  /**
   * Send protect request; shows a toast when there is no network.
   *
   * @param protectId the protect id
   * @param pkgName   the pkg name
   * @param callback  the callback
   */
  public void sendProtectRequest(long protectId, String pkgName, NetCallback callback) {
    if (!GameCategoryRequest.requestProtect(protectId, pkgName, callback)) {
      ToastUtils.show(R.string.load_no_net);
    }
  }

  /**
   * Is protected boolean.
   *
   * @param softId the soft id
   * @return the boolean
   */
  public boolean isProtected(long softId) {
    // A CopyOnWriteArrayList lets this loop run while a network callback adds ids, without a
    // ConcurrentModificationException.
    for (long id : protectedIds) {
      if (id == softId) {
        return true;
      }
    }
    return false;
  }

  /**
   * Add protected id.
   *
   * @param softId the soft id
   */
  public void addProtectedId(long softId) {
    if (protectedIds == null) {
      protectedIds = new CopyOnWriteArrayList<>();
    }
    protectedIds.add(softId);
  }

  /**
   * Clear protected.
   */
  public void clearProtected() {
    if (protectedIds != null) {
      protectedIds.clear();
    }
  }

  private void showAddFailure(NetResult result) {
    ToastUtils.show(R.string.price_protect_failed);
    if (result != null) {
      Logger.error("PriceProtectionManager", String.valueOf(result.getCode()));
    }
  }

  @Override
  public void onLoginStateChanged(int eventId) {
    // 1: logged in, 2: logged out
    if (eventId == 1) {
      requestProtectedList();
    } else if (eventId == 2) {
      // Logging out clears the ids so the next account starts empty.
      clearProtected();
    }
  }
}
