/*
 * Binds a MessageItem that holds a comment notice: the game icon and name, the time, and
 * expandable comment text whose expanded state is kept on the item. When the user expands the
 * text, the listener marks the bound item checked. The next setData for that item reads the flag
 * and passes it to the text view, so a row scrolled away and back keeps its state.
 */
package com.ll.llgame.module.message.view.holder;

import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.game.proto.NoticeProto;
import com.veltevio.basic_lib.image.DisplayOptions;
import com.veltevio.basic_lib.widget.CommonImageView;
import com.veltevio.basic_lib.widget.ExpandableTextView;
import com.ll.llgame.R;
import com.ll.llgame.module.message.model.MessageItem;
import com.ll.llgame.utils.TimeUtil;
import com.xxlib.utils.DensityUtils;

public class MyCommentHolder extends BaseViewHolder<MessageItem> {

    private TextView titleView;
    private ExpandableTextView contentView;
    private TextView timeView;
    private CommonImageView iconView;

    public MyCommentHolder(View view) {
        super(view);
        titleView = view.findViewById(R.id.tv_title);
        contentView = view.findViewById(R.id.tv_content);
        timeView = view.findViewById(R.id.tv_time);
        iconView = view.findViewById(R.id.iv_icon);
        iconView.setCornerRadius(DensityUtils.dipToPxFloat(mContext, 3));
        contentView.setOnExpandListener(new ExpandableTextView.OnExpandListener() {
            @Override
            public void onExpand() {
                mData.setChecked(true);
            }
        });
    }

    @Override
    public void setData(MessageItem item) {
        super.setData(item);
        boolean isChecked = item.isChecked();
        NoticeProto.Notice comment = item.getMessage();
        String title = "";
        if (comment.getGame() != null) {
            title = comment.getGame().getAppName();
            // Source type 1 appends the bracketed suffix to the game name, so a name "X" shows as
            // "X(好友点评)".
            if (comment.getSourceType() == 1) {
                title = String.format("%s(好友点评)", title);
            }
            titleView.setText(title);
            iconView.loadImage(comment.getGame().getIcon().getUrl(), DisplayOptions.getDefault());
        } else {
            titleView.setText("");
            iconView.setImage("");
        }
        timeView.setText(TimeUtil.formatTime(comment.getTime() * 1000l));
        // the content starts collapsed unless it was expanded before
        SparseBooleanArray checkedStates = new SparseBooleanArray(1);
        // The array holds one entry at key 0 with the negated flag, which is true for an item
        // never expanded. The same key 0 is passed as the position, so the view reads exactly that
        // entry.
        checkedStates.append(0, !isChecked);
        contentView.setText(comment.getContent(), checkedStates, 0);
    }
}
