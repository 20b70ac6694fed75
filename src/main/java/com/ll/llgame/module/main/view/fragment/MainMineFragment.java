/*
 * Shows the user's own page as a one-row list under a top bar. Each resume hands the adapter a new
 * HeaderLoader. The loader builds a default header and fills it from the server only when the user
 * is logged in and the reply has data. EventBus events for a recharge or a user-data refresh
 * reload the list. Scroll events switch the top bar's user view on or off. The fragment is
 * registered from onCreate to onDestroy, so events can arrive while no view exists, and the
 * handlers check for that.
 */
package com.ll.llgame.module.main.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.BaseItem;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.PageCallback;
import com.chad.library.adapter.base.PageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ll.llgame.R;
import com.ll.llgame.account.UserInfoManager;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.main.model.MineHeaderData;
import com.ll.llgame.module.main.request.MineRequest;
import com.ll.llgame.module.main.view.widget.MineTopBar;
import com.ll.llgame.module.main.view.widget.MineViewHolder;
import com.proto.message.MineProto;
import com.proto.model.net.NetCallback;
import com.proto.model.net.NetResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Collections;

/**
 * The "mine" tab: the top bar over the header with the user, VIP, counts, wallet and entrances.
 * Logged in, the header's values come from the server; logged out, or when the request fails, the
 * header shows its defaults.
 */
public class MainMineFragment extends Fragment {
    /**
     * Set in onCreateView and null before it, which is why the event handlers test it first.
     */
    private MineTopBar mTopBar;
    private MineAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from here until onDestroy, which spans the whole view lifecycle
        // rather than only the time the view is shown.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_mine, container, false);
        mTopBar = (MineTopBar) view.findViewById(R.id.main_mine_top_bar);
        // The header starts on screen and shows the user itself, so the bar starts without the
        // user until a HeaderScrollEvent reports the header hidden.
        mTopBar.hideUser();
        RecyclerView list = (RecyclerView) view.findViewById(R.id.main_mine_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new MineAdapter();
        list.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh loader on every resume, so a return to this tab goes through the login check and
        // the request again.
        mAdapter.setPageLoader(new HeaderLoader());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRechargeSuccess(CommonEvents.RechargeSuccessEvent event) {
        reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshUserData(CommonEvents.RefreshUserDataEvent event) {
        reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowTopBarUserView(CommonEvents.ShowTopBarUserViewEvent event) {
        if (mTopBar != null) {
            mTopBar.refreshUser();
        }
    }

    /** The top bar shows the user while the header, which shows it too, is scrolled away. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHeaderScroll(CommonEvents.HeaderScrollEvent event) {
        if (mTopBar == null) {
            return;
        }
        if (event.isHeaderHidden()) {
            mTopBar.refreshUser();
        } else {
            mTopBar.hideUser();
        }
    }

    /**
     * Events can arrive before onCreateView has created the adapter; in that case nothing is
     * reloaded.
     */
    private void reload() {
        if (mAdapter != null) {
            mAdapter.reload();
        }
    }

    /** Loads the one header row. */
    private static class HeaderLoader implements PageLoader<BaseItem> {
        @Override
        public void load(int page, int pageSize, final PageCallback<BaseItem> callback) {
            // One header object serves all outcomes, so logged out, failure, unsent request and a
            // reply without data all deliver the same default values.
            final MineHeaderData header = new MineHeaderData();
            // Logged out, no request is made and the list gets the default header at once.
            if (!UserInfoManager.getUserInfo().isLogined()) {
                callback.onSuccess(Collections.singletonList(header));
                return;
            }
            boolean sent = MineRequest.requestMineInfo(new NetCallback() {
                @Override
                public void onSuccess(NetResult result) {
                    MineProto.MineInfoResponse response = (MineProto.MineInfoResponse) result.data;
                    // Only a result of 0 that also carries mineInfo fills the header; any other
                    // reply keeps the defaults but still shows the row.
                    if (response.getResult() == 0 && response.hasMineInfo()) {
                        header.setMineInfo(response.getMineInfo());
                    }
                    callback.onSuccess(Collections.singletonList(header));
                }

                @Override
                public void onFailure(NetResult result) {
                    // A failure is still passed on as onSuccess, so the list shows the default
                    // header instead of an error.
                    callback.onSuccess(Collections.singletonList(header));
                }

                @Override
                public void onProgress(int current, int total) {
                }
            });
            // A false return from requestMineInfo also ends in the default header.
            if (!sent) {
                callback.onSuccess(Collections.singletonList(header));
            }
        }
    }

    private static class MineAdapter extends BaseQuickAdapter<BaseItem, BaseViewHolder> {
        MineAdapter() {
            // The list holds only the single header row, so neither paging nor a footer is used.
            setLoadMoreEnabled(false);
            setFooterEnabled(false);
        }

        @Override
        protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            // Every view type gets the header holder, since the header is the only row.
            return new MineViewHolder(getItemView(R.layout.holder_mine_header, parent));
        }
    }
}
