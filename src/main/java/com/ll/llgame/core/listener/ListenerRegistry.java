/*
 * Holds the listeners that are told of login state changes, and the one-shot callbacks for a
 * pending login. login registers a callback and opens phone registration. notifyLoginResult
 * delivers the result to every waiting callback and then forgets them.
 */
package com.ll.llgame.core.listener;

import android.content.Context;

import com.ll.llgame.account.Navigator;
import com.ll.llgame.core.login.LoginCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the login-state listeners and the callbacks that wait for a login.
 */
public class ListenerRegistry {
    /**
     * Created lazily on the first getInstance, under the class lock.
     */
    private static ListenerRegistry instance;

    private final List<FavoriteChangeListener> mListeners = new ArrayList<>();
    private final List<LoginCallback> mLoginCallbacks = new ArrayList<>();

    public static synchronized ListenerRegistry getInstance() {
        if (instance == null) {
            instance = new ListenerRegistry();
        }
        return instance;
    }

    public void addListener(FavoriteChangeListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(FavoriteChangeListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Clears the state listeners only; login callbacks that are waiting stay.
     */
    public void clear() {
        mListeners.clear();
    }

    public void notifyChanged(int state) {
        // Iterating a copy lets a listener remove itself while it is being told.
        for (FavoriteChangeListener listener : new ArrayList<>(mListeners)) {
            listener.onLoginStateChanged(state);
        }
    }

    /**
     * Opens phone registration, the app's sign-in; the callback hears the next login's result once.
     */
    public void login(Context context, LoginCallback callback) {
        if (callback != null) {
            mLoginCallbacks.add(callback);
        }
        Navigator.startPhoneRegister(context);
    }

    public void notifyLoginResult(int code) {
        List<LoginCallback> callbacks = new ArrayList<>(mLoginCallbacks);
        // Cleared before the callbacks run, so a callback that starts another login waits for the
        // next result instead of hearing this one.
        mLoginCallbacks.clear();
        for (LoginCallback callback : callbacks) {
            callback.onLoginResult(code);
        }
    }
}
