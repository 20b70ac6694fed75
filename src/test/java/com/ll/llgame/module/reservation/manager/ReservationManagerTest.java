/*
 * Robolectric tests of ReservationManager and the reservation list screen: reserving while logged
 * out, reply handling, list replacement, EventBus rows, refused reservations and the phone dialog
 * shown after a success. setUp puts ServerStandIn, the login state, the singleton manager and the
 * saved phone back to a blank start. A test queues a reply for ReservationRequests.CMD before the
 * action that sends the request, then idle() drains the main looper so the reply is handled.
 * lastRequests decodes the request bodies that were sent and filters them by sub-type. The asserts
 * use sub-type 3 for the reserve and 5 for the phone submission.
 */
package com.ll.llgame.module.reservation.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.common.proto.ServerProtos;
import com.ll.llgame.R;
import com.ll.llgame.Screens;
import com.ll.llgame.account.UserInfoManager;
import com.ll.llgame.core.listener.ListenerRegistry;
import com.ll.llgame.module.account.view.activity.PhoneNumRegisterActivity;
import com.ll.llgame.module.account.view.activity.SignIn;
import com.ll.llgame.module.reservation.request.ReservationRequests;
import com.ll.llgame.module.reservation.view.activity.AllReservationGameList;
import com.proto.game.ReservationProto;
import com.proto.model.GameProto;
import com.proto.model.net.ServerStandIn;
import com.protocol.model.RequestProto;
import com.xxlib.utils.storage.Prefs;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReservationManagerTest {

    @Before
    public void setUp() {
        ServerStandIn.reset();
        UserInfoManager.logout();
        // A login callback left waiting by an earlier test must not retry its action here.
        ListenerRegistry.getInstance().notifyLoginResult(-1);
        // The manager is a singleton, so its reserved ids carry over between tests unless cleared
        // here.
        ReservationManager.getInstance().clearReservations();
        // Removing the saved phone lets the invalid-phone test prove that nothing was written.
        Prefs.remove("KEY_RESERVATION_AND_WISH_PHONE_NUM");
    }

    @Test
    public void reservingLoggedOutOpensRegistrationAndRetriesAfterIt() throws Exception {
        Robolectric.buildActivity(AllReservationGameList.class).setup();
        idle();

        ReservationManager.getInstance().reserve(42);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(string(R.string.reservation_login_dialog_content),
                shadowOf(dialog).getMessage().toString());
        // While logged out, reserve only asks for a login, so no sub-type 3 request has gone out
        // yet.
        assertTrue(lastRequests(3).isEmpty());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(PhoneNumRegisterActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
        // The login that follows must make the manager retry the pending reserve. Exactly one
        // sub-type 3 request for id 42 is expected.
        SignIn.asNewUser("bob", 7);

        List<RequestProto.ReservationReq> reserves = lastRequests(3);
        assertEquals(1, reserves.size());
        assertEquals(42, reserves.get(0).getId());
    }

    @Test
    public void aSuccessReplyMarksTheGameReservedAndUpdatesTheRow() throws Exception {
        SignIn.asNewUser("bob", 7);
        // The list reply holds one state-1 and one state-2 item, and both section headings are
        // expected to appear.
        ServerStandIn.queueReply(ReservationRequests.CMD, list(reservation(42, 1, "Game A"),
                reservation(43, 2, "Game B")));
        AllReservationGameList activity = Robolectric.buildActivity(AllReservationGameList.class).setup().get();
        idle();

        assertTrue(Screens.visibleTexts(activity).contains("预约的游戏"));
        assertTrue(Screens.visibleTexts(activity).contains("想玩的游戏"));
        // findViewById returns the first reservation_btn in the view tree, which is the button
        // checked below.
        TextView button = (TextView) activity.findViewById(R.id.reservation_btn);
        assertEquals(string(R.string.common_reservation), button.getText().toString());

        // A result-0 reply answers the reserve sent by the button click.
        ServerStandIn.queueReply(ReservationRequests.CMD, ServerProtos.Response.newBuilder().setResult(0).build());
        button.performClick();
        idle();

        assertEquals(42, lastRequests(3).get(0).getId());
        assertTrue(ReservationManager.getInstance().isReserved(42));
        // After success the row's button switches to the reserved label and is disabled, and the
        // success dialog opens.
        assertEquals(string(R.string.common_had_reservation), button.getText().toString());
        assertFalse(button.isEnabled());
        assertEquals(string(R.string.reservation_success_dialog_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void aNewListReplacesTheReservedIds() {
        SignIn.asNewUser("bob", 7);
        ServerStandIn.queueReply(ReservationRequests.CMD, list(reservation(42, 1, "Game A")));
        ReservationManager.getInstance().requestMyReservations();
        idle();
        ServerStandIn.queueReply(ReservationRequests.CMD, list(reservation(43, 1, "Game B")));
        ReservationManager.getInstance().requestMyReservations();
        idle();

        // Id 42 came only in the first list, so it must be gone after the second: a new list
        // replaces the ids and does not merge with them.
        assertFalse(ReservationManager.getInstance().isReserved(42));
        assertTrue(ReservationManager.getInstance().isReserved(43));
    }

    @Test
    public void closingTheListTakesItsRowsOffTheBus() {
        SignIn.asNewUser("bob", 7);
        ServerStandIn.queueReply(ReservationRequests.CMD, list(reservation(42, 1, "Game A")));
        ActivityController<AllReservationGameList> screen = Robolectric.buildActivity(AllReservationGameList.class).setup();
        idle();
        View row = screen.get().findViewById(R.id.reservation_btn);
        // The walk climbs to the row directly under the RecyclerView, and the list then hands back
        // that row's holder.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        Object holder = ((RecyclerView) row.getParent()).getChildViewHolder(row);
        // While the screen is alive, the row's holder is registered on the default EventBus.
        assertTrue(EventBus.getDefault().isRegistered(holder));

        // Going through pause, stop and destroy must unregister the holder. The default bus is
        // process-wide, so a holder left on it would outlive the screen.
        screen.pause().stop().destroy();

        assertFalse(EventBus.getDefault().isRegistered(holder));
    }

    @Test
    public void confirmingARefusedReservationReloadsTheList() throws Exception {
        SignIn.asNewUser("bob", 7);
        ServerStandIn.queueReply(ReservationRequests.CMD, list(reservation(42, 1, "Game A")));
        AllReservationGameList activity = Robolectric.buildActivity(AllReservationGameList.class).setup().get();
        idle();
        // Result 1000 with a message is the refusal. The test then expects a dialog whose positive
        // button reloads the list.
        ServerStandIn.queueReply(ReservationRequests.CMD, ServerProtos.Response.newBuilder().setResult(1000)
                .setMessage("预约已满").build());
        activity.findViewById(R.id.reservation_btn).performClick();
        idle();

        // The reload reply is queued before the confirm click so that it answers the reload
        // request.
        ServerStandIn.queueReply(ReservationRequests.CMD, list(reservation(42, 1, "Game A")));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertTrue(Screens.visibleTexts(activity).contains("预约的游戏"));
        // After the reload, the list heading shows and the empty-list text does not.
        assertFalse(Screens.visibleTexts(activity).contains("您还没有预约过游戏哦"));
    }

    @Test
    public void theSuccessDialogRefusesAnInvalidPhone() throws Exception {
        SignIn.asNewUser("bob", 7);
        // No list reply is queued here; only the success dialog from reserve(42) matters.
        Robolectric.buildActivity(AllReservationGameList.class).setup();
        idle();
        ServerStandIn.queueReply(ReservationRequests.CMD, ServerProtos.Response.newBuilder().setResult(0).build());
        ReservationManager.getInstance().reserve(42);
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText phone = (EditText) dialog.findViewById(R.id.dialog_reservation_phone_num);

        // Five digits are expected to fail the phone check.
        phone.setText("12345");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertTrue(Screens.visibleTexts(dialog.getWindow().getDecorView()).contains("12345"));
        // The refusal keeps the dialog open with the typed text, sends no sub-type 5 request and
        // leaves the saved phone empty.
        assertTrue(lastRequests(5).isEmpty());
        assertEquals("", Prefs.getString("KEY_RESERVATION_AND_WISH_PHONE_NUM", ""));
    }

    @Test
    public void theSuccessDialogSubmitsAValidPhone() throws Exception {
        SignIn.asNewUser("bob", 7);
        Robolectric.buildActivity(AllReservationGameList.class).setup();
        idle();
        ServerStandIn.queueReply(ReservationRequests.CMD, ServerProtos.Response.newBuilder().setResult(0).build());
        ReservationManager.getInstance().reserve(42);
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.dialog_reservation_phone_num)).setText("13800138000");

        // This second reply answers the phone submission.
        ServerStandIn.queueReply(ReservationRequests.CMD, ServerProtos.Response.newBuilder().setResult(0).build());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        // The submission is a sub-type 5 request that carries the reservation id and the phone.
        // After it succeeds, the phone is saved under the same preference key.
        RequestProto.ReservationReq submit = lastRequests(5).get(0);
        assertEquals(42, submit.getId());
        assertEquals("13800138000", submit.getPhoneNum());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13800138000", Prefs.getString("KEY_RESERVATION_AND_WISH_PHONE_NUM", ""));
    }

    /**
     * The items are wrapped in a ReservationListResult inside a result-0 Response. With no items
     * the result is an empty list.
     */
    static ServerProtos.Response list(ReservationProto.ReservationInfo... items) {
        ServerProtos.ReservationListResult.Builder result = ServerProtos.ReservationListResult.newBuilder();
        for (ReservationProto.ReservationInfo item : items) {
            result.addItems(item);
        }
        return ServerProtos.Response.newBuilder().setResult(0).setReservationListResult(result).build();
    }

    /**
     * Only the id, the state and the app name are set. Everything else keeps the proto defaults.
     */
    static ReservationProto.ReservationInfo reservation(long id, int state, String name) {
        return ReservationProto.ReservationInfo.newBuilder().setReservationId(id).setState(state)
                .setSoftData(GameProto.SoftData.newBuilder()
                        .setBase(GameProto.SoftBase.newBuilder().setAppName(name))).build();
    }

    /** The reservation requests of this sub-type that reached the server. */
    static List<RequestProto.ReservationReq> lastRequests(int subType) throws Exception {
        // Calls with another command are skipped. Each matching body is parsed as a
        // ReservationReq, and the parse can throw, which is why the method declares Exception. The
        // result keeps the order in which the calls were recorded.
        List<RequestProto.ReservationReq> found = new ArrayList<>();
        for (ServerStandIn.Call call : ServerStandIn.getCalls()) {
            if (call.command == ReservationRequests.CMD) {
                RequestProto.ReservationReq req = RequestProto.ReservationReq.parseFrom(call.body);
                if (req.getSubType() == subType) {
                    found.add(req);
                }
            }
        }
        return found;
    }

    static void idle() {
        // The idle runs only the tasks already posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String string(int res) {
        // Resource strings are resolved from the application so that the asserts match the text
        // the screens use.
        return RuntimeEnvironment.getApplication().getString(res);
    }
}
