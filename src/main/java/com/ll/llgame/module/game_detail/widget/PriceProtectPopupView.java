/*
 * Runs the price-protection sign-up popup on the game detail page by drawing one of two dialogs,
 * built on demand, into a shared popup layout. handlePopupClick and the ShowDialogEvent subscriber
 * choose between two dialogs. The not-logged-in dialog starts login; the already-got dialog
 * collects a contact and sends it. For a logged-in, unprotected user, getPriceProtection registers
 * a result listener with PriceProtectionManager and sends the request. handleResult then hides the
 * popup and may open the already-got dialog. Several exits post PopupCloseEvent, and
 * protectChecked carries the checkbox state across both dialogs.
 */
package com.ll.llgame.module.game_detail.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltevio.stats.click.ClickStatsManager;
import com.ll.llgame.R;
import com.ll.llgame.core.listener.ListenerRegistry;
import com.ll.llgame.core.login.LoginCallback;
import com.ll.llgame.account.Navigator;
import com.ll.llgame.account.UserInfoManager;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.game_detail.helper.GameDetailEventHelper;
import com.ll.llgame.module.game_detail.contract.ProtectListener;
import com.ll.llgame.module.game_detail.manager.PriceProtectionManager;
import com.proto.model.GameProto.SoftData;
import com.proto.model.net.NetCallback;
import com.proto.model.net.NetResult;
import com.xxlib.utils.StringUtils;
import com.xxlib.utils.ToastUtils;
import com.xxlib.utils.activity.ActivityUtils;
import com.xxlib.utils.log.Logger;
import com.xxlib.utils.storage.Prefs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description   : 价格保护申请
 */

public class PriceProtectPopupView extends FrameLayout implements GameDetailWidget.PopupView {

    /**
     * Checkbox choice shared by both dialogs: each dialog starts its checkbox from this value and
     * writes changes back. It also decides whether a contact is sent, and it is reported in the
     * click stats.
     */
    private boolean protectChecked = false;
    private SoftData softData;
    private FrameLayout popupRoot;
    /**
     * Set from each ShowDialogEvent; when true, the already-got dialog shows even if it has been
     * shown before.
     */
    private boolean forceShow = false;
    /**
     * Set only by the not-logged-in dialog. hidePopup acts only while this is true, so it never
     * hides the already-got dialog, which hides itself with setVisibility directly.
     */
    private boolean popupShowing = false;
    
    /**
     * Supplies the activity used to hide the keyboard and to open the rule page; it must be set
     * through setHost before those clicks happen.
     */
    private GameDetailWidget.PopupHost host;

    public PriceProtectPopupView(Context context) {
        this(context, null);
    }

    public PriceProtectPopupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PriceProtectPopupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_game_detail_popup, this, true);
        popupRoot = findViewById(R.id.popup_root);

        initViews();

        // The popup starts hidden, and each dialog method makes it visible.
        setVisibility(GONE);
    }

    @Override
    public void setSoftData(SoftData softData) {
        this.softData = softData;
    }

    @Override
    public void setHost(GameDetailWidget.PopupHost host) {
        this.host = host;
    }

    private void initViews() {

    }

    @Override
    public LinearLayout.LayoutParams getViewLayoutParams() {
        return new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public void handlePopupClick() {
        // Logged-in users go straight to the protection flow; other users get the login dialog,
        // and a click stat is sent.
        if (UserInfoManager.getUserInfo().isLogined()) {
            tryPriceProtect();
        } else {
            showNotLoginDialog();
            ClickStatsManager.getInstance().newEvent()
                             .put("appName", softData.getBase().getAppName())
                             .put("pkgName", softData.getBase().getPackageName())
                             .send(1015);
        }
    }

    /**
     * 已参与价格保护时直接关闭弹窗，否则申请价格保护
     */
    private void tryPriceProtect() {
        // For an already protected game, the ad-event check runs and the popup is reported closed
        // without sending a request.
        if (PriceProtectionManager.getInstance().isProtected(softData.getAppId())) {
            GameDetailEventHelper.checkAndPostAdEvent(softData);
            EventBus.getDefault().post(new CommonEvents.PopupCloseEvent());
        } else {
            getPriceProtection();
        }
    }

    /**
     * 显示未登陆对话框
     */
    private void showNotLoginDialog() {
        // Marked first so that hidePopup can hide this dialog later.
        popupShowing = true;
        setVisibility(VISIBLE);
        FrameLayout contentLayout = popupRoot.findViewById(R.id.popup_content_view);
        // The content container is cleared before the newly inflated dialog is added, so only one
        // dialog shows at a time.
        contentLayout.removeAllViews();
        View dialogView = LayoutInflater.from(getContext())
                                        .inflate(R.layout.price_protect_dialog_view, null);
        contentLayout.addView(dialogView);

        ImageView closeView = popupRoot.findViewById(R.id.popup_close_view);
        TextView contentView = dialogView.findViewById(R.id.price_protect_dialog_content);
        TextView confirmView = dialogView.findViewById(R.id.price_protect_dialog_pos_btn);
        CheckBox checkBox = dialogView.findViewById(R.id.price_protect_dialog_check_box);
        checkBox.setChecked(protectChecked);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                protectChecked = isChecked;
            }
        });

        // Both dialogs inflate the same layout. This one leaves the rule text and contact field as
        // inflated, while the already-got dialog makes them visible; here the game's name is
        // filled into the not-logged-in message.
        confirmView.setText(getContext().getString(R.string.price_protect_get_btn));
        contentView.setText(StringUtils.format(getContext().getString(R.string
                                                                         .price_protect_not_login_content),
                                          softData.getBase().getAppName()));

        confirmView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                joinPriceProtect();
            }
        });

        closeView.setVisibility(VISIBLE);
        // The close button hides the popup through hidePopup, sends a click stat and reports the
        // popup closed.
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePopup();

                ClickStatsManager.getInstance().newEvent()
                                 .put("appName", softData.getBase().getAppName())
                                 .put("pkgName", softData.getBase().getPackageName())
                                 .send(1016);
                EventBus.getDefault().post(new CommonEvents.PopupCloseEvent());
            }
        });
    }

    private void getPriceProtection() {
        // Returns without sending anything when the user is logged out or the game is already
        // protected.
        if (!UserInfoManager.getUserInfo().isLogined()) {
            return;
        }

        if (PriceProtectionManager.getInstance().isProtected(softData.getAppId())) {
            return;
        }

        // The outcome arrives through this listener as a state that is passed to handleResult; the
        // NetCallback given to the send below does nothing.
        PriceProtectionManager.getInstance().addProtectedGame(softData.getAppId(), new ProtectListener() {
            @Override
            public void onResult(int state) {
                handleResult(state);
            }


        });

        PriceProtectionManager.getInstance().sendProtectRequest(softData.getAppId(), null, new NetCallback() {
            @Override
            public void onSuccess(NetResult result) {
            }

            @Override
            public void onFailure(NetResult result) {
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
            }
        });
    }


    private void handleResult(int state) {
        // State 3 replaces the popup with the already-got dialog, state 2 leaves the popup as it
        // is, and state 1 and every other state hide it. The ad-event check runs after each case.
        switch (state) {
            case 3:
                hidePopup();
                showHadGotDialog(softData.getBase().getAppName(), softData.getBase().getPackageName());
                break;

            case 1:
                hidePopup();
                break;

            case 2:
                break;

            default:
                hidePopup();
                break;
        }

        GameDetailEventHelper.checkAndPostAdEvent(softData);
    }

    /**
     * Hides the view only while popupShowing is set, then clears the flag so repeated calls do
     * nothing.
     */
    private void hidePopup() {
        if (popupShowing) {
            popupShowing = false;
            setVisibility(GONE);
        }
    }

    /**
     * 显示已领取提示界面
     */
    private void showHadGotDialog(final String appName, final String pkgName) {
        // The already-got dialog is shown once, tracked by a stored preference flag, unless
        // forceShow is set; when the dialog is skipped, the popup is reported closed. The flag is
        // stored before the dialog shows, so a dismissed dialog still counts as shown.
        boolean hadShow = Prefs.getBoolean("KEY_OF_HAD_SHOW_PRICE_PROTECTION_DIALOG", false);
        if (hadShow && !forceShow) {
            EventBus.getDefault().post(new CommonEvents.PopupCloseEvent());
            return;
        }
        Prefs.putBoolean("KEY_OF_HAD_SHOW_PRICE_PROTECTION_DIALOG", true);

        ClickStatsManager.getInstance().newEvent()
                         .put("appName", appName)
                         .put("pkgName", pkgName)
                         .send(1021);

        setVisibility(VISIBLE);
        FrameLayout contentLayout = popupRoot.findViewById(R.id.popup_content_view);
        contentLayout.removeAllViews();
        ImageView closeView = popupRoot.findViewById(R.id.popup_close_view);
        View dialogView = LayoutInflater.from(getContext())
                                        .inflate(R.layout.price_protect_dialog_view, null);
        contentLayout.addView(dialogView);
        TextView contentView = dialogView.findViewById(R.id.price_protect_dialog_content);
        TextView confirmView = dialogView.findViewById(R.id.price_protect_dialog_pos_btn);
        TextView ruleText = dialogView.findViewById(R.id.price_protect_dialog_rule);
        ruleText.setVisibility(VISIBLE);
        CheckBox checkBox = dialogView.findViewById(R.id.price_protect_dialog_check_box);
        // The contact field is made visible only in this dialog and is editable only while the
        // checkbox is checked.
        final EditText contactView = dialogView.findViewById(R.id
                                                                                .price_protect_dialog_contact);
        contactView.setVisibility(VISIBLE);

        contentView.setText(StringUtils.format(getContext().getString(R.string
                                                                         .price_protect_has_got_content),
                                          appName));
        confirmView.setText(getContext().getString(R.string.ok));

        checkBox.setChecked(protectChecked);
        // Checking enables the field, turns its text black and moves the cursor to the end;
        // unchecking disables the field and greys its text.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                protectChecked = isChecked;
                contactView.setEnabled(isChecked);

                if (isChecked) {
                    contactView.setTextColor(getResources().getColor(android.R.color.black));
                    contactView.setSelection(contactView.getText().length());
                } else {
                    contactView.setTextColor(Color.parseColor("#bbbbbb"));
                }
            }
        });

        contactView.setEnabled(protectChecked);
        // The field is prefilled from the contact saved by an earlier successful send, else from
        // the account phone number, else it keeps what the layout provides.
        String phone = Prefs.getString("KEY_OF_PRICE_PROTECTION_CONTACT", "");
        if (TextUtils.isEmpty(phone)) {
            if (!TextUtils.isEmpty(UserInfoManager.getUserInfo().getPhoneNum())) {
                phone = UserInfoManager.getUserInfo().getPhoneNum();
            }
        }

        if (!TextUtils.isEmpty(phone)) {
            contactView.setText(phone);
        }

        // When the field starts enabled, the cursor goes to the end of the prefilled text.
        if (protectChecked) {
            contactView.setSelection(phone.length());
            contactView.setTextColor(getResources().getColor(android.R.color.black));
        } else {
            contactView.setTextColor(Color.parseColor("#bbbbbb"));
        }

        confirmView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the box checked, a non-empty contact is required, the keyboard is hidden
                // and the contact is sent. The contact is saved and the popup closed only on
                // success; a failure only logs and leaves the dialog open. With the box unchecked,
                // the popup just closes. The click stat is sent in every case except the
                // empty-contact return.
                if (protectChecked) {
                    if (TextUtils.isEmpty(contactView.getText()
                                                     .toString())) {
                        ToastUtils.show("联系方式不能为空");
                        return;
                    }

                    ActivityUtils.hideSoftInput(host.getActivity());
                    PriceProtectionManager.getInstance()
                                          .sendProtectRequest(softData.getAppId(),
                                                              contactView.getText()
                                                                         .toString(), new NetCallback() {
                                @Override
                                public void onSuccess(NetResult result) {
                                    // Saving the contact here is what prefills the field the next
                                    // time this dialog opens.
                                    Prefs.putString("KEY_OF_PRICE_PROTECTION_CONTACT",
                                            contactView.getText()
                                                       .toString());
                                    setVisibility(GONE);
                                    EventBus.getDefault().post(new CommonEvents.PopupCloseEvent());
                                }

                                @Override
                                public void onFailure(NetResult result) {
                                    Logger.log("GameDetailPriceProtectedView", "joinPriceProtectionNotification fail! Err:" + result.getCode());
                                }

                                @Override
                                public void onProgress(int bytesWritten, int totalSize) {
                                }
                            });
                } else {
                    setVisibility(GONE);
                    EventBus.getDefault().post(new CommonEvents.PopupCloseEvent());
                }

                ClickStatsManager.getInstance().newEvent()
                                 .put("appName", appName)
                                 .put("pkgName", pkgName)
                                 .put("state", protectChecked ? "1" : "0")
                                 .send(1022);
            }
        });

        ruleText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openWebPage(host.getActivity(),
                            getContext().getString(R.string.price_protect_rule),
                            config.RuleHolder.PRICE_PROTECT_RULE_URL);

                ClickStatsManager.getInstance().newEvent()
                                 .put("appName", appName)
                                 .put("pkgName", pkgName)
                                 .send(1024);
            }
        });

        closeView.setVisibility(VISIBLE);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
                EventBus.getDefault().post(new CommonEvents.PopupCloseEvent());
            }
        });
    }

    private void joinPriceProtect() {
        // Each login result calls hidePopup, and result code 2 also reports the popup closed.
        ListenerRegistry.getInstance().login(getContext(), new LoginCallback() {
            @Override
            public void onLoginResult(int errCode) {
                // 判断业务是否执行成功
                Logger.log("GameDetailPriceProtectedView", "errCode===>" + errCode);
                if (errCode == 2) {
                    EventBus.getDefault().post(new CommonEvents.PopupCloseEvent());
                }
                hidePopup();
            }
        });


        ClickStatsManager.getInstance().newEvent()
                         .put("appName", softData.getBase().getAppName())
                         .put("pkgName", softData.getBase().getPackageName())
                         .put("state", protectChecked ? "1" : "0")
                         .send(1017);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowPriceProtectionDialogEvent(CommonEvents.ShowDialogEvent event) {
        // Events for other games are ignored. forceShow is taken from the event before the dialog
        // matching the current login state is chosen.
        if (event == null || event.getGameId() != softData.getAppId()) {
            return;
        }

        forceShow = event.isForceShow();

        if (UserInfoManager.getUserInfo().isLogined()) {
            showHadGotDialog(softData.getBase().getAppName(), softData.getBase().getPackageName());
        } else {
            showNotLoginDialog();
        }
    }

    @Override
    public boolean isPopupShowing() {
        // Reports the popup as showing based on visibility, which covers both dialogs, unlike
        // popupShowing.
        return getVisibility() == VISIBLE;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The subscription lasts from attach to detach, so ShowDialogEvent reaches this view only
        // while it is in a window.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View getView() {
        return this;
    }
}
