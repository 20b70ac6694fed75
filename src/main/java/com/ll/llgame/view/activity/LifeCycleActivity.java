/*
 * Forwards the resume event and every activity result to one optional callback set with
 * setLifeCycleCallback, after the base handling has run; a new callback replaces the old one, and
 * null stops the forwarding.
 */
package com.ll.llgame.view.activity;

import android.content.Intent;

import com.ll.llgame.module.pay.api.IActivityLifeCycleCallback;

public class LifeCycleActivity extends BaseActivity {
    private IActivityLifeCycleCallback lifeCycleCallback;

    public void setLifeCycleCallback(IActivityLifeCycleCallback lifeCycleCallback) {
        this.lifeCycleCallback = lifeCycleCallback;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (lifeCycleCallback != null) {
            lifeCycleCallback.onActivityResume();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (lifeCycleCallback != null) {
            lifeCycleCallback.onActivityResult(requestCode, resultCode, data);
        }
    }
}
