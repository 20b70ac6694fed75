/*
 * Binds one QuestionItem to a row: the activity's title goes into tv_title, and its time,
 * converted to milliseconds, is formatted into tv_time.
 */
package com.ll.llgame.module.game_detail.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ll.llgame.R;
import com.ll.llgame.module.game_detail.adapter.item.QuestionItem;
import com.ll.llgame.utils.TimeUtil;

/**
 * Row of the activities tab: an activity's title and time.
 */
public class GameDetailActivityHolder extends BaseViewHolder<QuestionItem> {
    private TextView tvTitle;
    private TextView tvTime;

    public GameDetailActivityHolder(View itemView) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.tv_title);
        tvTime = itemView.findViewById(R.id.tv_time);
    }

    @Override
    public void setData(QuestionItem item) {
        // Keeps the base holder's handling of the item before the views are filled.
        super.setData(item);
        tvTitle.setText(item.getInfo().getTitle());
        // The time is in seconds.
        tvTime.setText(TimeUtil.formatDateTime(item.getInfo().getTime() * 1000L));
    }
}
