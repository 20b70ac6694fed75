package com.ll.llgame.module.voucher.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.proto.VoucherProto;
import com.ll.llgame.account.LoginManager;
import com.ll.llgame.account.UserInfoManager;
import com.ll.llgame.module.voucher.contract.VoucherContract2;
import com.ll.llgame.module.voucher.view.adapter.item.VoucherItem;
import com.ll.llgame.request.RequestHelper;
import com.ll.llgame.view.activity.BaseActivity;
import com.proto.data.ResponseProto;
import com.proto.message.UserProtocol;
import com.proto.model.net.PageLifecycle;
import com.proto.model.net.ServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VoucherViewPresenterTest {
    private HostActivity host;
    private final VoucherViewPresenter presenter = new VoucherViewPresenter();

    @Before
    public void setUp() {
        ServerStandIn.reset();
        host = Robolectric.buildActivity(HostActivity.class).setup().get();
        presenter.attachView(host);
    }

    @After
    public void tearDown() {
        UserInfoManager.logout();
    }

    @Test
    public void loggedOutClosesTheScreenAndSendsNoClaim() {
        presenter.claimVoucher(item(1, 0));

        assertTrue(host.isFinishing());
        assertEquals(0, ServerStandIn.getCalls().size());
    }

    @Test
    public void tooLowAVipLevelShowsTheLimit() {
        login();
        int sent = ServerStandIn.getCalls().size();
        VoucherItem item = item(5, 3);

        presenter.claimVoucher(item);

        assertEquals(1, host.events.size());
        assertSame(item, host.vipLimited);
        assertEquals(sent, ServerStandIn.getCalls().size());
    }

    @Test
    public void aClaimReportsItsResultOrItsError() {
        login();
        ServerStandIn.queueReply(RequestHelper.CMD, ResponseProto.Response.newBuilder().setResult(0)
                .setClaimResult(ResponseProto.ClaimResult.newBuilder()
                        .addItem(ResponseProto.ClaimItem.newBuilder().setRemainCount(2))).build());
        ServerStandIn.queueReply(RequestHelper.CMD, ResponseProto.Response.newBuilder().setResult(1011).build());

        presenter.claimVoucher(item(1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        presenter.claimVoucher(item(1, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[result 2, error 1011]", host.events.toString());
        int claims = 0;
        for (ServerStandIn.Call call : ServerStandIn.getCalls()) {
            claims += call.command == RequestHelper.CMD ? 1 : 0;
        }
        assertEquals(2, claims);
    }

    private static VoucherItem item(int serviceStatus, int vipLevel) {
        return new VoucherItem(1, VoucherProto.VoucherInfo.newBuilder().setVoucherId(5)
                .setServiceStatus(serviceStatus).setVipLevel(vipLevel).build());
    }

    private static void login() {
        ServerStandIn.queueReply(LoginManager.CMD, UserProtocol.LoginResponse.newBuilder()
                .setLoginKey("key").setUin(42).setSalt("salt").build());
        LoginManager.login("alice", "secret");
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static class HostActivity extends BaseActivity implements VoucherContract2.View2 {
        final List<String> events = new ArrayList<>();
        VoucherItem vipLimited;

        @Override
        public BaseActivity getActivity() {
            return this;
        }

        @Override
        public void showVipLimit(VoucherItem voucherItem) {
            vipLimited = voucherItem;
            events.add("vip limit");
        }

        @Override
        public void showClaimError(VoucherItem voucherItem, ResponseProto.Response response) {
            events.add("error " + response.getResult());
        }

        @Override
        public void showClaimResult(ResponseProto.ClaimResult claimResult) {
            events.add("result " + claimResult.getItem(0).getRemainCount());
        }

        @Override
        public PageLifecycle getRequestHandler() {
            return this;
        }
    }
}
