/*
 * Shows a non-cancelable confirm dialog explaining the download permissions. The user's answer
 * goes to an optional PermissionGuideListener: confirm calls onAllow, cancel calls onDeny.
 */
package com.ll.llgame.view.widget.permission;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.ll.llgame.R;
import com.ll.llgame.view.dialog.DialogData;
import com.ll.llgame.view.dialog.DialogHelper;

/**
 * Tells the user why the permissions are needed before the system asks for them.
 */
public class PermissionGuideDialog {
    private final Activity mActivity;
    private PermissionGuideListener mListener;

    public PermissionGuideDialog(Activity activity) {
        mActivity = activity;
    }

    /**
     * Returns this so creating the dialog, setting the listener and calling show can be chained.
     */
    public PermissionGuideDialog setListener(PermissionGuideListener listener) {
        mListener = listener;
        return this;
    }

    public void show() {
        DialogData data = new DialogData();
        // Marked not cancelable, so the way out of the dialog is one of its two buttons.
        data.cancelable = false;
        data.content = mActivity.getString(R.string.permission_guide_download_content);
        data.positiveText = mActivity.getString(R.string.confirm);
        data.negativeText = mActivity.getString(R.string.cancel);
        data.listener = new DialogData.CaptchaListener() {
            @Override
            public void onPositiveClick(Dialog dialog, Context context) {
                dialog.dismiss();
                // The listener is optional; with none set, the buttons only dismiss the dialog.
                if (mListener != null) {
                    mListener.onAllow();
                }
            }

            @Override
            public void onNegativeClick(Dialog dialog, Context context) {
                dialog.dismiss();
                if (mListener != null) {
                    mListener.onDeny();
                }
            }
        };
        DialogHelper.showDialog(mActivity, data);
    }
}
