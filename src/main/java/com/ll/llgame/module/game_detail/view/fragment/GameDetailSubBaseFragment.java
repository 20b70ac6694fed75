/*
 * Base for the detail page's tabs: onCreate parses the game from the arguments, onCreateView
 * builds a RecyclerView with a GameDetailSubAdapter and a StateView, and onViewCreated gives the
 * adapter a PageLoader that calls the subclass's loadPage. Subclasses read mSoftData, mAdapter and
 * mStateView, which stay null until the matching step has run.
 */
package com.ll.llgame.module.game_detail.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.BaseItem;
import com.chad.library.adapter.base.state.StateView;
import com.chad.library.adapter.base.PageCallback;
import com.chad.library.adapter.base.PageLoader;
import com.google.protobuf.InvalidProtocolBufferException;
import com.ll.llgame.module.common.view.fragment.BasePageFragment;
import com.ll.llgame.module.game_detail.adapter.GameDetailSubAdapter;
import com.proto.model.GameProto;
import com.xxlib.utils.log.Logger;

/**
 * A tab of the detail page: a list of the game's rows, loaded page by page once the view exists.
 * The game comes as the SoftData bytes under "KEY_OF_GAME_SUB_SOFT_DATA".
 */
public abstract class GameDetailSubBaseFragment extends BasePageFragment {

    /**
     * Null when the arguments lack the bytes or the bytes do not parse.
     */
    protected GameProto.SoftData mSoftData;
    protected RecyclerView mRecyclerView;
    protected GameDetailSubAdapter mAdapter;
    protected StateView mStateView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Missing arguments or a missing key leave mSoftData null without logging.
        if (arguments != null && arguments.getByteArray("KEY_OF_GAME_SUB_SOFT_DATA") != null) {
            try {
                mSoftData = GameProto.SoftData.parseFrom(arguments.getByteArray("KEY_OF_GAME_SUB_SOFT_DATA"));
            } catch (InvalidProtocolBufferException e) {
                // A parse error is logged and swallowed, so the tab still opens, with mSoftData
                // null.
                Logger.log("GameDetailSubBaseFragment", "bad soft data : " + e.getMessage());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRecyclerView = new RecyclerView(inflater.getContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        mAdapter = new GameDetailSubAdapter();
        mStateView = new StateView();
        // The StateView gets its context before the adapter takes it.
        mStateView.setContext(inflater.getContext());
        mAdapter.setStateView(mStateView);
        mRecyclerView.setAdapter(mAdapter);
        // The RecyclerView is the whole tab view; no layout file is used.
        return mRecyclerView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Installed in onViewCreated, after the adapter was built in onCreateView; each load
        // request goes straight to loadPage with the adapter's page number.
        mAdapter.setPageLoader(new PageLoader<BaseItem>() {
            @Override
            public void load(int page, int pageSize, PageCallback<BaseItem> callback) {
                loadPage(page, pageSize, callback);
            }
        });
    }

    /** Loads a page (numbered from 1) of the tab's rows. */
    protected abstract void loadPage(int page, int pageSize, PageCallback<BaseItem> callback);
}
