/*
 * Shows a vertical list of content items inside one row, where the item view itself is a
 * RecyclerView with a linear layout manager. Each holder builds one MainContentAdapter with an
 * empty-state view, no footer and no load-more. Each bind gives that adapter a page loader that
 * returns the bound item's content list, then attaches the adapter to the list.
 */
package com.ll.llgame.module.main.view.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.entity.BaseItem;
import com.chad.library.adapter.base.state.StateView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.PageCallback;
import com.chad.library.adapter.base.PageLoader;
import com.ll.llgame.module.main.model.ContentListData;
import com.ll.llgame.module.main.view.adapter.MainContentAdapter;

/**
 * 内容列表HolderView
 */

public class ContentListViewHolder extends BaseViewHolder<ContentListData> {

  private RecyclerView recyclerView;
  private MainContentAdapter contentAdapter;

  public ContentListViewHolder(View itemView) {
    super(itemView);
    recyclerView = (RecyclerView) itemView;
    LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
    recyclerView.setLayoutManager(layoutManager);
    contentAdapter = new MainContentAdapter();
    // The state view carries the text the adapter shows when the list has nothing in it.
    StateView contentAdapterEmptyView = new StateView();
    contentAdapterEmptyView.setContext(itemView.getContext());
    contentAdapterEmptyView.setEmptyText("精彩内容，敬请期待");
    contentAdapter.setStateView(contentAdapterEmptyView);
    // Footer and load-more are off because the loader hands over the whole content list in one
    // call, whatever page and page size are asked for.
    contentAdapter.setFooterEnabled(false);
    contentAdapter.setLoadMoreEnabled(false);
  }

  @Override
  public void setData(final ContentListData item) {
    super.setData(item);
    // A new data loader is set on every bind, and it hands the current item's content list to the
    // callback when the adapter asks for data.
    contentAdapter.setPageLoader(new PageLoader<BaseItem>() {
      @Override
      public void load(int page, int pageSize, PageCallback<BaseItem> callback) {
        callback.onSuccess(item.getContentList());
      }
    });
    recyclerView.setAdapter(contentAdapter);
  }


}
