/*
 * Stand-in for the list-adapter helper's state-view controller (no registry serves it): shows
 * the loading (1), failed (3) or empty (4) view in a layout in place of its content view, and the
 * content again on showContent().
 */
package com.chad.library.adapter.base.state;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

public class StateController extends StateView {
    private ViewGroup mRoot;
    private View mContent;

    /** The layout to show the state views in, and the id of its content view. */
    public void setContentView(ViewGroup root, int contentViewId) {
        setContentView(root, root.findViewById(contentViewId));
    }

    /** The layout to show the state views in, and its content view (may be the layout itself). */
    public void setContentView(ViewGroup root, View content) {
        mRoot = root;
        mContent = content;
        if (mContext == null) {
            mContext = root.getContext();
        }
        render();
    }

    @Override
    public boolean isInList() {
        return false;
    }

    @Override
    protected void render() {
        super.render();
        if (mRoot == null) {
            return;
        }
        View stateView = getStateView(mRoot.getContext());
        boolean coverContent = mContent == null || mContent == mRoot;
        if (getState() == STATE_CONTENT) {
            if (stateView.getParent() == mRoot) {
                mRoot.removeView(stateView);
            }
            if (!coverContent) {
                mContent.setVisibility(View.VISIBLE);
            }
            return;
        }
        if (!coverContent) {
            mContent.setVisibility(View.GONE);
        } else {
            // The content stays in the layout: the state view covers it.
            stateView.setBackgroundColor(0xFFFFFFFF);
            if (Build.VERSION.SDK_INT >= 21) {
                stateView.setElevation(1000f);
            }
        }
        if (stateView.getParent() != mRoot) {
            if (stateView.getParent() != null) {
                ((ViewGroup) stateView.getParent()).removeView(stateView);
            }
            mRoot.addView(stateView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
