package com.ll.llgame.module.main.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.d_2;
import com.chad.library.a.a.e_2;
import com.chad.library.a.a.f;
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
    private MineTopBar mTopBar;
    private MineAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_mine, container, false);
        mTopBar = (MineTopBar) view.findViewById(R.id.main_mine_top_bar);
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
        mAdapter.a(new HeaderLoader());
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

    private void reload() {
        if (mAdapter != null) {
            mAdapter.q();
        }
    }

    /** Loads the one header row. */
    private static class HeaderLoader implements f<c_2> {
        @Override
        public void a(int page, int pageSize, final e_2<c_2> callback) {
            final MineHeaderData header = new MineHeaderData();
            if (!UserInfoManager.getUserInfo().isLogined()) {
                callback.a(Collections.singletonList(header));
                return;
            }
            boolean sent = MineRequest.requestMineInfo(new NetCallback() {
                @Override
                public void onSuccess(NetResult result) {
                    MineProto.MineInfoResponse response = (MineProto.MineInfoResponse) result.data;
                    if (response.getResult() == 0 && response.hasMineInfo()) {
                        header.setMineInfo(response.getMineInfo());
                    }
                    callback.a(Collections.singletonList(header));
                }

                @Override
                public void onFailure(NetResult result) {
                    callback.a(Collections.singletonList(header));
                }

                @Override
                public void onProgress(int current, int total) {
                }
            });
            if (!sent) {
                callback.a(Collections.singletonList(header));
            }
        }
    }

    private static class MineAdapter extends com.chad.library.a.a.c_2<c_2, d_2> {
        MineAdapter() {
            b(false);
            c(false);
        }

        @Override
        protected d_2 b(ViewGroup parent, int viewType) {
            return new MineViewHolder(a(R.layout.holder_mine_header, parent));
        }
    }
}
