/*
 * Screen for resetting a forgotten password by phone. The user types a number, taps the right-hand
 * text of the code field to request an SMS code, then taps next to send the number and code for
 * verification, with both calls passing 103 to the account base class. The base class drives the
 * resend countdown through showCountdown and resetCountdown, which repaint the code field's
 * button, and fillSmsCode can place a code in the field. A link in the tips text opens a help web
 * page, and each user action sends its own click-stats event.
 */
package com.ll.llgame.module.account.view.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.veltevio.stats.click.ClickStatsManager;
import com.ll.llgame.R;
import com.ll.llgame.account.Navigator;
import com.ll.llgame.view.widget.ClickableLinkSpan;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.GameInputView;

/**
 * 忘记密码
 */

public class ForgetPasswordActivity extends AccountBaseActivity
    implements View.OnClickListener {

  TextView mBtnNext;

  GameInputView mPhoneNum;

  GameInputView mSmsCode;

  TextView mTips;

  GPGameTitleBar mTitleBar;

  /**
   * Kept from ButterKnife.bind so that onDestroy can release the view bindings; it stays null only
   * if onCreate never reached bind.
   */
  private Unbinder unbinder;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_forget_password);
    unbinder = ButterKnife.bind(this);
    setupViews();
  }

  private void setupViews() {
    mTitleBar.setLeftImgOnClickListener(this);
    mPhoneNum.setInputType(InputType.TYPE_CLASS_PHONE);
    initPhoneInput(mPhoneNum);
    mSmsCode.setRightText(getString(R.string.register_get_verified_code_btn));
    mSmsCode.setRightTextClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The phone text is passed untrimmed, and the same 103 also goes to verifySmsCode in
        // submitResetRequest.
        requestVerifiedCode(false, mPhoneNum.getText(), 103);
        ClickStatsManager.getInstance().newEvent().send(2600);
      }
    });
    mBtnNext.setOnClickListener(this);

    // The link covers the tips string from index 9 to its end, so the start index depends on the
    // string's wording; for a 20-character string, characters 9 to 19 are clickable.
    SpannableString span = new SpannableString(getString(R.string.login_forget_password_tips));
    span.setSpan(
        new ClickableLinkSpan(getResources().getColor(R.color.common_blue), false, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Navigator.openWebView(ForgetPasswordActivity.this, "", config.RuleHolder.FORGET_PASSWORD_HELP_URL,
                false, "", false);
            ClickStatsManager.getInstance().newEvent().send(2602);
          }
        }), 9, span.length(),
        Spanned.SPAN_INCLUSIVE_INCLUSIVE);

    mTips.setText(span);
    // LinkMovementMethod is what lets a tap reach the span's listener, and a highlight color of 0
    // is transparent, so a tap leaves no colored background.
    mTips.setMovementMethod(LinkMovementMethod.getInstance());
    mTips.setVisibility(View.VISIBLE);
    mTips.setHighlightColor(0);
  }

  private void submitResetRequest() {
    verifySmsCode(mPhoneNum.getText(), mSmsCode.getText(), 103);
    ClickStatsManager.getInstance().newEvent().send(2601);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.left_img:
        finish();
        break;
      case R.id.activity_forget_password_btn_next:
        submitResetRequest();
        break;
      default:
        break;
    }
  }

  @Override
  protected void showCountdown(int remain) {
    // Repaints only while a countdown is active, and the null check skips updates once unbind in
    // onDestroy has cleared the field.
    if (isCountingDown()) {
      if (mSmsCode != null) {
        mSmsCode.getRightTextView().setTextColor(getResources().getColor(R.color.font_gray_ccc));
        mSmsCode.setRightTextEnabled(false);
        mSmsCode.setRightText(getString(R.string.gp_game_input_get_vcode_again, remain));
      }
    }
  }

  @Override
  protected void resetCountdown() {
    if (mSmsCode != null) {
      mSmsCode.getRightTextView().setTextColor(getResources().getColor(R.color.common_blue));
      mSmsCode.setRightTextEnabled(true);
      mSmsCode.setRightText(getString(R.string.login_get_verified_code_again));
    }
  }

  @Override
  protected void fillSmsCode(String code) {
    super.fillSmsCode(code);
    if (mSmsCode != null) {
      mSmsCode.requestFocus();
      mSmsCode.setText(code);
    }
  }

  @Override
  public void onBackPressed() {
    // Once a code has been sent, back asks for confirmation (passing null to the dialog) instead
    // of closing at once.
    if (hasSentVerifiedCode()) {
      showQuitConfirmDialog(null);
    } else {
      super.onBackPressed();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (unbinder != null) {
      unbinder.unbind();
    }
  }
}
