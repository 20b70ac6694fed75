/*
 * Tests the account detail screen opened with order number 99: showing the queued detail, buying
 * while logged out and after sign-in, the service button, and favoriting an account taken off
 * sale. setUp logs out and queues the detail reply for command 1523 before every test, so open
 * always finds it. Tests that need a logged-in user call SignIn.asNewUser before open. open builds
 * the screen and idles, so the detail request has been answered by the time it returns.
 */
package com.ll.llgame.module.exchange.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ll.llgame.R;
import com.ll.llgame.Screens;
import com.ll.llgame.account.UserInfoManager;
import com.ll.llgame.module.account.view.activity.SignIn;
import com.lib.proto.ProtoMessages;
import com.proto.gen.Messages;
import com.proto.model.ExchangeProto;
import com.proto.model.GameProto;
import com.proto.model.net.ServerStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountDetailActivityTest {

    @Before
    public void setUp() {
        ServerStandIn.reset();
        UserInfoManager.logout();
        // Price 12800 is in cents and shows as ¥128.00.
        ServerStandIn.queueReply(1523, ExchangeProto.AccountDetail.newBuilder()
                .setSoftData(GameProto.SoftData.newBuilder().setAppId(7)
                        .setBase(GameProto.SoftBase.newBuilder().setAppName("剑侠")))
                .setTitle("满级账号").setPrice(12800).setCommodityId(3).build());
    }

    @Test
    public void showsTheDetailOfTheQueuedReply() throws Exception {
        Activity activity = open();

        List<String> texts = Screens.visibleTexts(activity);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("剑侠", "满级账号", "¥128.00")));
        Messages.ExchangeReq sent = Messages.ExchangeReq.parseFrom(ServerStandIn.getCalls().get(0).body);
        // The order number extra 99 is sent as the item id of the query.
        assertEquals(99, sent.getQueryItemReq().getItemId());
    }

    @Test
    public void buyingLoggedOutAsksForLoginAndSendsNothing() {
        Activity activity = open();

        activity.findViewById(R.id.tv_account_detail_bottom_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the detail request was sent, and the notice's agree button is not in the layout
        // yet.
        assertEquals(1, ServerStandIn.getCalls().size());
        assertTrue(activity.findViewById(R.id.buyers_notice_agree) == null);

        // The buy goes on once the login it asked for succeeds.
        SignIn.asNewUser("alice", 42);
        // SignIn idles the main looper, so the resumed buy has already shown the notice and made
        // its request by this point.
        assertTrue(activity.findViewById(R.id.buyers_notice_agree).isShown());
        assertEquals(2, ServerStandIn.getCalls().size());
    }

    @Test
    public void loggedInTheNoticesAgreeBuysAndEndsOnTheUnpaidPayment() throws Exception {
        // Signing in first lets the buy skip the login step; calls 0 and 1 are then the register
        // and detail requests, which makes the order query call 2.
        SignIn.asNewUser("alice", 42);
        Activity activity = open();
        // Queued after the detail reply has already been used, so this one answers the buy.
        ServerStandIn.queueReply(1523, ExchangeProto.JumpData.newBuilder().setOrderNumber(99).setAmount(12800).build());

        activity.findViewById(R.id.tv_account_detail_bottom_button).performClick();
        activity.findViewById(R.id.buyers_notice_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Messages.ExchangeReq sent = Messages.ExchangeReq.parseFrom(ServerStandIn.getCalls().get(2).body);
        // cmd 23 queries order 99, the order number from the JumpData reply.
        assertEquals(23, sent.getCmd());
        assertEquals(99, sent.getQueryOrderReq().getOrderId());
        Intent payment = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The payment screen gets an AccountRequest as bytes, whose id is the order number.
        assertEquals(99, ExchangeProto.AccountRequest.parseFrom(
                payment.getByteArrayExtra(PayAccountActivity.INTENT_KEY_ACCOUNT_REQUEST)).getId());
        // Building the payment screen from the same intent shows the price as 128.00 and the
        // unpaid state.
        List<String> texts = Screens.visibleTexts(
                Robolectric.buildActivity(PayAccountActivity.class, payment).setup().get());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("售价：128.00元", "未支付")));
    }

    @Test
    public void theServiceButtonOpensTheDefaultServicePage() {
        Activity activity = open();

        activity.findViewById(R.id.tv_account_detail_service_qq).performClick();

        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The URL extra equals UserInfoManager's default service URL, since the detail reply sets
        // none.
        assertEquals(UserInfoManager.getDefaultServiceUrl(), page.getStringExtra("INTENT_KEY_URL"));
    }

    @Test
    public void favoritingAnAccountTakenOffSaleShowsTheOffShelfDialog() {
        SignIn.asNewUser("alice", 42);
        Activity activity = open();
        // The favorite command 1526 is answered with result 1002, which the screen shows as the
        // off-shelf dialog.
        ServerStandIn.queueReply(1526, ProtoMessages.FavoriteResponse.newBuilder().setResult(1002).build());

        activity.findViewById(R.id.account_detail_favorite).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("当前商品已下架，去了解一下其他商品吧~",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    private static Activity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountDetailActivity.class)
                .putExtra("INTENT_KEY_ORDER_NUMBER", 99L);
        Activity activity = Robolectric.buildActivity(AccountDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
