/*
 * Base activity for the app's screens. It registers itself in ActivityStack from creation until
 * destruction. It answers the network layer's aliveness check through isAlive. It keeps one lazily
 * built progress dialog that showLoading reconfigures and shows, and that hideLoading or
 * destruction dismisses.
 */
package com.ll.llgame.view.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.ll.llgame.utils.ActivityStack;
import com.proto.model.net.PageLifecycle;

/**
 * Base of the app's screens: keeps ActivityStack, owns one loading dialog, and tells the network
 * layer whether the page is still alive.
 */
public class BaseActivity extends AppCompatActivity implements PageLifecycle {
    /**
     * Created on the first showLoading and reused afterwards, so there is at most one loading
     * dialog per screen.
     */
    private ProgressDialog mLoadingDialog;
    private boolean mDestroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.push(this);
    }

    @Override
    protected void onDestroy() {
        // Set before anything else, so a showLoading or isAlive check during teardown already sees
        // the page as dead.
        mDestroyed = true;
        // Dismisses a dialog still showing, so its window does not outlive the activity.
        hideLoading();
        ActivityStack.remove(this);
        super.onDestroy();
    }

    @Override
    public boolean isAlive() {
        // False both once onDestroy has run and while the activity is finishing but not yet
        // destroyed.
        return !mDestroyed && !isFinishing();
    }

    public void showLoading() {
        // Defaults: cancelable, no message, no cancel listener.
        showLoading(true, null, null);
    }

    public void showLoading(boolean cancelable, String text, DialogInterface.OnCancelListener listener) {
        // A page that is finishing or destroyed never shows the dialog, since showing a window on
        // it can fail.
        if (!isAlive()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
        }
        // Every call overwrites all three settings. A null text or listener clears the one left by
        // an earlier call.
        mLoadingDialog.setCancelable(cancelable);
        mLoadingDialog.setMessage(text);
        mLoadingDialog.setOnCancelListener(listener);
        mLoadingDialog.show();
    }

    public void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    protected void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }
}
