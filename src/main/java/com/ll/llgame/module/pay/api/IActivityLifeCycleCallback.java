package com.ll.llgame.module.pay.api;

import android.content.Intent;

/**
 * Told by LifeCycleActivity of its resume and of the results it receives.
 */
public interface IActivityLifeCycleCallback {
    void onActivityResume();

    /**
     * Receives the same arguments the activity's own onActivityResult receives.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
