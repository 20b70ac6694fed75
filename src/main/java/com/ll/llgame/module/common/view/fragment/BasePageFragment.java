/*
 * Turns the fragment's visibility hint and view lifecycle into page callbacks for subclasses. The
 * first time the page becomes visible with a view, onPageLazyStart runs. Later visible hints run
 * onPageStart, and hidden hints run onPageEnd. A hint that arrives before the view exists is held
 * in pendingStart and replayed in onStart. isAlive reports whether the host activity is still
 * usable.
 */
package com.ll.llgame.module.common.view.fragment;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.proto.model.net.PageLifecycle;
import com.xxlib.utils.log.Logger;

public class BasePageFragment extends Fragment implements PageLifecycle {
    protected boolean viewCreated = false;
    protected boolean pendingStart = false;
    /**
     * True until the first start for the current view; onDestroyView resets it, so a recreated
     * view loads lazily again.
     */
    protected boolean needLazyLoad = true;
    protected boolean logEnabled = false;
    protected boolean visibleToUser;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (logEnabled)
            Logger.log("BasePageFragment", getClass().getSimpleName() + " setUserVisibleHint:" + isVisibleToUser);
        visibleToUser = isVisibleToUser;
        // Visibility can be set before the view exists; the latest hint is kept in pendingStart and
        // a visible one is replayed in onStart.
        if (!viewCreated) {
            pendingStart = isVisibleToUser;
            return;
        }
        // Example: a true hint after onViewCreated, with needLazyLoad still set, runs
        // onPageLazyStart once; a later true hint runs onPageStart instead.
        if (isVisibleToUser) {
            if (needLazyLoad) {
                onPageLazyStart();
                needLazyLoad = false;
            } else {
                onPageStart();
            }
        } else {
            onPageEnd();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        viewCreated = true;
        if (logEnabled)
            Logger.log("BasePageFragment", getClass().getSimpleName() + " onViewCreated");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (logEnabled)
            Logger.log("BasePageFragment", getClass().getSimpleName() + " onDestroyView");
        super.onDestroyView();
        viewCreated = false;
        needLazyLoad = true;
    }

    @Override
    public void onStart() {
        if (logEnabled)
            Logger.log("BasePageFragment", getClass().getSimpleName() + " onStart");
        // Only a start deferred by setUserVisibleHint fires here; an ordinary restart of an
        // already visible page sends no onPageStart.
        if (pendingStart) {
            pendingStart = false;
            if (needLazyLoad) {
                onPageLazyStart();
                needLazyLoad = false;
            } else {
                onPageStart();
            }
        }
        super.onStart();
    }

    public void onPageLazyStart() {
        if (logEnabled)
            Logger.log("BasePageFragment", getClass().getSimpleName() + " onPageLazyStart");

    }

    public void onPageStart() {
        if (logEnabled)
            Logger.log("BasePageFragment", getClass().getSimpleName() + " onPageStart");
    }

    public void onPageEnd() {
        if (logEnabled)
            Logger.log("BasePageFragment", getClass().getSimpleName() + " onPageEnd");
    }

    public void onPageDestroy() {

    }

    @Override
    public boolean isAlive() {
        Activity activity = getActivity();
        // A fragment with no activity counts as not alive.
        if (activity == null) {
            return false;
        }
        // Activity.isDestroyed exists only from API 17, so older devices check finishing alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return !activity.isFinishing() && !activity.isDestroyed();

        } else {
            return !activity.isFinishing();
        }
    }
}
