/*
 * Tests the account comment screen, which is opened with an order number and an item id. A bad
 * rating without a reason is refused locally, while a good rating sends a SubmitWithNoteReq and
 * posts an AccountCommentSuccessEvent on the default EventBus. setUp registers mSubscriber before
 * building the screen and tearDown unregisters it, because the default bus is shared across tests.
 */
package com.ll.llgame.module.exchange.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ll.llgame.R;
import com.ll.llgame.module.common.event.CommonEvents;
import com.proto.gen.Messages;
import com.proto.model.net.ServerStandIn;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountCommentActivityTest {
    private AccountCommentActivity mActivity;
    private final Subscriber mSubscriber = new Subscriber();

    public static class Subscriber {
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void onAccountCommentSuccessEvent(CommonEvents.AccountCommentSuccessEvent event) {
            events.add(event);
        }
    }

    @Before
    public void setUp() {
        ServerStandIn.reset();
        EventBus.getDefault().register(mSubscriber);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountCommentActivity.class)
                .putExtra("INTENT_KEY_OF_ORDER_NUM", "A1001")
                .putExtra("INTENT_KEY_OF_ITEM_ID", 5L);
        mActivity = Robolectric.buildActivity(AccountCommentActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(mSubscriber);
    }

    @Test
    public void aBadRatingWithoutAReasonIsRefused() {
        mActivity.findViewById(R.id.account_comment_not_good_radio_btn).performClick();
        mActivity.findViewById(R.id.account_comment_commit).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The bad rating without a reason stops at this toast and no request is made.
        assertEquals("请填写原因", ShadowToast.getTextOfLatestToast());
        assertTrue(ServerStandIn.getCalls().isEmpty());
    }

    @Test
    public void aGoodRatingIsSentAndPostsItsEvent() throws Exception {
        // The default ExchangeReq instance is queued as the reply for command 1523.
        ServerStandIn.queueReply(1523, Messages.ExchangeReq.getDefaultInstance());

        // No rating is clicked first, so the default rating is sent, and the order's type is
        // expected to be 1.
        mActivity.findViewById(R.id.account_comment_commit).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Messages.ExchangeReq sent = Messages.ExchangeReq.parseFrom(ServerStandIn.getCalls().get(0).body);
        assertEquals("A1001", sent.getSubmitWithNoteReq().getOrderData().getOrderNum());
        assertEquals(1, sent.getSubmitWithNoteReq().getOrderData().getType());
        assertEquals("您的评价已提交", ShadowToast.getTextOfLatestToast());
        // Exactly one event arrived, so the success is posted once.
        assertEquals(1, mSubscriber.events.size());
        assertTrue(mActivity.isFinishing());
    }
}
