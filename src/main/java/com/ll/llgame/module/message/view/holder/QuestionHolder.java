/*
 * Binds a QuestionAnswerItem to a row that pairs a question with one answer. The question text is
 * the title, the answer's text and time sit below it, and a fixed question icon is set once in the
 * constructor. On a tap, if the question or its info is absent or its status is 1, the row only
 * shows a toast. Otherwise it opens the first answer of content type 3 as a web page.
 */
package com.ll.llgame.module.message.view.holder;

import android.view.View;
import android.widget.TextView;

import java.util.List;

import com.chad.library.adapter.base.BaseViewHolder;
import com.game.proto.CommentProto;
import com.veltevio.basic_lib.widget.CommonImageView;
import com.ll.llgame.R;
import com.ll.llgame.account.Navigator;
import com.ll.llgame.module.message.model.QuestionAnswerItem;
import com.ll.llgame.utils.TimeUtil;
import com.xxlib.utils.ToastUtils;

public class QuestionHolder extends BaseViewHolder<QuestionAnswerItem> {

    private TextView titleView;
    private TextView contentView;
    private TextView timeView;
    private CommonImageView iconView;

    public QuestionHolder(View view) {
        super(view);
        titleView = view.findViewById(R.id.tv_title);
        contentView = view.findViewById(R.id.tv_content);
        timeView = view.findViewById(R.id.tv_time);
        iconView = view.findViewById(R.id.iv_icon);
        // setData never changes the icon, so rows keep this image across binds.
        iconView.setImageResource(R.drawable.ic_question);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mData.getQuestion() == null || mData.getQuestion().getInfo() == null
                        || mData.getQuestion().getInfo().getStatus() == 1) {
                    ToastUtils.show("审核中，审核通过后才能正常显示");
                    return;
                }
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
    public void setData(QuestionAnswerItem item) {
        super.setData(item);
        // A question without info gets an empty title, so a recycled row does not show an earlier
        // question.
        if (item.getQuestion() != null && item.getQuestion().getInfo() != null) {
            titleView.setText(item.getQuestion().getInfo().getContent());
        } else {
            titleView.setText("");
        }
        // Time and content come from the answer, not the question. The seconds value is widened to
        // long before it is scaled to milliseconds.
        timeView.setText(TimeUtil.formatTime(item.getAnswer().getInfo().getTime() * 1000l));
        contentView.setText(item.getAnswer().getInfo().getContent());
    }
}
