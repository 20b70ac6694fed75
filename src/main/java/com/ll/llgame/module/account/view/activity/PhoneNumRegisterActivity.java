/*
 * Registers a new account from a phone number and an SMS verification code, and blocks submission
 * until the policy checkbox is selected. onCreate binds the views, decides from the intent and
 * AppConfig whether the user-ID registration link is hidden, and then wires the listeners. Code
 * requests, countdown ticks and received codes go through AccountBaseActivity, which calls back
 * into showCountdown, resetCountdown and fillSmsCode to update the code field's right-hand button.
 * Once a code has been sent, both Back and the switch to user-ID registration go through the quit
 * confirmation dialog.
 */
package com.ll.llgame.module.account.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.proto.common.CommonProto;
import com.veltevio.stats.click.ClickStatsManager;
import com.ll.llgame.R;
import com.ll.llgame.account.AppConfig;
import com.ll.llgame.account.Navigator;
import com.ll.llgame.view.dialog.DialogData;
import com.ll.llgame.view.widget.ClickableLinkSpan;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.GameInputView;
import com.xxlib.utils.ToastUtils;

public class PhoneNumRegisterActivity extends AccountBaseActivity implements View.OnClickListener {

    GPGameTitleBar mTitleBar;
    GameInputView mPhoneNum;
    GameInputView mVerifiedCode;
    TextView mPnrUseLLUserIdRegister;
    TextView mPhoneRegisterTips;
    ImageView mHasAgreePolicy;

    /**
     * When true, the link to user-ID registration is hidden; readIntentExtras sets it, so it must
     * run before setupViews reads it.
     */
    private boolean onlyPhoneRegister = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_num_register);
        // The view fields stay null until the generated binding assigns them, so this has to
        // follow setContentView and precede setupViews.
        ButterKnife.bind(this);
        readIntentExtras();
        setupViews();
    }

    private void setupViews() {
        mTitleBar.setTitle(R.string.register_register);
        mTitleBar.setLeftImgOnClickListener(R.drawable.icon_black_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickStatsManager.getInstance().newEvent().send(2500);
                onBackPressed();
            }
        });
        mPhoneNum.setInputType(InputType.TYPE_CLASS_PHONE);
        initPhoneInput(mPhoneNum);
        mVerifiedCode.setRightText(getString(R.string.register_get_verified_code_btn));
        mVerifiedCode.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone text is read at click time, not at setup, and the request uses the
                // same code 101 that submitRegister passes to verifySmsCode.
                requestVerifiedCode(true, mPhoneNum.getText(), 101);
            }
        });
        // 注册协议
        SpannableString ss = new SpannableString(getString(R.string.register_agree_protocol));
        ClickableLinkSpan spanPolicy = new ClickableLinkSpan(getResources().getColor(R.color.privacy_policy), false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.startUserAgreement(PhoneNumRegisterActivity.this);
            }
        });
        // The spans sit on fixed character offsets of the agreement string resource: 6 to 12 opens
        // the user agreement, and 13 to the end opens the privacy page. If the resource text
        // changes length or wording, these offsets must be moved with it, or the links land on the
        // wrong words, or setSpan throws when an offset passes the string's length.
        ss.setSpan(spanPolicy, 6, 12, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ClickableLinkSpan spanPrivacyPolicy = new ClickableLinkSpan(getResources().getColor(R.color.privacy_policy), false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openWebView(
                        PhoneNumRegisterActivity.this,
                        getString(R.string.privacy_policy_title),
                        "http://game-portal.example/conceal.html",
                        false,
                        "",
                        false);
            }
        });
        ss.setSpan(spanPrivacyPolicy, 13, ss.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mPhoneRegisterTips.setText(ss);
        // Without LinkMovementMethod the TextView does not deliver taps to the ClickableSpans. The
        // transparent highlight stops a coloured block from showing on the tapped link.
        mPhoneRegisterTips.setMovementMethod(LinkMovementMethod.getInstance());
        mPhoneRegisterTips.setVisibility(View.VISIBLE);
        mPhoneRegisterTips.setHighlightColor(Color.TRANSPARENT);
        if (onlyPhoneRegister) {
            mPnrUseLLUserIdRegister.setVisibility(View.GONE);
        }
        findViewById(R.id.activity_pnr_fp_btn_next).setOnClickListener(this);
        mPnrUseLLUserIdRegister.setOnClickListener(this);
        mHasAgreePolicy.setOnClickListener(this);
    }

    /**
     * Starts from the intent extra, which defaults to false; the AppConfig checks below can only
     * switch it on, never off. For the app-store product, a non-empty storeExtra forces it. For
     * the other product, it is forced when packageId appears in packageIds; for example,
     * packageIds {3, 7} with packageId 7 gives true, and with packageId 5 it is left unchanged.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            onlyPhoneRegister = intent.getBooleanExtra("INTENT_KEY_OF_ONLY_PHONE_REGISTER", false);
        }
        if (AppConfig.Info.productId == CommonProto.ProductId.PI_XXAppStore) {
            if (!TextUtils.isEmpty(AppConfig.Info.storeExtra)) {
                onlyPhoneRegister = true;
            }
        } else if (AppConfig.Info.productId == CommonProto.ProductId.PI_LiuLiu_APP) {
            for (int iPackageId : AppConfig.Info.packageIds) {
                if (AppConfig.Info.packageId == iPackageId) {
                    onlyPhoneRegister = true;
                    break;
                }
            }
        }
    }

    @Override
    protected void showCountdown(int lastTime) {
        // While counting down, the button stays disabled and grey, showing the remaining seconds.
        // Only resetCountdown re-enables it.
        if (isCountingDown() && null != mVerifiedCode) {
            mVerifiedCode.getRightTextView().setTextColor(getResources().getColor(R.color.font_gray_ccc));
            mVerifiedCode.setRightTextEnabled(false);
            mVerifiedCode.setRightText(getString(R.string.gp_game_input_get_vcode_again, lastTime));
        }
    }

    @Override
    protected void resetCountdown() {
        if (null != mVerifiedCode) {
            // Restores the colour and the enabled state that showCountdown changed, so a new code
            // can be requested.
            mVerifiedCode.getRightTextView().setTextColor(getResources().getColor(R.color.common_blue));
            mVerifiedCode.setRightTextEnabled(true);
            mVerifiedCode.setRightText(getString(R.string.login_get_verified_code_again));
        }
    }

    @Override
    protected void fillSmsCode(String smsCode) {
        super.fillSmsCode(smsCode);
        if (null != mVerifiedCode) {
            // The field is focused before its text is set, so the cursor is in the code field when
            // the code appears.
            mVerifiedCode.requestFocus();
            mVerifiedCode.setText(smsCode);
        }
    }

    @Override
    public void onBackPressed() {
        // After a code has been sent, Back opens the quit dialog with no listener instead of
        // leaving, so the dialog's default handling applies; before that, Back behaves normally.
        if (hasSentVerifiedCode()) {
            showQuitConfirmDialog(null);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Checks run in a fixed order (phone, then code, then policy), and the first failure shows a
     * toast and stops. The stats event is sent only after all three checks pass.
     */
    private void submitRegister() {
        if (TextUtils.isEmpty(mPhoneNum.getText())) {
            showToast(R.string.login_forget_phone_num_not_null);
            return;
        }
        if (TextUtils.isEmpty(mVerifiedCode.getText())) {
            showToast(R.string.login_forget_sms_code_not_null);
            return;
        }
        if (!mHasAgreePolicy.isSelected()) {
            ToastUtils.show("勾选同意后才能注册");
            return;
        }
        verifySmsCode(mPhoneNum.getText(), mVerifiedCode.getText(), 101);
        ClickStatsManager.getInstance().newEvent().send(2502);
    }

    /**
     * Switches to user-ID registration. If a code was sent, the switch waits for the dialog:
     * confirming clears the login input, opens the other screen and finishes this one, and
     * cancelling only dismisses. The stats event below is sent in every case, including when the
     * user later cancels.
     */
    private void exitRegister(){
        if (hasSentVerifiedCode()) {
            showQuitConfirmDialog(new DialogData.CaptchaListener() {
                @Override
                public void onPositiveClick(Dialog dialog, Context context) {
                    PhoneNumRegisterActivity.this.clearLoginInput();
                    dialog.dismiss();
                    Navigator.startUserIdRegister(PhoneNumRegisterActivity.this);
                    finish();
                }

                @Override
                public void onNegativeClick(Dialog dialog, Context context) {
                    dialog.dismiss();
                }
            });
        } else {
            Navigator.startUserIdRegister(this);
            finish();
        }
        ClickStatsManager.getInstance().newEvent().send(2501);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_pnr_fp_btn_next: {
                submitRegister();
                break;
            }
            case R.id.activity_pnr_use_ll_user_id_register:
                exitRegister();
                break;
            case R.id.activity_agree_policy:
                // The selected state of the image is the only record of agreement, and
                // submitRegister reads it.
                mHasAgreePolicy.setSelected(!mHasAgreePolicy.isSelected());
                break;
        }
    }



}
