/*
 * Wraps a DownloadProgressBar that fills this frame, and hands it the game data and the state
 * listener.
 */
package com.ll.llgame.view.widget.download;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.proto.model.GameProto;

/**
 * The download button of a game list item: a DownloadProgressBar for the item's game.
 */
public class DownloadTagBtn extends FrameLayout {
    private final DownloadProgressBar mProgressBar;

    public DownloadTagBtn(Context context) {
        this(context, null);
    }

    public DownloadTagBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressBar = new DownloadProgressBar(context);
        // MATCH_PARENT in both directions, so the bar takes the button's full size.
        addView(mProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSoftData(GameProto.SoftData soft) {
        // Each call passes the new game to the bar, so a recycled list item can be given another
        // game.
        mProgressBar.bind(soft);
    }

    public void setDownloadProgressBarClickCallback(DownloadProgressBar.StateListener listener) {
        mProgressBar.setStateListener(listener);
    }
}
