/*
 * Robolectric tests of the screen that lists the signed-in user's questions and the answers
 * grouped under questions. Each test queues replies for QuestionApi.CMD on ServerStandIn and then
 * opens the screen through start(), which runs the activity setup and drains the main looper so
 * the replies reach the lists. The checks then read visible texts, the latest toast and the next
 * started activity. The question and answer helpers build the protos with fixed times. rowOf
 * climbs from a found text view to the list row that takes the click.
 */
package com.ll.llgame.module.message.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.game.proto.CommentProto;
import com.ll.llgame.Screens;
import com.proto.model.GameProto;
import com.game.proto.QuestionProto;
import com.ll.llgame.R;
import com.ll.llgame.api.QuestionApi;
import com.ll.llgame.module.message.model.QuestionAnswerItem;
import com.ll.llgame.module.message.view.holder.QuestionHolder;
import com.proto.model.net.ServerStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyQuestionAndAnswerActivityTest {

    @Before
    public void setUp() {
        // Each test begins from a reset ServerStandIn, so only the replies it queues itself can
        // answer its requests.
        ServerStandIn.reset();
    }

    @Test
    public void listsMyQuestionsAndMyAnswers() {
        // Two replies are queued: a question list with one status-2 question, then an answer group
        // holding a question and two answers. The asserts expect the first to fill the questions
        // tab and the second the answers tab.
        ServerStandIn.queueReply(QuestionApi.CMD, QuestionProto.QuestionResponse.newBuilder()
                .setQuestionList(QuestionProto.QuestionList.newBuilder().addQuestions(question(2, "怎么升级快"))).build());
        ServerStandIn.queueReply(QuestionApi.CMD, QuestionProto.QuestionResponse.newBuilder()
                .setAnswerGroupList(QuestionProto.AnswerGroupList.newBuilder().addAnswerGroups(
                        CommentProto.AnswerGroup.newBuilder().setQuestion(question(2, "哪个职业强"))
                                .addAnswers(answer("法师")).addAnswers(answer("战士")))).build());

        MyQuestionAndAnswerActivity activity = start();

        List<String> texts = Screens.visibleTexts(activity);
        // The first tab should show both tab titles, the game line built from the app name in
        // question(), and the question text. The whole text list is the failure message, so a miss
        // shows what was on screen.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("我的提问", "我的回答",
                "在《仙境》中的提问", "怎么升级快")));
        ((ViewPager) activity.findViewById(R.id.vp_common)).setCurrentItem(1);
        // Changing the pager item only schedules the page change, so the looper is drained before
        // the texts are read again.
        shadowOf(Looper.getMainLooper()).idle();
        texts = Screens.visibleTexts(activity);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("哪个职业强", "法师", "战士")));
    }

    @Test
    public void aQuestionUnderReviewOrMissingShowsTheTipAndOpensNothing() {
        // This question has status 1, where the listing test uses 2. The second reply is an empty
        // default response, so the answers tab gets no groups.
        ServerStandIn.queueReply(QuestionApi.CMD, QuestionProto.QuestionResponse.newBuilder()
                .setQuestionList(QuestionProto.QuestionList.newBuilder().addQuestions(question(1, "刚提的问题"))).build());
        ServerStandIn.queueReply(QuestionApi.CMD, QuestionProto.QuestionResponse.getDefaultInstance());
        MyQuestionAndAnswerActivity activity = start();

        // The click goes to the row found by rowOf, not to the text view inside it.
        rowOf(Screens.findText(activity, "刚提的问题")).performClick();

        assertEquals("审核中，审核通过后才能正常显示", ShadowToast.getTextOfLatestToast());
        // A null next intent means the click launched no screen.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Clearing the toast means the next assert can only pass on a toast raised by the bare
        // holder below.
        ShadowToast.reset();
        // A holder inflated with no parent is bound to an item that has an answer but no question.
        // Its click must raise the same review tip.
        View row = LayoutInflater.from(activity).inflate(R.layout.holder_question_and_answer, null);
        new QuestionHolder(row).setData(new QuestionAnswerItem().setAnswer(answer("没有问题的回答")));
        row.performClick();
        assertEquals("审核中，审核通过后才能正常显示", ShadowToast.getTextOfLatestToast());
    }

    /**
     * setup() takes the activity through create, start and resume; the idle afterwards runs the
     * work posted while loading.
     */
    private static MyQuestionAndAnswerActivity start() {
        MyQuestionAndAnswerActivity activity =
                Robolectric.buildActivity(MyQuestionAndAnswerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The status and content go into QuestionState, the time is fixed at 1, and the app name feeds
     * the game line checked in the first test.
     */
    private static CommentProto.Question question(int status, String content) {
        return CommentProto.Question.newBuilder()
                .setInfo(CommentProto.QuestionState.newBuilder().setStatus(status).setContent(content).setTime(1))
                .setGame(GameProto.SoftBase.newBuilder().setAppName("仙境"))
                .build();
    }

    /**
     * Every answer built here has status 2 and time 2; only the content differs.
     */
    private static CommentProto.ProtoAnswerUser answer(String content) {
        return CommentProto.ProtoAnswerUser.newBuilder()
                .setInfo(CommentProto.QuestionState.newBuilder().setStatus(2).setContent(content).setTime(2))
                .build();
    }

    /**
     * The view must sit inside a RecyclerView. The loop stops at the view whose parent is the
     * list, which is the row itself.
     */
    private static View rowOf(View view) {
        while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
