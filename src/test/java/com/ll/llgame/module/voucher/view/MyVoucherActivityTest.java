/*
 * Robolectric tests that open MyVoucherActivity against replies queued in ServerStandIn, then
 * check both the text the screen shows and the requests it sends. Each test resets ServerStandIn
 * and queues replies for RequestHelper.CMD. It then calls open(), which builds the activity and
 * runs the main looper so the queued replies reach the views before their texts are collected.
 */
package com.ll.llgame.module.voucher.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.app.proto.VoucherProto;
import com.ll.llgame.Screens;
import com.ll.llgame.request.RequestHelper;
import com.proto.data.ResponseProto;
import com.proto.model.net.ServerStandIn;
import com.protocol.model.RequestProto;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyVoucherActivityTest {

    @Before
    public void setUp() {
        // Clears queued replies and recorded calls, so a reply left over from one test cannot
        // answer a request made in the next.
        ServerStandIn.reset();
    }

    @Test
    public void listsMyUnusedVouchersUnderMyFundBanner() throws Exception {
        // Two replies are queued for the same command: the voucher list first and the fund block
        // second. The test relies on the screen sending its requests in that order, which the sub
        // type checks on getCalls() below confirm.
        ServerStandIn.queueReply(RequestHelper.CMD, ResponseProto.Response.newBuilder().setResult(0)
                .setMyVoucherList(ResponseProto.MyVoucherList.newBuilder()
                        .addVoucher(VoucherProto.VoucherInfo.newBuilder().setVoucherId(3).setTitle("我的券")
                                .setType(1).setUserStatus(1).setMoney(20)))
                .build());
        ServerStandIn.queueReply(RequestHelper.CMD, ResponseProto.Response.newBuilder().setResult(0)
                .setVoucherFund(ResponseProto.VoucherFund.newBuilder()
                        .setFund(VoucherProto.VoucherFundInfo.newBuilder().setTitle("月卡").setSubTitle("每月返券")))
                .build());

        List<String> texts = open();

        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("我的代金券", "月卡", "每月返券", "我的券")));
        // getCalls() is read in send order. Call 0 must be the list request, with sub type 2 and
        // status 0. Call 1 must be the fund request, with sub type 4.
        RequestProto.VoucherReq list = RequestProto.VoucherReq.parseFrom(ServerStandIn.getCalls().get(0).body);
        assertEquals(2, list.getSubType());
        assertEquals(0, list.getStatus());
        assertEquals(4, RequestProto.VoucherReq.parseFrom(ServerStandIn.getCalls().get(1).body).getSubType());
    }

    @Test
    public void anExpiredSessionAsksForLoginAndShowsAnEmptyList() {
        // Only a failure with code 1001 is queued. The screen must still reach its empty-list
        // text, and it must raise an alert dialog carrying the re-login message.
        ServerStandIn.queueFailure(RequestHelper.CMD, 1001);

        List<String> texts = open();

        assertTrue(texts.toString(), texts.contains("暂无代金券"));
        assertEquals("登录已失效，请重新登录",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    private static List<String> open() {
        Activity activity = Robolectric.buildActivity(MyVoucherActivity.class).setup().get();
        // Idling the main looper runs everything posted to it, so reply handling done on the main
        // thread has updated the views before visibleTexts walks them.
        shadowOf(Looper.getMainLooper()).idle();
        return Screens.visibleTexts(activity);
    }
}
