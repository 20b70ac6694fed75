package com.ll.llgame.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ll.llgame.core.listener.ListenerRegistry;
import com.ll.llgame.core.login.LoginCallback;
import com.proto.message.LoginProto;
import com.proto.message.UserProtocol;
import com.proto.model.net.ServerStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import config.RuleHolder;

@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {
    private final List<Integer> mCodes = new ArrayList<>();

    @Before
    public void setUp() {
        ServerStandIn.reset();
        UserInfoManager.logout();
        ListenerRegistry.getInstance().login(RuntimeEnvironment.getApplication(), new LoginCallback() {
            @Override
            public void onLoginResult(int code) {
                mCodes.add(code);
            }
        });
    }

    @Test
    public void successReplyLogsInAndReachesTheWaitingCallback() throws Exception {
        ServerStandIn.queueReply(LoginManager.CMD, UserProtocol.LoginResponse.newBuilder()
                .setLoginKey("key").setUin(7).build());

        assertTrue(LoginManager.login("bob", "secret"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList(0), mCodes);
        assertTrue(UserInfoManager.getUserInfo().isLogined());
        assertEquals(7, UserInfoManager.getUserInfo().getUin());
        ServerStandIn.Call call = ServerStandIn.getCalls().get(0);
        assertEquals(RuleHolder.SERVER_URL, call.route);
        LoginProto.LoginRequest request = LoginProto.LoginRequest.parseFrom(call.body);
        assertEquals("bob", request.getUserName());
    }

    @Test
    public void failureReplyLeavesTheUserLoggedOut() {
        ServerStandIn.queueFailure(LoginManager.CMD, 1);

        assertTrue(LoginManager.login("bob", "wrong"));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(mCodes.isEmpty());
        assertFalse(UserInfoManager.getUserInfo().isLogined());
    }
}
