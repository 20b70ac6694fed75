package com.ll.llgame.module.game_detail.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.request.BoardApi;
import com.proto.model.UserOperationLog;
import com.proto.model.net.ServerStandIn;
import com.protocol.model.RequestProto;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LikeManagerTest {
    public static class LikeEvents {
        final List<Long> ids = new ArrayList<>();

        @Subscribe
        public void onCommentLikeSuccessEvent(CommonEvents.CommentLikeSuccessEvent event) {
            ids.add(event.getCommentId());
        }
    }

    /**
     * JUnit builds a new test instance for each test, so this list starts empty every time.
     */
    private final LikeEvents mEvents = new LikeEvents();

    @Before
    public void setUp() {
        ServerStandIn.reset();
        EventBus.getDefault().register(mEvents);
    }

    @After
    public void tearDown() {
        // The default bus is process-wide, so without unregistering, this subscriber would keep
        // collecting events in later tests.
        EventBus.getDefault().unregister(mEvents);
    }

    @Test
    public void acceptedLikeMarksTheCommentAndPostsItsEvent() throws Exception {
        ServerStandIn.queueReply(BoardApi.CMD, UserOperationLog.BoardResponse.newBuilder().setResult(0).build());

        LikeManager.getInstance().likeComment(101);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(LikeManager.getInstance().isLiked(101));
        assertEquals(1, mEvents.ids.size());
        assertEquals(101L, (long) mEvents.ids.get(0));
        // The like is the first recorded call; its request carries sub type 2 and the comment id.
        RequestProto.BoardReq request = RequestProto.BoardReq.parseFrom(ServerStandIn.getCalls().get(0).body);
        assertEquals(2, request.getSubType());
        assertEquals(101, request.getCommentId());
    }

    @Test
    public void refusedLikeShowsTheServerMessageAndMarksNothing() {
        // A non-zero result (3 here) is a refusal; its message is expected to appear verbatim as
        // the toast.
        ServerStandIn.queueReply(BoardApi.CMD, UserOperationLog.BoardResponse.newBuilder()
                .setResult(3).setMsg("今天点赞太多了").build());

        LikeManager.getInstance().likeComment(102);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(LikeManager.getInstance().isLiked(102));
        assertTrue(mEvents.ids.isEmpty());
        assertEquals("今天点赞太多了", ShadowToast.getTextOfLatestToast());
    }
}
