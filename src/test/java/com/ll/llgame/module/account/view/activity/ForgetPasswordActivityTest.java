/*
 * Drives ForgetPasswordActivity through its real input views. Each server reply is queued before
 * the click that needs it, and the requests are then read back, in order, from ServerStandIn's
 * recorded calls. The main looper is idled after each request so replies and their UI effects run
 * before the asserts.
 */
package com.ll.llgame.module.account.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.ll.llgame.R;
import com.ll.llgame.view.widget.GameInputView;
import com.proto.message.UserProtocol;
import com.proto.model.net.ServerStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {
    private ForgetPasswordActivity activity;
    private GameInputView phone;
    private GameInputView code;

    @Before
    public void setUp() {
        // Reset happens before the activity is built, so the recorded calls start empty for every
        // test.
        ServerStandIn.reset();
        activity = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        // The casts rely on the layout ids being GameInputView instances; a change of type fails
        // here with ClassCastException.
        phone = (GameInputView) activity.findViewById(R.id.activity_forget_password_phone_num);
        code = (GameInputView) activity.findViewById(R.id.activity_forget_password_sms_code);
    }

    @Test
    public void emptyPhoneOrCodeSendsNothing() {
        // The right-hand text of the code input acts as the send-code button; clicking it with an
        // empty phone field should only toast that the phone number is empty.
        code.getRightTextView().performClick();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        phone.setText("13800000000");
        // With a phone number but no code, Next should only toast that the code is empty.
        activity.findViewById(R.id.activity_forget_password_btn_next).performClick();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        // Neither failed check may have reached the server.
        assertTrue(ServerStandIn.getCalls().isEmpty());
    }

    @Test
    public void codeThenNextOpensSetPassword() throws Exception {
        ServerStandIn.queueReply(AccountBaseActivity.CMD_SMS_CODE, UserProtocol.Response.newBuilder().setResult(0).build());
        phone.setText("13800000000");
        code.getRightTextView().performClick();
        // Without this idle the reply is not delivered and the countdown label below would not be
        // set.
        shadowOf(Looper.getMainLooper()).idle();
        // Call 0 is the SMS request; the scene value 103 is what this screen sends.
        UserProtocol.SmsCodeReq smsReq = UserProtocol.SmsCodeReq.parseFrom(ServerStandIn.getCalls().get(0).body);
        assertEquals("13800000000", smsReq.getPhoneNum());
        assertEquals(103, smsReq.getScene());
        // After a successful send, the label shows a 60-second countdown and the button is
        // disabled so no second request can start.
        assertEquals("60秒后重新获取", code.getRightTextView().getText().toString());
        assertFalse(code.getRightTextView().isEnabled());

        ServerStandIn.queueReply(AccountBaseActivity.CMD_VERIFY_SMS_CODE, UserProtocol.Response.newBuilder().setResult(0).build());
        code.setText("1234");
        activity.findViewById(R.id.activity_forget_password_btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Call 1 is the verify request; the index relies on exactly one call having come before
        // it.
        UserProtocol.VerifySmsCodeReq verifyReq = UserProtocol.VerifySmsCodeReq.parseFrom(ServerStandIn.getCalls().get(1).body);
        assertEquals("1234", verifyReq.getSmsCode());
        // The set-password screen receives the phone number, the code and type 2, and this screen
        // finishes so Back does not return to it.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetLoginPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000000", next.getStringExtra("KEY_MOBILE_NUM"));
        assertEquals("1234", next.getStringExtra("KEY_SMS_CODE"));
        assertEquals(2, next.getIntExtra("type", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAfterCodeSentAsksFirst() {
        // Back only asks for confirmation after a code was sent, so the test sends one first.
        ServerStandIn.queueReply(AccountBaseActivity.CMD_SMS_CODE, UserProtocol.Response.newBuilder().setResult(0).build());
        phone.setText("13800000000");
        code.getRightTextView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.onBackPressed();
        // Back alone must not close the screen; only the dialog's positive button does.
        assertFalse(activity.isFinishing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
