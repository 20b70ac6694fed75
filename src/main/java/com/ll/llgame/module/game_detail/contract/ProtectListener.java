package com.ll.llgame.module.game_detail.contract;

/**
 * Told of the result of joining price protection: 3 joined; 1 and 2 are the other states.
 */
public interface ProtectListener {
    /**
     * Compare state with 3 for success. Both 1 and 2 mean the user did not join.
     */
    void onResult(int state);
}
