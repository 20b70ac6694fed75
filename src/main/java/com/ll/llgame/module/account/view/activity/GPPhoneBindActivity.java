/*
 * Screen that binds or changes a phone number in three modes, chosen by the intent's type extra.
 * Mode 1 binds a typed number with an SMS code (value 102), mode 2 verifies the already bound
 * number with a code (value 105), and mode 3 only shows the bound number and a button that starts
 * the change-phone flow. The single bindType decides the layout in updateViewsForType, which
 * number the code request uses, what confirm submits and how back behaves. EventBus and an SMS
 * observer are registered in onCreate and released in onDestroy, and an ActivityFinishEvent closes
 * the screen.
 */
package com.ll.llgame.module.account.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltevio.stats.click.ClickStatsManager;
import com.ll.llgame.R;
import com.ll.llgame.account.UserInfoManager;
import com.ll.llgame.core.listener.ListenerRegistry;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.GameInputView;
import com.xxlib.utils.DensityUtils;
import com.xxlib.utils.StringUtils;
import com.xxlib.utils.activity.ActivityUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 绑定/更换 手机号 Activity
 */

public class GPPhoneBindActivity extends AccountBaseActivity implements View.OnClickListener {

  TextView mBelowTips;

  TextView mBtnConfirm;

  GameInputView mInputPhoneNum;

  GameInputView mInputVerifiedCode;

  TextView mSubTips;

  TextView mTips;

  GPGameTitleBar mTitleBar;

  /**
   * Defaults to 1 when the intent has no type extra. Any value other than 1, 2 or 3 leaves the
   * texts unchanged and makes confirm and the code button do nothing.
   */
  private int bindType = 1;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_phone_bind);
    ButterKnife.bind(this);
    // Paired with unregister in onDestroy, so onFinish only receives events between the two calls.
    EventBus.getDefault().register(this);
    readIntentType();
    setupViews();
    // Must run after readIntentType and setupViews, because it reads the final bindType and uses
    // the set-up views.
    updateViewsForType(bindType);
    registerSmsObserver();
  }

  private void readIntentType() {
    Intent it = getIntent();
    if (it != null) {
      bindType = it.getIntExtra("type", 1);
    }
  }

  private void setupViews() {
    mTitleBar.setLeftImgOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onBackPressed();
      }
    });
    mInputPhoneNum.setInputType(InputType.TYPE_CLASS_PHONE);
    initPhoneInput(mInputPhoneNum);
    mInputVerifiedCode.setInputType(InputType.TYPE_CLASS_NUMBER);
    mInputVerifiedCode.setRightTextClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Mode 1 requests a code for the typed number, untrimmed. Mode 2 uses the number on the
        // user's account, so the hidden phone field is ignored. Mode 3 hides the code field, so
        // this button cannot be reached there.
        if (bindType == 1) {
          requestVerifiedCode(false, mInputPhoneNum.getText(),
              102);
        } else if (bindType == 2) {
          requestVerifiedCode(false, UserInfoManager.getUserInfo().getPhoneNum(),
              105);
        }
      }
    });
    mBtnConfirm.setOnClickListener(this);
  }

  /**
   * Applies the texts and visibility for one mode. In every mode the code field's edit text gets a
   * 15dp left margin, set by editing its layout params in place during onCreate, before the first
   * layout.
   */
  private void updateViewsForType(int type) {
    ((RelativeLayout.LayoutParams) mInputVerifiedCode.getEditText().getLayoutParams())
        .leftMargin = DensityUtils.dip2px(this, 15.0f);
    if (type == 1) {
      // 绑定手机号
      mTitleBar.setTitle(R.string.my_info_bind_phone_title);
      mTips.setText(R.string.register_phone_tips);
      mSubTips.setVisibility(View.GONE);
      mInputPhoneNum.setVisibility(View.VISIBLE);
      mInputVerifiedCode.setVisibility(View.VISIBLE);
      mInputVerifiedCode.setRightMargin(15);
      mBtnConfirm.setText(R.string.my_info_bind_phone_btn);
      mBelowTips.setVisibility(View.VISIBLE);
      mBelowTips.setText(R.string.register_phone_bind_tips);
      ((RelativeLayout.LayoutParams) mInputPhoneNum.getEditText().getLayoutParams())
          .leftMargin = DensityUtils.dip2px(this, 15.0f);
    } else if (type == 2) {
      // 更换手机（验证已绑定的手机）
      mTitleBar.setTitle(R.string.my_info_change_phone_title);
      mTips.setText(R.string.my_info_has_bind_phone_tips);
      // Appends the masked bound number after the tip text; modes 2 and 3 both read it from the
      // current user info.
      mTips.append(StringUtils.maskPhoneNum(UserInfoManager.getUserInfo().getPhoneNum()));
      mSubTips.setVisibility(View.VISIBLE);
      mSubTips.setText(R.string.phone_bind_sub_tips);
      mInputPhoneNum.setVisibility(View.GONE);
      mInputVerifiedCode.setVisibility(View.VISIBLE);
      mInputVerifiedCode.setRightMargin(15);
      mBtnConfirm.setText(R.string.ok);
      mBelowTips.setVisibility(View.GONE);
    } else if (type == 3) {
      mTitleBar.setTitle(R.string.my_info_change_phone_title);
      mTips.setText(R.string.my_info_has_bind_phone_tips);
      mTips.append(StringUtils.maskPhoneNum(UserInfoManager.getUserInfo().getPhoneNum()));
      mSubTips.setVisibility(View.VISIBLE);
      mSubTips.setText(R.string.view_guopan_logined_change_phone_num_content);
      mInputPhoneNum.setVisibility(View.GONE);
      // Mode 3 hides both inputs, so confirm needs no code and goes straight to startChangePhone.
      mInputVerifiedCode.setVisibility(View.GONE);
      mBtnConfirm.setText(R.string.my_info_change_phone_title);
      mBelowTips.setVisibility(View.GONE);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
    unregisterSmsObserver();
  }

  @Override
  protected void fillSmsCode(String code) {
    super.fillSmsCode(code);
    if (mInputVerifiedCode != null) {
      mInputVerifiedCode.requestFocus();
      mInputVerifiedCode.setText(code);
    }
  }

  @Override
  protected void showCountdown(int remain) {
    if (isCountingDown()) {
      mInputVerifiedCode.setRightTextEnabled(false);
      mInputVerifiedCode.getRightTextView().setTextColor(getResources().getColor(R.color.font_gray_ccc));
      mInputVerifiedCode.setRightText(getString(R.string.gp_game_input_get_vcode_again, remain));
    }
  }

  @Override
  protected void resetCountdown() {
    mInputVerifiedCode.setRightTextEnabled(true);
    mInputVerifiedCode.getRightTextView().setTextColor(getResources().getColor(R.color.common_blue));
    mInputVerifiedCode.setRightText(getString(R.string.login_get_verified_code_again));
  }

  private void onConfirmClicked() {
    if (bindType == 1) {
      submitPhoneBind();
    } else if (bindType == 2) {
      submitNewPhoneBind();
    } else if (bindType == 3) {
      // Only mode 3 sends a click-stats event on confirm.
      ClickStatsManager.getInstance().newEvent().send(2124);
      startChangePhone();
    }
  }

  protected void submitNewPhoneBind() {
    // Verifies against the account's bound number rather than a typed one, and trims the typed
    // code so that surrounding spaces are not sent.
    verifySmsCode(UserInfoManager.getUserInfo().getPhoneNum(),
        mInputVerifiedCode.getText().trim(), 105);
  }

  protected void submitPhoneBind() {
    verifySmsCode(mInputPhoneNum.getText().trim(), mInputVerifiedCode.getText().trim(),
        102);
  }

  @Override
  public void onBackPressed() {
    // Hides the keyboard first, because this method also serves the title bar's back icon.
    ActivityUtils.hideSoftInput(this);
    // Modes 1 and 2 ask before leaving once a code has been sent. Otherwise mode 1 notifies
    // listeners with 1 before closing, and mode 3 or any other value just closes.
    if (bindType == 2 && hasSentVerifiedCode()) {
      showQuitConfirmDialog(null);
    } else if (bindType == 1 && hasSentVerifiedCode()) {
      showQuitConfirmDialog(null);
    } else if (bindType == 1) {
      ListenerRegistry.getInstance().notifyChanged(1);
      super.onBackPressed();
    } else {
      super.onBackPressed();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onFinish(CommonEvents.ActivityFinishEvent event) {
    finish();
  }

  @Override
  public void onClick(View v) {
    // Only the confirm button is routed here; the back icon has its own listener in setupViews.
    if (v.getId() == R.id.activity_phone_bind_btn_confirm) {
      onConfirmClicked();
    }
  }
}
