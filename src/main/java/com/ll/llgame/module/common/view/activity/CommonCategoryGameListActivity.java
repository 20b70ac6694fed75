/*
 * Shows a vertical list of games for one category, taking the title and category id from the
 * launching Intent. It acts as the GameListContract.View for a GameListPresenter. Its adapter's
 * PageLoader forwards every page request to that presenter with the stored category id. A private
 * item decoration adds top spacing to the first row and bottom spacing to every row.
 */
package com.ll.llgame.module.common.view.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.PageCallback;
import com.chad.library.adapter.base.PageLoader;
import com.chad.library.adapter.base.state.StateController;
import com.ll.llgame.R;
import com.ll.llgame.module.common.adapter.CommonGameListAdapter;
import com.ll.llgame.module.common.gamelist.GameListContract;
import com.ll.llgame.module.common.gamelist.GameListPresenter;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.proto.model.net.PageLifecycle;
import com.xxlib.utils.AppContext;
import com.xxlib.utils.DensityUtils;

public class CommonCategoryGameListActivity extends BaseActivity implements GameListContract.View {
    private Unbinder unbinder;

    /**
     * Stays empty when the Intent carries no title extra; categoryId likewise stays 0 without its
     * extra.
     */
    private String title = "";
    private long categoryId;

    GPGameTitleBar mTitleBar;
    // 游戏列表
    RecyclerView mRecycleView;

    private GameListContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_game_list);
        // Binding comes before init, because initViews uses mTitleBar and mRecycleView straight
        // away.
        unbinder = ButterKnife.bind(this);
        init();
    }

    private void init() {

        // The intent is read first so the title and category id are set before the views and the
        // page loader use them.
        readIntent();
        initPresenter();
        initViews();
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("INTENT_KEY_OF_TITLE")) {
                title = intent.getStringExtra("INTENT_KEY_OF_TITLE");

            }
            if (intent.hasExtra("INTENT_KEY_OF_CATEGORY_ID")) {
                categoryId = intent.getLongExtra("INTENT_KEY_OF_CATEGORY_ID", 0);
            }
        }
    }

    private void initPresenter() {
        presenter = new GameListPresenter();
        presenter.setView(this);
    }

    private void initViews() {
        mTitleBar.setTitle(title);
        mTitleBar.setLeftImgOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mRecycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        StateController stateHelper = new StateController();
        // The state controller is given the root layout and the id of the recycler view inside it,
        // then attached to the adapter as its state view.
        stateHelper.setContentView(findViewById(R.id.common_game_list_root), R.id.common_game_list_recycle_view);

        CommonGameListAdapter adapter = new CommonGameListAdapter();
        adapter.setStateView(stateHelper);

        adapter.setPageLoader(new PageLoader() {
            @Override
            public void load(int page, int pageSize, PageCallback callback) {
                // Requests are dropped while presenter is null; sort is always passed as 1.
                if (presenter != null) {
                    presenter.loadPage(categoryId, page, pageSize, 1, callback);
                }
            }
        });

        mRecycleView.setAdapter(adapter);
        mRecycleView.addItemDecoration(new SpacingItemDecoration());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            // Releases the views bound in onCreate.
            unbinder.unbind();
        }
    }

    @Override
    public String getPageTitle() {
        return title;
    }

    @Override
    public PageLifecycle getCallback() {
        // Returns the activity itself, so BaseActivity must implement PageLifecycle; the presenter
        // passes this object along with each request.
        return this;
    }

    class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // A view with no adapter position, such as one being removed, gets no offset.
            if (position < 0 || parent.getAdapter() == null) {
                return;
            }
            // The first row gets 15 dp above and 10 dp below, and every later row gets only 10 dp
            // below. Gaps between rows therefore stay 10 dp, and the list starts 15 dp from the
            // top.
            if (position == 0) {
                outRect.set(
                        0,
                        DensityUtils.dip2px(AppContext.getContext(), 15f),
                        0,
                        DensityUtils.dip2px(AppContext.getContext(), 10f)
                );
            } else {
                outRect.set(0, 0, 0, DensityUtils.dip2px(AppContext.getContext(), 10f));
            }
        }
    }
}
