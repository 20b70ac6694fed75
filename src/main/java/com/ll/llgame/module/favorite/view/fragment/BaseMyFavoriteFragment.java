/*
 * Shared base for a favorites list tab. A subclass supplies the presenter and the favorite type.
 * onViewCreated creates the presenter and configures the RecyclerView with a FavoriteAdapter, an
 * empty-state view and a page loader that forwards each page request to presenter.onResult with
 * this tab's type. The adapter is attached and the EventBus subscription starts only in
 * onPageLazyStart. After that, FavoriteChangeEvents whose item type matches reload the whole list.
 * Bindings and the subscription are released in onDestroyView.
 */
package com.ll.llgame.module.favorite.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.entity.BaseItem;
import com.chad.library.adapter.base.state.StateView;
import com.chad.library.adapter.base.PageCallback;
import com.chad.library.adapter.base.PageLoader;
import com.proto.model.net.PageLifecycle;
import com.ll.llgame.R;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.common.view.fragment.BasePageFragment;
import com.ll.llgame.module.favorite.adapter.FavoriteAdapter;
import com.ll.llgame.module.favorite.contract.FavoriteCallbacks;
import com.ll.llgame.view.widget.decoration.GapItemDecoration;
import com.xxlib.utils.DensityUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 基础收藏页面
 */

public abstract class BaseMyFavoriteFragment extends BasePageFragment
        implements FavoriteCallbacks.RequestProvider {
    /**
     * Assigned by BaseMyFavoriteFragment_ViewBinding in onCreateView and cleared again by unbind.
     */
    RecyclerView mFragmentCommonList;
    private Unbinder unbinder;
    private FavoriteCallbacks.ActionCallback presenter;
    private FavoriteAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created before the page loader, which uses it inside load.
        initPresenter();
        initRecyclerView();
    }

    @Override
    public void onPageLazyStart() {
        super.onPageLazyStart();
        // This registration is paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        // The adapter is built in initRecyclerView but attached to the list only here, at the lazy
        // page start.
        mFragmentCommonList.setAdapter(adapter);
        // Adds 15 dp of padding to the left and right only, with none at the top or bottom.
        mFragmentCommonList.setPadding(DensityUtils.dip2px(getContext(), 15f), 0,
                DensityUtils.dip2px(getContext(), 15f), 0);
    }

    private void initPresenter() {
        presenter = createPresenter();
    }

    private void initRecyclerView() {
        mFragmentCommonList.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
        mFragmentCommonList.addItemDecoration(new GapItemDecoration(getContext()));
        adapter = new FavoriteAdapter();
        StateView emptyView = new StateView();
        emptyView.setContext(getContext());
        emptyView.setEmptyText("暂无收藏内容哦~");
        adapter.setStateView(emptyView);
        // The adapter asks for each page through this callback, and the presenter loads that page
        // of this tab's type.
        adapter.setPageLoader(new PageLoader<BaseItem>() {
            @Override
            public void load(int page, int pageSize, PageCallback<BaseItem> callback) {
                presenter.onResult(getFavoriteType(), page, callback);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavoriteChangeEvent(CommonEvents.FavoriteChangeEvent event) {
        // The filter is by type only, so any change to an item of this tab's type reloads the
        // entire list. The adapter check skips events that arrive before initRecyclerView.
        if (event != null && getFavoriteType() == event.getItemType() && adapter != null) {
            adapter.reload();
        }
    }

    /**
     * The fragment itself acts as the PageLifecycle handed out to callers of the RequestProvider.
     */
    @Override
    public PageLifecycle getCallback() {
        return this;
    }

    /**
     * Called once per view creation, from onViewCreated.
     */
    protected abstract FavoriteCallbacks.ActionCallback createPresenter();

    /**
     * Passed to the presenter on every page load and compared with each event's item type.
     * GameFavoriteFragment returns 1 and SubAccountFavoriteFragment returns 2.
     */
    protected abstract int getFavoriteType();
}
