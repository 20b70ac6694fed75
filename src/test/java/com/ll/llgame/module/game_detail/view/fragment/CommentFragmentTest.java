/*
 * Two Robolectric tests around the game detail comment list, run on a 360dp-wide, 1600dp-tall
 * configuration. The first puts GameDetailSubAdapter in a RecyclerView 20 pixels tall. It checks
 * that scrolling to the third row leaves only the empty-tips row laid out and visible. The second
 * opens GameDetailActivity for app id 5 with replies queued for detail (1501), board (1505),
 * questions (1506) and comments (1505). It checks the first fragment's list shows the question,
 * the section texts and the comment rows. Then it changes the sort through the popup and checks
 * that the reload uses the other sort and replaces the rows.
 */
package com.ll.llgame.module.game_detail.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.game.proto.CommentProto;
import com.ll.llgame.Screens;
import com.ll.llgame.module.game_detail.adapter.GameDetailSubAdapter;
import com.ll.llgame.module.game_detail.adapter.data.EmptyItem;
import com.ll.llgame.module.game_detail.adapter.data.TextItem;
import com.proto.model.Api;
import com.proto.model.GameProto;
import com.proto.model.QaApi;
import com.proto.model.UserOperationLog;
import com.proto.model.net.ServerStandIn;
import com.protocol.model.RequestProto;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import module.game_detail.GameDetailActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CommentFragmentTest {

    /**
     * Builds a result-0 board reply with one comment per content string, all under the same user
     * name; with no arguments the page is empty.
     */
    private static UserOperationLog.BoardResponse comments(String... contents) {
        UserOperationLog.CommentListData.Builder page = UserOperationLog.CommentListData.newBuilder();
        for (String content : contents) {
            page.addComments(CommentProto.CommentInfo.newBuilder().setUserName("玩家").setContent(content));
        }
        return UserOperationLog.BoardResponse.newBuilder().setResult(0).setCommentListData(page).build();
    }

    /**
     * Builds a reply holding one question with id 9 and the given text.
     */
    private static QaApi.QaResponse question(String content) {
        CommentProto.Question question = CommentProto.Question.newBuilder()
                .setQuestionBase(CommentProto.QuestionBase.newBuilder().setContent(content).setQuestionId(9))
                .build();
        return QaApi.QaResponse.newBuilder().setQuestionData(QaApi.QuestionData.newBuilder()
                .addQuestions(CommentProto.QuestionInfo.newBuilder().setQuestion(question))).build();
    }

    /**
     * Later 1505 calls overwrite earlier ones, so this returns the most recent board request, or
     * null if there was none. That request may be the board request itself if no comment request
     * has been sent yet.
     */
    private static RequestProto.BoardReq lastCommentRequest() throws Exception {
        RequestProto.BoardReq last = null;
        for (ServerStandIn.Call call : ServerStandIn.getCalls()) {
            if (call.command == 1505) {
                last = RequestProto.BoardReq.parseFrom(call.body);
            }
        }
        return last;
    }

    /**
     * Assumes the CommentFragment is the first fragment the activity's fragment manager holds;
     * otherwise the cast fails.
     */
    private static View commentList(GameDetailActivity activity) {
        return ((CommentFragment) activity.getSupportFragmentManager().getFragments().get(0)).getView();
    }

    @Test
    public void theNoCommentRowShowsWhenTheRowsBeforeItAreScrolledAway() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        GameDetailSubAdapter adapter = new GameDetailSubAdapter();
        adapter.getData().addAll(java.util.Arrays.asList(new TextItem("问答"), new TextItem("游戏点评"),
                new EmptyItem().setTips("还没有点评")));
        list.setAdapter(adapter);
        // At 20 pixels high, the list can lay out only a small part of its three rows.
        activity.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 20));

        list.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();

        // After scrolling to position 2, the two text rows are scrolled away and only the empty
        // row remains laid out.
        assertEquals(1, list.getChildCount());
        assertTrue(Screens.visibleTexts(list).contains("还没有点评"));
    }

    @Before
    public void setUp() {
        ServerStandIn.reset();
    }

    @Test
    public void listsQaAndCommentsAndASortChangeReloadsWithTheOtherSort() throws Exception {
        GameProto.SoftData soft = GameProto.SoftData.newBuilder().setAppId(5)
                .setBase(GameProto.SoftBase.newBuilder().setAppName("Test Game").setPackageName("com.example.game"))
                .build();
        // Replies for one command are used in order, so the empty board reply must precede the
        // comments reply; otherwise the board request would consume the comments.
        ServerStandIn.queueReply(1501, Api.ApiResponse.newBuilder().setResult(0)
                .setSoftListData(Api.SoftListData.newBuilder().addSofts(soft)).build());
        // The board section asks the same command first, for the game's board.
        ServerStandIn.queueReply(1505, UserOperationLog.BoardResponse.newBuilder().setResult(0).build());
        ServerStandIn.queueReply(1506, question("怎么玩？"));
        ServerStandIn.queueReply(1505, comments("很好玩", "一般"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDetailActivity.class)
                .putExtra("INTENT_KEY_ID", 5L);

        GameDetailActivity activity = Robolectric.buildActivity(GameDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View list = commentList(activity);
        assertTrue(list instanceof RecyclerView);
        List<String> shown = Screens.visibleTexts(list);
        // Passing the visible texts as the message prints what was actually shown if the check
        // fails.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList(
                "怎么玩？", "我来回答", "游戏点评", "按热度", "很好玩", "一般", "没有更多评论了~")));
        // The first load asks for sort type 2 while the header reads the default label.
        assertEquals(2, lastCommentRequest().getSortType());

        // The reply is queued before the clicks, because choosing the new sort sends the request
        // right away.
        ServerStandIn.queueReply(1505, comments("最新的评论"));
        Screens.findText(list, "按热度").performClick();
        // The sort menu is a PopupWindow, so it is found through the application shadow rather
        // than the activity's view tree.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Screens.findText(popup.getContentView(), "按时间").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, lastCommentRequest().getSortType());
        // The fragment view is fetched again after the reload, and the old comments must be gone,
        // not just supplemented.
        shown = Screens.visibleTexts(commentList(activity));
        assertTrue(shown.toString(), shown.contains("最新的评论"));
        assertTrue(shown.toString(), !shown.contains("很好玩"));
    }
}
