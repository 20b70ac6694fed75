/*
 * Changes the logged-in user's password in one of two modes, chosen by whether the current user
 * info has a phone number. With a phone number, the old-password field is hidden, and the user
 * requests an SMS code and submits it with the new password through setPasswordBySmsCode. Without
 * one, the phone and code fields are hidden, and the old password is sent through
 * resetPasswordByOldPassword. The same phone-number test is repeated in setup, validation and
 * submission, so all three must change together.
 */
package com.ll.llgame.module.account.view.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ll.llgame.R;
import com.ll.llgame.account.UserInfoManager;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.GameInputView;
import com.xxlib.utils.StringUtils;

public class ResetPassWordActivity extends AccountBaseActivity implements View.OnClickListener {

    GPGameTitleBar mTitleBar;
    GameInputView mOldPsw;
    GameInputView mNewPsw;
    GameInputView mConfirmPsw;
    TextView mSubmit;
    TextView mPhoneNum;
    GameInputView mSmsCode;
    /**
     * Kept so that onDestroy can release the bindings made in onCreate.
     */
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        unbinder = ButterKnife.bind(this);
        initViews();
        initPasswordFields();
    }

    private void initViews() {
        initTitleBar();
    }

    private void initTitleBar() {
        mTitleBar.setTitle(R.string.reset_password_title);
        // The activity itself handles the back arrow; onClick matches the left_img id and
        // finishes.
        mTitleBar.setLeftImgOnClickListener(this);
    }

    private void initPasswordFields() {
        if (!TextUtils.isEmpty(UserInfoManager.getUserInfo().getPhoneNum())) {
            mOldPsw.setVisibility(View.GONE);
            // The stored number is shown masked.
            mPhoneNum.setText(getString(R.string.phone_num, StringUtils.maskPhoneNum(UserInfoManager.getUserInfo().getPhoneNum())));
            mSmsCode.setRightTextClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The phone number is read again at click time; if the stored one is empty by
                    // then, the text of the mPhoneNum view is used instead. Code 103 is passed to
                    // the base request.
                    String phone = TextUtils.isEmpty(UserInfoManager.getUserInfo().getPhoneNum()) ? mPhoneNum.getText().toString() : UserInfoManager.getUserInfo().getPhoneNum();
                    requestVerifiedCode(false, phone, 103);
                }
            });
        } else {
            mOldPsw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mPhoneNum.setVisibility(View.GONE);
            mSmsCode.setVisibility(View.GONE);
            initPasswordInput(mOldPsw);
        }
        mNewPsw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mConfirmPsw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        initPasswordInput(mNewPsw);
        initPasswordInput(mConfirmPsw);
        mSubmit.setOnClickListener(this);
    }


    /**
     * Validation order: old password or SMS code (depending on mode), then the new password, the
     * confirmation, and equality. The first failure shows a toast and returns. For example, new
     * "abc" with confirm "abd" gets password_not_same. The SMS code is trimmed both here and when
     * it is sent, so a code of only spaces counts as empty.
     */
    private void submitPasswordReset() {
        String oldPwd = mOldPsw.getText();
        String newPwd = mNewPsw.getText();
        String confirmPwd = mConfirmPsw.getText();
        if (TextUtils.isEmpty(UserInfoManager.getUserInfo().getPhoneNum())) {
            if (TextUtils.isEmpty(oldPwd)) {
                showToast(R.string.origin_password_null_toast);
                return;
            }
        } else {
            if (TextUtils.isEmpty(mSmsCode.getText().trim())) {
                showToast(R.string.login_forget_sms_code_not_null);
                return;
            }
        }
        if (TextUtils.isEmpty(newPwd)) {
            showToast(R.string.new_password_null_toast);
            return;
        }
        if (TextUtils.isEmpty(confirmPwd)) {
            showToast(R.string.confirm_password_can_not_empty);
            return;
        }
        if (!newPwd.equals(confirmPwd)) {
            showToast(R.string.password_not_same);
            return;
        }
        if (TextUtils.isEmpty(UserInfoManager.getUserInfo().getPhoneNum())) {
            resetPasswordByOldPassword(newPwd, oldPwd);
        } else {
            setPasswordBySmsCode(newPwd, UserInfoManager.getUserInfo().getPhoneNum(), mSmsCode.getText().trim());
        }
    }

    @Override
    protected void showCountdown(int lastTime) {
        // This screen changes only the label and colour while counting down; it does not touch the
        // button's enabled state.
        if (isCountingDown() && null != mSmsCode) {
            mSmsCode.setRightText(getString(R.string.gp_game_input_get_vcode_again, lastTime));
            mSmsCode.getRightTextView().setTextColor(getResources().getColor(R.color.font_gray_999));
        }
    }

    @Override
    protected void resetCountdown() {
        if (null != mSmsCode) {
            mSmsCode.setRightText(getString(R.string.login_get_verified_code_again));
            mSmsCode.getRightTextView().setTextColor(getResources().getColor(R.color.common_blue));
        }
    }

    @Override
    protected void fillSmsCode(String smsCode) {
        super.fillSmsCode(smsCode);
        if (null != mSmsCode) {
            mSmsCode.setText(smsCode);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                finish();
                break;
            case R.id.reset_password_submit:
                submitPasswordReset();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind nulls the bound fields, so no view callback may touch them after this point.
        if (null != unbinder) {
            unbinder.unbind();
        }
    }
}
