package com.ll.llgame.module.voucher.presenter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.proto.VoucherProto;
import com.ll.llgame.account.UserInfoManager;
import com.ll.llgame.module.account.view.activity.SignIn;
import com.ll.llgame.module.voucher.contract.VoucherContract2;
import com.ll.llgame.module.voucher.view.adapter.item.VoucherItem;
import com.ll.llgame.request.RequestHelper;
import com.ll.llgame.view.activity.BaseActivity;
import com.proto.data.ResponseProto;
import com.proto.model.net.PageLifecycle;
import com.proto.model.net.ServerStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VoucherViewPresenterTest {

    @After
    public void tearDown() {
        UserInfoManager.logout();
    }

    @Test
    public void aClaimAnsweredAfterTheViewLeftShowsNothing() {
        ServerStandIn.reset();
        SignIn.asNewUser("alice", 42);
        final BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        final List<Object> shown = new ArrayList<>();
        VoucherViewPresenter presenter = new VoucherViewPresenter();
        presenter.attachView(new VoucherContract2.View2() {
            public BaseActivity getActivity() {
                return activity;
            }

            public void showVipLimit(VoucherItem voucherItem) {
                shown.add(voucherItem);
            }

            public void showClaimError(VoucherItem voucherItem, ResponseProto.Response response) {
                shown.add(response);
            }

            public void showClaimResult(ResponseProto.ClaimResult claimResult) {
                shown.add(claimResult);
            }

            public PageLifecycle getRequestHandler() {
                return activity;
            }
        });
        ServerStandIn.queueReply(RequestHelper.CMD, ResponseProto.Response.newBuilder().setResult(0).build());

        presenter.claimVoucher(new VoucherItem(1, VoucherProto.VoucherInfo.newBuilder().setVoucherId(1).setServiceStatus(1).build()));
        presenter.detachView();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shown.isEmpty());
    }
}
