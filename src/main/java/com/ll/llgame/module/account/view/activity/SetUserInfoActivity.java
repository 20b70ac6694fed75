/*
 * Edits the user profile in a mode taken from the "type" extra. Mode 1 (the default) is the setup
 * step for avatar and nickname, with a skip button and no way back; mode 2 edits only the
 * nickname; mode 3 changes only the avatar. onCreate reads the extra before setupByType, so the
 * mode is known when the views are configured. A picked photo is kept in avatarFile, and
 * submitUserInfo passes it and the nickname to the base updateUserInfo along with the mode number.
 */
package com.ll.llgame.module.account.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltevio.basic_lib.widget.CommonImageView;
import com.veltevio.stats.click.ClickStatsManager;
import com.ll.llgame.R;
import com.ll.llgame.account.LoginManager;
import com.ll.llgame.account.UserInfoManager;
import com.ll.llgame.base.photo.picker.PhotoPickCallback;
import com.ll.llgame.base.photo.picker.PhotoPicker;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.GameInputView;
import com.xxlib.utils.DensityUtils;

import java.io.File;
import java.util.List;

public class SetUserInfoActivity extends AccountBaseActivity implements View.OnClickListener {

    GPGameTitleBar mTitleBar;
    TextView mTips;
    CommonImageView mChooseHead;
    ImageView mChooseHeadPhoto;
    FrameLayout mChooseHeadParent;
    GameInputView mNickname;
    TextView mBtnFinish;

    LinearLayout mNicknameLinearLayout;

    /**
     * Null until a photo is picked. In mode 1 it may still be null at submit; in mode 3 a null
     * value makes submit do nothing.
     */
    private File avatarFile;
    private int userInfoType = 1;
    // 原来的昵称
    private String originalNickname = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_user_info);
        ButterKnife.bind(this);
        readIntentExtras();
        initListeners();
        setupByType(userInfoType);
    }

    private void initListeners() {
        initNicknameInput(mNickname);
        if (null != mChooseHead) {
            mChooseHead.setOnClickListener(this);
        }
        if (null != mBtnFinish) {
            mBtnFinish.setOnClickListener(this);
        }
    }

    private void setupByType(int type) {
        // This default back listener is installed for every mode. Mode 1 then hides the arrow, and
        // modes 2 and 3 replace it with backClickListener.
        mTitleBar.setLeftImgOnClickListener(R.drawable.icon_black_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if (type == 1) {
            mTitleBar.hideLeftImg();
            mTitleBar.showRightText();
            mTitleBar.setRightText(getString(R.string.gp_game_skip), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    skipSetUserInfo();
                    ClickStatsManager.getInstance().newEvent().send(2508);
                }
            });
            // 先预填用户名
            prefillNickname();
        } else if (type == 2) {
            mTitleBar.setNormalStyle();
            mNicknameLinearLayout.setBackgroundColor(getResources().getColor(R.color.dark_bg));
            mChooseHead.setVisibility(View.GONE);
            mChooseHeadPhoto.setVisibility(View.GONE);
            ((LinearLayout.LayoutParams) mChooseHeadParent.getLayoutParams()).topMargin = 0;
            mTitleBar.setLeftImgOnClickListener(backClickListener);
            mTitleBar.setTitle("修改昵称");
            // The field is filled before the watcher is attached below, so the initial text does
            // not run afterTextChanged, and the button stays disabled from the setEnabled(false)
            // call.
            originalNickname = UserInfoManager.getUserInfo().getNickName();

            LinearLayout.LayoutParams l = (LinearLayout.LayoutParams) mNickname.getLayoutParams();
            l.setMargins(0, DensityUtils.dip2px(this, 10f), 0, 0);
            mNickname.getEditText().setPadding(DensityUtils.dip2px(this, 15), 0, 0, 0);
            mNickname.setLayoutParams(l);
            mNickname.setText(originalNickname);
            mNickname.getEditText().setSelection(UserInfoManager.getUserInfo().getNickName().length());
            mNickname.setDivider(View.GONE);
            LinearLayout.LayoutParams l2 = (LinearLayout.LayoutParams) mBtnFinish.getLayoutParams();
            l2.setMargins(DensityUtils.dip2px(this, 15f), DensityUtils.dip2px(this, 20f), DensityUtils.dip2px(this, 15f), 0);
            mBtnFinish.setLayoutParams(l2);
            mBtnFinish.setEnabled(false);
            mNickname.setTextWatcher(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Enabled only when the text is non-blank and differs from the original. With
                    // original "Tom": typing "Tom" or "   " disables the button, and "Tomy"
                    // enables it. The equality check is on the untrimmed text, so " Tom" also
                    // enables it.
                    if (TextUtils.isEmpty(s.toString().trim()) || s.toString().equals(originalNickname)) {
                        mBtnFinish.setEnabled(false);
                    } else {
                        mBtnFinish.setEnabled(true);
                    }
                }
            });
            LinearLayout.LayoutParams l3 = (LinearLayout.LayoutParams) mTips.getLayoutParams();
            l3.leftMargin = DensityUtils.dip2px(this, 13);
        } else if (type == 3) {
            // 修改头像
            mNickname.setVisibility(View.GONE);
            mTips.setVisibility(View.GONE);
            mTitleBar.setNormalStyle();
            mTitleBar.setLeftImgOnClickListener(backClickListener);
        }
    }

    private void prefillNickname() {
        LoginManager.requestUserInfo(new LoginManager.LoginCallback() {
            @Override
            public void onSuccess() {
                // Fills the field only if it is still empty when the user info returns, so text
                // typed while the request was pending is not overwritten. originalNickname changes
                // only in that case, and the onResult callback is ignored.
                if (mNickname.getText().isEmpty() && !UserInfoManager.getUserInfo().getNickName().isEmpty()) {
                    mNickname.setText(UserInfoManager.getUserInfo().getNickName());
                    mNickname.getEditText().setSelection(UserInfoManager.getUserInfo().getNickName().length());
                    originalNickname = UserInfoManager.getUserInfo().getNickName();
                }
            }

            @Override
            public void onResult(int code) {

            }
        }, false);
    }

    /**
     * Uses the base class's onBackPressed directly, so it leaves even though this class's override
     * would block Back in mode 1.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SetUserInfoActivity.super.onBackPressed();
        }
    };

    @Override
    public void onBackPressed() {
        // In mode 1 the Back key does nothing; the user leaves through skip or finish.
        if (userInfoType != 1) {
            super.onBackPressed();
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            userInfoType = intent.getIntExtra("type", 1);
        }
    }

    private void pickAvatar() {
        PhotoPicker.getInstance().pickPhoto(this, new PhotoPickCallback() {
            @Override
            public void onPicked(int code, final List<String> photos) {
                // Only code 0 is handled, and only the first returned path is used. The field and
                // view updates are posted to the UI thread.
                if (code == 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            avatarFile = new File(photos.get(0));
                            mChooseHead.setImage(photos.get(0));
                            mChooseHead.setCornerRadius(DensityUtils.dipToPxFloat(SetUserInfoActivity.this, 42));
                        }
                    });
                }
            }
        }, true);
        // Counted when the picker is opened, not when a photo is actually chosen.
        if (userInfoType == 1) {
            ClickStatsManager.getInstance().newEvent().send(2507);
        }
    }

    private void submitUserInfo() {
        // Text made only of whitespace becomes empty; any other text is sent untrimmed, so "  Ann
        // " is submitted as is.
        String nickname = mNickname.getText().trim().isEmpty() ? "" : mNickname.getText();
        if (userInfoType == 1) {
            // In mode 1 the stats event fires before the nickname check. The avatar is sent even
            // when it is null, meaning no photo was picked.
            ClickStatsManager.getInstance().newEvent().send(2509);
            if (TextUtils.isEmpty(nickname)) {
                showMessage("昵称不能为空");
                return;
            }
            updateUserInfo(avatarFile, nickname, 1);
        } else if (userInfoType == 2) {
            if (TextUtils.isEmpty(nickname)) {
                showMessage("昵称不能为空");
                return;
            }
            updateUserInfo(null, nickname, 2);
        } else if (userInfoType == 3 && avatarFile != null) {
            updateUserInfo(avatarFile, null, 3);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_set_user_info_choose_head: {
                pickAvatar();
                break;
            }
            case R.id.activity_set_user_info_btn_finish: {
                submitUserInfo();
                break;
            }
        }
    }


}
