/*
 * Looks up the item's number and title views in the source view and assigns them to the target's
 * fields. On unbind it nulls those fields; unbind works only once.
 */
package com.ll.llgame.module.main.view.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;

/**
 * Binds the item's number and title by view id and clears them on unbind.
 */
public class MineInfoItem_ViewBinding implements Unbinder {
    private MineInfoItem target;

    public MineInfoItem_ViewBinding(MineInfoItem target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has a different type;
        // the quoted field name appears in that message.
        target.mNum = Utils.findRequiredViewAsType(source, R.id.mine_info_item_num, "field 'mNum'", TextView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.mine_info_item_title, "field 'mTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        MineInfoItem target = this.target;
        // Unbind can run only once; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNum = null;
        target.mTitle = null;
    }
}
