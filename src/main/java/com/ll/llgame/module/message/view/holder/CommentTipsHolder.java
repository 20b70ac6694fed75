/*
 * Holds a plain row view that has no fields and binds no data.
 */
package com.ll.llgame.module.message.view.holder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class CommentTipsHolder extends BaseViewHolder {
    public CommentTipsHolder(View view) {
        super(view);
    }
}
