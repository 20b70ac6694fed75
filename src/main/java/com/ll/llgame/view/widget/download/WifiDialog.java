/*
 * Shows a two-button dialog through DialogHelper and reports the choice to a Listener. Positive
 * means resume, negative means restart, and cancelling the dialog calls onCancel. It can only be
 * made through its Builder, which takes the context and the listener.
 */
package com.ll.llgame.view.widget.download;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ll.llgame.R;
import com.ll.llgame.view.dialog.DialogData;
import com.ll.llgame.view.dialog.DialogHelper;

/**
 * Asks whether to resume the partial download or start it again.
 */
class WifiDialog {
    private final Context mContext;
    private final Listener mListener;

    interface Listener {
        void onChoice(boolean resume);

        void onCancel();
    }

    private WifiDialog(Builder builder) {
        mContext = builder.mContext;
        // The listener is called without a null check, so the Builder needs setListener before
        // build.
        mListener = builder.mListener;
    }

    void show() {
        DialogData data = new DialogData();
        data.content = mContext.getString(R.string.wifi_dialog_content);
        data.positiveText = mContext.getString(R.string.gp_game_continue);
        data.negativeText = mContext.getString(R.string.wifi_dialog_restart);
        data.listener = new DialogData.CaptchaListener() {
            @Override
            public void onPositiveClick(Dialog dialog, Context context) {
                // The dialog is dismissed before the listener runs.
                dialog.dismiss();
                mListener.onChoice(true);
            }

            @Override
            public void onNegativeClick(Dialog dialog, Context context) {
                dialog.dismiss();
                mListener.onChoice(false);
            }
        };
        Dialog dialog = DialogHelper.showDialog(mContext, data);
        // A button's dismiss does not fire the cancel listener, so each way out of the dialog ends
        // in one callback.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                mListener.onCancel();
            }
        });
    }

    static class Builder {
        private final Context mContext;
        private Listener mListener;

        Builder(Context context) {
            mContext = context;
        }

        Builder setListener(Listener listener) {
            mListener = listener;
            return this;
        }

        WifiDialog build() {
            return new WifiDialog(this);
        }
    }
}
