package com.ll.llgame.module.game_detail.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.proto.model.net.NetCallback;
import com.proto.model.net.NetResult;
import com.proto.model.net.ServerStandIn;
import com.protocol.model.RequestProto;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import config.RuleHolder;

@RunWith(RobolectricTestRunner.class)
public class GameDetailRequestTest {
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
    public void appIdWinsOverPackageName() throws Exception {
        GameDetailRequest.requestGameDetail("com.example.game", 88L, mCallback);

        ServerStandIn.Call call = ServerStandIn.getCalls().get(0);
        assertEquals(RuleHolder.SERVER_URL, call.route);
        assertEquals(1501, call.command);
        RequestProto.Request sent = RequestProto.Request.parseFrom(call.body);
        assertEquals(7, sent.getSource());
        assertEquals(88L, sent.getGameDetailReq().getAppId());
        assertFalse(sent.getGameDetailReq().hasPkgName());
    }

    @Test
    public void packageNameIsSentWithoutAnAppId() throws Exception {
        GameDetailRequest.requestGameDetail("com.example.game", 0L, mCallback);

        RequestProto.Request sent = RequestProto.Request.parseFrom(ServerStandIn.getCalls().get(0).body);
        assertEquals("com.example.game", sent.getGameDetailReq().getPkgName());
        assertFalse(sent.getGameDetailReq().hasAppId());
    }
}
