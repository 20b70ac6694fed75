package com.ll.llgame.module.exchange.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ll.llgame.module.main.view.activity.LLMainActivity;
import com.proto.gen.Messages;
import com.proto.model.net.NetCallback;
import com.proto.model.net.NetResult;
import com.proto.model.net.ServerStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import config.RuleHolder;

@RunWith(RobolectricTestRunner.class)
public class ExchangeRequestsTest {
    private final NetCallback mCallback = new NetCallback() {
        @Override
        public void onSuccess(NetResult result) {
        }

        @Override
        public void onFailure(NetResult result) {
        }

        @Override
        public void onProgress(int current, int total) {
        }
    };

    @Before
    public void setUp() {
        ServerStandIn.reset();
    }

    @Test
    public void theExchangeTabAsksForTheDefaultList() throws Exception {
        Robolectric.buildActivity(LLMainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        ServerStandIn.Call call = null;
        for (ServerStandIn.Call each : ServerStandIn.getCalls()) {
            call = RuleHolder.EXCHANGE_SEARCH.equals(each.route) ? each : call;
        }
        assertEquals(1523, call.command);
        Messages.ExchangeReq sent = Messages.ExchangeReq.parseFrom(call.body);
        assertEquals(51, sent.getCmd());
        assertEquals(0, sent.getFlag());
        assertTrue(sent.hasQueryDefaultReq());
    }

    @Test
    public void submitItemDetailLeavesEmptyTitleUnset() throws Exception {
        ExchangeRequests.submitItemDetail(3, 50, 2, "", mCallback);

        Messages.ExchangeReq sent = Messages.ExchangeReq.parseFrom(ServerStandIn.getCalls().get(0).body);
        assertEquals(1, sent.getCmd());
        assertEquals(50, sent.getSubmitItemDetailReq().getMoneyPerItem());
        assertTrue(!sent.getSubmitItemDetailReq().hasInfoTitle());
    }
}
