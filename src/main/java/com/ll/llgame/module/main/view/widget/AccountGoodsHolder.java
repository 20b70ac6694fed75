package com.ll.llgame.module.main.view.widget;

import android.view.View;

import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.d_2;

/**
 * The row of one account for sale (view type 4001). No list in the app builds such an item yet,
 * so the row binds nothing of its own.
 */
public class AccountGoodsHolder extends d_2<c_2> {

    public AccountGoodsHolder(View itemView) {
        super(itemView);
    }
}
