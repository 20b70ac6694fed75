package com.ll.llgame.module.main.view.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.d.b_2;
import com.chad.library.a.a.d_2;
import com.chad.library.a.a.e_2;
import com.ll.llgame.module.main.model.ContentListData;
import com.ll.llgame.module.main.view.adapter.MainContentAdapter;

/**
 * 内容列表HolderView
 */

public class ContentListViewHolder extends d_2<ContentListData> {

  private RecyclerView recyclerView;
  private MainContentAdapter contentAdapter;

  public ContentListViewHolder(View itemView) {
    super(itemView);
    // The item view itself has to be the RecyclerView, otherwise this cast fails.
    recyclerView = (RecyclerView) itemView;
    LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
    recyclerView.setLayoutManager(layoutManager);
    contentAdapter = new MainContentAdapter();
    // When the list has no items, the empty view shows the "精彩内容，敬请期待" text.
    b_2 contentAdapterEmptyView = new b_2();
    contentAdapterEmptyView.a(itemView.getContext());
    contentAdapterEmptyView.a("精彩内容，敬请期待");
    contentAdapter.a(contentAdapterEmptyView);
    contentAdapter.c(false);
    contentAdapter.b(false);
  }

  @Override
  public void a(final ContentListData item) {
    super.a(item);
    // A new data loader is set on every bind, and it hands the current item's content list to the
    // helper when the adapter asks for data.
    contentAdapter.a(new com.chad.library.a.a.f<c_2>() {
      @Override
      public void a(int viewType, int position, e_2<c_2> helper) {
        helper.a(item.getContentList());
      }
    });
    // The same adapter instance is attached again on each bind.
    recyclerView.setAdapter(contentAdapter);
  }


}
