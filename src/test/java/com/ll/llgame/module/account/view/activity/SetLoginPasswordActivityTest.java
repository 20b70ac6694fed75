/*
 * Tests the set-password screen, which is opened with a phone number, an SMS code and a type
 * extra. Type 2 sends a SetPasswordReq, and type 1 sends a RegisterReq that logs the user in and
 * moves on to SetUserInfoActivity. Each test builds the screen through start, fills the two
 * password fields through submit, and then reads back what ServerStandIn recorded. setUp clears
 * ServerStandIn and UserInfoManager and initialises AppPathConfig with the Robolectric application
 * before any activity is built.
 */
package com.ll.llgame.module.account.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ll.llgame.R;
import com.ll.llgame.account.UserInfoManager;
import com.ll.llgame.config.AppPathConfig;
import com.ll.llgame.view.widget.GameInputView;
import com.proto.message.UserProtocol;
import com.proto.model.net.ServerStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetLoginPasswordActivityTest {
    private SetLoginPasswordActivity activity;

    @Before
    public void setUp() {
        ServerStandIn.reset();
        AppPathConfig.init(RuntimeEnvironment.getApplication());
        UserInfoManager.reset();
    }

    /**
     * Builds and fully starts the screen with fixed phone and code extras, so tests vary only the
     * type; both extras are expected back unchanged in the sent requests.
     */
    private void start(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetLoginPasswordActivity.class)
                .putExtra("KEY_MOBILE_NUM", "13800000000").putExtra("KEY_SMS_CODE", "1234").putExtra("type", type);
        activity = Robolectric.buildActivity(SetLoginPasswordActivity.class, intent).setup().get();
    }

    /**
     * Sets the password and its confirmation, then taps submit; start must have run first.
     */
    private void submit(String password, String confirm) {
        ((GameInputView) activity.findViewById(R.id.activity_prsp_rpbm_password)).setText(password);
        ((GameInputView) activity.findViewById(R.id.activity_prsp_rpbm_password_confirm)).setText(confirm);
        activity.findViewById(R.id.activity_prsp_rpbm_submit).performClick();
    }

    @Test
    public void checksShowTheirMessagesAndSendNothing() {
        start(2);
        // The checks run in order: empty password, then empty confirmation, then a mismatch, and
        // each refused submit leaves the server untouched.
        submit("", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        submit("pwd1", "");
        assertEquals("确认密码不能为空", ShadowToast.getTextOfLatestToast());
        submit("pwd1", "pwd2");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertTrue(ServerStandIn.getCalls().isEmpty());
    }

    @Test
    public void typeTwoSetsThePasswordByCode() throws Exception {
        start(2);
        // Queued before submitting so the CMD_SET_PASSWORD request gets result 0, which lets the
        // screen finish after idling.
        ServerStandIn.queueReply(AccountBaseActivity.CMD_SET_PASSWORD, UserProtocol.Response.newBuilder().setResult(0).build());
        submit("pwd1", "pwd1");
        shadowOf(Looper.getMainLooper()).idle();
        UserProtocol.SetPasswordReq req = UserProtocol.SetPasswordReq.parseFrom(ServerStandIn.getCalls().get(0).body);
        assertEquals("pwd1", req.getPassword());
        assertEquals("13800000000", req.getPhoneNum());
        assertEquals("1234", req.getSmsCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void registerTypeRegistersByPhone() throws Exception {
        start(1);
        // The register reply carries a LoginResponse with a key and uin 7, which the screen uses
        // to mark the user logged in before it opens SetUserInfoActivity.
        ServerStandIn.queueReply(AccountBaseActivity.CMD_REGISTER, UserProtocol.Response.newBuilder().setResult(0)
                .setLoginRes(UserProtocol.LoginResponse.newBuilder().setLoginKey("key").setUin(7)).build());
        submit("pwd1", "pwd1");
        // Delivers the register reply; the login state and the next started screen are only set
        // after this.
        shadowOf(Looper.getMainLooper()).idle();
        UserProtocol.RegisterReq req = UserProtocol.RegisterReq.parseFrom(ServerStandIn.getCalls().get(0).body);
        assertEquals("13800000000", req.getPhoneNum());
        assertEquals("1234", req.getSmsCode());
        assertEquals("pwd1", req.getPassword());
        assertTrue(UserInfoManager.getUserInfo().isLogined());
        assertEquals(SetUserInfoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
