/*
 * Robolectric tests of the panel that lets a user ask to be reminded when a game's server opens.
 * Each test resets ServerStandIn, registers PanelEvents on the default EventBus and builds a
 * BaseActivity to host the panel. tearDown unregisters the recorder so one test's events never
 * reach the next test. openPanel queues a one-game reply for the GameCategoryRequest command,
 * loads remind data for game 30 and idles the main looper so the reply is bound. requests()
 * decodes every recorded call body as a GameCategoryReq, so after openPanel index 0 is the list
 * load and index 1 is whatever the panel sends next.
 */
package com.ll.llgame.module.game_detail.widget.server_voucher_discount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ll.llgame.R;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.request.GameCategoryRequest;
import com.ll.llgame.view.activity.BaseActivity;
import com.proto.model.Api;
import com.proto.model.GameProto;
import com.proto.model.net.ServerStandIn;
import com.protocol.model.RequestProto;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import module.game_detail.GameDetailActivity;

@RunWith(RobolectricTestRunner.class)
public class OpenServerRemindMeViewTest {
    /**
     * Records panel events in arrival order as "show", "close" or "error", so a test can compare
     * the whole sequence as one string such as "[show, show, close]". EventBus posts a
     * SubscriberExceptionEvent when a subscriber throws, so an "error" entry exposes a handler
     * failure that would otherwise only be logged.
     */
    public static class PanelEvents {
        final List<String> events = new ArrayList<>();

        @Subscribe
        public void onShow(CommonEvents.ShowOpenServerRemindMeEvent event) {
            events.add("show");
        }

        @Subscribe
        public void onClose(CommonEvents.CloseOpenServerRemindMeEvent event) {
            events.add("close");
        }

        @Subscribe
        public void onError(SubscriberExceptionEvent event) {
            events.add("error");
        }
    }

    private final PanelEvents mEvents = new PanelEvents();
    private Activity mActivity;

    @Before
    public void setUp() {
        // Clears queued replies and recorded calls, so request indexes start at 0 in every test.
        ServerStandIn.reset();
        EventBus.getDefault().register(mEvents);
        mActivity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(mEvents);
    }

    private static GameProto.SoftData game(long id, String name) {
        return GameProto.SoftData.newBuilder().setAppId(id)
                .setBase(GameProto.SoftBase.newBuilder().setAppName(name).setPackageName("com.test." + id)).build();
    }

    private OpenServerRemindMeView openPanel() {
        // The reply has to be queued before loadRemindData sends its request; its single game, id
        // 31, becomes the one row that the tests count or tap.
        ServerStandIn.queueReply(GameCategoryRequest.CMD, Api.ApiResponse.newBuilder().setResult(0)
                .setSoftListData(Api.SoftListData.newBuilder().addSofts(game(31, "推荐一"))).build());
        OpenServerRemindMeView panel = new OpenServerRemindMeView(mActivity);
        mActivity.setContentView(panel);
        panel.loadRemindData(30, "没开服");
        // Runs the posted reply handling; without this the game list would still be empty when the
        // test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return panel;
    }

    private List<RequestProto.GameCategoryReq> requests() throws Exception {
        List<RequestProto.GameCategoryReq> requests = new ArrayList<>();
        for (ServerStandIn.Call call : ServerStandIn.getCalls()) {
            // A body that does not parse as a GameCategoryReq throws, and the test fails.
            requests.add(RequestProto.GameCategoryReq.parseFrom(call.body));
        }
        return requests;
    }

    /**
     * Depth-first search that returns the first view whose text equals text or that is an instance
     * of type; passing null for either turns that test off. Because && binds tighter than ||, the
     * condition reads as (text match) or (type match). It returns null when nothing matches, which
     * the close check relies on.
     */
    private static View find(View view, String text, Class<?> type) {
        if (text != null && view instanceof TextView && text.equals(((TextView) view).getText().toString())
                || type != null && type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void detailPageOpensThePanelFromTheNoticeCellAndClosesIt() {
        // Queues the detail page's load reply holding game 30, the same id passed below as
        // INTENT_KEY_ID.
        ServerStandIn.queueReply(1501, Api.ApiResponse.newBuilder().setResult(0)
                .setSoftListData(Api.SoftListData.newBuilder().addSofts(game(30, "没开服"))).build());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDetailActivity.class)
                .putExtra("INTENT_KEY_ID", 30L);
        View page = Robolectric.buildActivity(GameDetailActivity.class, intent).setup().get()
                .getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idle();

        View notice = find(page, "开服通知我", null);
        // The matched label may not be the clickable view, so the loop climbs to the nearest
        // ancestor that has a click listener and taps that.
        while (!notice.hasOnClickListeners()) {
            notice = (View) notice.getParent();
        }
        notice.performClick();
        // A second tap before the panel closes keeps the one panel.
        notice.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        View panel = find(page, null, OpenServerRemindMeView.class);
        // After both taps the panel's content is visible.
        assertEquals(View.VISIBLE, panel.findViewById(R.id.open_server_remind_me_content).getVisibility());
        panel.findViewById(R.id.open_server_remind_me_close).performClick();

        // Closing removes the panel from the page's view tree, so the search by type finds
        // nothing.
        assertEquals(null, find(page, null, OpenServerRemindMeView.class));
        // Each tap posts its own show event, yet only one panel exists; one close follows, and the
        // absence of "error" shows that no subscriber threw.
        assertEquals("[show, show, close]", mEvents.events.toString());
    }

    @Test
    public void closeButtonClosesThePanelAndSendsAnEmptyRemind() throws Exception {
        OpenServerRemindMeView panel = openPanel();
        ViewGroup games = (ViewGroup) panel.findViewById(R.id.open_server_remind_me_game_list);
        // One row for the one game in the queued reply.
        assertEquals(1, games.getChildCount());

        panel.findViewById(R.id.open_server_remind_me_close).performClick();

        assertEquals("[close]", mEvents.events.toString());
        // Index 0 is openPanel's list load; index 1 is the remind that the close sends, carrying
        // game id 30 and an empty contact.
        RequestProto.GameCategoryReq remind = requests().get(1);
        assertEquals(30, remind.getSoftId());
        assertEquals("", remind.getContact());
    }

    @Test
    public void tappingARecommendedGameClosesThePanel() {
        OpenServerRemindMeView panel = openPanel();

        ((ViewGroup) panel.findViewById(R.id.open_server_remind_me_game_list)).getChildAt(0).performClick();

        assertEquals("[close]", mEvents.events.toString());
    }

    @Test
    public void submittedContactIsSentOnceAndShowsTheSuccessTip() throws Exception {
        OpenServerRemindMeView panel = openPanel();
        ((TextView) panel.findViewById(R.id.open_server_remind_me_edit)).setText("13800000000");
        // Reply for the submit; it carries only result 0 and no data.
        ServerStandIn.queueReply(GameCategoryRequest.CMD, Api.ApiResponse.newBuilder().setResult(0).build());

        panel.findViewById(R.id.open_server_remind_me_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("13800000000", requests().get(1).getContact());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.open_server_remind_me_success_tips).getVisibility());
        panel.findViewById(R.id.open_server_remind_me_close).performClick();
        // Closing after a successful submit sends nothing more, so the calls stay at two: the load
        // and the submit.
        assertEquals(2, requests().size());
        assertTrue(mEvents.events.contains("close"));
    }
}
