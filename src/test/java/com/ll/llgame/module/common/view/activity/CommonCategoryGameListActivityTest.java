/*
 * Tests the category game list screen, which is opened with a title and a category id, requests
 * pages with GameCategoryRequest.CMD and fills a RecyclerView through a BaseQuickAdapter. page
 * builds replies of numbered games. start opens the screen and idles so the first page is loaded.
 * Each test queues its replies before start, because the first request is sent during setup. The
 * tests cover row content, paging by index, row taps and the failure state.
 */
package com.ll.llgame.module.common.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ll.llgame.R;
import com.ll.llgame.Screens;
import com.ll.llgame.request.GameCategoryRequest;
import com.net.proto.NetProto;
import com.proto.model.Api;
import com.proto.model.GameProto;
import com.protocol.model.RequestProto;
import com.proto.model.net.ServerStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonCategoryGameListActivityTest {

    @Before
    public void setUp() {
        ServerStandIn.reset();
    }

    /**
     * Game i gets app id 100 + i, a name and package ending in i, and one tag; for example,
     * page(20, 3) yields games 20 to 22 with ids 120 to 122.
     */
    private static NetProto.Response page(int first, int count) {
        Api.SoftListData.Builder list = Api.SoftListData.newBuilder();
        for (int i = first; i < first + count; i++) {
            list.addSofts(GameProto.SoftData.newBuilder().setAppId(100 + i)
                    .setBase(GameProto.SoftBase.newBuilder().setAppName("游戏" + i).setPackageName("com.game" + i))
                    .addTags(GameProto.Tag.newBuilder().setName("角色扮演")));
        }
        return NetProto.Response.newBuilder().setResult(0).setSoftListRes(list).build();
    }

    private static CommonCategoryGameListActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonCategoryGameListActivity.class)
                .putExtra("INTENT_KEY_OF_TITLE", "角色扮演")
                .putExtra("INTENT_KEY_OF_CATEGORY_ID", 7L);
        CommonCategoryGameListActivity activity = Robolectric.buildActivity(CommonCategoryGameListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void listsOneRowPerGameWithNameAndTagsAndPagesOn() throws Exception {
        // A full first page of 20 and a short page of 3, so scrolling near the end asks for page 2
        // and the list totals 23 rows.
        ServerStandIn.queueReply(GameCategoryRequest.CMD, page(0, 20));
        ServerStandIn.queueReply(GameCategoryRequest.CMD, page(20, 3));
        CommonCategoryGameListActivity activity = start();

        RequestProto.GameCategoryReq sent = RequestProto.GameCategoryReq.parseFrom(ServerStandIn.getCalls().get(0).body);
        assertEquals(7L, sent.getCategoryId());
        // Page indexes start at 1, and the category id extra is sent as is.
        assertEquals(1, sent.getIndex());

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.common_game_list_recycle_view);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("游戏0", ((TextView) row.findViewById(R.id.common_widget_game_list_item_name)).getText().toString());
        ViewGroup tags = (ViewGroup) row.findViewById(R.id.common_widget_game_list_bottom_layout);
        assertEquals("角色扮演", ((TextView) tags.getChildAt(0)).getText().toString());

        // Scrolling to the last of the 20 rows triggers the load-more request, and idling lets its
        // reply arrive.
        list.scrollToPosition(19);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, RequestProto.GameCategoryReq.parseFrom(ServerStandIn.getCalls().get(1).body).getIndex());
        // 20 + 3 rows means the second page was appended rather than replacing the first.
        assertEquals(23, ((BaseQuickAdapter) list.getAdapter()).getData().size());
    }

    @Test
    public void aRowTapOpensTheGameDetailWithTheGamesIdAndPackage() {
        ServerStandIn.queueReply(GameCategoryRequest.CMD, page(0, 2));
        CommonCategoryGameListActivity activity = start();

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.common_game_list_recycle_view);
        // Row 1 is game 1, so the detail screen should get id 101 and package com.game1.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("module.game_detail.GameDetailActivity", detail.getComponent().getClassName());
        assertEquals(101L, detail.getLongExtra("INTENT_KEY_ID", 0));
        assertEquals("com.game1", detail.getStringExtra("INTENT_KEY_PKG_NAME"));
    }

    @Test
    public void aFailedReplyShowsTheFailedState() {
        // Failure code 1 for the first request makes the screen show its retry text and hide the
        // list.
        ServerStandIn.queueFailure(GameCategoryRequest.CMD, 1);
        CommonCategoryGameListActivity activity = start();

        ViewGroup root = (ViewGroup) activity.findViewById(R.id.common_game_list_root);
        assertTrue(Screens.visibleTexts(root).contains("加载失败，点击重试"));
        assertEquals(View.GONE, activity.findViewById(R.id.common_game_list_recycle_view).getVisibility());
    }
}
