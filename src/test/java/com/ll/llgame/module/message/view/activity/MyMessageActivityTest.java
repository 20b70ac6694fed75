/*
 * Robolectric tests of the two-tab message screen. start builds the activity and idles; by then
 * each tab has requested its first page, so recorded calls 0 and 1 are those loads, and the calls
 * made by later taps start at index 2. queuePage queues one MessageApi reply listing the given
 * messages in order. An unread message shows a right-hand drawable on its title, which is gone
 * once the message is read. request decodes a recorded body as a MessageReq and turns a parse
 * failure into an assertion error.
 */
package com.ll.llgame.module.message.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.game.proto.MessageProto;
import com.game.proto.PrivateProto;
import com.ll.llgame.R;
import com.ll.llgame.Screens;
import com.ll.llgame.api.MessageApi;
import com.protocol.model.RequestProto;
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
public class MyMessageActivityTest {

    @Before
    public void setUp() {
        ServerStandIn.reset();
    }

    @Test
    public void eachTabListsTheMessagesOfItsReply() {
        // Replies are used in the order requests are sent, so the first page goes to the first tab
        // and the second page to the second tab.
        queuePage(message(1, "系统通知", false), message(2, "活动通知", true));
        queuePage(message(3, "有人回复了你", false));

        MyMessageActivity activity = start();

        List<String> texts = Screens.visibleTexts(activity);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("我的消息", "通知消息", "互动消息",
                "系统通知", "活动通知")));
        // The first tab asks for type 0 and the second tab for type 3.
        assertEquals(0, request(0).getType());
        assertEquals(3, request(1).getType());

        ((ViewPager) activity.findViewById(R.id.vp_common)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Screens.visibleTexts(activity).contains("有人回复了你"));
    }

    @Test
    public void tappingAnUnreadMessageMarksItReadAndOpensItsLink() {
        queuePage(MessageProto.Message.newBuilder().setMessageId(7).setTitle("活动上线").setContent("快来看")
                .setJumpInfo(MessageProto.JumpInfo.newBuilder().setType(29)).addLink("http://pic/7.png").build());
        // An empty page for the second tab, so that the mark-read reply queued next is used by the
        // tap and not by a load.
        queuePage();
        ServerStandIn.queueReply(MessageApi.CMD, PrivateProto.PrivateResponse.newBuilder().setResult(0).build());
        MyMessageActivity activity = start();
        TextView title = Screens.findText(activity, "活动上线");
        // The unread marker is present before the tap.
        assertNotNull(title.getCompoundDrawables()[2]);

        rowOf(title).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The tap sends sub type 2 for type 0 with this message's id, and the title then loses its
        // unread marker.
        RequestProto.MessageReq sent = request(2);
        assertEquals(2, sent.getSubType());
        assertEquals(0, sent.getType());
        assertEquals(Arrays.asList(7L), sent.getIdsList());
        assertNull(Screens.findText(activity, "活动上线").getCompoundDrawables()[2]);
        // This message's jump info and link open TextAndPictureActivity with its title, its
        // content and its link as the image URL.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(TextAndPictureActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("活动上线", opened.getStringExtra("INTENT_KEY_OF_TITLE"));
        assertEquals("快来看", opened.getStringExtra("INTENT_KEY_OF_CONTENT"));
        assertEquals("http://pic/7.png", opened.getStringExtra("INTENT_KEY_OF_IMAGE_URL"));
    }

    @Test
    public void aMessageWithoutALinkOpensTheMessageDetail() {
        // With no link, the tap opens the detail screen titled "消息详情".
        queuePage(message(8, "版本更新", true));
        queuePage();
        MyMessageActivity activity = start();

        rowOf(Screens.findText(activity, "版本更新")).performClick();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(TextAndPictureActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("消息详情", opened.getStringExtra("INTENT_KEY_OF_TITLE"));
    }

    @Test
    public void markAllAsReadSendsItAndReloadsEveryRowAsRead() {
        queuePage(message(1, "通知一", false), message(2, "通知二", false));
        queuePage();
        ServerStandIn.queueReply(MessageApi.CMD, PrivateProto.PrivateResponse.newBuilder().setResult(0).build());
        // The page sent back after mark-all has every message read, and it is this reload that
        // clears the markers.
        queuePage(message(1, "通知一", true), message(2, "通知二", true));
        MyMessageActivity activity = start();

        Screens.findText(activity, "标记为已读").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Mark-all sends sub type 3, type 0 and flag 1; the next call, index 3, is the reload with
        // sub type 1.
        RequestProto.MessageReq sent = request(2);
        assertEquals(3, sent.getSubType());
        assertEquals(0, sent.getType());
        assertEquals(1, sent.getFlag());
        assertEquals(1, request(3).getSubType());
        assertEquals("标为已读成功", ShadowToast.getTextOfLatestToast());
        assertNull(Screens.findText(activity, "通知一").getCompoundDrawables()[2]);
        assertNull(Screens.findText(activity, "通知二").getCompoundDrawables()[2]);
    }

    @Test
    public void aFailedMarkAllTellsOfTheNetwork() {
        queuePage(message(1, "通知一", false));
        queuePage();
        // The mark-all call fails as unreachable, so a no-network toast shows and the unread
        // marker stays.
        ServerStandIn.queueFailure(MessageApi.CMD, ServerStandIn.UNREACHABLE);
        MyMessageActivity activity = start();

        Screens.findText(activity, "标记为已读").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.load_no_net), ShadowToast.getTextOfLatestToast());
        assertNotNull(Screens.findText(activity, "通知一").getCompoundDrawables()[2]);
    }

    private static MyMessageActivity start() {
        MyMessageActivity activity = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static MessageProto.Message message(long id, String title, boolean read) {
        return MessageProto.Message.newBuilder().setMessageId(id).setTitle(title).setIsRead(read).build();
    }

    /**
     * Called with no messages, it queues an empty page.
     */
    private static void queuePage(MessageProto.Message... messages) {
        ServerStandIn.queueReply(MessageApi.CMD, PrivateProto.PrivateResponse.newBuilder().setResult(0)
                .setPrivateList(PrivateProto.PrivateList.newBuilder().addAllMessages(Arrays.asList(messages)))
                .build());
    }

    private static RequestProto.MessageReq request(int index) {
        try {
            return RequestProto.MessageReq.parseFrom(ServerStandIn.getCalls().get(index).body);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static View rowOf(View view) {
        // Climbs from the title to the row's root view, which is the view the tests tap.
        while (view.getId() != R.id.my_message_and_activity_root) {
            view = (View) view.getParent();
        }
        return view;
    }
}
