package com.ll.llgame.module.main.model;

import android.view.View;

import com.chad.library.adapter.base.entity.BaseItem;
import com.ll.llgame.view.widget.download.DownloadProgressBar;
import com.proto.model.GameProto;

/**
 * One game of a list row (view type 20002), with its row style (2: a favorite with its cancel
 * button) and the click and download hooks of the list that made it.
 */
public class AccountItemModel extends BaseItem {
    private final GameProto.SoftData softData;
    /**
     * Left at 0 when setItemStyle is never called.
     */
    private int style;
    /**
     * This and the download callback stay null unless set, and the getters return them as they
     * are.
     */
    private View.OnClickListener onClickListener;
    private DownloadProgressBar.StateListener downloadCallback;

    public AccountItemModel(GameProto.SoftData softData) {
        this.softData = softData;
    }

    /**
     * The setters return this so the list can chain them after the constructor.
     */
    public AccountItemModel setItemStyle(int style) {
        this.style = style;
        return this;
    }

    public AccountItemModel setOnClickListener(View.OnClickListener listener) {
        onClickListener = listener;
        return this;
    }

    public AccountItemModel setDownloadCallback(DownloadProgressBar.StateListener callback) {
        downloadCallback = callback;
        return this;
    }

    public GameProto.SoftData getSoftData() {
        return softData;
    }

    public int getStyle() {
        return style;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public DownloadProgressBar.StateListener getDownloadCallback() {
        return downloadCallback;
    }

    @Override
    public int getItemType() {
        // This number tells the list which row to build, so it must differ from every other item
        // type in the same list.
        return 20002;
    }
}
