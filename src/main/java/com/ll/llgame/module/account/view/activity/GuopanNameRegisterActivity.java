/*
 * Registration screen that signs up by account name and password. The user fills in the name,
 * password and confirmation, ticks the agreement box and submits; submitRegister checks the fields
 * in order before passing the name and password to registerByAccount in the account base class.
 * The agreement tip carries two links, one to the user agreement and one to a privacy page, and a
 * separate button switches to phone registration. The agreement tick is held as the selected state
 * of an image view and flips on each tap.
 */
package com.ll.llgame.module.account.view.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltevio.stats.click.ClickStatsManager;
import com.ll.llgame.R;
import com.ll.llgame.account.Navigator;
import com.ll.llgame.view.widget.ClickableLinkSpan;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.GameInputView;
import com.xxlib.utils.ToastUtils;

public class GuopanNameRegisterActivity extends AccountBaseActivity
    implements View.OnClickListener {

  TextView mArTips;

  TextView mArUsePhoneRegister;

  ImageView mHasAgreePolicy;

  GameInputView mLiuLiuIdOldPassword;

  GameInputView mPassword;

  GameInputView mPasswordConfirm;

  TextView mRegisterSubmit;

  RelativeLayout mResetPasswordLayout;

  GPGameTitleBar mTitleBar;

  ImageView mTvPic;

  TextView mTvTitleTips;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_account_register);
    ButterKnife.bind(this);
    initListeners();
    initContent();
  }

  private void initListeners() {
    mTitleBar.setLeftImgOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        ClickStatsManager.getInstance().newEvent().send(2504);
        onBackPressed();
      }
    });
    // Both password fields hide their text, and each then gets initPasswordInput so that they are
    // handled alike.
    mPassword.setInputType(InputType.TYPE_CLASS_TEXT |
        InputType.TYPE_TEXT_VARIATION_PASSWORD);
    mPasswordConfirm.setInputType(InputType.TYPE_CLASS_TEXT
        | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    initPasswordInput(mPassword);
    initPasswordInput(mPasswordConfirm);
    mArUsePhoneRegister.setOnClickListener(this);
    mRegisterSubmit.setOnClickListener(this);
    mHasAgreePolicy.setOnClickListener(this);
  }

  private void initContent() {
    mTitleBar.setTitle("");
    mLiuLiuIdOldPassword.setHint(R.string.register_gp_id_hint);
    mLiuLiuIdOldPassword.setInputType(InputType.TYPE_CLASS_TEXT);
    mPassword.setHint(R.string.register_password_hint);
    mPasswordConfirm.setHint(R.string.register_password_confirm_hint);
    initAccountInput(mLiuLiuIdOldPassword);
    mRegisterSubmit.setText(R.string.register_register);

    SpannableString span = new SpannableString(getString(R.string.register_agree_protocol));
    // Characters 6 to 12 of the agreement text link to the user agreement. The indices must follow
    // the wording of register_agree_protocol.
    span.setSpan(
        new ClickableLinkSpan(getResources().getColor(R.color.privacy_policy), false, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Navigator.startUserAgreement(GuopanNameRegisterActivity.this);
          }
        }), 6, 12,
        Spanned.SPAN_INCLUSIVE_INCLUSIVE);

    // The privacy link runs from index 13 to the end of the string, one character after the first
    // link ends, so both ranges depend on the same wording.
    span.setSpan(
        new ClickableLinkSpan(getResources().getColor(R.color.privacy_policy), false, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Navigator.openWebView(GuopanNameRegisterActivity.this, getString(R.string.privacy_policy_title),
                "http://portal.example/conceal.html", false, "", false);
          }
        }), 13, span.length(),
        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    mArTips.setText(span);
    mArTips.setMovementMethod(LinkMovementMethod.getInstance());
    // A highlight color of 0 is transparent, so tapping either link leaves no colored background.
    mArTips.setHighlightColor(0);
  }

  private void onUsePhoneRegister() {
    ClickStatsManager.getInstance().newEvent().send(2505);
    Navigator.startPhoneRegister(this);
    // Finishing removes this screen from the back stack, so back from phone registration does not
    // return here.
    finish();
  }

  private void onRegisterSubmit() {
    submitRegister();
    // The stats event is sent on every tap, whether or not validation lets the request through.
    ClickStatsManager.getInstance().newEvent().send(2506);
  }

  /*
   * 提交注册信息
   */
  private void submitRegister() {
    // The name and passwords are read untrimmed, so a name of only spaces passes the empty check.
    String userName = this.mLiuLiuIdOldPassword.getText();
    String userPwd = this.mPassword.getText();

    String confirmPwd = this.mPasswordConfirm.getText();
    // Checks run in this order, and the first failure shows its toast and returns. For example,
    // name "a", password "x1" and confirm "x2" pass the three empty checks and stop at
    // password_not_same, before the agreement tick is looked at.
    if (TextUtils.isEmpty(userName)) {
      showToast(R.string.gp_user_login_empty_account_name);
      return;
    }

    if (TextUtils.isEmpty(userPwd)) {
      showToast(R.string.password_can_not_empty);
      return;
    }

    if (TextUtils.isEmpty(confirmPwd)) {
      showToast(R.string.confirm_password_can_not_empty);
      return;
    }

    if (!userPwd.equals(confirmPwd)) {
      showToast(R.string.password_not_same);
      return;
    }

    // The tick is the image view's selected state, flipped in onClick, and registration goes ahead
    // only while it is set.
    if (!mHasAgreePolicy.isSelected()) {
      ToastUtils.show("勾选同意后才能注册");
      return;
    }

    registerByAccount(userName, userPwd);
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.activity_ar_use_phone_register) {
      onUsePhoneRegister();
    } else if (id == R.id.activity_ar_rpbop_register_submit) {
      onRegisterSubmit();
    } else if (id == R.id.activity_agree_policy) {
      mHasAgreePolicy.setSelected(!mHasAgreePolicy.isSelected());
    }
  }
}
