/*
 * Final step of a phone flow, where the user chooses a login password. The phone number, SMS code
 * and flow type arrive in the intent. submitPassword checks both password fields. Flow type 2 then
 * sets the password through setPasswordBySmsCode, and any other type registers by phone with the
 * password. The system Back key is disabled, so the title-bar arrow is the only way out.
 */
package com.ll.llgame.module.account.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltevio.stats.click.ClickStatsManager;
import com.ll.llgame.R;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.GameInputView;

public class SetLoginPasswordActivity extends AccountBaseActivity {

    GPGameTitleBar mTitleBar;
    TextView mTitleTips;
    GameInputView mPassword;
    GameInputView mPasswordConfirm;

    private String mobileNum;
    private String smsCode;
    /**
     * Defaults to 1 when the extra is missing. Only 2 selects the SMS password-set path; every
     * other value registers.
     */
    private int flowType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_login_password);
        ButterKnife.bind(this);
        readIntentExtras();
        mTitleTips.setText(R.string.gp_game_set_password_title);
        mTitleBar.setLeftImgOnClickListener(R.drawable.icon_black_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the base class's onBackPressed directly, bypassing this class's empty
                // override that swallows the Back key.
                SetLoginPasswordActivity.super.onBackPressed();
            }
        });
        mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mPasswordConfirm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mPassword.setHint(R.string.register_password_hint);
        initPasswordInput(mPassword);
        initPasswordInput(mPasswordConfirm);
        findViewById(R.id.activity_prsp_rpbm_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPassword();
            }
        });
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            mobileNum = intent.getStringExtra("KEY_MOBILE_NUM");
            smsCode = intent.getStringExtra("KEY_SMS_CODE");
            flowType = intent.getIntExtra("type", 1);
        }
    }

    private void submitPassword() {
        // The stats event fires before validation, so attempts that then fail a check are still
        // counted.
        if (flowType == 1) {
            ClickStatsManager.getInstance().newEvent().send(2503);
        }
        String pwd = mPassword.getText();
        String confirmPwd = mPasswordConfirm.getText();
        if (TextUtils.isEmpty(pwd)) {
            showToast(R.string.password_can_not_empty);
            return;
        }
        if (TextUtils.isEmpty(confirmPwd)) {
            showToast(R.string.confirm_password_can_not_empty);
            return;
        }
        if (!pwd.equals(confirmPwd)) {
            showToast(R.string.password_not_same);
            return;
        }
        if (flowType == 2) {
            setPasswordBySmsCode(pwd, mobileNum, smsCode);
        } else {
            // The first argument is passed as an empty string, and the phone and code are the ones
            // received from the intent.
            registerByPhone("", mobileNum, smsCode, pwd);
        }
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }
}
