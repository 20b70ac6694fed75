package com.ll.llgame.module.favorite.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.game.protocol.FavoriteProto;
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
public class FavoriteRequestTest {
    private final List<String> mEvents = new ArrayList<>();

    private final NetCallback mCallback = new NetCallback() {
        @Override
        public void onSuccess(NetResult result) {
            mEvents.add("success");
        }

        @Override
        public void onFailure(NetResult result) {
            mEvents.add("failure " + result.getCode());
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
    public void addFavoriteSendsSubTypeAndFieldsAndFailureCarriesItsCode() throws Exception {
        ServerStandIn.queueFailure(1526, 1001);

        assertTrue(FavoriteRequest.addFavorite(12, 2, mCallback));
        shadowOf(Looper.getMainLooper()).idle();

        ServerStandIn.Call call = ServerStandIn.getCalls().get(0);
        assertEquals(RuleHolder.FAVORITE_SERVER, call.route);
        assertEquals(1526, call.command);
        FavoriteProto.FavoriteReq sent = FavoriteProto.FavoriteReq.parseFrom(call.body);
        assertEquals(1, sent.getSubType());
        assertEquals(12, sent.getAddFavoriteReq().getId());
        assertEquals(2, sent.getAddFavoriteReq().getType());
        assertEquals("[failure 1001]", mEvents.toString());
    }
}
