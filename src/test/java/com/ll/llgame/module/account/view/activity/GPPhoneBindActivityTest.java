/*
 * Drives GPPhoneBindActivity in its modes, chosen by the "type" extra. Shared state is reset
 * before each test: recorded calls, the app paths and the current user. Type 1 binds the entered
 * phone after a verify request. Type 3, with a phone already bound, only opens this activity again
 * in type 2 without calling the server.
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
public class GPPhoneBindActivityTest {

    @Before
    public void setUp() {
        ServerStandIn.reset();
        // AppPathConfig is set up before any activity is built in these tests.
        AppPathConfig.init(RuntimeEnvironment.getApplication());
        UserInfoManager.reset();
    }

    /**
     * Builds a new activity for each call with the given type. setup() leaves it resumed, so
     * clicks work right away.
     */
    private GPPhoneBindActivity start(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GPPhoneBindActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(GPPhoneBindActivity.class, intent).setup().get();
    }

    @Test
    public void bindChecksPhoneAndCode() {
        GPPhoneBindActivity activity = start(1);
        GameInputView code = (GameInputView) activity.findViewById(R.id.activity_phone_bind_verified_code);
        code.getRightTextView().performClick();
        // The same two empty-field checks as on the other account screens: first phone, then code.
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        ((GameInputView) activity.findViewById(R.id.activity_phone_bind_phone_num)).setText("13800000000");
        activity.findViewById(R.id.activity_phone_bind_btn_confirm).performClick();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(ServerStandIn.getCalls().isEmpty());
    }

    @Test
    public void bindSendsPhoneAndCodeThenCloses() throws Exception {
        GPPhoneBindActivity activity = start(1);
        // Only the verify reply is queued; binding sends no separate SMS request, so the verify
        // request is call 0.
        ServerStandIn.queueReply(AccountBaseActivity.CMD_VERIFY_SMS_CODE, UserProtocol.Response.newBuilder().setResult(0).build());
        ((GameInputView) activity.findViewById(R.id.activity_phone_bind_phone_num)).setText("13800000000");
        ((GameInputView) activity.findViewById(R.id.activity_phone_bind_verified_code)).setText("5678");
        activity.findViewById(R.id.activity_phone_bind_btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        UserProtocol.VerifySmsCodeReq req = UserProtocol.VerifySmsCodeReq.parseFrom(ServerStandIn.getCalls().get(0).body);
        assertEquals("13800000000", req.getPhoneNum());
        assertEquals("5678", req.getSmsCode());
        // Scene 102 is what binding sends, unlike the other screens' values.
        assertEquals(102, req.getScene());
        // On success the bound number is written into the local user info as well as a success
        // toast, then the screen closes.
        assertEquals("13800000000", UserInfoManager.getUserInfo().getPhoneNum());
        assertEquals("手机号绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void changePhonePromptOpensVerifyOfBoundPhone() {
        // Set before start, so the screen opens with a bound number.
        UserInfoManager.getUserInfo().setPhoneNum("13800000000");
        GPPhoneBindActivity activity = start(3);
        activity.findViewById(R.id.activity_phone_bind_btn_confirm).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GPPhoneBindActivity.class.getName(), next.getComponent().getClassName());
        // Confirm in type 3 only reopens this activity with type 2; no request is made.
        assertEquals(2, next.getIntExtra("type", 0));
        assertTrue(ServerStandIn.getCalls().isEmpty());
    }
}
