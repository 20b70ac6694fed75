package com.ll.llgame.core.login;

/**
 * The result of a login that a caller waits for: 0 logged in.
 */
public interface LoginCallback {
    /**
     * Called once, then dropped by ListenerRegistry.notifyLoginResult.
     */
    void onLoginResult(int code);
}
