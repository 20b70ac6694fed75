package com.ll.llgame.module.favorite.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.game.protocol.FavoriteProto;
import com.ll.llgame.R;
import com.ll.llgame.Screens;
import com.ll.llgame.account.UserInfoManager;
import com.ll.llgame.module.account.view.activity.SignIn;
import com.ll.llgame.module.common.event.CommonEvents;
import com.lib.proto.ProtoMessages;
import com.proto.model.Api;
import com.proto.model.GameProto;
import com.proto.model.net.ServerStandIn;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyFavoriteActivityTest {

    @Before
    public void setUp() {
        ServerStandIn.reset();
        UserInfoManager.logout();
        SignIn.asNewUser("bob", 7);
        ServerStandIn.reset();
    }

    /**
     * Every game has app id 5 and package "com.fav"; only the name differs, and the name is what
     * the screen checks look for.
     */
    private static GameProto.SoftData game(String name) {
        return GameProto.SoftData.newBuilder().setAppId(5)
                .setBase(GameProto.SoftBase.newBuilder().setAppName(name).setPackageName("com.fav")).build();
    }

    /**
     * Builds a result-0 reply whose game list holds count copies of the same game; with 20 copies,
     * scrolling to position 20 triggers the index-2 request.
     */
    private static ProtoMessages.FavoriteResponse games(int count, String name) {
        ProtoMessages.GameListResponse.Builder games = ProtoMessages.GameListResponse.newBuilder();
        for (int i = 0; i < count; i++) {
            games.addGames(game(name));
        }
        return ProtoMessages.FavoriteResponse.newBuilder().setResult(0).setGameListRes(games).build();
    }

    @Test
    public void eachTabListsItsFavoritesPageByPageOrItsEmptyTextAndReloadsOnARemoval() throws Exception {
        // Both replies are queued before the activity exists, because setup sends both tabs' first
        // requests: "11 1 1" takes the games and "13 2 1" takes the empty soft list.
        ServerStandIn.queueReply(1526, games(20, "收藏的游戏"));
        ServerStandIn.queueReply(1526, ProtoMessages.FavoriteResponse.newBuilder().setResult(0)
                .setSoftListRes(Api.SoftListData.newBuilder()).build());
        MyFavoriteActivity activity = Robolectric.buildActivity(MyFavoriteActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Screens.visibleTexts(activity).contains("收藏的游戏"));

        // This reply answers the "11 1 2" request that the scroll sends.
        ServerStandIn.queueReply(1526, games(1, "第二页的游戏"));
        ((RecyclerView) activity.findViewById(R.id.fragment_common_list)).scrollToPosition(20);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Screens.visibleTexts(activity).contains("第二页的游戏"));

        // No reply is queued here; the second tab shows the empty text from the reply it already
        // received at setup.
        activity.mViewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Screens.visibleTexts(activity).contains("暂无收藏内容哦~"));

        // Taking the count before the event lets the next assertion prove that the event causes
        // exactly one request.
        int sent = ServerStandIn.getCalls().size();
        ServerStandIn.queueReply(1526, ProtoMessages.FavoriteResponse.newBuilder().setResult(0)
                .setSoftListRes(Api.SoftListData.newBuilder().addSofts(game("收藏的小号"))).build());
        // After this event the second tab reloads from index 1 (the last "13 2 1"), and the list
        // shows the queued soft.
        EventBus.getDefault().post(new CommonEvents.FavoriteChangeEvent().setId(5).setType(2));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(sent + 1, ServerStandIn.getCalls().size());
        assertTrue(Screens.visibleTexts(activity).contains("收藏的小号"));
        // Each entry is "subType type index": tab one pages 1 and 2 use sub type 11, and tab two
        // loads index 1 at setup and again after the event.
        assertEquals(Arrays.asList("11 1 1", "13 2 1", "11 1 2", "13 2 1"), listRequests());
    }

    /** The favorite list requests that reached the server: sub type, type and index. */
    private static List<String> listRequests() throws Exception {
        // Only sub types 11 and 13 are kept; other 1526 requests, such as add or remove, are
        // skipped.
        List<String> found = new ArrayList<>();
        for (ServerStandIn.Call call : ServerStandIn.getCalls()) {
            if (call.command == 1526) {
                FavoriteProto.FavoriteReq req = FavoriteProto.FavoriteReq.parseFrom(call.body);
                if (req.getSubType() == 11 || req.getSubType() == 13) {
                    found.add(req.getSubType() + " " + req.getFavoriteListReq().getType() + " "
                            + req.getFavoriteListReq().getIndex());
                }
            }
        }
        return found;
    }
}
