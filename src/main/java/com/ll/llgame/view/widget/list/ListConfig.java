/*
 * Builds a whole list page in code: a SwipeRefreshLayout wrapping a RecyclerView, with an adapter
 * created by reflection from a class. The adapter drives paging through a PageLoader. Each request
 * goes to loadPage, which turns the page number into a count of rows already loaded, asks the
 * PagedPresenter or RecyclerPresenter, and hands the rows back through the adapter's callback.
 * Pull-to-refresh and refresh both reload the adapter. The page is also a PageItem, so
 * ListPagerAdapter can place several in tabs.
 */
package com.ll.llgame.view.widget.list;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.PageCallback;
import com.chad.library.adapter.base.PageLoader;
import com.chad.library.adapter.base.entity.BaseItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.state.StateView;
import com.ll.llgame.view.widget.recycler.RecyclerPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * One list page: a RecyclerView whose adapter pages its presenter, with pull-to-refresh, load-more
 * and the loading, failed and empty states.
 */
public class ListConfig extends FrameLayout implements PageSpec.PageItem {
    /**
     * Held as Object because the Builder accepts either presenter type; loadPage tells them apart
     * with instanceof.
     */
    private final Object mPresenter;
    private final String mTitle;
    private final RecyclerView mRecyclerView;
    private final SwipeRefreshLayout mRefreshLayout;
    private BaseQuickAdapter mAdapter;

    private ListConfig(Builder builder) {
        super(builder.mActivity);
        mPresenter = builder.mPresenter;
        mTitle = builder.mTitle;

        Context context = builder.mActivity;
        mRefreshLayout = new SwipeRefreshLayout(context);
        // With refresh disabled the pull gesture does nothing, but refresh() can still reload the
        // list.
        mRefreshLayout.setEnabled(builder.mRefreshEnabled);
        addView(mRefreshLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mRecyclerView = new RecyclerView(context);
        // The Builder sets no default, so a list built without setLayoutManager gets no layout
        // manager here.
        mRecyclerView.setLayoutManager(builder.mLayoutManager);
        if (builder.mItemDecoration != null) {
            mRecyclerView.addItemDecoration(builder.mItemDecoration);
        }
        mRefreshLayout.addView(mRecyclerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // 0 means no colour was given, so a fully transparent colour cannot be chosen this way.
        if (builder.mBackgroundColor != 0) {
            setBackgroundColor(builder.mBackgroundColor);
        }

        try {
            // Reflection needs an accessible no-argument constructor; an abstract class or a
            // missing constructor ends in IllegalArgumentException, with the cause attached.
            mAdapter = builder.mAdapterClass.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("the adapter needs a public no-argument constructor", e);
        }
        mAdapter.setLoadMoreEnabled(builder.mLoadMoreEnabled);
        if (builder.mItemClickListener != null) {
            mAdapter.setOnItemChildClickListener(builder.mItemClickListener);
        }
        StateView stateView = new StateView();
        stateView.setContext(context);
        if (builder.mEmptyTip != null) {
            stateView.setEmptyText(builder.mEmptyTip);
        }
        mAdapter.setStateView(stateView);
        // A full data-set change stops the spinner that pull-to-refresh started; item-range
        // notifications do not reach onChanged.
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                mRefreshLayout.setRefreshing(false);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        // Only a RecyclerPresenter is handed this list; a PagedPresenter gets no reference to it.
        if (mPresenter instanceof RecyclerPresenter) {
            ((RecyclerPresenter) mPresenter).setListView(this);
        }
        // Every page request from the adapter goes through loadPage.
        mAdapter.setPageLoader(new PageLoader() {
            @Override
            public void load(int page, int pageSize, PageCallback callback) {
                loadPage(page, pageSize, callback);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void loadPage(int page, int pageSize, final PageCallback callback) {
        // Page 1 counts as nothing loaded, so a reload starts over. Later pages use the rows
        // already in the adapter as the offset: page 3 after 40 rows passes loaded = 40, and
        // PagedPresenter then takes its cursor load.
        int loaded = page == 1 ? 0 : mAdapter.getData().size();
        if (mPresenter instanceof PagedPresenter) {
            ((PagedPresenter) mPresenter).requestPage(pageSize, loaded, new PagedPresenter.PageCallback() {
                @Override
                public void onSuccess(List<BaseItem> items) {
                    callback.onSuccess(items);
                }

                @Override
                public void onFail() {
                    callback.onFailure();
                }
            });
        } else if (mPresenter instanceof RecyclerPresenter) {
            ((RecyclerPresenter) mPresenter).requestPage(pageSize, loaded, new RecyclerPresenter.LoadCallback() {
                @Override
                public void onLoadSuccess(List<MultiItemEntity> items) {
                    // RecyclerPresenter returns MultiItemEntity rows, which are cast one by one to
                    // BaseItem; a row that is not a BaseItem throws ClassCastException.
                    List<BaseItem> rows = new ArrayList<>();
                    for (MultiItemEntity item : items) {
                        rows.add((BaseItem) item);
                    }
                    callback.onSuccess(rows);
                }

                @Override
                public void onLoadFailed() {
                    callback.onFailure();
                }
            });
        }
    }

    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void refresh() {
        // Both pull-to-refresh and outside callers land here.
        mAdapter.reload();
    }

    @Override
    public Object getPresenter() {
        return mPresenter;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public View getView() {
        return this;
    }

    public static class Builder {
        private final Activity mActivity;
        private final Object mPresenter;
        private final Class<? extends BaseQuickAdapter> mAdapterClass;
        private RecyclerView.ItemDecoration mItemDecoration;
        private RecyclerView.LayoutManager mLayoutManager;
        private String mEmptyTip;
        private String mTitle;
        private int mBackgroundColor;
        private BaseQuickAdapter.OnItemChildClickListener mItemClickListener;
        /**
         * Load-more and pull-to-refresh are on unless the caller turns them off.
         */
        private boolean mLoadMoreEnabled = true;
        private boolean mRefreshEnabled = true;

        /**
         * The adapter is made from its class, so it needs a no-argument constructor.
         */
        public Builder(Activity activity, PagedPresenter presenter, Class<? extends BaseQuickAdapter> adapterClass) {
            this(activity, (Object) presenter, adapterClass);
        }

        public Builder(Activity activity, RecyclerPresenter presenter, Class<? extends BaseQuickAdapter> adapterClass) {
            this(activity, (Object) presenter, adapterClass);
        }

        /**
         * Both public constructors lead here, so only the two presenter types can be stored.
         */
        private Builder(Activity activity, Object presenter, Class<? extends BaseQuickAdapter> adapterClass) {
            mActivity = activity;
            mPresenter = presenter;
            mAdapterClass = adapterClass;
        }

        public Builder setItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
            mItemDecoration = itemDecoration;
            return this;
        }

        public Builder setLayoutManager(RecyclerView.LayoutManager layoutManager) {
            mLayoutManager = layoutManager;
            return this;
        }

        public Builder setEmptyTip(String emptyTip) {
            mEmptyTip = emptyTip;
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            mBackgroundColor = color;
            return this;
        }

        public Builder setOnItemClickListener(BaseQuickAdapter.OnItemChildClickListener listener) {
            mItemClickListener = listener;
            return this;
        }

        public Builder setLoadMoreEnabled(boolean enabled) {
            mLoadMoreEnabled = enabled;
            return this;
        }

        public Builder setRefreshEnabled(boolean enabled) {
            mRefreshEnabled = enabled;
            return this;
        }

        public ListConfig build() {
            return new ListConfig(this);
        }
    }
}
