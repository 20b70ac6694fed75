package com.ll.llgame.module.message.view.adapter;

import android.view.ViewGroup;

import com.ll.llgame.R;
import com.ll.llgame.module.message.view.holder.CommentTipsHolder;
import com.ll.llgame.module.message.view.holder.MyCommentHolder;

/**
 * Builds holders for the comment list; view types 2 and 3 are the only ones handled.
 */
public class MyCommentAdapter extends com.chad.library.a.a.c_2<com.chad.library.a.a.c.c_2, com.chad.library.a.a.d_2> {

    @Override
    protected com.chad.library.a.a.d_2 b(ViewGroup parent, int viewType) {
        // 2: my comment, 3: comment tips
        switch (viewType) {
            case 2:
                return new MyCommentHolder(a(R.layout.holder_my_comment, parent));
            case 3:
                return new CommentTipsHolder(a(R.layout.holder_comment_tips, parent));
        }
        // Unknown view types fall through to a null holder rather than an exception.
        return null;
    }
}
