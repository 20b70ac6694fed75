/*
 * Tests registration by user name: five input checks that each stop before any request, a
 * successful register that logs the user in, and the agreement link in the tips text. setUp resets
 * the recorded calls, the app paths and the user, then builds a fresh activity.
 */
package com.ll.llgame.module.account.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.ll.llgame.R;
import com.ll.llgame.account.UserInfoManager;
import com.ll.llgame.config.AppPathConfig;
import com.ll.llgame.view.widget.GameInputView;
import com.proto.message.UserProtocol;
import com.proto.model.net.ServerStandIn;

import config.RuleHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GuopanNameRegisterActivityTest {
    private GuopanNameRegisterActivity activity;

    @Before
    public void setUp() {
        ServerStandIn.reset();
        AppPathConfig.init(RuntimeEnvironment.getApplication());
        UserInfoManager.reset();
        activity = Robolectric.buildActivity(GuopanNameRegisterActivity.class).setup().get();
    }

    /**
     * Each call overwrites all three fields and submits once. The latest toast therefore reflects
     * only the check that stopped this submit.
     */
    private void fill(String account, String password, String confirm) {
        ((GameInputView) activity.findViewById(R.id.activity_ar_rpbop_ll_id_old_password)).setText(account);
        ((GameInputView) activity.findViewById(R.id.activity_ar_rpbop_password)).setText(password);
        ((GameInputView) activity.findViewById(R.id.activity_ar_rpbop_password_confirm)).setText(confirm);
        activity.findViewById(R.id.activity_ar_rpbop_register_submit).performClick();
    }

    @Test
    public void checksShowTheirMessagesAndSendNothing() {
        // The checks run in a fixed order: user name, password, confirmation, whether the two
        // passwords match, and finally the agreement tick. Each case fills in everything before
        // the field it tests.
        fill("", "a", "a");
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        fill("player", "", "a");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        fill("player", "secret1", "");
        assertEquals("确认密码不能为空", ShadowToast.getTextOfLatestToast());
        fill("player", "secret1", "secret2");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        fill("player", "secret1", "secret1");
        // Only the agreement remains unmet here, since this test never ticks it.
        assertEquals("勾选同意后才能注册", ShadowToast.getTextOfLatestToast());
        assertTrue(ServerStandIn.getCalls().isEmpty());
    }

    @Test
    public void registerLogsInAndOpensProfile() throws Exception {
        // The register reply carries a login response with uin 42; the activity is expected to
        // take it as a login.
        ServerStandIn.queueReply(AccountBaseActivity.CMD_REGISTER, UserProtocol.Response.newBuilder().setResult(0)
                .setLoginRes(UserProtocol.LoginResponse.newBuilder().setLoginKey("key").setUin(42)).build());
        // Ticking the agreement before filling in the fields clears the last check from the test
        // above.
        activity.findViewById(R.id.activity_agree_policy).performClick();
        fill("player", "secret1", "secret1");
        shadowOf(Looper.getMainLooper()).idle();

        UserProtocol.RegisterReq req = UserProtocol.RegisterReq.parseFrom(ServerStandIn.getCalls().get(0).body);
        assertEquals("player", req.getUserName());
        assertEquals("secret1", req.getPassword());
        // Registration logs in right away, with no separate login request.
        assertTrue(UserInfoManager.getUserInfo().isLogined());
        assertEquals(42, UserInfoManager.getUserInfo().getUin());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetUserInfoActivity.class.getName(), next.getComponent().getClassName());
        // The profile screen opens with type 1 and this screen finishes.
        assertEquals(1, next.getIntExtra("type", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theAgreementLinkOpensTheUserAgreement() {
        // Clicks the first ClickableSpan overlapping characters 6 to 12 of the tips text. If edits
        // to that text move the link out of the range, index 0 throws.
        TextView tips = (TextView) activity.findViewById(R.id.activity_ar_tips);
        ((Spanned) tips.getText()).getSpans(6, 12, ClickableSpan.class)[0].onClick(tips);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("用户协议", next.getStringExtra("INTENT_KEY_TITLE"));
        // The comparison is against RuleHolder's current value, so it still holds when a run sets
        // a different agreement URL.
        assertEquals(RuleHolder.USER_AGREEMENT_URL, next.getStringExtra("INTENT_KEY_URL"));
    }
}
