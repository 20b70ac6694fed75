package com.ll.llgame.core.event;

import com.ll.llgame.core.install.InstallManager;

/**
 * Passes system package events (1001 added, 1003 removed, 1004 replaced) on to the install state
 * listeners.
 */
public class PackageEventDispatcher {
    private static final PackageEventDispatcher INSTANCE = new PackageEventDispatcher();

    public static PackageEventDispatcher getInstance() {
        return INSTANCE;
    }

    /**
     * The event code is passed on unchanged as the install state, so both share one numbering.
     */
    public void dispatch(String pkg, int event) {
        InstallManager.getInstance().notifyState(pkg, event);
    }
}
