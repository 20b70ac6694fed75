/*
 * Adds a second right-hand title-bar icon to the simple web view screen, set after super.initView
 * runs. Tapping it opens the Q&A notice page at RuleHolder.QA_NOTICE_URL in another web view and
 * sends click-stats event 1773.
 */
package com.ll.llgame.module.game_detail.view.activity;

import android.view.View;

import config.RuleHolder;

import com.veltevio.stats.click.ClickStatsManager;
import com.ll.llgame.R;
import com.ll.llgame.account.Navigator;
import com.ll.llgame.view.activity.SimpleWebViewActivity;

public class QuestionAndAnswerWebActivity extends SimpleWebViewActivity {

    @Override
    protected void initView() {
        super.initView();

        mTitleBar.setRightImageTwo(R.drawable.ic_qa_question,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.openWebView(QuestionAndAnswerWebActivity.this, "问答须知",
                                RuleHolder.QA_NOTICE_URL,
                                false, "", false);
                        ClickStatsManager.getInstance()
                                .newEvent()
                                .send(1773);
                    }
                });
    }
}
