/*
 * Tests VoucherRecordActivity, which gets its VoucherItem from the launching intent and then shows
 * one queued rules reply. A second test checks that VoucherItem's Parcel form reads back exactly
 * the bytes it wrote.
 */
package com.ll.llgame.module.voucher.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;

import com.app.proto.VoucherProto;
import com.ll.llgame.Screens;
import com.ll.llgame.module.voucher.view.adapter.item.VoucherItem;
import com.ll.llgame.request.RequestHelper;
import com.proto.data.ResponseProto;
import com.proto.model.net.ServerStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VoucherRecordActivityTest {

    @Before
    public void setUp() {
        ServerStandIn.reset();
    }

    @Test
    public void listsTheRemainingCountAndTheRulesOfTheReply() {
        // Two rules with amounts 5 and 2.5. The screen is expected to list each title beside its
        // amount with a minus sign, as "-5" and "-2.5".
        ServerStandIn.queueReply(RequestHelper.CMD, ResponseProto.Response.newBuilder().setResult(0)
                .setVoucherRules(ResponseProto.VoucherRules.newBuilder()
                        .addRule(VoucherProto.VoucherRule.newBuilder().setTitle("首充").setAmount(5).setTime(1))
                        .addRule(VoucherProto.VoucherRule.newBuilder().setTitle("续充").setAmount(2.5).setTime(2)))
                .build());
        // Total count 10 and claimed count 4 give the remaining count 10 - 4 = 6, which the
        // assertion below looks for as the "6元" text.
        VoucherItem item = new VoucherItem(2, VoucherProto.VoucherInfo.newBuilder().setVoucherId(9)
                .setType(2).setTotalCount(10).setClaimedCount(4).build());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoucherRecordActivity.class)
                .putExtra("INTNEN_KEY_VOUCHER_DATA", item);

        Activity activity = Robolectric.buildActivity(VoucherRecordActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        List<String> texts = Screens.visibleTexts(activity);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(
                "果币卡消费记录", "6元", "首充", "-5", "续充", "-2.5")));
        // Exactly one request goes out, so the screen must not ask the server for anything beyond
        // the one queued rules reply.
        assertEquals(1, ServerStandIn.getCalls().size());
    }

    @Test
    public void anEmptyVoucherInAParcelLeavesTheValuesAfterIt() {
        Parcel parcel = Parcel.obtain();
        // A default VoucherInfo has no field set. The int 7 written after it lets the test check
        // that createFromParcel stops exactly where writeToParcel ended: reading too little or too
        // much would make the next readInt return something other than 7.
        new VoucherItem(2, VoucherProto.VoucherInfo.getDefaultInstance()).writeToParcel(parcel, 0);
        parcel.writeInt(7);
        // Rewinds to the start, because reading begins at the current data position, which is at
        // the end after the writes.
        parcel.setDataPosition(0);
        VoucherItem.CREATOR.createFromParcel(parcel);
        assertEquals(7, parcel.readInt());
        parcel.recycle();
    }
}
