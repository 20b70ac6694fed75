/*
 * Connects AccountCommentActivity's annotated view fields to the views in its layout and clears
 * them again on unbind. The constructor looks up each id in the source view and stores the cast
 * view in the matching field. unbind drops the target first and then nulls every field.
 */
package com.ll.llgame.module.exchange.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;
import com.ll.llgame.view.widget.GPGameTitleBar;

public class AccountCommentActivity_ViewBinding implements Unbinder {
    private AccountCommentActivity target;

    public AccountCommentActivity_ViewBinding(AccountCommentActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is absent or the view has
        // another type. A layout change that breaks a binding therefore fails here at bind time.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.account_comment_title_bar, "field 'mTitleBar'", GPGameTitleBar.class);
        target.mGoodRadioBtn = Utils.findRequiredViewAsType(source, R.id.account_comment_good_radio_btn, "field 'mGoodRadioBtn'", RadioButton.class);
        target.mNotGoodRadioBtn = Utils.findRequiredViewAsType(source, R.id.account_comment_not_good_radio_btn, "field 'mNotGoodRadioBtn'", RadioButton.class);
        target.mCommentRadioGroup = Utils.findRequiredViewAsType(source, R.id.account_comment_radio_group, "field 'mCommentRadioGroup'", RadioGroup.class);
        target.mAccountContent = Utils.findRequiredViewAsType(source, R.id.account_comment_content, "field 'mAccountContent'", EditText.class);
        target.mAccountCommentCommit = Utils.findRequiredViewAsType(source, R.id.account_comment_commit, "field 'mAccountCommentCommit'", TextView.class);
    }

    @Override
    public void unbind() {
        AccountCommentActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTitleBar = null;
        target.mGoodRadioBtn = null;
        target.mNotGoodRadioBtn = null;
        target.mCommentRadioGroup = null;
        target.mAccountContent = null;
        target.mAccountCommentCommit = null;
    }
}
