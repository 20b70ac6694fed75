package com.ll.llgame.account;

import com.proto.model.GameProto;

import java.util.ArrayList;

/**
 * The games with an update for an installed package, as the last update check returned them.
 */
public class NeedUpdateList {
    private final ArrayList<GameProto.SoftData> mGames = new ArrayList<>();
    /**
     * This stays false until the first successful update check. It tells "not checked yet" apart
     * from "checked, nothing to update".
     */
    private boolean mInitialized;

    public synchronized boolean isInitialized() {
        return mInitialized;
    }

    /**
     * This replaces the whole list. It is package-private, so only code in com.ll.llgame.account
     * can set it.
     */
    synchronized void setGames(ArrayList<GameProto.SoftData> games) {
        mGames.clear();
        mGames.addAll(games);
        mInitialized = true;
    }

    public synchronized ArrayList<GameProto.SoftData> getGames() {
        // Returns a copy, so callers never hold the list that setGames clears.
        return new ArrayList<>(mGames);
    }

    /** Null when the package is not in the list. */
    public synchronized GameProto.SoftData findItemByPackage(String pkg) {
        for (GameProto.SoftData game : mGames) {
            // Only the first match is returned, so if entries share a package, remove drops one
            // per call.
            if (game.getBase().getPackageName().equals(pkg)) {
                return game;
            }
        }
        return null;
    }

    public synchronized boolean remove(String pkg) {
        GameProto.SoftData game = findItemByPackage(pkg);
        return game != null && mGames.remove(game);
    }
}
