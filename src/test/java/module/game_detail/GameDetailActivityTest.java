/*
 * Tests GameDetailActivity under Robolectric, with ServerStandIn answering its requests. Each test
 * queues replies by command number before the activity opens, then idles the main looper so the
 * replies reach the views. detailReply builds the detail reply for app id 5, and open starts the
 * activity for that same id. setUp resets ServerStandIn and logs the user out, so no state carries
 * from one test to the next. The cases cover the title, tabs and header, an empty welfare block, a
 * failed load with retry, the activity tab, and a favorite reply that closes the page.
 */
package module.game_detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ll.llgame.R;
import com.ll.llgame.Screens;
import com.ll.llgame.account.UserInfoManager;
import com.ll.llgame.module.account.view.activity.SignIn;
import com.ll.llgame.module.game_detail.widget.ExclusiveWelfareView;
import com.lib.proto.ProtoMessages;
import com.ll.llgame.request.QuestionListRequest;
import com.ll.llgame.utils.TimeUtil;
import com.proto.model.ActivityApi;
import com.proto.model.ActivityProto;
import com.proto.model.Api;
import com.proto.model.GameProto;
import com.proto.model.net.ServerStandIn;
import com.protocol.model.RequestProto;
import com.veltevio.basic_lib.widget.viewpager.TabIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameDetailActivityTest {

    /**
     * One game whose id, 5, matches the id that open() sends; its comment total "12" is what the
     * first tab's badge must show.
     */
    static Api.ApiResponse detailReply(String appName) {
        GameProto.SoftData soft = GameProto.SoftData.newBuilder()
                .setAppId(5)
                .setBase(GameProto.SoftBase.newBuilder().setAppName(appName).setPackageName("com.example.game"))
                .setCommentInfo(GameProto.CountInfo.newBuilder().setTotalCount("12"))
                .setActivityInfo(GameProto.CountInfo.newBuilder().setCountText("3"))
                .build();
        return Api.ApiResponse.newBuilder().setResult(0)
                .setSoftListData(Api.SoftListData.newBuilder().addSofts(soft)).build();
    }

    /**
     * The app name extra "Opening" differs from the reply's name, so finding "Test Game" on screen
     * shows the reply, not the intent, filled the views.
     */
    static GameDetailActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDetailActivity.class)
                .putExtra("INTENT_KEY_ID", 5L)
                .putExtra("INTENT_KEY_APP_NAME", "Opening");
        GameDetailActivity activity = Robolectric.buildActivity(GameDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Before
    public void setUp() {
        ServerStandIn.reset();
        UserInfoManager.logout();
    }

    @Test
    public void aGameOpenedByItsPackageShowsTheOfflineDialogWhenFavoritingFindsItGone() {
        SignIn.asNewUser("bob", 7);
        ServerStandIn.queueReply(1501, detailReply("Test Game"));
        // Opened by package name only, with no id extra. The favorite reply queued after the load
        // carries result 1002, and the test expects that reply to open the dialog whose positive
        // button finishes the activity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDetailActivity.class)
                .putExtra("INTENT_KEY_PKG_NAME", "com.example.game");
        GameDetailActivity activity = Robolectric.buildActivity(GameDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ServerStandIn.queueReply(1526, ProtoMessages.FavoriteResponse.newBuilder().setResult(1002).build());

        activity.findViewById(R.id.game_detail_favorite).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("游戏已下架，去看看其他游戏吧~", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void queuedDetailFillsTitleTabsAndHeader() throws Exception {
        ServerStandIn.queueReply(1501, detailReply("Test Game"));

        GameDetailActivity activity = open();

        ServerStandIn.Call call = ServerStandIn.getCalls().get(0);
        assertEquals(1501, call.command);
        // The detail request body must carry app id 5, taken from the intent's id extra.
        assertEquals(5L, RequestProto.Request.parseFrom(call.body).getGameDetailReq().getAppId());
        View title = activity.findViewById(R.id.game_detail_title_bar);
        assertTrue(Screens.visibleTexts(title).contains("Test Game"));

        TabIndicator tabs = activity.findViewById(R.id.game_detail_tab_indicator);
        List<String> titles = new ArrayList<>();
        for (TabIndicator.TabInfo info : tabs.getTabInfos()) {
            titles.add(info.getTitle());
        }
        // Four tabs in this fixed order, and tab 0's badge shows the reply's comment total.
        assertEquals("[点评, 活动, 礼包, 交易]", titles.toString());
        assertEquals("12", tabs.getMsgView(0).getText().toString());

        List<String> header = Screens.visibleTexts(activity.findViewById(R.id.game_detail_content_layout));
        assertTrue(header.toString(), header.contains("Test Game"));
        ViewGroup bottom = activity.findViewById(R.id.game_detail_layout_bottom);
        assertEquals(View.VISIBLE, bottom.getVisibility());
        assertEquals(1, bottom.getChildCount());
    }

    @Test
    public void aGameWithoutExclusiveWelfareLeavesNoEmptyBlock() {
        ServerStandIn.queueReply(1501, detailReply("Test Game"));
        ViewGroup content = open().findViewById(R.id.game_detail_content_layout);

        // Child 2 of the content layout must be the welfare view. The reply sets no welfare, so
        // its height, bottom margin and left margin must add up to 0, leaving no blank gap.
        View welfare = content.getChildAt(2);
        assertTrue(welfare instanceof ExclusiveWelfareView);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) welfare.getLayoutParams();
        assertEquals(0, welfare.getHeight() + params.bottomMargin + params.leftMargin);
    }

    @Test
    public void failedReplyShowsRetryAndRetryReloads() {
        // The first detail request fails with code 500, so the failed text shows in the
        // coordinator.
        ServerStandIn.queueFailure(1501, 500);

        GameDetailActivity activity = open();

        View coordinator = activity.findViewById(R.id.game_detail_coordinator);
        List<String> shown = Screens.visibleTexts(coordinator);
        assertTrue(shown.toString(), shown.contains("加载失败，点击重试"));
        // Queued before the tap, so the reload that the retry starts gets a good reply.
        ServerStandIn.queueReply(1501, detailReply("Test Game"));

        // findText returns the text view, and its parent is the view that takes the retry tap.
        View retry = (View) Screens.findText(coordinator, "加载失败，点击重试").getParent();
        retry.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Counts the detail commands among all recorded calls: one that failed plus one from the
        // retry makes 2.
        int detailRequests = 0;
        for (ServerStandIn.Call call : ServerStandIn.getCalls()) {
            detailRequests += call.command == 1501 ? 1 : 0;
        }
        assertEquals(2, detailRequests);
        assertTrue(Screens.visibleTexts(activity.findViewById(R.id.game_detail_title_bar)).contains("Test Game"));
        // After the successful reload, the retry view is no longer in the layout.
        assertEquals(null, retry.getParent());
    }

    @Test
    public void theActivityTabShowsEachActivitysTitleAndTime() {
        ServerStandIn.queueReply(1501, detailReply("Test Game"));
        // Two activities one day apart: 1700086400 − 1700000000 = 86400 seconds.
        ServerStandIn.queueReply(QuestionListRequest.CMD, ActivityApi.ActivityListResponse.newBuilder().setResult(0)
                .setActivityListData(ActivityApi.ActivityListData.newBuilder()
                        .addActivities(ActivityProto.ActivityInfo.newBuilder().setTitle("开服送礼").setTime(1700000000))
                        .addActivities(ActivityProto.ActivityInfo.newBuilder().setTitle("充值返利").setTime(1700086400)))
                .build());
        GameDetailActivity activity = open();

        Screens.findText(activity, "活动").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<String> shown = Screens.visibleTexts(activity.findViewById(R.id.game_detail_view_pager));
        // The reply's times are in seconds, and the expected strings pass milliseconds to
        // TimeUtil.formatDateTime, e.g. 1700000000 × 1000 = 1700000000000.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("开服送礼", TimeUtil.formatDateTime(1700000000000L),
                "充值返利", TimeUtil.formatDateTime(1700086400000L))));
    }
}
