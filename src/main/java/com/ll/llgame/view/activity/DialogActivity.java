package com.ll.llgame.view.activity;

import android.os.Bundle;

import com.ll.llgame.view.dialog.DialogData;
import com.ll.llgame.view.dialog.DialogHelper;

/**
 * Hosts a dialog that DialogHelper.show(DialogData) opens with no activity of the caller's; the
 * listener finishes this activity.
 */
public class DialogActivity extends BaseActivity {
    /**
     * Holds the newest DialogActivity. It is cleared only if the one being destroyed is still that
     * one.
     */
    public static DialogActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // Taking the data clears it, so a recreated activity finds null and closes itself.
        DialogData data = DialogHelper.takePendingData();
        if (data == null) {
            finish();
            return;
        }
        DialogHelper.showDialog(this, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
