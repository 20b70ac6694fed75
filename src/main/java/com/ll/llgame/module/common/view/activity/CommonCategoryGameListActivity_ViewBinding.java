/*
 * Looks up the activity's title bar and list by view id inside source, assigns them to its fields,
 * and clears both fields again in unbind, so each binding serves one bind and one unbind.
 */
package com.ll.llgame.module.common.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.ll.llgame.R;
import com.ll.llgame.view.widget.GPGameTitleBar;

/**
 * Binds the activity's fields by view id and clears them on unbind.
 */
public class CommonCategoryGameListActivity_ViewBinding implements Unbinder {
    private CommonCategoryGameListActivity target;

    public CommonCategoryGameListActivity_ViewBinding(CommonCategoryGameListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another type; the
        // quoted field name appears in that error.
        target.mTitleBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.common_game_list_title_bar, "field 'mTitleBar'", GPGameTitleBar.class);
        target.mRecycleView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.common_game_list_recycle_view, "field 'mRecycleView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CommonCategoryGameListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mRecycleView = null;
    }
}
