/*
 * Creates the holder for each row of the detail tabs from its item view type: most types inflate
 * their own layout, while TextItem rows and any unknown type get a centred grey TextView built in
 * code. Unknown types fall back to a plain BaseViewHolder, so an unrecognised type still gets a
 * holder.
 */
package com.ll.llgame.module.game_detail.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.BaseItem;
import com.ll.llgame.R;
import com.ll.llgame.module.game_detail.adapter.data.CommentHeaderItem;
import com.ll.llgame.module.game_detail.adapter.data.CommentItem;
import com.ll.llgame.module.game_detail.adapter.data.EmptyItem;
import com.ll.llgame.module.game_detail.adapter.data.QaItem;
import com.ll.llgame.module.game_detail.adapter.data.TextItem;
import com.ll.llgame.module.game_detail.adapter.holder.GameDetailActivityHolder;
import com.ll.llgame.module.game_detail.adapter.holder.GameDetailCommentHolder;
import com.ll.llgame.module.game_detail.adapter.holder.GameDetailNoCommentHolder;
import com.ll.llgame.module.game_detail.adapter.holder.GameDetailQaHolder;
import com.ll.llgame.module.game_detail.adapter.holder.GameDetailSelectHolder;
import com.ll.llgame.module.game_detail.adapter.holder.GameDetailTextHolder;
import com.ll.llgame.module.game_detail.adapter.item.QuestionItem;

/**
 * The rows of the detail page's tabs: Q&A, the comment title with its sort chooser, comments, the
 * no-comment row, plain text, and activity rows.
 */
public class GameDetailSubAdapter extends BaseQuickAdapter<BaseItem, BaseViewHolder> {

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Case labels must be compile-time constants, so each item class's TYPE is a constant, and
        // two equal values would not compile.
        switch (viewType) {
            case QaItem.TYPE:
                return new GameDetailQaHolder(getItemView(R.layout.holder_game_detail_qa, parent));
            case CommentHeaderItem.TYPE:
                return new GameDetailSelectHolder(getItemView(R.layout.holder_game_detail_select, parent));
            case CommentItem.TYPE:
                return new GameDetailCommentHolder(getItemView(R.layout.holder_game_detail_comment, parent));
            case EmptyItem.TYPE:
                return new GameDetailNoCommentHolder(getItemView(R.layout.holder_game_detail_no_comment, parent));
            case TextItem.TYPE:
                // TextItem rows share the code-built view with the fallback case but bind through
                // GameDetailTextHolder.
                return new GameDetailTextHolder(createTextView(parent));
            case QuestionItem.TYPE:
                return new GameDetailActivityHolder(getItemView(R.layout.holder_game_detail_activity, parent));
            default:
                return new BaseViewHolder(createTextView(parent));
        }
    }

    private View createTextView(ViewGroup parent) {
        TextView text = new TextView(parent.getContext());
        // The view is not inflated into parent, so it gets RecyclerView params here; MATCH_PARENT
        // width lets the centred text span the row.
        text.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        text.setGravity(Gravity.CENTER);
        // Sizes in sp follow the user's font scale setting.
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        text.setTextColor(parent.getResources().getColor(R.color.font_gray_999));
        // Converts 12dp to pixels: at density 3.0 the padding is 36px on each side, and at 2.625
        // the cast truncates 31.5 to 31px.
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        return text;
    }
}
