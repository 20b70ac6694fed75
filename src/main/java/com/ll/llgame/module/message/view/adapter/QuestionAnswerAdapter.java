/*
 * Creates view holders for question-and-answer lists. Type 4 becomes an answer holder and type 5 a
 * question holder.
 */
package com.ll.llgame.module.message.view.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.BaseItem;
import com.ll.llgame.R;
import com.ll.llgame.module.message.view.holder.AnswerHolder;
import com.ll.llgame.module.message.view.holder.QuestionHolder;

public class QuestionAnswerAdapter extends BaseQuickAdapter<BaseItem, BaseViewHolder> {

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            // Both types inflate the same layout; only the holder class that binds the data
            // differs.
            case 4:
                return new AnswerHolder(getItemView(R.layout.holder_question_and_answer, parent));
            case 5:
                return new QuestionHolder(getItemView(R.layout.holder_question_and_answer, parent));
        }
        return null;
    }
}
