/*
 * Tests GameDetailPresenter with a fake view that appends a label to mShown for each callback.
 * This lets a test assert the exact order of view calls as one string. The first test queues one
 * reply whose game appears only in the extra softs, loads by package name, then loads again with
 * no reply queued. The second load's request carries app id 42, taken from the first reply. The
 * second test shows that a non-zero result ends in error right after the content label.
 */
package com.ll.llgame.module.game_detail.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ll.llgame.module.game_detail.contract.GameDetailContract;
import com.proto.model.Api;
import com.proto.model.GameProto;
import com.proto.model.net.ServerStandIn;
import com.protocol.model.RequestProto;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameDetailPresenterTest {
    private final List<String> mShown = new ArrayList<>();

    /**
     * hideLoading is recorded as "content". Neither expected string contains "loading" or "empty",
     * so the flows tested never call showLoading or showEmpty.
     */
    private final GameDetailContract.View mView = new GameDetailContract.View() {
        @Override
        public void showLoading() {
            mShown.add("loading");
        }

        @Override
        public void showError() {
            mShown.add("error");
        }

        @Override
        public void showEmpty() {
            mShown.add("empty");
        }

        @Override
        public void hideLoading() {
            mShown.add("content");
        }

        @Override
        public void onDataRefresh() {
        }

        @Override
        public void setSoftData(GameProto.SoftData info) {
            mShown.add("game " + info.getAppId() + " " + info.getBase().getAppName());
        }
    };

    /**
     * Builds a game with only an id and a name; no package name is set.
     */
    private static GameProto.SoftData game(long id, String name) {
        return GameProto.SoftData.newBuilder().setAppId(id)
                .setBase(GameProto.SoftBase.newBuilder().setAppName(name)).build();
    }

    @Before
    public void setUp() {
        ServerStandIn.reset();
    }

    @Test
    public void extraSoftIsUsedWhenThereIsNoSoftAndTheServerIdIsKeptForTheNextLoad() throws Exception {
        ServerStandIn.queueReply(1501, Api.ApiResponse.newBuilder().setResult(0)
                .setSoftListData(Api.SoftListData.newBuilder().addExtraSofts(game(42, "Extra"))).build());
        GameDetailPresenter presenter = new GameDetailPresenter(mView);
        // The first request identifies the game by package name only.
        presenter.setPkgName("com.example.game");

        presenter.loadGameDetail();
        shadowOf(Looper.getMainLooper()).idle();
        // No second reply is queued, so this load fails; its request is still recorded, which lets
        // the app id be checked.
        presenter.loadGameDetail();
        shadowOf(Looper.getMainLooper()).idle();

        // Traced: the first load gives "game 42 Extra" then "content"; the failed second load
        // gives "content" then "error". So hideLoading comes before showError on failure.
        assertEquals("[game 42 Extra, content, content, error]", mShown.toString());
        RequestProto.Request first = RequestProto.Request.parseFrom(ServerStandIn.getCalls().get(0).body);
        RequestProto.Request second = RequestProto.Request.parseFrom(ServerStandIn.getCalls().get(1).body);
        assertEquals("com.example.game", first.getGameDetailReq().getPkgName());
        assertEquals(42L, second.getGameDetailReq().getAppId());
    }

    @Test
    public void aReplyWithAnErrorResultShowsTheError() {
        ServerStandIn.queueReply(1501, Api.ApiResponse.newBuilder().setResult(1).setMsg("no such game").build());
        GameDetailPresenter presenter = new GameDetailPresenter(mView);
        // This load identifies the game by app id instead of package name.
        presenter.setAppId(7);

        presenter.loadGameDetail();
        shadowOf(Looper.getMainLooper()).idle();

        // A result of 1 produces the same hideLoading-then-showError order as a missing reply.
        assertEquals("[content, error]", mShown.toString());
    }
}
