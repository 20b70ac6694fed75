/*
 * Binds a QuestionItem to a row with the game's icon and name, the question text and its time, and
 * turns a tap into a web page for the question's answers. The constructor finds the four views
 * once and installs the click listener. setData fills the views on every bind. The listener reads
 * mData at tap time, so it acts on the item bound most recently. A tap is refused with a toast
 * while the question's info is absent or its status is 1.
 */
package com.ll.llgame.module.message.view.holder;

import android.view.View;
import android.widget.TextView;

import java.util.List;

import com.chad.library.adapter.base.BaseViewHolder;
import com.game.proto.CommentProto;
import com.veltevio.basic_lib.image.DisplayOptions;
import com.veltevio.basic_lib.widget.CommonImageView;
import com.ll.llgame.R;
import com.ll.llgame.account.Navigator;
import com.ll.llgame.module.message.model.QuestionItem;
import com.ll.llgame.utils.TimeUtil;
import com.xxlib.utils.DensityUtils;
import com.xxlib.utils.ToastUtils;

public class AnswerHolder extends BaseViewHolder<QuestionItem> {

    private TextView titleView;
    private TextView contentView;
    private TextView timeView;
    private CommonImageView iconView;

    public AnswerHolder(View view) {
        super(view);
        titleView = view.findViewById(R.id.tv_title);
        contentView = view.findViewById(R.id.tv_content);
        timeView = view.findViewById(R.id.tv_time);
        iconView = view.findViewById(R.id.iv_icon);
        // Rounds the icon's corners by 3dp, converted to pixels for the current screen density.
        iconView.setCornerRadius(DensityUtils.dipToPxFloat(mContext,3));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mData.getQuestion().getInfo() == null
                        || mData.getQuestion().getInfo().getStatus() == 1) {
                    ToastUtils.show("审核中，审核通过后才能正常显示");
                    return;
                }
                // If no answer has content type 3, the loop ends without navigating and the tap
                // does nothing.
                List<CommentProto.ProtoAnswer> answers = mData.getQuestion().getAnswersList();
                for (CommentProto.ProtoAnswer answer : answers) {
                    // the first answer of content type 3 opens as a web page
                    if(answer.getContentType()==3){
                        Navigator.openWebPage(mContext,
                                "问答详情",
                                answer.getContent(),
                                true);
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void setData(QuestionItem item) {
        super.setData(item);
        CommentProto.Question question = item.getQuestion();
        // Both branches set the title and the icon, so a recycled row never keeps the game of an
        // earlier item.
        if (question.getGame() != null) {
            titleView.setText(String.format("在《%s》中的提问", question.getGame().getAppName()));
            iconView.loadImage(question.getGame().getIcon().getUrl(), DisplayOptions.getDefault());
        } else {
            titleView.setText("");
            iconView.setImage("");
        }
        // The time arrives in seconds, and the long literal makes the product long, so
        // 1,700,000,000 s becomes 1,700,000,000,000 ms without int overflow.
        timeView.setText(TimeUtil.formatTime(question.getInfo().getTime() * 1000l));
        contentView.setText(question.getInfo().getContent());
    }

}
