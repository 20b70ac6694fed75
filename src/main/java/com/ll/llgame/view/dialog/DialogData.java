/*
 * Mutable description of one dialog that DialogHelper.showDialog turns into an AlertDialog. Fields
 * can be set directly or through the setters. Nothing is checked until the dialog is built.
 */
package com.ll.llgame.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * What a dialog that DialogHelper shows says and does: title, text, buttons, custom view.
 */
public class DialogData {
    public String title;
    public CharSequence content;
    public String positiveText;
    public String negativeText;
    /**
     * Dialogs can be dismissed with back by default. Touches outside do not dismiss them unless
     * canceledOnTouchOutside is set.
     */
    public boolean cancelable = true;
    public boolean canceledOnTouchOutside;
    /**
     * When true, only the positive button is created, and negativeText and onNegativeClick are
     * ignored.
     */
    public boolean singleButton;
    public View customView;
    /**
     * The custom view is used only when this flag is true and customView is not null.
     */
    public boolean showCustomView;
    /**
     * The listener controls closing. DialogHelper's button handlers do not dismiss, so with a null
     * listener the buttons do nothing and the dialog stays open.
     */
    public CaptchaListener listener;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(CharSequence content) {
        this.content = content;
    }

    public void setPositiveText(String positiveText) {
        this.positiveText = positiveText;
    }

    public void setNegativeText(String negativeText) {
        this.negativeText = negativeText;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    public void setSingleButton(boolean singleButton) {
        this.singleButton = singleButton;
    }

    public void setCustomView(View customView) {
        this.customView = customView;
    }

    public void setShowCustomView(boolean showCustomView) {
        this.showCustomView = showCustomView;
    }

    public void setListener(CaptchaListener listener) {
        this.listener = listener;
    }

    /**
     * The button clicks; the context is the activity that shows the dialog.
     */
    public interface CaptchaListener {
        void onPositiveClick(Dialog dialog, Context context);

        void onNegativeClick(Dialog dialog, Context context);
    }
}
