/*
 * Turns comment list items into view holders. Item view type 2 becomes a comment row, and type 3
 * becomes a tips row, each inflated from its own layout against the parent.
 */
package com.ll.llgame.module.message.view.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.BaseItem;
import com.ll.llgame.R;
import com.ll.llgame.module.message.view.holder.CommentTipsHolder;
import com.ll.llgame.module.message.view.holder.MyCommentHolder;

public class MyCommentAdapter extends BaseQuickAdapter<BaseItem, BaseViewHolder> {

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // 2: my comment, 3: comment tips
        switch (viewType) {
            case 2:
                return new MyCommentHolder(getItemView(R.layout.holder_my_comment, parent));
            case 3:
                return new CommentTipsHolder(getItemView(R.layout.holder_comment_tips, parent));
        }
        // View types other than 2 and 3 get no holder from this method.
        return null;
    }
}
