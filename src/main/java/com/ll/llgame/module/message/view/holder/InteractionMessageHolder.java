/*
 * Binds a BaseMessageItem to a message row: a red dot after the title while the message is unread,
 * the title, an optional content line, an optional tips line and a formatted time. The constructor
 * finds the views, builds one dot drawable that is reused on every bind, and registers the row
 * root for clicks through the base holder instead of handling clicks here. setData logs the values
 * it binds under a fixed tag before writing them into the views.
 */
package com.ll.llgame.module.message.view.holder;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.veltevio.basic_lib.widget.drawable.DotDrawable;
import com.ll.llgame.R;
import com.ll.llgame.module.message.model.BaseMessageItem;
import com.ll.llgame.utils.TimeUtil;
import com.xxlib.utils.DensityUtils;
import com.xxlib.utils.log.Logger;

public class InteractionMessageHolder extends BaseViewHolder<BaseMessageItem> {

    TextView titleView;

    TextView contentView;

    TextView timeView;

    TextView titleTipsView;

    private final String tag = "MyNoticationMessageHolder";

    Drawable tipIcon;

    public InteractionMessageHolder(View view){
        super(view);
        titleView = view.findViewById(R.id.tv_message_title);
        contentView = view.findViewById(R.id.tv_my_message_content);
        timeView = view.findViewById(R.id.tv_message_time);
        titleTipsView = view.findViewById(R.id.tv_my_message_title_tips);
        tipIcon = createRedDot();
        addOnClickListener(R.id.my_message_and_activity_root);
    }

    /**
     * The bounds are set to a 6dp square because setCompoundDrawables draws a drawable at its own
     * bounds and does not size it.
     */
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
        // A read message clears the drawable explicitly, so a recycled row that showed an unread
        // message loses its dot.
        if (item.getMessage().getIsRead()){
            titleView.setCompoundDrawables(null,null,null,null);
        }else {
            titleView.setCompoundDrawables(null,null,tipIcon,null);
        }
        String title = item.getMessage().getTitle();
        String content = item.getMessage().getContent();
        String time = TimeUtil.formatTime(item.getMessage().getTime() * 1000l);
        Logger.log(tag, "title : " + title);
        Logger.log(tag, "content : " + content);
        Logger.log(tag, "time : " + time);
        Logger.log(tag, "isRead : " + item.getMessage().getIsRead());
        titleView.setText(title);
        // Empty or null content hides the line with GONE so it takes no space, and the visible
        // branch restores visibility on recycled rows.
        if (TextUtils.isEmpty(content)) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(content);
        }
        timeView.setText(time);

        String titleTips = item.getMessage().getTitleTips();
        if (TextUtils.isEmpty(titleTips)){
            titleTipsView.setVisibility(View.GONE);
        } else{
            titleTipsView.setVisibility(View.VISIBLE);
            titleTipsView.setText(titleTips);
        }
    }

}
