/*
 * Keeps a process-wide cache of favorited game ids (type 1) and account ids (type 2), and sends
 * the add and remove requests that change it. init registers the singleton for login changes and
 * fills the cache only when a user is logged in; login state 1 refills it and 2 empties it.
 * addFavorite and removeFavorite show a loading dialog, then a fresh AddCallback or RemoveCallback
 * carries the id and type to the reply, where the cache is updated, the dialog closed and a
 * FavoriteChangeEvent or FavoriteErrorEvent is posted on the default EventBus. isFavorite only
 * reads the cache.
 */
package com.ll.llgame.module.favorite.manager;

import android.app.Dialog;

import com.lib.proto.ProtoMessages;
import com.proto.model.net.NetCallback;
import com.proto.model.net.NetResult;
import com.ll.llgame.R;
import com.ll.llgame.core.listener.FavoriteChangeListener;
import com.ll.llgame.core.listener.ListenerRegistry;
import com.ll.llgame.utils.ActivityStack;
import com.ll.llgame.account.UserInfoManager;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.favorite.request.FavoriteRequest;
import com.ll.llgame.view.dialog.DialogHelper;
import com.xxlib.utils.ToastUtils;
import com.xxlib.utils.log.Logger;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * @description 收藏管理，全局保存了收藏的游戏ID和账号ID
 */
public class FavoriteManager implements FavoriteChangeListener {

  private static FavoriteManager instance;

  /**
   * Copy-on-write lists: each for-each loop over them reads a snapshot, so adds or removes made
   * during a loop don't throw ConcurrentModificationException.
   */
  private List<Long> favoriteGameIds = new CopyOnWriteArrayList<>();
  private List<Long> favoriteAccountIds = new CopyOnWriteArrayList<>();

  /**
   * Holds only the most recently shown loading dialog; dismissDialog closes whichever one this
   * field holds.
   */
  private Dialog loadingDialog;

  /**
   * The callback of the latest request per direction: each request gets its own, so overlapping
   * requests of the same kind each report their own id.
   */
  private AddCallback addCallback;
  private RemoveCallback removeCallback;

  private FavoriteManager() {
    addCallback = new AddCallback();
    removeCallback = new RemoveCallback();
  }

  /**
   * Lazily creates the single instance; the second null check inside the lock stops two threads
   * that both passed the first check from each creating a manager.
   */
  public static FavoriteManager getInstance() {
    if (instance == null) {
      synchronized (FavoriteManager.class) {
        if (instance == null) {
          instance = new FavoriteManager();
        }
      }
    }
    return instance;
  }

  /** 初始化 */
  public void init() {
    ListenerRegistry.getInstance().addListener(this);
    // Without a logged-in user nothing is loaded here; the cache is filled later through
    // onLoginStateChanged(1).
    if (UserInfoManager.getUserInfo().isLogined()) {
      refresh();
    }
  }

  /** 刷新收藏 */
  public void refresh() {
    // Clearing first keeps ids from an earlier load from stacking with the new ones, because both
    // loaders only addAll.
    clearCache();
    loadFavoriteGames();
    loadFavoriteAccounts();
  }

  private void loadFavoriteGames() {
    // Type 1 asks the server for the favorite game ids.
    FavoriteRequest.getFavoriteList(
        1,
        new NetCallback() {
          @Override
          public void onSuccess(NetResult result) {
            // A missing result or body goes through onFailure, which only logs.
            if (result == null || result.data == null) {
              onFailure(result);
              return;
            }
            ProtoMessages.FavoriteResponse response = (ProtoMessages.FavoriteResponse) result.data;
            if (response.getResult() == 0) {
              ProtoMessages.IdListResponse idList = response.getIdListRes();
              favoriteGameIds.addAll(idList.getIdsList());

              // One type-1 FavoriteChangeEvent is posted per cached id, so a reply with 3 ids
              // posts 3 events.
              for(Long gameId : favoriteGameIds) {
                EventBus.getDefault().post(new CommonEvents.FavoriteChangeEvent().setId(gameId).setType(1));
              }

            } else {
              onFailure(result);
            }
          }

          @Override
          public void onFailure(NetResult result) {
            Logger.log("FavoriteManager", "request favorite game ids fail!");
          }

          @Override
          public void onProgress(int len, int totalLen) {}
        });
  }

  private void loadFavoriteAccounts() {
    // Type 2 asks for the favorite account ids; the handling matches loadFavoriteGames.
    FavoriteRequest.getFavoriteList(
        2,
        new NetCallback() {
          @Override
          public void onSuccess(NetResult result) {
            if (result == null || result.data == null) {
              onFailure(result);
              return;
            }
            ProtoMessages.FavoriteResponse response = (ProtoMessages.FavoriteResponse) result.data;
            if (response.getResult() == 0) {
              ProtoMessages.IdListResponse idList = response.getIdListRes();
              favoriteAccountIds.addAll(idList.getIdsList());

              // One type-2 FavoriteChangeEvent per cached account id.
              for(Long accountId : favoriteAccountIds) {
                EventBus.getDefault().post(new CommonEvents.FavoriteChangeEvent().setId(accountId).setType(2));
              }

            } else {
              onFailure(result);
            }
          }

          @Override
          public void onFailure(NetResult result) {
            Logger.log("FavoriteManager", "request favorite account ids fail!");
          }

          @Override
          public void onProgress(int len, int totalLen) {}
        });
  }

  /**
   * 添加收藏
   *
   * @param id 收藏对象ID
   * @param type 类型
   */
  public void addFavorite(long id, int type) {
    // The dialog is shown on the top activity before sending; the callback closes it, or
    // sendAddRequest does at once if sending fails.
    loadingDialog = DialogHelper.showLoadingDialog(ActivityStack.getTopActivity());
    sendAddRequest(id, type);
  }

  /**
   * 删除收藏
   *
   * @param id 收藏对象ID
   * @param type 类型
   */
  public void removeFavorite(long id, int type) {
    loadingDialog = DialogHelper.showLoadingDialog(ActivityStack.getTopActivity());
    sendRemoveRequest(id, type);
  }

  private void sendAddRequest(long id, int type) {
    // A new callback per request ties each reply to its own id and type; the setters return the
    // callback so it can be passed inline.
    addCallback = new AddCallback();
    boolean success =
        FavoriteRequest.addFavorite(
            id, type, addCallback.setGameId(id).setType(type));
    // False means no request went out, so no reply will close the dialog; it is closed here and a
    // no-network toast is shown.
    if (!success) {
      dismissDialog();
      ToastUtils.show(R.string.gp_game_no_net);
    }
  }

  private void sendRemoveRequest(long id, int type) {
    // Same pattern as sendAddRequest: a fresh callback per removal, and the dialog closed here if
    // nothing was sent.
    removeCallback = new RemoveCallback();
    boolean success =
        FavoriteRequest.removeFavorite(
            id, type, removeCallback.setGameId(id).setType(type));
    if (!success) {
      dismissDialog();
      ToastUtils.show(R.string.gp_game_no_net);
    }
  }


  /**
   * 某对象某项类型是否已被收藏
   *
   * @param id 收藏对象ID
   * @param type 类型
   */
  public boolean isFavorite(long id, int type) {
    // 游戏
    if (type == 1) {
      // contains boxes id to Long and compares by value.
      return favoriteGameIds != null && favoriteGameIds.contains(id);
    } else if (type == 2) {
      // 账号
      return favoriteAccountIds != null && favoriteAccountIds.contains(id);
    }
    // Any type other than 1 or 2 is never reported as a favorite.
    return false;
  }

  /** 清除收藏缓存 */
  private void clearCache() {
    favoriteGameIds.clear();
    favoriteAccountIds.clear();
  }

  /** 关闭加载框 */
  private void dismissDialog() {
    // Null until the first add or remove has shown a dialog.
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
  }

  /**
   * Reply handler for one add request: gameId holds the id of either kind, and type picks which
   * cache receives it.
   */
  private class AddCallback implements NetCallback {

    private long gameId;
    private int type;

    public AddCallback setGameId(long gameId) {
      this.gameId = gameId;
      return this;
    }

    public AddCallback setType(int type) {
      this.type = type;
      return this;
    }

    @Override
    public void onSuccess(NetResult result) {
      // A null result or body is handled as a failure; with a null result, onFailure skips to the
      // no-network toast.
      if (result == null || result.data == null) {
        onFailure(result);
        return;
      }
      ProtoMessages.FavoriteResponse response = (ProtoMessages.FavoriteResponse) result.data;
      if (response.getResult() == 0) {
        // Type 1 goes to the game cache and type 2 to the account cache; any other type still
        // toasts and posts an event but caches nothing.
        if (this.type == 1) {
          favoriteGameIds.add(gameId);
        } else if (this.type == 2) {
          // 账号
          favoriteAccountIds.add(gameId);
        }
        ToastUtils.show("收藏成功");
        dismissDialog();
        // 发出通知
        EventBus.getDefault().post(new CommonEvents.FavoriteChangeEvent().setId(gameId).setType(this.type));
      } else {
        onFailure(result);
      }
    }

    @Override
    public void onFailure(NetResult result) {
      // The dialog is closed first so it is gone on every failure path below.
      dismissDialog();
      if (result != null) {
        // The NetResult code 1001 opens the login dialog and returns before the reply body is
        // looked at.
        if (result.getCode() == 1001) {
          DialogHelper.showLoginDialog(ActivityStack.getTopActivity());
          return;
        }
        if (result.data != null) {
          ProtoMessages.FavoriteResponse response = (ProtoMessages.FavoriteResponse) result.data;
          // The body's own result code is checked separately: 1001 or 1002 posts a
          // FavoriteErrorEvent for this id and type instead of a toast.
          boolean gameIdDelete = (response.getResult() == 1001 ||
                  response.getResult() == 1002);
          if (gameIdDelete) {
            EventBus.getDefault().post(new CommonEvents.FavoriteErrorEvent().setId(gameId).setType(this.type));
            return;
          }
        }
      }
      // Every other failure, including a null result, ends in the no-network toast.
      ToastUtils.show(R.string.gp_game_no_net);
    }

    @Override
    public void onProgress(int len, int totalLen) {}
  }

  /**
   * Reply handler for one remove request; it follows AddCallback step for step, differing only in
   * the cache change and the success toast.
   */
  private class RemoveCallback implements NetCallback {
    private long gameId;
    private int type;

    public RemoveCallback setGameId(long gameId) {
      this.gameId = gameId;
      return this;
    }

    public RemoveCallback setType(int type) {
      this.type = type;
      return this;
    }

    @Override
    public void onSuccess(NetResult result) {
      if (result == null || result.data == null) {
        onFailure(result);
        return;
      }
      ProtoMessages.FavoriteResponse response = (ProtoMessages.FavoriteResponse) result.data;
      if (response.getResult() == 0) {
        if (this.type == 1) {
          // gameId is a long, which cannot narrow to an int index, so this boxes it and calls
          // remove(Object), dropping the first equal id.
          favoriteGameIds.remove(gameId);
        } else if (this.type == 2) {
          // 账号
          favoriteAccountIds.remove(gameId);
        }
        ToastUtils.show("已取消收藏");
        dismissDialog();
        // The same event type as an add is posted, after the cache already lacks this id.
        EventBus.getDefault().post(new CommonEvents.FavoriteChangeEvent().setId(gameId).setType(this.type));
      } else {
        onFailure(result);
      }
    }

    @Override
    public void onFailure(NetResult result) {
      dismissDialog();
      if (result != null) {
        // Same order as AddCallback: the NetResult code 1001 first, then the body's result code.
        if (result.getCode() == 1001) {
          DialogHelper.showLoginDialog(ActivityStack.getTopActivity());
          return;
        }
        if (result.data != null) {
          ProtoMessages.FavoriteResponse response = (ProtoMessages.FavoriteResponse) result.data;

          // As in AddCallback, result codes 1001 or 1002 post an error event for this id instead
          // of a toast.
          boolean gameIdDelete = (response.getResult() == 1001 ||
                  response.getResult() == 1002);
          if (gameIdDelete) {
            EventBus.getDefault().post(new CommonEvents.FavoriteErrorEvent().setId(gameId).setType(type));
            return;
          }

        }
      }
      ToastUtils.show(R.string.gp_game_no_net);
    }

    @Override
    public void onProgress(int len, int totalLen) {}
  }

  @Override
  public void onLoginStateChanged(int type) {
    // Login state 1 refills the cache from the server and 2 empties it; other values change
    // nothing.
    if (type == 1) {
      refresh();
    } else if (type == 2) {
      clearCache();
    }
  }

}
