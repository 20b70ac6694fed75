/*
 * Robolectric tests of the screen that lists the user's own comments. Each test queues one
 * BoardApi reply, starts MyCommentActivity, idles the main looper so the reply is bound, and reads
 * the visible texts through Screens. A reply with notices lists each game with its content, and a
 * notice with source type 1 gets "(好友点评)" after its game name. An empty reply shows the empty
 * text. A non-zero result shows its error message as a toast and puts the retry text in place of
 * the loading text.
 */
package com.ll.llgame.module.message.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.game.proto.NoticeProto;
import com.game.proto.SystemProto;
import com.ll.llgame.Screens;
import com.ll.llgame.request.BoardApi;
import com.proto.model.GameProto;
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
public class MyCommentActivityTest {

    @Before
    public void setUp() {
        ServerStandIn.reset();
    }

    @Test
    public void listsMyCommentsWithTheirGames() {
        ServerStandIn.queueReply(BoardApi.CMD, SystemProto.SystemResponse.newBuilder().setResult(0)
                .setNoticeList(SystemProto.NoticeList.newBuilder()
                        .addNotices(notice("仙境", 0, "画面很好"))
                        .addNotices(notice("三国", 1, "朋友推荐的"))).build());

        MyCommentActivity activity = start();

        List<String> texts = Screens.visibleTexts(activity);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("我的点评", "仙境", "画面很好",
                "三国(好友点评)", "朋友推荐的")));
        // Opening the page sends exactly one request.
        assertEquals(1, ServerStandIn.getCalls().size());
    }

    @Test
    public void anEmptyReplyShowsTheEmptyText() {
        ServerStandIn.queueReply(BoardApi.CMD, SystemProto.SystemResponse.newBuilder().setResult(0).build());

        MyCommentActivity activity = start();

        assertTrue(Screens.visibleTexts(activity).contains("您还没有发布过点评哦"));
    }

    @Test
    public void aServerMessageIsShownAsAToastAndThePageFails() {
        ServerStandIn.queueReply(BoardApi.CMD, SystemProto.SystemResponse.newBuilder().setResult(5)
                .setErrMsg("操作太频繁").build());

        MyCommentActivity activity = start();

        assertEquals("操作太频繁", ShadowToast.getTextOfLatestToast());
        List<String> texts = Screens.visibleTexts(activity);
        // In the failed state the retry text replaces the loading text, so both conditions have to
        // hold.
        assertTrue(texts.toString(), texts.contains("加载失败，点击重试") && !texts.contains("加载中…"));
    }

    private static MyCommentActivity start() {
        MyCommentActivity activity = Robolectric.buildActivity(MyCommentActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static NoticeProto.Notice notice(String game, int sourceType, String content) {
        // Builds a notice with only a game name, source type, content and a time of 1.
        return NoticeProto.Notice.newBuilder().setGame(GameProto.SoftBase.newBuilder().setAppName(game))
                .setSourceType(sourceType).setContent(content).setTime(1).build();
    }
}
