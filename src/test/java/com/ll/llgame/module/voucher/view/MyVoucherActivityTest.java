package com.ll.llgame.module.voucher.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.proto.VoucherProto;
import com.ll.llgame.R;
import com.ll.llgame.module.main.model.tab.MainTabManager;
import com.ll.llgame.module.main.view.activity.LLMainActivity;
import com.ll.llgame.request.RequestHelper;
import com.proto.data.ResponseProto;
import com.proto.model.net.ServerStandIn;
import com.protocol.model.RequestProto;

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
public class MyVoucherActivityTest {

    @Before
    public void setUp() {
        ServerStandIn.reset();
    }

    @Test
    public void listsMyUnusedVouchersUnderMyFundBanner() throws Exception {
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
        RequestProto.VoucherReq list = RequestProto.VoucherReq.parseFrom(ServerStandIn.getCalls().get(0).body);
        assertEquals(2, list.getSubType());
        assertEquals(0, list.getStatus());
        assertEquals(4, RequestProto.VoucherReq.parseFrom(ServerStandIn.getCalls().get(1).body).getSubType());
    }

    @Test
    public void anExpiredSessionAsksForLoginAndShowsAnEmptyList() {
        ServerStandIn.queueFailure(RequestHelper.CMD, 1001);

        List<String> texts = open();

        assertTrue(texts.toString(), texts.contains("暂无代金券"));
        assertEquals("登录已失效，请重新登录",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void theMinePagesVoucherEntryOpensThisScreen() {
        int[] tabIds = MainTabManager.getInstance().getTabIds();
        int mineTab = 0;
        while (tabIds[mineTab] != MainTabManager.TAB_MINE) {
            mineTab++;
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LLMainActivity.class)
                .putExtra(LLMainActivity.INTENT_KEY_TAB_INDEX, mineTab);
        LLMainActivity main = Robolectric.buildActivity(LLMainActivity.class, intent).setup().get();
        layOut(main);

        main.findViewById(R.id.mine_voucher).performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MyVoucherActivity.class.getName(), next.getComponent().getClassName());
    }

    private static List<String> open() {
        Activity activity = Robolectric.buildActivity(MyVoucherActivity.class).setup().get();
        List<String> texts = new ArrayList<>();
        collect(layOut(activity), texts);
        return texts;
    }

    private static View layOut(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        View view = activity.getWindow().getDecorView();
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
        return view;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
