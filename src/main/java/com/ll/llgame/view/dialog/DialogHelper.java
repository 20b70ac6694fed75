/*
 * Builds and shows dialogs from DialogData. showDialog does the building for a given context.
 * show(DialogData) parks the data in a static field and starts DialogActivity, which takes it back
 * through takePendingData and shows it on itself. showLoginDialog and showLoadingDialog are
 * ready-made uses.
 */
package com.ll.llgame.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.ll.llgame.account.Navigator;
import com.ll.llgame.view.activity.DialogActivity;
import com.xxlib.utils.AppContext;

/**
 * Shows the app's dialogs.
 */
public class DialogHelper {
    /**
     * A single slot between show and DialogActivity. A second show before the activity takes the
     * first data overwrites it.
     */
    private static DialogData sPendingData;

    /**
     * The prompt for a session the server no longer accepts (code 1001): sign in again.
     */
    public static void showLoginDialog(Context context) {
        // A null context shows nothing.
        if (context == null) {
            return;
        }
        DialogData data = new DialogData();
        data.title = "提示";
        data.content = "登录已失效，请重新登录";
        data.positiveText = "重新登录";
        data.negativeText = "取消";
        data.listener = new DialogData.CaptchaListener() {
            @Override
            public void onPositiveClick(Dialog dialog, Context context) {
                dialog.dismiss();
                // Starts the login flow, passing null.
                Navigator.startLogin(null);
            }

            @Override
            public void onNegativeClick(Dialog dialog, Context context) {
                dialog.dismiss();
            }
        };
        showDialog(context, data);
    }

    public static Dialog showDialog(final Context context, final DialogData data) {
        if (context == null || data == null) {
            // Returns null for a null context or null data, so callers must check before using the
            // dialog.
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(data.title)
                .setMessage(data.content)
                .setCancelable(data.cancelable);
        if (data.showCustomView && data.customView != null) {
            builder.setView(data.customView);
        }
        // A null listener here still creates the button. The real handler is attached after show,
        // because the builder's own listener would dismiss on every tap.
        builder.setPositiveButton(data.positiveText, null);
        if (!data.singleButton) {
            builder.setNegativeButton(data.negativeText, null);
        }
        final AlertDialog dialog = builder.create();
        // Applied to the created dialog, since the builder has no setter for this.
        dialog.setCanceledOnTouchOutside(data.canceledOnTouchOutside);
        // Shows before the getButton calls, which return the buttons only once the dialog is on
        // screen.
        dialog.show();
        // The buttons get their listeners once shown, so a tap closes the dialog only when the
        // listener dismisses it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.listener != null) {
                    data.listener.onPositiveClick(dialog, context);
                }
            }
        });
        if (!data.singleButton) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.listener != null) {
                        data.listener.onNegativeClick(dialog, context);
                    }
                }
            });
        }
        return dialog;
    }

    /**
     * Shows the dialog without an activity of the caller's: DialogActivity hosts it and is the
     * context that the listener gets.
     */
    public static void show(DialogData data) {
        sPendingData = data;
        Intent intent = new Intent(AppContext.getContext(), DialogActivity.class);
        // Needed because the start uses the application context, which has no task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.getContext().startActivity(intent);
    }

    public static DialogData takePendingData() {
        DialogData data = sPendingData;
        // Clears the slot, so each DialogData is handed out at most once. A second call returns
        // null.
        sPendingData = null;
        return data;
    }

    public static Dialog showLoadingDialog(Activity activity) {
        if (activity == null) {
            return null;
        }
        ProgressDialog dialog = new ProgressDialog(activity);
        // Not cancelable, so the caller must keep the returned dialog and dismiss it.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
