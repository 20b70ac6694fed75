package com.ll.llgame.module.game_detail.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ll.llgame.R;
import com.ll.llgame.account.UserInfoManager;
import com.ll.llgame.module.account.view.activity.SignIn;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.game_detail.manager.PriceProtectionManager;
import com.ll.llgame.request.GameCategoryRequest;
import com.ll.llgame.view.activity.BaseActivity;
import com.proto.model.Api;
import com.proto.model.GameProto;
import com.proto.model.net.ServerStandIn;
import com.protocol.model.RequestProto;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PriceProtectPopupViewTest {
    /**
     * Public, as EventBus requires of subscriber methods; collects the app id of each join event
     * in order.
     */
    public static class JoinEvents {
        final List<Long> appIds = new ArrayList<>();

        @Subscribe
        public void onHasJoinPriceProtectionEvent(CommonEvents.HasJoinPriceProtectionEvent event) {
            appIds.add(event.getAppId());
        }
    }

    private final JoinEvents mJoins = new JoinEvents();
    private Activity mActivity;
    private PriceProtectPopupView mView;

    @Before
    public void setUp() {
        ServerStandIn.reset();
        UserInfoManager.logout();
        // The manager is a singleton, so protected ids from earlier tests are cleared. Each test
        // also uses its own app id (5, 6 or 8).
        PriceProtectionManager.getInstance().clearProtected();
        EventBus.getDefault().register(mJoins);
        mActivity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        mView = new PriceProtectPopupView(mActivity);
        mActivity.setContentView(mView);
        // The host hands the view this test's activity.
        mView.setHost(new GameDetailWidget.PopupHost() {
            @Override
            public Activity getActivity() {
                return mActivity;
            }
        });
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(mJoins);
    }

    /**
     * Every game has the same name and package; the expected dialog texts are formatted with that
     * name.
     */
    private void showGame(long id) {
        mView.setSoftData(GameProto.SoftData.newBuilder().setAppId(id)
                .setBase(GameProto.SoftBase.newBuilder().setAppName("仙侠").setPackageName("com.test.xx")).build());
    }

    private void logIn() {
        SignIn.asNewUser("bob", 7);
    }

    /**
     * Keeps only GameCategoryRequest.CMD calls, parsed in send order, so other traffic cannot
     * affect the counts.
     */
    private List<RequestProto.GameCategoryReq> protectRequests() throws Exception {
        List<RequestProto.GameCategoryReq> requests = new ArrayList<>();
        for (ServerStandIn.Call call : ServerStandIn.getCalls()) {
            if (call.command == GameCategoryRequest.CMD) {
                requests.add(RequestProto.GameCategoryReq.parseFrom(call.body));
            }
        }
        return requests;
    }

    private TextView text(int id) {
        return (TextView) mView.findViewById(id);
    }

    @Test
    public void loggedOutTapAsksForLoginAndTheLoginClosesThePrompt() throws Exception {
        showGame(5);

        mView.handlePopupClick();

        assertTrue(mView.isPopupShowing());
        // The expected text is built from the same string resource and name, so the check follows
        // the resource rather than a copied string.
        assertEquals(mActivity.getString(R.string.price_protect_not_login_content, "仙侠"),
                text(R.id.price_protect_dialog_content).getText().toString());
        assertTrue(protectRequests().isEmpty());

        text(R.id.price_protect_dialog_pos_btn).performClick();
        logIn();

        // The check comes only after sign-in, so it covers the prompt closing once the user is
        // logged in.
        assertFalse(mView.isPopupShowing());
    }

    @Test
    public void loggedInTapJoinsAndShowsTheAlreadyGotDialog() throws Exception {
        logIn();
        showGame(6);
        ServerStandIn.queueReply(GameCategoryRequest.CMD, Api.ApiResponse.newBuilder().setResult(0).build());

        mView.handlePopupClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Each call to protectRequests reparses every recorded call; index 0 is the only join
        // request sent.
        assertEquals(3, protectRequests().get(0).getSubType());
        assertEquals(6, protectRequests().get(0).getSoftId());
        assertTrue(PriceProtectionManager.getInstance().isProtected(6));
        assertEquals("[6]", mJoins.appIds.toString());
        assertTrue(mView.isPopupShowing());
        assertEquals(mActivity.getString(R.string.price_protect_has_got_content, "仙侠"),
                text(R.id.price_protect_dialog_content).getText().toString());
    }

    @Test
    public void tickedContactMustNotBeEmptyAndAGoodOneIsSent() throws Exception {
        logIn();
        showGame(8);
        // The contact form is opened by posting a ShowDialogEvent for app 8, the shown game's id,
        // rather than by a tap.
        EventBus.getDefault().post(new CommonEvents.ShowDialogEvent().setShow(true).setAppId(8));
        ((CheckBox) mView.findViewById(R.id.price_protect_dialog_check_box)).setChecked(true);
        EditText contact = (EditText) mView.findViewById(R.id.price_protect_dialog_contact);

        // With the box ticked, an empty contact must give the toast and send no request.
        contact.setText("");
        text(R.id.price_protect_dialog_pos_btn).performClick();

        assertEquals("联系方式不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(protectRequests().isEmpty());

        contact.setText("13800000000");
        // The reply is queued only after the refused click, so that click could not consume it.
        ServerStandIn.queueReply(GameCategoryRequest.CMD, Api.ApiResponse.newBuilder().setResult(0).build());
        text(R.id.price_protect_dialog_pos_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        RequestProto.GameCategoryReq request = protectRequests().get(0);
        // The request carries sub type 4, the protect id 8 and the typed contact; afterwards the
        // whole view is GONE.
        assertEquals(4, request.getSubType());
        assertEquals(8, request.getProtectId());
        assertEquals("13800000000", request.getContact());
        assertEquals(View.GONE, mView.getVisibility());
    }
}
