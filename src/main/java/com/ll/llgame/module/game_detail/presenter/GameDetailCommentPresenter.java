/*
 * Builds the paged item list for a game's comment tab and reloads it when the user picks another
 * sort order. The first page (index 0 or below) first asks for question-and-answer data, then
 * always goes on to fetch comment page 0 with size 15, placing a QaItem first when a question came
 * back. Later pages fetch comments directly. The first comment page adds a header whose dropdown
 * is backed by sortOptions; picking a different option changes sortType and asks the view to
 * reload through ListenerProxy. setSoftData must be called before loadData, because both requests
 * read softInfo.
 */
package com.ll.llgame.module.game_detail.presenter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.entity.BaseItem;
import com.chad.library.adapter.base.PageCallback;
import com.game.proto.CommentProto;
import com.proto.model.GameProto;
import com.proto.common.CommonProto;
import com.proto.model.QaApi;
import com.proto.model.UserOperationLog;
import com.proto.model.net.NetCallback;
import com.proto.model.net.NetResult;
import com.ll.llgame.R;
import com.ll.llgame.request.BoardApi;
import com.ll.llgame.request.QaRequest;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.game_detail.contract.GameDetailCommentContract;
import com.ll.llgame.module.game_detail.adapter.data.CommentHeaderItem;
import com.ll.llgame.module.game_detail.adapter.data.CommentItem;
import com.ll.llgame.module.game_detail.adapter.data.EmptyItem;
import com.ll.llgame.module.game_detail.adapter.data.QaItem;
import com.ll.llgame.module.game_detail.adapter.data.TextItem;
import com.ll.llgame.module.game_detail.widget.DropDownPopup;
import com.ll.llgame.utils.ActivityStack;
import com.veltevio.stats.click.ClickStatsManager;
import com.xxlib.utils.AppContext;
import com.xxlib.utils.DensityUtils;
import com.xxlib.utils.storage.Prefs;
import com.xxlib.utils.log.Logger;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.ll.llgame.account.AppConfig;
import module.game_detail.GameDetailActivity;

/**
 * The type Game detail comment presenter.
 */
public class GameDetailCommentPresenter implements GameDetailCommentContract.Presenter {

  /**
   * Created in attachView. detachView clears only the proxy's listener, so late network callbacks
   * reach the proxy instead of a detached view.
   */
  private ListenerProxy delegate;
  private GameProto.SoftData softInfo;
  /**
   * A LinkedHashMap keeps insertion order, so the dropdown lists options in the order they are put
   * in the constructor.
   */
  private Map<String, Integer> sortOptions = new LinkedHashMap<>();//选项map
  /**
   * Sent with every comment request; the default of 2 matches the first option.
   */
  private int sortType = 2;//计算排序方式

  /**
   * Instantiates a new Game detail comment presenter.
   */
  public GameDetailCommentPresenter() {
    sortOptions.put("按热度", 2); //默认按热度排序，2
    sortOptions.put("按时间", 1);
  }

  @Override
  public void attachView(GameDetailCommentContract.View view) {
    delegate = new ListenerProxy();
    delegate.setListener(view);
  }

  @Override
  public void detachView() {
    if (delegate != null) {
      delegate.clearListener();
    }
  }

  @Override
  public void setSoftData(GameProto.SoftData info) {
    softInfo = info;
  }

  @Override
  public void loadData(final int index, final int pageSize, final PageCallback callback) {
    // For later pages, index and pageSize are passed through unchanged. The first page always uses
    // index 0 and size 15, whatever pageSize the caller gave.
    if (index <= 0) {
      loadQuestionAnswer(callback);
    } else {
      loadComments(index, pageSize, callback, new ArrayList<BaseItem>());
    }
  }

  //获取问答数据
  private void loadQuestionAnswer(final PageCallback callback) {
    // Success, failure, or a request that was never sent all end in loadComments, so the comment
    // list still loads when the question data does not.
    if (!(QaRequest.requestQuestionList(0, 1, softInfo.getAppId(), new NetCallback() {
      @Override
      public void onSuccess(NetResult result) {
        QaApi.QaResponse response = (QaApi.QaResponse) result.data;
        if (response == null || response.getQuestionData() == null) {
          onFailure(result);
          return;
        }
        Logger.info("GameDetailSubCommentPresenter", "requestQuestionAndAnswer succ");
        List<CommentProto.QuestionInfo> list = response.getQuestionData().getQuestionsList();
        CommentProto.QuestionInfo info = null;
        if (list != null && list.size() > 0) {
          info = response.getQuestionData().getQuestions(0);
        }
        //添加问答列表到ui中
        List<BaseItem> roots = new ArrayList<>();
        if (info != null) {
          roots.add(new QaItem().setQaData(info).setAppInfo(softInfo));
        }
        // Only the first question is kept. The item list built so far is handed on, and the
        // comments are appended to it.
        loadComments(0, 15, callback, roots);
      }

      @Override
      public void onFailure(NetResult result) {
        Logger.info("GameDetailSubCommentPresenter",
            "requestQuestionAndAnswer err : " + result.getCode());
        loadComments(0, 15, callback, new ArrayList<BaseItem>());
      }

      @Override
      public void onProgress(int current, int total) {

      }
    }))) {
      loadComments(0, 15, callback, new ArrayList<BaseItem>());
    }
  }

  /**
   * Reverse lookup from the numeric sort code to its option key; returns an empty string when no
   * option maps to sortType.
   */
  private String getSortName() {
    for (String key : sortOptions.keySet()) {
      if (sortOptions.get(key) == sortType) {
        return key;
      }
    }
    return "";
  }

  //加载评论
  private void loadComments(final int index, final int pageSize, final PageCallback callback,
      final List<BaseItem> roots) {
    // sortType is read when the request is built, so the reload that follows a dropdown change
    // fetches in the new order.
    if (!(BoardApi.requestCommentList(sortType, softInfo.getBase().getPackageName(),
        softInfo.getAppId(), index, pageSize,
        new NetCallback() {
          @Override
          public void onSuccess(NetResult result) {
            UserOperationLog.BoardResponse response = (UserOperationLog.BoardResponse) result.data;
            if (response != null && response.getResult() == 0) {
              UserOperationLog.CommentListData commentPage = response.getCommentListData();

              //添加标题
              if (index == 0) {
                // The header is added only on page 0, so it appears once: after any QaItem and
                // before the comments.
                roots.add(new CommentHeaderItem()
                    .setTitle("游戏点评")
                    .setSelected(getSortName())
                    .setSelectMap(sortOptions)
                    .setSelectListener(new DropDownPopup.SelectListener() {
                      @Override
                      public void onDismiss() {
                      }

                      @Override
                      public void onSelect(String select) {
                        // Choosing the option that is already active returns early, so there is no
                        // reload and no click report.
                        int type = sortOptions.get(select);
                        if (type == sortType) {
                          return;
                        }
                        sortType = type;
                        // The view's reload starts again from the first page, and that page now
                        // uses the new sortType.
                        delegate.reload();
                        reportSortSelect(select);
                      }
                    }));
              }

              for (int i = 0; i < commentPage.getCommentsCount(); i++) {
                //添加到adapter数据源
                CommentItem item = new CommentItem().setCommentInfo(commentPage.getComments(i))
                    .setAppName(softInfo.getBase().getAppName())
                    .setPkgName(softInfo.getBase().getPackageName());
                // Only the first comment of the first page can be flagged, only under sort 2, and
                // only when its first tag equals 1. The same comment fetched under sort 1 is not
                // flagged.
                if (index == 0 && i == 0 && sortType == 2 && item.getCommentInfo().getTagsCount() > 0
                    && item.getCommentInfo().getTags(0) == 1) {
                  item = item.setHighQuality(true);
                }
                roots.add(item);
              }

              //已经拉取到尽头，无更多评论。并且，当前页也没有任何评论
              if (commentPage.getCommentsCount() <= 0 && index <= 0) {
                roots.add(new EmptyItem()
                    .setTips(AppContext.getContext().getString(R.string.game_detail_comment_no_data_tips)));
              } else if (commentPage.getCommentsCount() < pageSize) {
                roots.add(new TextItem("没有更多评论了~"));
              }
              // The list is delivered before the guide check. The guide needs page 0, a QaItem in
              // first place and the preference flag still unset.
              callback.onSuccess(roots);
              if (index == 0 && roots.size() > 0) {
                if (roots.get(0) instanceof QaItem) {
                  if (!Prefs.getBoolean("KEY_GUIDE_GAME_DETAIL", false)) {
                    showQaGuide((QaItem) roots.get(0));
                  }
                }
              }
            } else {
              onFailure(result);
            }
          }

          @Override
          public void onFailure(NetResult result) {
            callback.onFailure();
          }

          @Override
          public void onProgress(int current, int total) {

          }
        }))) {
      callback.onFailure();
    }
  }

  private void showQaGuide(QaItem item) {
    final Activity activity = ActivityStack.getTopActivity();
    // The overlay is attached only when the top activity is the game detail screen. Otherwise the
    // method returns and the preference stays unset, so the guide can show later.
    if (!(activity instanceof GameDetailActivity)) {
      Logger.info("GameDetailSubCommentPresenter", "topActivity is not GameDetailActivity");
      return;
    }
    // For this product, a game scored 1.0 or higher skips the guide without setting the flag, so
    // the guide can still appear on a lower-scored game.
    if (AppConfig.Info.productId == CommonProto.ProductId.PI_LiuLiu_APP) {
      float score = softInfo.getScoreInfo().getScore();
      if (score >= 1.0f) {
        return;
      }
    }

    // The flag is written before the overlay is built, so the guide is shown at most once per
    // stored preference.
    Prefs.putBoolean("KEY_GUIDE_GAME_DETAIL", true);
    final FrameLayout layout = new FrameLayout(activity);
    layout.setBackgroundColor(Color.parseColor("#B3000000"));
    // A tap anywhere on the dimmed layer removes the whole overlay from its parent.
    layout.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        ((ViewGroup) layout.getParent()).removeView(layout);
      }
    });
    ImageView imageView = new ImageView(activity);
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // One 15dp value is used for both side margins; the image sits 140dp below the top.
    int rightMargin = DensityUtils.dip2px(AppContext.getContext(), 15);
    params.leftMargin = rightMargin;
    params.rightMargin = rightMargin;
    params.topMargin = DensityUtils.dip2px(AppContext.getContext(), 140);
    imageView.setLayoutParams(params);
    imageView.setBackgroundResource(R.drawable.icon_guide_game_detail_question_and_answer);
    layout.addView(imageView);
    // addContentView lays the full-screen overlay on top of the activity's existing content.
    activity.getWindow().addContentView(layout,
        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));

    EventBus.getDefault().post(new CommonEvents.GuideShowEvent().setShowing(true));
  }

  private void reportSortSelect(String select) {
    int viewId;
    // The cases must match the sortOptions keys exactly. Any other string is logged and nothing is
    // reported.
    switch (select) {
      case "按热度":
        viewId = 1771;
        break;
      case "按时间":
        viewId = 1772;
        break;
      default:
        Logger.info("GameDetailSubCommentPresenter", "unknow select");
        return;
    }
    String pkgName = "";
    String appName = "";
    // Falls back to empty strings when softInfo or its base is missing, so the report still goes
    // out.
    if (softInfo != null && softInfo.getBase() != null) {
      pkgName = softInfo.getBase().getPackageName();
      appName = softInfo.getBase().getAppName();
    }
    ClickStatsManager.getInstance().newEvent()
        .put("appName", appName)
        .put("pkgName", pkgName)
        .send(viewId);
  }

  /**
   * Stands in for the view: calls are forwarded while a listener is set and silently dropped after
   * clearListener.
   */
  class ListenerProxy implements GameDetailCommentContract.View {

    private GameDetailCommentContract.View listener;

    public void setListener(GameDetailCommentContract.View listener) {
      this.listener = listener;
    }

    public void clearListener() {
      if (listener != null) {
        listener = null;
      }
    }

    @Override
    public void reload() {
      // After detachView this does nothing, so a sort change on a detached screen triggers no
      // reload.
      if (listener != null) {
        this.listener.reload();
      }
    }
  }
}
