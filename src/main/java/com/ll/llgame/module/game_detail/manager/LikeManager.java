/*
 * Keeps an in-memory list of the comment ids the logged-in user has liked, shared across the app
 * through one lazily created instance. init registers the instance for login-state changes and
 * fetches the list right away when a user is already logged in. A successful fetch replaces the
 * whole list and posts a ready event. likeComment sends a single like and, on success, posts an
 * event and appends the id so later isLiked calls see it. Logging out empties the list.
 */
package com.ll.llgame.module.game_detail.manager;

import android.text.TextUtils;

import com.proto.model.UserOperationLog;
import com.proto.model.net.NetCallback;
import com.proto.model.net.NetResult;
import com.ll.llgame.R;
import com.ll.llgame.utils.ActivityStack;
import com.ll.llgame.account.UserInfoManager;
import com.ll.llgame.core.listener.FavoriteChangeListener;
import com.ll.llgame.core.listener.ListenerRegistry;
import com.ll.llgame.request.BoardApi;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.view.dialog.DialogHelper;
import com.xxlib.utils.ToastUtils;
import com.xxlib.utils.log.Logger;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The type MyLikeManager manager.
 */
public class LikeManager implements FavoriteChangeListener {

  /**
   * Created on the first getInstance call and kept for the life of the process.
   */
  private static LikeManager instance;

  /**
   * addLike appends without checking, so an id can appear more than once; isLiked needs only one
   * match.
   */
  private List<Long> likedIds = new ArrayList<>();

  private LikeManager() {
  }

  /**
   * Gets instance. get the single instance of LikeManager
   *
   * @return the instance
   */
  public static LikeManager getInstance() {
    // The first check avoids taking the lock once the instance exists. The second check, inside
    // the lock, stops two threads that both passed the first check from each creating an instance.
    if (instance == null) {
      synchronized (LikeManager.class) {
        if (instance == null) {
          instance = new LikeManager();
        }
      }
    }
    return instance;
  }

  /**
   * Init.
   */
  public void init() {
    // Registering before the fetch means a login or logout after init still reaches
    // onLoginStateChanged.
    ListenerRegistry.getInstance().addListener(this);
    // When nobody is logged in here, the list is filled later by the login event instead.
    if (UserInfoManager.getUserInfo().isLogined()) {
      requestLikeList();
    }
  }

  /**
   * Add like.
   *
   * @param id the id
   */
  public void addLike(long id) {
    likedIds.add(id);
  }

  /**
   * Is like boolean.
   *
   * @param id the id
   * @return the boolean
   */
  public boolean isLiked(long id) {
    // A linear scan, so the cost grows with the number of liked ids.
    for (long like : likedIds) {
      if (like == id) {
        return true;
      }
    }
    return false;
  }

  /**
   * Request my like list.
   */
  public void requestLikeList() {
    // A false return means the request was never sent; only a log line follows and the list is
    // left as it was.
    if (!BoardApi.requestMyLikeList(new NetCallback() {
      @Override
      public void onSuccess(NetResult result) {
        if (result != null && result.data != null) {
          UserOperationLog.BoardResponse response = (UserOperationLog.BoardResponse) result.data;
          if (response.getResult() == 0) {
            // The reply replaces the ids held, so a second fetch leaves no repeated ids.
            likedIds.clear();
            UserOperationLog.LikeListData data = response.getLikeListData();
            // An empty reply leaves the list cleared but posts no ready event, so listeners only
            // hear about non-empty lists.
            if (data != null && data.getIdsCount() > 0) {
              likedIds.addAll(data.getIdsList());
              EventBus.getDefault().post(new CommonEvents.MyLikeListReadyEvent());
            } else {
              Logger.info("MyLikeManager", "like list size is 0!");
            }
          } else {
            onFailure(result);
          }
        } else {
          onFailure(result);
        }
      }

      @Override
      public void onFailure(NetResult result) {
        Logger.info("MyLikeManager", "request like list fail!");
      }

      @Override
      public void onProgress(int current, int total) {

      }
    })) {
      Logger.info("MyLikeManager", "request like list fail : no net!");
    }
  }

  /**
   * Likes a comment.
   *
   * @param id the id
   */
  public void likeComment(final long id) {
    if (!BoardApi.requestLikeComment(id, new NetCallback() {
      @Override
      public void onSuccess(NetResult result) {
        if (result != null && result.data != null) {
          UserOperationLog.BoardResponse response = (UserOperationLog.BoardResponse) result.data;
          if (response.getResult() == 0) {
            Logger.info("MyLikeManager", "comment like success!");
            // The event is posted before addLike. A subscriber that handles it on the posting
            // thread and calls isLiked(id) still gets false.
            EventBus.getDefault().post(new CommonEvents.CommentLikeSuccessEvent().setCommentId(id).setMsg(response.getMsg()));
            addLike(id);
          } else {
            final String errMsg = response.getMsg();
            // The server's message is shown when it is non-empty; otherwise the generic no-network
            // text is used.
            if (!TextUtils.isEmpty(errMsg)) {
              ToastUtils.show(errMsg);
            } else {
              ToastUtils.show(R.string.gp_game_no_net);
            }
          }
        } else {
          onFailure(result);
        }
      }

      @Override
      public void onFailure(NetResult result) {
        // Error code 1001 opens the login dialog instead of the no-network toast; a null result
        // gets the toast.
        if (result != null && result.getCode() == 1001) {
          DialogHelper.showLoginDialog(ActivityStack.getTopActivity());
        } else {
          ToastUtils.show(R.string.gp_game_no_net);
        }
      }

      @Override
      public void onProgress(int progress, int total) {
      }
    })) {
      ToastUtils.show(R.string.gp_game_no_net);
    }
  }

  @Override
  public void onLoginStateChanged(int eventId) {
    // 1: logged in, 2: logged out
    if (eventId == 1) {
      requestLikeList();
    } else if (eventId == 2) {
      likedIds.clear();
    }
  }
}
