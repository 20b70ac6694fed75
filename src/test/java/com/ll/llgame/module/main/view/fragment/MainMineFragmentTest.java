/*
 * Robolectric tests of the mine tab's header, its top bar and its EventBus wiring. UserInfoManager
 * is reset before and after each test so that a login cannot leak into another test. logIn
 * registers a user, queues a user-info reply carrying the nickname and runs that request.
 * openMineTab then builds LLMainActivity, taps the second tab and returns the mine list. The tests
 * cover three states. Logged out, the header shows the login tip and no mine-info request is sent.
 * Logged in with a queued MINE_INFO reply, it shows the VIP level, growth and counts. Logged in
 * with no reply, it keeps the name and the default values.
 */
package com.ll.llgame.module.main.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ll.llgame.R;
import com.ll.llgame.account.LoginManager;
import com.ll.llgame.account.UserInfoManager;
import com.ll.llgame.module.account.view.activity.SignIn;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.main.request.MineRequest;
import com.ll.llgame.module.main.view.activity.LLMainActivity;
import com.ll.llgame.module.main.view.widget.MainTabsIndicator;
import com.ll.llgame.module.main.view.widget.MineTopBar;
import com.ll.llgame.request.RequestSender;
import com.proto.message.MineProto;
import com.proto.message.UserProtocol;
import com.proto.model.net.ServerStandIn;

import config.RuleHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainMineFragmentTest {
    @Before
    public void setUp() {
        ServerStandIn.reset();
        UserInfoManager.reset();
    }

    @After
    public void tearDown() {
        UserInfoManager.reset();
    }

    @Test
    public void loggedOutTheHeaderShowsTheLoginTip() {
        View mine = openMineTab();

        assertEquals("点我登录", text(mine, R.id.fragment_mine_user_nickname));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.vip_item_not_login_icon).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.mine_vip_icon).getVisibility());
        assertEquals("0", count(mine, R.id.mine_voucher));
        assertEquals("0.00", count(mine, R.id.mine_wallet));
        // Logged out, the fragment sends no mine-info request at all.
        assertEquals(0, mineInfoRequests());
    }

    @Test
    public void loggedInTheHeaderShowsTheUserVipAndCounts() {
        logIn("小明");
        // Queued before the tab opens, because the fragment sends this request as the tab is
        // shown.
        ServerStandIn.queueReply(MineRequest.CMD_MINE_INFO, MineProto.MineInfoResponse.newBuilder()
                .setResult(0)
                .setMineInfo(MineProto.MineInfo.newBuilder()
                        .setVipLevel(3)
                        .setGrowthValue(123456)
                        .setVoucherCount(120)
                        .setGiftCount(5)
                        .setReservationCount(2))
                .build());

        View mine = openMineTab();

        assertEquals("小明", text(mine, R.id.fragment_mine_user_nickname));
        assertEquals("VIP3", text(mine, R.id.mine_vip_icon));
        // Growth is shown in units of ten thousand with two decimals, cut rather than rounded:
        // 123456 is 12.3456, which shows as "12.34万".
        assertEquals("成长值 12.34万", text(mine, R.id.vip_item_growth));
        // Counts above 99 are capped, so 120 shows as "99+".
        assertEquals("99+", count(mine, R.id.mine_voucher));
        assertEquals("5", count(mine, R.id.mine_gift));
        assertEquals("2", count(mine, R.id.mine_reservation));
        assertEquals(1, mineInfoRequests());

        mine.findViewById(R.id.mine_vip_icon).performClick();
        Intent vip = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Tapping the VIP badge starts an activity whose INTENT_KEY_URL extra is
        // RuleHolder.VIP_URL.
        assertEquals(RuleHolder.VIP_URL, vip.getStringExtra("INTENT_KEY_URL"));
    }

    @Test
    public void loggedInWithoutTheServerTheHeaderKeepsTheNameAndDefaults() {
        logIn("小明");

        View mine = openMineTab();

        assertEquals("小明", text(mine, R.id.fragment_mine_user_nickname));
        // No mine-info reply is queued, so the VIP badge stays hidden and the counts stay at "0".
        assertEquals(View.GONE, mine.findViewById(R.id.mine_vip_icon).getVisibility());
        assertEquals("0", count(mine, R.id.mine_gift));
    }

    @Test
    @Config(qualifiers = "h320dp")
    public void theTopBarShowsTheUserWhileTheHeaderIsScrolledAway() {
        logIn("小明");
        RecyclerView list = (RecyclerView) openMineTab();
        MineTopBar bar = (MineTopBar) list.getRootView().findViewById(R.id.main_mine_top_bar);
        assertFalse(bar.isUserVisible());

        // Scrolling far past the header shows the user in the top bar, and scrolling back hides it
        // again.
        scroll(list, 5000);
        assertTrue(bar.isUserVisible());
        assertEquals("小明", text(bar, R.id.mine_top_bar_name));

        scroll(list, -5000);
        assertFalse(bar.isUserVisible());
    }

    @Test
    public void aHeaderShownAgainPostsOneEventPerScrollAndIsLetGoWithItsPage() {
        ActivityController<LLMainActivity> main = Robolectric.buildActivity(LLMainActivity.class).setup();
        ((MainTabsIndicator) main.get().findViewById(R.id.main_tabs)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A pause and resume shows the page a second time, and a single scroll must still give one
        // event rather than one for each showing.
        main.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) main.get().findViewById(R.id.main_mine_list);
        // The test object is registered only around the scroll, so headerEvents counts that
        // scroll's events alone.
        EventBus.getDefault().register(this);
        scroll(list, 0);
        EventBus.getDefault().unregister(this);
        assertEquals(1, headerEvents);

        // The holder at adapter position 0 is the header, which is checked for its EventBus
        // registration after destroy.
        Object header = list.findViewHolderForAdapterPosition(0);
        main.pause().stop().destroy();
        // Destroying the activity must leave the header holder unregistered.
        assertFalse(EventBus.getDefault().isRegistered(header));
    }

    /**
     * Number of HeaderScrollEvents delivered while the test object is registered.
     */
    private int headerEvents;

    @Subscribe
    public void onHeaderScroll(CommonEvents.HeaderScrollEvent event) {
        headerEvents++;
    }

    /** A user's scroll; the frame that follows tells the scroll listeners, as a drawn frame does. */
    private static void scroll(RecyclerView list, int dy) {
        list.scrollBy(0, dy);
        // dispatchOnScrollChanged is not public, so it is called through ReflectionHelpers; a dy
        // of 0 still fires the listeners.
        ReflectionHelpers.callInstanceMethod(list.getViewTreeObserver(), "dispatchOnScrollChanged");
    }

    /** A registration, then the server's reply to the user-info request. */
    private static void logIn(String nickName) {
        SignIn.asNewUser("player", 10001);
        ServerStandIn.queueReply(RequestSender.CMD, UserProtocol.Response.newBuilder()
                .setResult(0).setMsgId(14)
                .setPrivateInfo(UserProtocol.PrivateInfo.newBuilder().setNickName(nickName))
                .build());
        // Consumes the queued reply; the idle below delivers it, so UserInfoManager holds the
        // nickname before any tab opens.
        LoginManager.requestUserInfo(null, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int mineInfoRequests() {
        int count = 0;
        for (ServerStandIn.Call call : ServerStandIn.getCalls()) {
            // Counts only mine-info calls and ignores the user-info call that logIn makes.
            if (call.command == MineRequest.CMD_MINE_INFO) {
                count++;
            }
        }
        return count;
    }

    /**
     * Taps the tab at index 1, which LLMainActivityTest shows is the mine page, and returns the
     * view with id main_mine_list.
     */
    private static View openMineTab() {
        LLMainActivity activity = Robolectric.buildActivity(LLMainActivity.class).setup().get();
        ((MainTabsIndicator) activity.findViewById(R.id.main_tabs)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.main_mine_list);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String count(View root, int itemId) {
        // Each info item is its own view group holding a mine_info_item_num text, so the number is
        // looked up inside the item.
        return text(root.findViewById(itemId), R.id.mine_info_item_num);
    }
}
