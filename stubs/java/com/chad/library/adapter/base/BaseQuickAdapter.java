/*
 * Stand-in for the list-adapter helper's adapter base (BRVAH-style quick adapter, no registry
 * serves it). It holds the list's items and binds each through the holder that the subclass's
 * onCreateDefViewHolder(parent, viewType) creates for the item's view type
 * (BaseItem.getItemType()). Rows come page by page from the page loader: the first page on
 * setPageLoader or reload(), the next when the list's end is shown (unless
 * setLoadMoreEnabled(false)); a page shorter than the page size is the last. While the list is
 * empty an attached StateView shows loading, failed or empty; setFooterEnabled(false) drops the
 * footer that tells of loading more / no more.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.BaseItem;
import com.chad.library.adapter.base.state.StateView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T extends BaseItem, VH extends BaseViewHolder>
        extends RecyclerView.Adapter<VH> {

    /** Told of a click on a child view that a holder registered with addOnClickListener(id). */
    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    private static final int TYPE_STATE = 0x10000111;
    private static final int TYPE_FOOTER = 0x10000222;
    private static final int PAGE_SIZE = 20;

    private final List<T> mData = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private PageLoader<T> mLoader;
    private StateView mStateView;
    private OnItemChildClickListener mChildClickListener;
    private RecyclerView mRecyclerView;
    private boolean mLoadMoreEnabled = true;
    private boolean mFooterEnabled = true;
    private int mNextPage = 1;
    private int mRequest;
    private boolean mLoading;
    private boolean mLoadFailed;
    private boolean mNoMore;

    /** Creates the holder for a view type. */
    protected abstract VH onCreateDefViewHolder(ViewGroup parent, int viewType);

    /** Inflates an item layout for the parent, not attached. */
    protected View getItemView(int layoutResId, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
    }

    /** Sets the page loader and loads the first page. */
    public void setPageLoader(PageLoader<T> loader) {
        mLoader = loader;
        reload();
    }

    /** Attaches the state view (loading, failed, empty). */
    public void setStateView(StateView stateView) {
        mStateView = stateView;
        stateView.attach(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        }, new Runnable() {
            @Override
            public void run() {
                reload();
            }
        });
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mChildClickListener = listener;
    }

    /** Whether the next pages are asked for when the list's end is shown. */
    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
    }

    /** Whether the footer telling of loading more / no more is shown. */
    public void setFooterEnabled(boolean enabled) {
        mFooterEnabled = enabled;
    }

    /** The item at a position, null when there is none. */
    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /** The items. */
    public List<T> getData() {
        return mData;
    }

    /** Loads again from the first page. */
    public void reload() {
        if (mLoader == null) {
            return;
        }
        mRequest++;
        mNextPage = 1;
        mNoMore = false;
        mLoadFailed = false;
        load(1);
    }

    private void load(final int page) {
        mLoading = true;
        if (mStateView != null && mData.isEmpty()) {
            mStateView.setState(StateView.STATE_LOADING);
        }
        final int request = mRequest;
        mLoader.load(page, PAGE_SIZE, new PageCallback<T>() {
            @Override
            public void onSuccess(List<? extends T> data) {
                if (request == mRequest) {
                    onPageLoaded(page, data);
                }
            }

            @Override
            public void onFailure() {
                if (request == mRequest) {
                    onPageFailed();
                }
            }
        });
    }

    private void onPageLoaded(int page, List<? extends T> data) {
        mLoading = false;
        mLoadFailed = false;
        if (page == 1) {
            mData.clear();
        }
        if (data != null) {
            mData.addAll(data);
        }
        mNextPage = page + 1;
        mNoMore = !mLoadMoreEnabled || data == null || data.size() < PAGE_SIZE;
        showState(mData.isEmpty() ? StateView.STATE_EMPTY : StateView.STATE_CONTENT);
        notifyDataSetChanged();
    }

    private void onPageFailed() {
        mLoading = false;
        mLoadFailed = true;
        showState(mData.isEmpty() ? StateView.STATE_FAILED : StateView.STATE_CONTENT);
        notifyDataSetChanged();
    }

    private void showState(int state) {
        if (mStateView != null) {
            mStateView.setState(state);
        }
    }

    private boolean stateRowShown() {
        return mStateView != null && mStateView.isInList()
                && mStateView.getState() != StateView.STATE_CONTENT && mData.isEmpty();
    }

    private boolean footerShown() {
        return mFooterEnabled && mLoadMoreEnabled && mLoader != null && !mData.isEmpty();
    }

    private void loadMoreIfNeeded() {
        if (!mLoadMoreEnabled || mLoading || mNoMore || mLoadFailed || mLoader == null) {
            return;
        }
        final int request = mRequest;
        mLoading = true;
        // Not while the list lays out its rows: the loader may answer at once.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (request == mRequest) {
                    load(mNextPage);
                }
            }
        });
    }

    void onChildClick(View view, int position) {
        if (mChildClickListener != null) {
            mChildClickListener.onItemChildClick(this, view, position);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        if (stateRowShown()) {
            return 1;
        }
        return mData.size() + (footerShown() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (stateRowShown()) {
            return TYPE_STATE;
        }
        if (position >= mData.size()) {
            return TYPE_FOOTER;
        }
        return mData.get(position).getItemType();
    }

    @SuppressWarnings("unchecked")
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_STATE) {
            FrameLayout container = new FrameLayout(parent.getContext());
            container.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return (VH) new BaseViewHolder(container);
        }
        if (viewType == TYPE_FOOTER) {
            TextView footer = new TextView(parent.getContext());
            footer.setGravity(Gravity.CENTER);
            int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
            footer.setPadding(padding, padding, padding, padding);
            footer.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return (VH) new BaseViewHolder(footer);
        }
        VH holder = onCreateDefViewHolder(parent, viewType);
        holder.mAdapter = this;
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(VH holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_STATE) {
            FrameLayout container = (FrameLayout) holder.itemView;
            Context context = mRecyclerView != null ? mRecyclerView.getContext() : container.getContext();
            View stateView = mStateView.getStateView(context);
            if (stateView.getParent() != container) {
                if (stateView.getParent() != null) {
                    ((ViewGroup) stateView.getParent()).removeView(stateView);
                }
                container.addView(stateView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            return;
        }
        if (viewType == TYPE_FOOTER) {
            TextView footer = (TextView) holder.itemView;
            if (mLoadFailed) {
                footer.setText("加载失败，点击重试");
                footer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLoadFailed = false;
                        loadMoreIfNeeded();
                        notifyDataSetChanged();
                    }
                });
            } else {
                footer.setText(mNoMore ? "没有更多了" : "加载中…");
                footer.setOnClickListener(null);
                loadMoreIfNeeded();
            }
            return;
        }
        holder.setData(mData.get(position));
        if (position == mData.size() - 1) {
            loadMoreIfNeeded();
        }
    }
}
