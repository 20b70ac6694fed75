/*
 * Shows a form for asking the app to add a game: the user types a game name and a contact, and the
 * view either toasts a missing-field message or hands both strings to ReservationManager. Both the
 * close icon and a successful submit post a CloseApplyNewGameEvent on the default EventBus,
 * leaving the actual dismissal to whoever subscribes to it. setGameName and setContact return the
 * view so callers can chain them when prefilling the form.
 */
package com.ll.llgame.module.reservation.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltevio.stats.click.ClickStatsManager;
import com.ll.llgame.R;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.reservation.manager.ReservationManager;
import com.xxlib.utils.ToastUtils;
import com.xxlib.utils.activity.ActivityUtils;
import com.xxlib.utils.log.Logger;

import org.greenrobot.eventbus.EventBus;

/**
 * 申请新游
 */
public class ApplyNewGameView extends FrameLayout {

    private Context context;

    private String gameName;
    private String contact;

    TextView mTitle;
    EditText mEtGameName;
    EditText mEtContact;
    TextView mSubmitBtn;
    ImageView mClose;

    public ApplyNewGameView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(
                R.layout.apply_new_game_layout, this);
        // The view fields are dereferenced right after this call, so they must be non-null once it
        // returns.
        ButterKnife.bind(this);
        mTitle.setText("没找到想要的游戏？输入你心仪的游戏及联系方式，我们会尽快处理的");
        mSubmitBtn.setText("提交");
        mClose.setVisibility(VISIBLE);
        mClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both inputs are cleared before posting close, so this instance shows an empty
                // form if it is shown again.
                mEtGameName.setText("");
                mEtContact.setText("");
                EventBus.getDefault().post(new CommonEvents.CloseApplyNewGameEvent());
            }
        });

        mSubmitBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means input of only spaces counts as empty and fails the checks
                // below; the game name is checked before the contact, so a tap shows at most one
                // toast.
                gameName = mEtGameName.getText().toString().trim();
                contact = mEtContact.getText().toString().trim();
                Logger.log("SubmitMessage", "mGameName : " + gameName);
                Logger.log("SubmitMessage", "mContact : " + contact);

                if (TextUtils.isEmpty(gameName)) {
                    ToastUtils.show("游戏名不能为空");
                    return;
                }
                if (TextUtils.isEmpty(contact)) {
                    ToastUtils.show("联系方式不能为空");
                    return;
                }

                // Unlike the close icon, a successful submit leaves the typed text in the inputs.
                ReservationManager.getInstance().applyNewGame(gameName, contact);
                EventBus.getDefault().post(new CommonEvents.CloseApplyNewGameEvent());

                ClickStatsManager.getInstance().newEvent().put("appName", gameName).send(1213);
            }
        });
    }

    public EditText getEtGameName() {
        return mEtGameName;
    }

    public ApplyNewGameView setGameName(String gameName) {
        mEtGameName.requestFocus();
        mEtGameName.setText(gameName);
        // Puts the cursor after the last character, e.g. at 4 for a four-letter name; a null name
        // would throw here.
        mEtGameName.setSelection(gameName.length());
        ActivityUtils.showSoftInput(getContext(), mEtGameName);

        return this;
    }

    public EditText getEtContact() {
        return mEtContact;
    }

    public ApplyNewGameView setContact(String contact) {
        mEtContact.setText(contact);
        return this;
    }
}
