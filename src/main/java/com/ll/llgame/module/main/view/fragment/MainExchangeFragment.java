/*
 * Wires the sort and search title bar to a RecyclerView whose adapter asks ExchangeLoader for
 * pages of accounts. For each page, the loader checks the title's search key: with a key it
 * queries by keyword, otherwise it queries stock in the stored sort order. Choosing a sort saves
 * it to SortTypeConfig, updates the title and reloads. A search click or a
 * RefreshExchangeListEvent also reloads. EventBus registration lasts from onCreate to onDestroy,
 * which outlives any single view created by onCreateView.
 */
package com.ll.llgame.module.main.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import com.chad.library.adapter.base.entity.BaseItem;
import com.chad.library.adapter.base.state.StateView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.PageCallback;
import com.chad.library.adapter.base.PageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ll.llgame.R;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.exchange.model.ExchangeItem;
import com.ll.llgame.module.exchange.request.ExchangeRequests;
import com.ll.llgame.module.main.model.config.SortTypeConfig;
import com.ll.llgame.module.main.view.widget.AccountGoodsHolder;
import com.ll.llgame.module.main.view.widget.ExchangeSortTitle;
import com.proto.model.ExchangeProto;
import com.proto.model.net.NetCallback;
import com.proto.model.net.NetResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The exchange tab: the sort and search bar over the list of accounts for sale. A search asks the
 * server by keyword, otherwise in the chosen sort order, page by page. Each account of a reply is
 * a row that opens its detail.
 */
public class MainExchangeFragment extends Fragment {
    /**
     * Set in onCreateView. ExchangeLoader reads the search key from it on every load, so loads can
     * only happen once the view exists.
     */
    private ExchangeSortTitle mSortTitle;
    /**
     * Null until onCreateView runs; the event handler checks for this.
     */
    private ExchangeListAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_exchange, container, false);
        mSortTitle = (ExchangeSortTitle) view.findViewById(R.id.main_exchange_sort_title);
        mSortTitle.setSortTypeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSortChooser(v);
            }
        });
        mSortTitle.setSortSearchListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // reload makes the loader read the search key again, so an empty key falls back to
                // the sorted stock listing.
                mAdapter.reload();
            }
        });
        RecyclerView list = (RecyclerView) view.findViewById(R.id.main_exchange_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ExchangeListAdapter();
        StateView stateView = new StateView();
        stateView.setContext(getContext());
        mAdapter.setStateView(stateView);
        list.setAdapter(mAdapter);
        // The loader is attached only after the adapter is set on the list and given its state
        // view.
        mAdapter.setPageLoader(new ExchangeLoader());
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshExchangeListEvent(CommonEvents.RefreshExchangeListEvent event) {
        // Registration happens in onCreate, before onCreateView, so an event can arrive while the
        // adapter does not exist yet.
        if (mAdapter != null) {
            mAdapter.reload();
        }
    }

    private void showSortChooser(View anchor) {
        PopupMenu menu = new PopupMenu(getContext(), anchor);
        // Each item's id is used directly as the sort code that is stored and sent with the query.
        menu.getMenu().add(0, 2, 0, R.string.sort_type_of_latest);
        menu.getMenu().add(0, 3, 0, R.string.sort_type_of_price_asc);
        menu.getMenu().add(0, 4, 0, R.string.sort_type_of_price_des);
        menu.getMenu().add(0, 6, 0, R.string.sort_type_of_benefit_des);
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Saved before the reload so the loader reads the new value; choosing price
                // ascending stores 3, and the next queryStock sends 3.
                SortTypeConfig.get().setSortType(item.getItemId());
                mSortTitle.setSortType(item.getItemId());
                mAdapter.reload();
                return true;
            }
        });
        menu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {
                // Posted on every dismissal, whether or not an item was chosen.
                EventBus.getDefault().post(new CommonEvents.PopupDismissEvent());
            }
        });
        menu.show();
    }

    private class ExchangeLoader implements PageLoader<BaseItem> {
        @Override
        public void load(int page, int pageSize, final PageCallback<BaseItem> callback) {
            NetCallback netCallback = new NetCallback() {
                @Override
                public void onSuccess(NetResult result) {
                    List<BaseItem> items = new ArrayList<>();
                    // result.data is cast to AccountList, so a reply of any other type throws a
                    // ClassCastException here. Each account is wrapped as an ExchangeItem of type
                    // 4001.
                    for (ExchangeProto.AccountDetail account : ((ExchangeProto.AccountList) result.data).getAccountsList()) {
                        items.add(new ExchangeItem(4001, account));
                    }
                    // A reply with no accounts is still reported as a success, with an empty list.
                    callback.onSuccess(items);
                }

                @Override
                public void onFailure(NetResult result) {
                    callback.onFailure();
                }

                // Progress updates are ignored.
                @Override
                public void onProgress(int current, int total) {
                }
            };
            // The key is read at load time, not when the search was clicked.
            String key = mSortTitle.getSearchKey();
            // A null or empty key selects queryStock, with 0 as its first argument, the stored
            // sort type and the adapter's page; any other key selects queryByKeyword for the same
            // page.
            boolean sent = TextUtils.isEmpty(key)
                    ? ExchangeRequests.queryStock(0, SortTypeConfig.get().getSortType(), page, netCallback)
                    : ExchangeRequests.queryByKeyword(key, page, netCallback);
            // When the request was not sent, the failure is reported to the adapter at once rather
            // than through netCallback.
            if (!sent) {
                callback.onFailure();
            }
        }
    }

    /**
     * Every view type gets an AccountGoodsHolder inflated from holder_account_goods; the loader
     * only produces items of type 4001.
     */
    private static class ExchangeListAdapter extends BaseQuickAdapter<BaseItem, BaseViewHolder> {
        @Override
        protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            return new AccountGoodsHolder(getItemView(R.layout.holder_account_goods, parent));
        }
    }
}
