/*
 * Stand-in for the veltevio loading-dialog manager (no registry serves it): show(text) puts a
 * progress dialog with the text over the activity in front, dismiss() takes it away. It follows
 * the activity in front through the application's activity callbacks, from its first use on.
 */
package com.veltevio.basic_lib.view.dialog;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.xxlib.utils.AppContext;

public class LoadingDialogManager {
    private static LoadingDialogManager sInstance;

    private Activity mResumed;
    private ProgressDialog mDialog;

    public static synchronized LoadingDialogManager getInstance() {
        if (sInstance == null) {
            sInstance = new LoadingDialogManager();
        }
        return sInstance;
    }

    private LoadingDialogManager() {
        ((Application) AppContext.getContext()).registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityResumed(Activity activity) {
                        mResumed = activity;
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                        if (mResumed == activity) {
                            mResumed = null;
                        }
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        if (mDialog != null && mDialog.getOwnerActivity() == activity) {
                            mDialog = null;
                        }
                    }

                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    }
                });
    }

    public void show(String text) {
        dismiss();
        if (mResumed == null || mResumed.isFinishing()) {
            return;
        }
        mDialog = new ProgressDialog(mResumed);
        mDialog.setOwnerActivity(mResumed);
        mDialog.setMessage(text);
        mDialog.setCancelable(false);
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }
}
