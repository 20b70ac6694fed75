/*
 * Looks up the ten views of an OpenServerRemindMeView inside a source view by id, casts each to
 * its expected widget type and stores it in the matching target field. The constructor must run
 * before the target touches any of these fields. ButterKnife's findRequiredViewAsType throws when
 * an id is absent or the view has the wrong type, so a layout that lacks any of these ids fails at
 * binding time rather than later. unbind nulls every field and may be called only once.
 */
package com.ll.llgame.module.game_detail.widget.server_voucher_discount;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ll.llgame.R;

/**
 * Binds the remind-me panel's fields by view id and clears them on unbind.
 */
public class OpenServerRemindMeView_ViewBinding implements Unbinder {
    /**
     * Holds the bound view until unbind; null means the bindings were already cleared.
     */
    private OpenServerRemindMeView target;

    public OpenServerRemindMeView_ViewBinding(OpenServerRemindMeView target, View source) {
        this.target = target;

        // The quoted string only names the field in the exception message when the lookup fails.
        target.mTips = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.open_server_remind_me_tips, "field 'mTips'", TextView.class);
        target.mClose = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.open_server_remind_me_close, "field 'mClose'", ImageView.class);
        target.mRecommendTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.open_server_remind_me_recommend_title, "field 'mRecommendTitle'", TextView.class);
        target.mGameList = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.open_server_remind_me_game_list, "field 'mGameList'", LinearLayout.class);
        target.mLoadingProgress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.open_server_remind_me_loading, "field 'mLoadingProgress'", ProgressBar.class);
        target.mSuccessTips = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.open_server_remind_me_success_tips, "field 'mSuccessTips'", TextView.class);
        target.mContent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.open_server_remind_me_content, "field 'mContent'", LinearLayout.class);
        target.mEdit = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.open_server_remind_me_edit, "field 'mEdit'", EditText.class);
        target.mSubmitBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.open_server_remind_me_submit, "field 'mSubmitBtn'", TextView.class);
        target.mTipsLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.open_server_remind_me_tips_layout, "field 'mTipsLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        OpenServerRemindMeView target = this.target;
        // Reading into a local and then clearing this.target makes a second unbind throw here
        // instead of silently running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the target from keeping the view hierarchy alive after
        // unbinding.
        target.mTips = null;
        target.mClose = null;
        target.mRecommendTitle = null;
        target.mGameList = null;
        target.mLoadingProgress = null;
        target.mSuccessTips = null;
        target.mContent = null;
        target.mEdit = null;
        target.mSubmitBtn = null;
        target.mTipsLayout = null;
    }
}
