/*
 * Stand-in for the list-adapter helper's state view (no registry serves it): one view that shows
 * loading (1), failed (3) or empty (4). Attached to an adapter (setStateView) it is shown
 * as the list's only row while the list has no rows; a tap on the failed or empty view goes to the
 * listener, or else makes the adapter load again.
 */
package com.chad.library.adapter.base.state;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class StateView {
    public static final int STATE_CONTENT = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_FAILED = 3;
    public static final int STATE_EMPTY = 4;

    /** Told which state view was tapped (3 failed, 4 empty). */
    public interface OnStateClickListener {
        void onStateClick(int state);
    }

    protected Context mContext;
    private String mEmptyText;
    private OnStateClickListener mListener;
    private int mState = STATE_CONTENT;
    private Runnable mOnStateChanged;
    private Runnable mRetry;

    private LinearLayout mStateView;
    private ProgressBar mProgress;
    private ImageView mImage;
    private TextView mText;

    public void setContext(Context context) {
        mContext = context;
    }

    /** The text of the empty view. */
    public void setEmptyText(String emptyText) {
        mEmptyText = emptyText;
        render();
    }

    public void setOnStateClickListener(OnStateClickListener listener) {
        mListener = listener;
    }

    /** Shows the view of a state: 1 loading, 3 failed, 4 empty. */
    public void setState(int state) {
        mState = state;
        render();
    }

    /** Hides the state view: the content shows. */
    public void showContent() {
        setState(STATE_CONTENT);
    }

    public int getState() {
        return mState;
    }

    /** True when the view is shown as a row of the adapter it is attached to. */
    public boolean isInList() {
        return true;
    }

    /** Called by the adapter this view is attached to. */
    public void attach(Runnable onStateChanged, Runnable retry) {
        mOnStateChanged = onStateChanged;
        mRetry = retry;
    }

    public View getStateView(Context fallback) {
        if (mStateView == null) {
            Context context = mContext != null ? mContext : fallback;
            StateViewSettings settings = StateViewSettings.getInstance();
            mStateView = new LinearLayout(context);
            mStateView.setOrientation(LinearLayout.VERTICAL);
            mStateView.setGravity(Gravity.CENTER);
            mProgress = new ProgressBar(context);
            mImage = new ImageView(context);
            mText = new TextView(context);
            mText.setGravity(Gravity.CENTER);
            mText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.getTextSize());
            mStateView.addView(mProgress, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mStateView.addView(mImage, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mStateView.addView(mText, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mStateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mState != STATE_FAILED && mState != STATE_EMPTY) {
                        return;
                    }
                    if (mListener != null) {
                        mListener.onStateClick(mState);
                    } else if (mRetry != null) {
                        mRetry.run();
                    }
                }
            });
            updateStateView();
        }
        return mStateView;
    }

    protected void render() {
        updateStateView();
        if (mOnStateChanged != null) {
            mOnStateChanged.run();
        }
    }

    private void updateStateView() {
        if (mStateView == null) {
            return;
        }
        StateViewSettings.StateContent empty = StateViewSettings.getInstance().getStateViews().getEmpty();
        mProgress.setVisibility(mState == STATE_LOADING ? View.VISIBLE : View.GONE);
        boolean showImage = mState == STATE_EMPTY && empty.getImageRes() != 0;
        mImage.setVisibility(showImage ? View.VISIBLE : View.GONE);
        if (showImage) {
            mImage.setImageResource(empty.getImageRes());
        }
        switch (mState) {
            case STATE_LOADING:
                mText.setText("加载中…");
                break;
            case STATE_FAILED:
                mText.setText("加载失败，点击重试");
                break;
            case STATE_EMPTY:
                mText.setText(mEmptyText != null ? mEmptyText : empty.getText());
                break;
            default:
                mText.setText("");
                break;
        }
    }
}
