/*
 * Binds a BaseMessageItem to a notification row showing an unread dot beside the title, a tips
 * line, optional content and the formatted time. ButterKnife.bind fills the four view fields in
 * the constructor through MyNoticationMessageHolder_ViewBinding, so it must run before any line
 * that uses those fields. One dot drawable is created per holder and reused on every bind. Clicks
 * on the root id are registered through the base holder.
 */
package com.ll.llgame.module.message.view.holder;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.veltevio.basic_lib.widget.drawable.DotDrawable;
import com.ll.llgame.R;
import com.ll.llgame.module.message.model.BaseMessageItem;
import com.ll.llgame.utils.TimeUtil;
import com.xxlib.utils.DensityUtils;
import com.xxlib.utils.log.Logger;

public class MyNoticationMessageHolder extends BaseViewHolder<BaseMessageItem> {


    TextView mTvTitleTips;
    TextView mTvTitle;

    TextView mTvContent;

    TextView mTime;

    private final String tag = "MyNoticationMessageHolder";

    Drawable tipIcon;

    public MyNoticationMessageHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
        // An 8dp gap separates the title text from the dot drawn at its right end.
        mTvTitle.setCompoundDrawablePadding(DensityUtils.dip2px(view.getContext(), 8f));
        tipIcon = createRedDot();
        addOnClickListener(R.id.my_message_and_activity_root);
    }

    private Drawable createRedDot() {
        DotDrawable dot = new DotDrawable(itemView.getContext());
        dot.setBounds(0, 0, DensityUtils.dip2px(itemView.getContext(), 6f), DensityUtils.dip2px(itemView.getContext(), 6f));
        dot.setCircle(true).setFill(true);
        dot.setColor(Color.parseColor("#ff4d52"));

        return dot;
    }

    @Override
    public void setData(BaseMessageItem item) {
        super.setData(item);
        // Both branches set the compound drawables, so a recycled row never keeps the dot of an
        // earlier unread message.
        if (item.getMessage().getIsRead()){
            mTvTitle.setCompoundDrawables(null,null,null,null);
        }else {
            mTvTitle.setCompoundDrawables(null,null,tipIcon,null);
        }
        String title = item.getMessage().getTitle();
        String titleTips = item.getMessage().getTitleTips();
        String content = item.getMessage().getContent();
        String time = TimeUtil.formatTime(item.getMessage().getTime() * 1000l);
        Logger.log(tag, "title : " + title);
        Logger.log(tag, "titleTips : " + titleTips);
        Logger.log(tag, "content : " + content);
        Logger.log(tag, "time : " + time);
        Logger.log(tag, "isRead : " + item.getMessage().getIsRead());
        // Unlike the content line, the tips line is never hidden; an empty value just leaves it
        // blank.
        mTvTitleTips.setText(titleTips);
        mTvTitle.setText(title);
        if (TextUtils.isEmpty(content)) {
            mTvContent.setVisibility(View.GONE);
        } else {
            mTvContent.setVisibility(View.VISIBLE);
            mTvContent.setText(content);
        }
        mTime.setText(time);
    }


}
