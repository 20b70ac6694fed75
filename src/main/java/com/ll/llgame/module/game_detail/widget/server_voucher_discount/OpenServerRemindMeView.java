/*
 * Panel that asks for a contact to be notified when a game's server opens and lists recommended
 * games. The constructor attaches a presenter, and loadRemindData then requests recommendations
 * and wires the buttons; the callbacks showRecommendGames and onSubmitSuccess update the view. The
 * submitted flag, set on success, stops both the submit button and the close button from sending
 * again. The contact entered is stored per user uin and used to prefill the field on later loads.
 */
package com.ll.llgame.module.game_detail.widget.server_voucher_discount;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltevio.stats.click.ClickStatsManager;
import com.ll.llgame.R;
import com.ll.llgame.account.UserInfoManager;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.game_detail.contract.OpenServerRemindContract;
import com.ll.llgame.module.game_detail.adapter.data.GameItemInfo;
import com.ll.llgame.module.game_detail.presenter.OpenServerRemindPresenter;
import com.xxlib.utils.ToastUtils;
import com.xxlib.utils.activity.ActivityUtils;
import com.xxlib.utils.storage.Prefs;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OpenServerRemindMeView extends FrameLayout implements OpenServerRemindContract.Callback {
  private Context context;

  TextView mTips;
  ImageView mClose;
  TextView mRecommendTitle;
  LinearLayout mGameList;
  ProgressBar mLoadingProgress;
  TextView mSuccessTips;
  LinearLayout mContent;
  EditText mEdit;
  TextView mSubmitBtn;
  LinearLayout mTipsLayout;
  private OpenServerRemindContract.Presenter presenter;

  private long appId;
  private String appName;

  /**
   * Becomes true only in onSubmitSuccess and is never reset.
   */
  private boolean submitted = false;

  public OpenServerRemindMeView(Context context) {
    super(context);
    this.context = context;
    initView();
  }

  private void initView() {
    LayoutInflater.from(context).inflate(R.layout.open_server_remind_me_view, this);
    ButterKnife.bind(this);
    initPresenter();
  }

  private void initPresenter() {
    presenter = new OpenServerRemindPresenter();
    // The view registers itself as the presenter's callback target.
    presenter.attachView(this);
  }

  public void loadRemindData(long appId, String appName) {
    this.appId = appId;
    this.appName = appName;
    // Passes the app id with 0 and 3 to the presenter; the id and name stored above are reused by
    // the close and submit handlers.
    presenter.requestRecommendGames(this.appId, 0, 3);
    bindListeners();
  }

  private void bindListeners() {
    mClose.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        EventBus.getDefault().post(new CommonEvents.CloseOpenServerRemindMeEvent());
        // Closing before a successful submit still sends a remind request, with an empty contact.
        if (presenter != null && !submitted) {
          // 关闭也提交用户, 内容为空
          presenter.submitRemind(appId, "");
        }
        ClickStatsManager.getInstance().newEvent()
            .put("appName", appName)
            .send(1769);
      }
    });

    mSubmitBtn.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        submitContact(mEdit.getText().toString());
      }
    });
    // Prefills the contact saved by submitContact for this uin, falling back to the account phone
    // number when none is saved.
    if (!TextUtils.isEmpty(Prefs.getString(
        "KEY_OF_OPEN_SERVER_REMIND_ME_CONTACT_"
            + UserInfoManager.getUserInfo().getUin(), ""))) {
      mEdit.setText(Prefs.getString("KEY_OF_OPEN_SERVER_REMIND_ME_CONTACT_" + UserInfoManager.getUserInfo().getUin(), ""));
    } else {
      mEdit.setText(UserInfoManager.getUserInfo().getPhoneNum());
    }
  }

  @Override
  public void showRecommendGames(List<GameItemInfo> data) {
    // With no games the list and its title are hidden, and the tips block gets the card background
    // on its own.
    if (data != null && data.size() > 0) {
      mRecommendTitle.setVisibility(VISIBLE);
      mGameList.setVisibility(VISIBLE);
      for (GameItemInfo i : data) {
        mGameList.addView(createGameItem(i));
      }
    } else {
      mRecommendTitle.setVisibility(GONE);
      mGameList.setVisibility(GONE);
      mTipsLayout.setBackgroundResource(R.drawable.bg_common_card);
    }
    // In both cases the loading spinner gives way to the content and the close button.
    mContent.setVisibility(VISIBLE);
    mClose.setVisibility(VISIBLE);
    mLoadingProgress.setVisibility(GONE);
  }

  @Override
  public void onSubmitSuccess() {
    // Later taps on close or submit no longer reach the presenter.
    submitted = true;
    // 提交成功隐藏提示部分
    mTips.setVisibility(GONE);
    // 隐藏输入
    mEdit.setVisibility(GONE);
    mSubmitBtn.setVisibility(GONE);
    mSuccessTips.setVisibility(VISIBLE);
    // The keyboard is hidden because the field it served is now gone.
    ActivityUtils.hideSoftInput(getContext(), mEdit);
  }

  private View createGameItem(GameItemInfo info) {
    // Each game row closes the panel by posting the same event as the close button.
    OpenServerRemindMeGameItem gameItem = new OpenServerRemindMeGameItem(getContext());
    gameItem.setSoftData(info);
    gameItem.setCloseListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        EventBus.getDefault().post(new CommonEvents.CloseOpenServerRemindMeEvent());
      }
    });
    return gameItem;
  }

  private void submitContact(String contact) {
    // An empty field shows a toast and returns, so nothing is submitted or saved.
    if (TextUtils.isEmpty(contact)) {
      ToastUtils.show("联系方式不能为空");
      return;
    }
    if (presenter != null && !submitted) {
      presenter.submitRemind(appId, contact);
    }
    // The contact is saved even after an earlier success, so the prefill follows the latest entry.
    Prefs.putString("KEY_OF_OPEN_SERVER_REMIND_ME_CONTACT_" +
            UserInfoManager.getUserInfo().getUin(), contact);
    ClickStatsManager.getInstance().newEvent()
        .put("appName", appName)
        .send(1766);
  }
}
