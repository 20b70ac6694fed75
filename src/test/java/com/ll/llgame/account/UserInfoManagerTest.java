/*
 * Checks that a login survives a restart of UserInfoManager and that logout clears both memory and
 * what is kept for the next start.
 */
package com.ll.llgame.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.proto.message.UserProtocol;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserInfoManagerTest {

    @Test
    public void keepsALoginAcrossARestartAndForgetsItOnLogout() {
        // Logs alice in with uin 42; the restart below must bring back that login from what init
        // reads.
        UserInfoManager.onLoginSuccess(UserProtocol.LoginResponse.newBuilder()
                .setLoginKey("key").setUin(42).setSalt("salt").build(), "alice");

        restart();
        assertTrue(UserInfoManager.getUserInfo().isLogined());
        assertEquals(42, UserInfoManager.getUserInfo().getUin());

        // Logout must also clear the stored copy. The restart after it still shows no login and
        // uin 0, so stale data would fail there.
        UserInfoManager.logout();
        assertFalse(UserInfoManager.getUserInfo().isLogined());
        restart();
        assertFalse(UserInfoManager.getUserInfo().isLogined());
        assertEquals(0, UserInfoManager.getUserInfo().getUin());
    }

    /** What a new process sees: an empty user in memory, then the one loaded at start. */
    private static void restart() {
        // reset comes first, so whatever is seen after init came from loading, not from memory
        // left by the test.
        UserInfoManager.reset();
        UserInfoManager.init(RuntimeEnvironment.getApplication());
    }
}
