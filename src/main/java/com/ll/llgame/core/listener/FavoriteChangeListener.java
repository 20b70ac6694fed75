package com.ll.llgame.core.listener;

/**
 * Told of a change of the login state: 1 logged in, 2 logged out, 3 user info refreshed.
 */
public interface FavoriteChangeListener {
    /**
     * Called in registration order by ListenerRegistry.notifyChanged.
     */
    void onLoginStateChanged(int state);
}
