/*
 * Robolectric tests of ApplyNewGameView, a form that sends a game name and a contact. setUp resets
 * ServerStandIn, removes the saved contact and hosts a fresh form as the content view of a plain
 * activity. Each test fills the fields, and submit() clicks the button and drains the looper so
 * the request and its reply are handled before the asserts.
 */
package com.ll.llgame.module.reservation.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.common.proto.ServerProtos;
import com.ll.llgame.R;
import com.ll.llgame.module.reservation.request.ReservationRequests;
import com.proto.model.net.ServerStandIn;
import com.protocol.model.RequestProto;
import com.xxlib.utils.storage.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ApplyNewGameViewTest {
    private ApplyNewGameView form;

    @Before
    public void setUp() {
        ServerStandIn.reset();
        Prefs.remove("KEY_APPLY_GAME_LATEST_CONTACT");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        form = new ApplyNewGameView(host);
        host.setContentView(form);
    }

    @Test
    public void anEmptyNameOrContactIsRefused() {
        // With the contact filled and the name empty, the form refuses. A name of only spaces is
        // refused too, so the name is checked after trimming. Last, a good name with an empty
        // contact is refused with the contact message.
        form.getEtContact().setText("qq 10001");
        submit();
        assertEquals("游戏名不能为空", ShadowToast.getTextOfLatestToast());

        form.getEtGameName().setText("  ");
        submit();
        assertEquals("游戏名不能为空", ShadowToast.getTextOfLatestToast());

        form.getEtGameName().setText("Game A");
        form.getEtContact().setText("");
        submit();
        assertEquals("联系方式不能为空", ShadowToast.getTextOfLatestToast());

        // None of the refused submissions reaches ServerStandIn.
        assertTrue(ServerStandIn.getCalls().isEmpty());
    }

    @Test
    public void goodInputIsSentAndTheContactKept() throws Exception {
        ServerStandIn.queueReply(ReservationRequests.CMD, ServerProtos.Response.newBuilder().setResult(0).build());
        // The padded name must arrive trimmed as "Game A". The contact is sent exactly as typed.
        form.getEtGameName().setText(" Game A ");
        form.getEtContact().setText("qq 10001");

        submit();

        assertEquals(1, ServerStandIn.getCalls().size());
        ServerStandIn.Call call = ServerStandIn.getCalls().get(0);
        assertEquals(ReservationRequests.CMD, call.command);
        RequestProto.ReservationReq req = RequestProto.ReservationReq.parseFrom(call.body);
        // Sub-type 6 is the one the form uses for this request.
        assertEquals(6, req.getSubType());
        assertEquals("Game A", req.getMessage());
        assertEquals("qq 10001", req.getContact());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.apply_new_game_success),
                ShadowToast.getTextOfLatestToast());
        // After success the contact is saved so that the form can reuse it.
        assertEquals("qq 10001", Prefs.getString("KEY_APPLY_GAME_LATEST_CONTACT", ""));
    }

    private void submit() {
        form.findViewById(R.id.apply_new_game_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
