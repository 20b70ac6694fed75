/*
 * Tests PhoneNumRegisterActivity: the input checks that stop before any request, the
 * send-then-verify path that leads to the password screen, and a failed verify that keeps the user
 * on this screen. Replies are queued on ServerStandIn before the clicks that need them.
 */
package com.ll.llgame.module.account.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhoneNumRegisterActivityTest {
    private PhoneNumRegisterActivity activity;
    private GameInputView phone;
    private GameInputView code;

    @Before
    public void setUp() {
        ServerStandIn.reset();
        activity = Robolectric.buildActivity(PhoneNumRegisterActivity.class).setup().get();
        phone = (GameInputView) activity.findViewById(R.id.activity_pnr_fp_phone_num);
        code = (GameInputView) activity.findViewById(R.id.activity_pnr_fp_verified_code);
    }

    @Test
    public void checksShowTheirMessagesAndSendNothing() {
        // Each click shows one message, in order: empty phone, then empty code, then the agreement
        // not ticked.
        activity.findViewById(R.id.activity_pnr_fp_btn_next).performClick();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        phone.setText("13800000000");
        activity.findViewById(R.id.activity_pnr_fp_btn_next).performClick();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        code.setText("1234");
        activity.findViewById(R.id.activity_pnr_fp_btn_next).performClick();
        assertEquals("勾选同意后才能注册", ShadowToast.getTextOfLatestToast());
        // None of the three stopped submits may have sent a request.
        assertTrue(ServerStandIn.getCalls().isEmpty());
    }

    @Test
    public void verifiedCodeLeadsToSetPassword() throws Exception {
        // Both replies are queued up front; they are matched by command, SMS first and verify
        // second.
        ServerStandIn.queueReply(AccountBaseActivity.CMD_SMS_CODE, UserProtocol.Response.newBuilder().setResult(0).build());
        ServerStandIn.queueReply(AccountBaseActivity.CMD_VERIFY_SMS_CODE, UserProtocol.Response.newBuilder().setResult(0).build());
        phone.setText("13800000000");
        code.getRightTextView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The toast confirms the SMS reply was handled before the verify step begins.
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        code.setText("1234");
        // Ticking the agreement is needed, or Next stops at the agreement check.
        activity.findViewById(R.id.activity_agree_policy).performClick();
        activity.findViewById(R.id.activity_pnr_fp_btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Call 1 is the verify request, after the SMS request at index 0; scene 101 is what this
        // screen sends.
        UserProtocol.VerifySmsCodeReq req = UserProtocol.VerifySmsCodeReq.parseFrom(ServerStandIn.getCalls().get(1).body);
        assertEquals("13800000000", req.getPhoneNum());
        assertEquals("1234", req.getSmsCode());
        assertEquals(101, req.getScene());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetLoginPasswordActivity.class.getName(), next.getComponent().getClassName());
        // The password screen opens with type 1 and this screen finishes.
        assertEquals(1, next.getIntExtra("type", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedReplyShowsToastAndStays() {
        // No SMS is sent here; verify is the only request, and it is answered with queueFailure
        // and the value 5.
        ServerStandIn.queueFailure(AccountBaseActivity.CMD_VERIFY_SMS_CODE, 5);
        phone.setText("13800000000");
        code.setText("1234");
        activity.findViewById(R.id.activity_agree_policy).performClick();
        activity.findViewById(R.id.activity_pnr_fp_btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A failed reply shows the generic "request failed, try again later" toast.
        assertEquals("请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        // Nothing was started, so the user stays on this screen to try again.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
