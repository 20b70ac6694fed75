/*
 * Fills and clears the four view fields of a MyNoticationMessageHolder. The constructor looks up
 * each field by id in the given row view. unbind nulls the fields again, so the holder stops
 * referencing those views.
 */
package com.ll.llgame.module.message.view.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;

public class MyNoticationMessageHolder_ViewBinding implements Unbinder {
    private MyNoticationMessageHolder target;

    public MyNoticationMessageHolder_ViewBinding(MyNoticationMessageHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not a TextView, so a
        // layout mismatch fails at bind time.
        target.mTvTitleTips = Utils.findRequiredViewAsType(source, R.id.tv_my_message_title_tips, "field 'mTvTitleTips'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_my_message_title, "field 'mTvTitle'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_my_message_content, "field 'mTvContent'", TextView.class);
        target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_my_message_time, "field 'mTime'", TextView.class);
    }

    @Override
    public void unbind() {
        MyNoticationMessageHolder target = this.target;
        // A second unbind throws, because the first call nulls target before it clears the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitleTips = null;
        target.mTvTitle = null;
        target.mTvContent = null;
        target.mTime = null;
    }
}
