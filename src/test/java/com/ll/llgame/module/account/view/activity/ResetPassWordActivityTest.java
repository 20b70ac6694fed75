/*
 * Drives the password-reset screen under Robolectric, first checking the local validation toasts
 * and then the SetPasswordReq body that ServerStandIn records. Which first field is filled depends
 * on whether the shared UserInfoManager user has a phone number, so each test sets that before it
 * builds the activity. setUp resets both ServerStandIn and UserInfoManager, so queued replies,
 * recorded calls and the phone number do not carry over between tests.
 */
package com.ll.llgame.module.account.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ll.llgame.R;
import com.ll.llgame.account.UserInfoManager;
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
public class ResetPassWordActivityTest {
    private ResetPassWordActivity activity;

    @Before
    public void setUp() {
        ServerStandIn.reset();
        UserInfoManager.reset();
    }

    /**
     * Fills the three fields and taps submit, so the activity field must already be built. The
     * first field is the old-password input when the stored phone number is null or empty, and the
     * SMS-code input otherwise, which follows the same rule the screen uses to pick its layout.
     */
    private void submit(String oldOrCode, String newPwd, String confirm) {
        int first = UserInfoManager.getUserInfo().getPhoneNum() == null || UserInfoManager.getUserInfo().getPhoneNum().isEmpty()
                ? R.id.reset_password_old_psw : R.id.reset_password_sms_code;
        ((GameInputView) activity.findViewById(first)).setText(oldOrCode);
        ((GameInputView) activity.findViewById(R.id.reset_password_new_psw)).setText(newPwd);
        ((GameInputView) activity.findViewById(R.id.reset_password_confirm_psw)).setText(confirm);
        activity.findViewById(R.id.reset_password_submit).performClick();
    }

    @Test
    public void withoutPhoneChecksThenSendsOldPassword() throws Exception {
        activity = Robolectric.buildActivity(ResetPassWordActivity.class).setup().get();
        submit("", "new1", "new1");
        assertEquals("原密码不能为空", ShadowToast.getTextOfLatestToast());
        submit("old1", "", "new1");
        assertEquals("新密码不能为空", ShadowToast.getTextOfLatestToast());
        submit("old1", "new1", "new2");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // None of the three refused submits reached the server, so validation runs before any
        // request is built.
        assertTrue(ServerStandIn.getCalls().isEmpty());

        // The reply is queued before submitting so that ServerStandIn can answer CMD_SET_PASSWORD;
        // result 0 is the success path that shows the success toast and finishes the screen.
        ServerStandIn.queueReply(AccountBaseActivity.CMD_SET_PASSWORD, UserProtocol.Response.newBuilder().setResult(0).build());
        submit("old1", "new1", "new1");
        // Idling the main looper delivers the queued reply, which is not handled inline; without
        // it the toast and finish checks would run too early.
        shadowOf(Looper.getMainLooper()).idle();
        // Index 0 is the only recorded call, because the three refused submits sent nothing.
        UserProtocol.SetPasswordReq req = UserProtocol.SetPasswordReq.parseFrom(ServerStandIn.getCalls().get(0).body);
        assertEquals("new1", req.getPassword());
        assertEquals("old1", req.getOldPassword());
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withPhoneSendsStoredPhoneAndCode() throws Exception {
        UserInfoManager.getUserInfo().setPhoneNum("13800000000");
        activity = Robolectric.buildActivity(ResetPassWordActivity.class).setup().get();
        // A lone space still triggers the empty-code toast, so blank input counts as empty.
        submit(" ", "new1", "new1");
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(ServerStandIn.getCalls().isEmpty());

        ServerStandIn.queueReply(AccountBaseActivity.CMD_SET_PASSWORD, UserProtocol.Response.newBuilder().setResult(0).build());
        submit("9999", "new1", "new1");
        shadowOf(Looper.getMainLooper()).idle();
        UserProtocol.SetPasswordReq req = UserProtocol.SetPasswordReq.parseFrom(ServerStandIn.getCalls().get(0).body);
        assertEquals("13800000000", req.getPhoneNum());
        assertEquals("9999", req.getSmsCode());
        assertEquals("new1", req.getPassword());
        assertTrue(activity.isFinishing());
    }
}
