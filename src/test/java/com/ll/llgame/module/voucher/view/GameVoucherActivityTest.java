/*
 * Robolectric tests of the game voucher page: button labels by voucher state, opening the record
 * page, claiming while logged out, a too-low VIP level, success, claim error codes and server
 * messages. open() queues two replies for RequestHelper.CMD, starts GameVoucherActivity with the
 * game id, name and package extras, drains the looper and returns the first RecyclerView in the
 * window. row() lays the list out before each holder lookup. tearDown logs out so that a login()
 * in one test is not seen by the next.
 */
package com.ll.llgame.module.voucher.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.proto.VoucherProto;
import com.ll.llgame.R;
import com.ll.llgame.account.UserInfoManager;
import com.ll.llgame.module.account.view.activity.SignIn;
import com.ll.llgame.module.voucher.view.adapter.item.VoucherItem;
import com.ll.llgame.request.RequestHelper;
import com.proto.data.ResponseProto;
import com.proto.model.net.ServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameVoucherActivityTest {

    @Before
    public void setUp() {
        ServerStandIn.reset();
    }

    @After
    public void tearDown() {
        UserInfoManager.logout();
    }

    @Test
    public void listsTheGamesVouchersWithTheirButtonsByState() {
        // The arguments are id, service status and VIP level. Statuses 1, 3 and 4 are expected to
        // give the claim, claimed and sold-out labels. Status 5 with VIP 3 gives the VIP-3-only
        // label.
        RecyclerView list = open(voucher(1, 1, 0), voucher(2, 3, 0), voucher(3, 4, 0), voucher(4, 5, 3));

        // The first recorded call must be the page's list request.
        assertEquals(RequestHelper.CMD, ServerStandIn.getCalls().get(0).command);
        assertEquals("券1", text(list, 0, R.id.tv_holder_voucher_title));
        assertEquals("领取", text(list, 0, R.id.tv_holder_voucher_btn_type));
        assertEquals("已领取", text(list, 1, R.id.tv_holder_voucher_btn_type));
        assertEquals("已领完", text(list, 2, R.id.tv_holder_voucher_btn_type));
        assertEquals("V3专属", text(list, 3, R.id.tv_holder_voucher_btn_type));
    }

    @Test
    public void tappingACardOpensItsRecordPage() {
        RecyclerView list = open(voucher(1, 1, 0));

        row(list, 0).findViewById(R.id.root_voucher_layout).performClick();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VoucherRecordActivity.class.getName(), next.getComponent().getClassName());
        // The extra key is spelled exactly as the record page reads it.
        VoucherItem item = next.getParcelableExtra("INTNEN_KEY_VOUCHER_DATA");
        assertEquals(1, item.getVoucher().getVoucherId());
    }

    @Test
    public void claimingLoggedOutSendsNoClaim() {
        RecyclerView list = open(voucher(1, 1, 0));
        // The count is taken after opening so that only calls made by the click are compared.
        int sent = ServerStandIn.getCalls().size();

        click(list, 0);

        assertEquals(sent, ServerStandIn.getCalls().size());
        assertEquals("领取", text(list, 0, R.id.tv_holder_voucher_btn_type));
    }

    @Test
    public void tooLowAVipLevelIsRefusedWithTheUpgradeDialog() {
        login();
        // A new user from login() is expected to be below VIP 3, so the claim stops at the upgrade
        // dialog without a request.
        RecyclerView list = open(voucher(4, 5, 3));
        int sent = ServerStandIn.getCalls().size();

        click(list, 0);

        assertEquals(sent, ServerStandIn.getCalls().size());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("该代金券为VIP3及以上用户的专属代金券。您的等级暂不可领取哦",
                shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void aSuccessfulClaimChangesTheButtonAndShowsTheSuccessDialog() {
        login();
        RecyclerView list = open(voucher(1, 1, 0));
        // The claim reply reports a remaining count of 0.
        ServerStandIn.queueReply(RequestHelper.CMD, ResponseProto.Response.newBuilder().setResult(0)
                .setClaimResult(ResponseProto.ClaimResult.newBuilder()
                        .addItem(ResponseProto.ClaimItem.newBuilder().setRemainCount(0))).build());

        click(list, 0);

        assertEquals("已领取", text(list, 0, R.id.tv_holder_voucher_btn_type));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("领取成功", shadowOf(dialog).getTitle().toString());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void eachClaimErrorCodeShowsItsMessage() {
        login();
        // The arrays run in parallel: index i pairs a result code with its toast and its label.
        // Code 1012 gives "V0专属" because the voucher's VIP level is 0. Code 1 falls back to the
        // network toast and leaves the label as it was.
        int[] codes = {1010, 1011, 1012, 1015, 1};
        String[] messages = {"您已经领取过了哦~", "来晚了，代金券被抢光了哦~", "您的VIP等级不够哦~",
                "该代金券已经过期了~", "数据请求失败，请检查网络"};
        String[] buttons = {"已领取", "已领完", "V0专属", "已过期", "领取"};
        for (int i = 0; i < codes.length; i++) {
            // Each round resets ServerStandIn and opens a fresh page, so its queued list and claim
            // reply are its own.
            ServerStandIn.reset();
            RecyclerView list = open(voucher(1, 1, 0));
            ServerStandIn.queueReply(RequestHelper.CMD,
                    ResponseProto.Response.newBuilder().setResult(codes[i]).build());

            click(list, 0);

            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
            assertEquals(buttons[i], text(list, 0, R.id.tv_holder_voucher_btn_type));
        }
    }

    @Test
    public void theServersMessageReplacesTheBuiltInOne() {
        login();
        RecyclerView list = open(voucher(1, 1, 0));
        ServerStandIn.queueReply(RequestHelper.CMD, ResponseProto.Response.newBuilder()
                .setResult(1010).setErrMsg("服务器的话").build());

        click(list, 0);

        assertEquals("服务器的话", ShadowToast.getTextOfLatestToast());
        // showedToast confirms that the built-in text for 1010 never appeared once errMsg was set.
        assertFalse(ShadowToast.showedToast("您已经领取过了哦~"));
    }

    private static VoucherProto.VoucherInfo voucher(long id, int serviceStatus, int vipLevel) {
        // Times are in seconds: the voucher began one day (86400 s) ago and ends 30 days from now,
        // so it is valid when the test runs.
        long now = System.currentTimeMillis() / 1000;
        return VoucherProto.VoucherInfo.newBuilder().setVoucherId(id).setTitle("券" + id)
                .setServiceStatus(serviceStatus).setVipLevel(vipLevel).setType(1).setMoney(10)
                .setBeginTime(now - 86400).setEndTime(now + 30 * 86400).build();
    }

    private static void login() {
        SignIn.asNewUser("alice", 42);
    }

    /** Opens the game's voucher page with the queued list and no fund banner. */
    private static RecyclerView open(VoucherProto.VoucherInfo... vouchers) {
        ServerStandIn.queueReply(RequestHelper.CMD, ResponseProto.Response.newBuilder().setResult(0)
                .setGameVoucherList(ResponseProto.GameVoucherList.newBuilder()
                        .addAllVoucher(java.util.Arrays.asList(vouchers))).build());
        // The second reply is an empty result-0 response for the page's second request.
        ServerStandIn.queueReply(RequestHelper.CMD, ResponseProto.Response.newBuilder().setResult(0).build());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameVoucherActivity.class)
                .putExtra("KEY_INTENT_GAME_ID", 7L)
                .putExtra("KEY_INTENT_APP_NAME", "游戏")
                .putExtra("KEY_INTENT_PKG_NAME", "com.game");
        Activity activity = Robolectric.buildActivity(GameVoucherActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return find(activity.getWindow().getDecorView());
    }

    private static void click(RecyclerView list, int position) {
        row(list, position).findViewById(R.id.tv_holder_voucher_btn_type).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        // The list is measured and laid out at 720×2560 so that it binds holders.
        // findViewHolderForAdapterPosition returns null for any position that is not laid out, so
        // the large height keeps the few rows in these tests on screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2560);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static RecyclerView find(View view) {
        // The search goes depth-first in child order and returns the first RecyclerView it meets,
        // or null if there is none.
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
