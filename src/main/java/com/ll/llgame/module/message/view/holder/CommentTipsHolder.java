package com.ll.llgame.module.message.view.holder;

import android.view.View;

import com.chad.library.a.a.d_2;

public class CommentTipsHolder extends d_2 {
    public CommentTipsHolder(View view) {
        super(view);
    }
}
