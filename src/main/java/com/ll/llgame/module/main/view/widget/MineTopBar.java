/*
 * Top bar of the "mine" page, showing the user's avatar, nickname and a settings button with a red
 * dot. Tapping the settings button opens settings. Tapping the avatar or name opens user info.
 * Each tap also sends a click-stats event. While attached, the bar listens to ListenerRegistry for
 * login changes and to the EventBus for update checks, and reloads the avatar, name or red dot
 * from UserInfoManager and RedDotManager. setBackgroundAlpha fades in a white background from an
 * alpha value.
 */
package com.ll.llgame.module.main.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltevio.basic_lib.widget.CommonImageView;
import com.veltevio.stats.click.ClickStatsManager;
import com.ll.llgame.R;
import com.ll.llgame.account.Navigator;
import com.ll.llgame.account.RedDotManager;
import com.ll.llgame.account.UserInfoManager;
import com.ll.llgame.core.listener.FavoriteChangeListener;
import com.ll.llgame.core.listener.ListenerRegistry;
import com.ll.llgame.module.common.event.CommonEvents;
import com.xxlib.utils.log.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineTopBar extends FrameLayout implements OnClickListener
        , FavoriteChangeListener {

    CommonImageView mIcon;
    TextView mName;
    FrameLayout mSettingLayout;
    ImageView mSettingIcon;
    ImageView mSettingRedDot;

    private boolean loggedIn = false;

    public MineTopBar(Context context) {
        super(context);
        init(context);
    }

    public MineTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MineTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.main_mine_top_bar, this);
        ButterKnife.bind(this);

        if (mSettingLayout != null) {
            mSettingLayout.setOnClickListener(this);
        }

        // The red dot's first state comes from RedDotManager. onUpdateCheckEvent repeats the same
        // check later.
        if (RedDotManager.hasRedDot()) {
            mSettingRedDot.setVisibility(View.VISIBLE);
        } else {
            mSettingRedDot.setVisibility(View.GONE);
        }
        mIcon.setOnClickListener(this);
        mName.setOnClickListener(this);
    }

    /**
     * Makes both views visible again, undoing hideUser. It then fills them from the current user,
     * or with the default avatar and a login prompt when no user is logged in.
     */
    public void refreshUser() {
        mIcon.setVisibility(View.VISIBLE);
        mName.setVisibility(View.VISIBLE);

        if (UserInfoManager.getUserInfo().isLogined()) {
            mIcon.loadImageWithPlaceholder(
                    UserInfoManager.getUserInfo().getHeadImgUrl(),
                    R.drawable.icon_default_user_header);
            mName.setText(getNickName());
        } else {
            mIcon.loadImageWithPlaceholder("", R.drawable.icon_default_user_header);
            mName.setText(R.string.main_mine_login_now_tips);
        }
    }

    public void hideUser() {
        mIcon.setVisibility(View.INVISIBLE);
        mName.setVisibility(View.INVISIBLE);
    }

    /**
     * Checks only the icon, because every shown method changes the icon's and the name's
     * visibility together.
     */
    public boolean isUserVisible() {
        return mIcon.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onClick(View v) {
        // Each target sends its own fixed stats id after navigating. The icon and the name share
        // one branch and one id.
        switch (v.getId()) {
            case R.id.mine_top_bar_setting_layout:
                Navigator.openSettings();
                ClickStatsManager.getInstance().newEvent().send(2102);
                break;
            case R.id.mine_top_bar_icon:
            case R.id.mine_top_bar_name:
                Navigator.openUserInfo();
                ClickStatsManager.getInstance().newEvent().send(2100);
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration here is paired with removal in onDetachedFromWindow. The bar gets login
        // changes and update events only while it is attached.
        ListenerRegistry.getInstance().addListener(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ListenerRegistry.getInstance().removeListener(this);
        EventBus.getDefault().unregister(this);
    }

    // 有新的版本更新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateCheckEvent(CommonEvents.UpdateCheckEvent event) {
        if (RedDotManager.hasRedDot()) {
            mSettingRedDot.setVisibility(View.VISIBLE);
        } else {
            mSettingRedDot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoginStateChanged(int event) {
        // An event value of 2 is handled as logout and resets the bar to the default avatar and
        // login prompt. Any other value reloads the avatar and nickname from UserInfoManager.
        if (event == 2) {
            loggedIn = false;
            // 登出
            mIcon.loadImageWithPlaceholder("", R.drawable.icon_default_user_header);
            mName.setText(R.string.main_mine_login_now_tips);
        } else {
            mIcon.loadImageWithPlaceholder(
                    UserInfoManager.getUserInfo().getHeadImgUrl(),
                    R.drawable.icon_default_user_header);
            mName.setText(getNickName());
        }
    }

    /**
     * 设置背景透明度
     */
    public void setBackgroundAlpha(float alpha) {
        // Any alpha of 0 or less gives a fully transparent background. Values above 1 are clamped
        // to 1.
        if (alpha <= 0) {
            setBackgroundColor(0x00000000);
        } else {
            alpha = alpha > 1 ? 1 : alpha;
            // The alpha is scaled to a 0–255 byte and written as two hex digits in front of
            // white's ffffff. For example, 0.5 gives 127, "7f" and "#7fffffff". The value 0.02
            // gives 5, padded to "05".
            int colorAlpha = (int) (255 * alpha);

            Logger.info("MineTopBar", "colorAlpha : " + colorAlpha);

            String colorAlphaStr = Integer.toHexString(colorAlpha);
            if (colorAlphaStr.length() == 1) {
                colorAlphaStr = "0" + colorAlphaStr;
            }

            String colorHex = "#" + colorAlphaStr + "ffffff";
            setBackgroundColor(Color.parseColor(colorHex));
        }

    }

    /**
     * A null or empty nickname is replaced by a fixed fallback text.
     */
    private String getNickName() {
        String nickName = UserInfoManager.getUserInfo().getNickName();
        nickName = TextUtils.isEmpty(nickName) ? "还没设置昵称呢" : nickName;
        return nickName;
    }
}
