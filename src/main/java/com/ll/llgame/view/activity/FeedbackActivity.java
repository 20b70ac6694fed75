/*
 * Feedback screen that fills the inherited typeItems list with four feedback categories, each
 * paired with a localised name. The parent class calls initContent and does the rest of the form.
 */
package com.ll.llgame.view.activity;

import com.app.proto.FeedbackProto;
import com.ll.llgame.R;

/**
 * The feedback screen: fills the type grid of the feedback form.
 */
public class FeedbackActivity extends FeedbackSuggestActivity {

    @Override
    protected void initContent() {
        // The calls run in order, so this is also the order in which the types are appended.
        addType(FeedbackProto.FeedbackCategory.FC_SUGGESTION, R.string.feedback_type_suggestion);
        addType(FeedbackProto.FeedbackCategory.FC_GAME, R.string.feedback_type_game);
        addType(FeedbackProto.FeedbackCategory.FC_ACCOUNT, R.string.feedback_type_account);
        addType(FeedbackProto.FeedbackCategory.FC_OTHER, R.string.feedback_type_other);
    }

    private void addType(FeedbackProto.FeedbackCategory category, int nameRes) {
        // The name is resolved from resources now, so the item holds the final string rather than
        // the resource id.
        typeItems.add(new FeedbackType().setType(category).setName(getString(nameRes)));
    }
}
