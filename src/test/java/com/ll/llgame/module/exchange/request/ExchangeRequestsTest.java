package com.ll.llgame.module.exchange.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.proto.gen.Messages;
import com.proto.model.net.NetCallback;
import com.proto.model.net.NetResult;
import com.proto.model.net.ServerStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import config.RuleHolder;

@RunWith(RobolectricTestRunner.class)
public class ExchangeRequestsTest {
    private final List<String> mEvents = new ArrayList<>();
    private NetResult mResult;
    private boolean mOnMainThread;

    private final NetCallback mCallback = new NetCallback() {
        @Override
        public void onSuccess(NetResult result) {
            record("success", result);
        }

        @Override
        public void onFailure(NetResult result) {
            record("failure", result);
        }

        @Override
        public void onProgress(int current, int total) {
        }
    };

    private void record(String event, NetResult result) {
        mEvents.add(event);
        mResult = result;
        mOnMainThread = Looper.myLooper() == Looper.getMainLooper();
    }

    @Before
    public void setUp() {
        ServerStandIn.reset();
    }

    @Test
    public void queryStatusReachesServerAndQueuedReplyComesBackOnMainThread() throws Exception {
        Messages.ExchangeReq reply = Messages.ExchangeReq.newBuilder().setCmd(49).build();
        ServerStandIn.queueReply(1523, reply);

        assertTrue(ExchangeRequests.queryStatus(7001L, mCallback));

        ServerStandIn.Call call = ServerStandIn.getCalls().get(0);
        assertEquals(RuleHolder.EXCHANGE_RECORD, call.route);
        assertEquals(1523, call.command);
        Messages.ExchangeReq sent = Messages.ExchangeReq.parseFrom(call.body);
        assertEquals(49, sent.getCmd());
        assertEquals(0, sent.getFlag());
        assertEquals(7001L, sent.getQueryStatusReq().getOrderId());

        assertTrue(mEvents.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[success]", mEvents.toString());
        assertSame(reply, mResult.data);
        assertTrue(mOnMainThread);
    }

    @Test
    public void submitItemDetailLeavesEmptyTitleUnset() throws Exception {
        ExchangeRequests.submitItemDetail(3, 50, 2, "", mCallback);

        Messages.ExchangeReq sent = Messages.ExchangeReq.parseFrom(ServerStandIn.getCalls().get(0).body);
        assertEquals(1, sent.getCmd());
        assertEquals(50, sent.getSubmitItemDetailReq().getMoneyPerItem());
        assertTrue(!sent.getSubmitItemDetailReq().hasInfoTitle());
    }

    @Test
    public void withNothingQueuedTheServerIsUnreachable() {
        ExchangeRequests.queryAll(mCallback);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[failure]", mEvents.toString());
        assertEquals(ServerStandIn.UNREACHABLE, mResult.getCode());
        assertNull(mResult.data);
    }
}
