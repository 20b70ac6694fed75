/*
 * Picks a view holder by item type. Banner items get an image view built in code, notice and
 * quick-entrance cells inflate their own layouts, content-list cells get a nested RecyclerView,
 * and any other type gets an empty View. Only view creation is overridden here.
 */
package com.ll.llgame.module.main.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.BaseItem;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ll.llgame.R;
import com.ll.llgame.module.main.model.ContentListData;
import com.ll.llgame.module.main.model.NotificationData;
import com.ll.llgame.module.main.model.QuickEntranceData;
import com.ll.llgame.module.main.view.widget.BannerData;
import com.ll.llgame.module.main.view.widget.BannerImageViewHolder;
import com.ll.llgame.module.main.view.widget.ContentListViewHolder;
import com.ll.llgame.module.main.view.widget.NotificationViewHolder;
import com.ll.llgame.module.main.view.widget.QuickEntranceViewHolder;
import com.xxlib.widget.RoundAngleImageView;

/**
 * The home page's cells: banners, notices, quick entrances and nested content lists.
 */
public class MainContentAdapter extends BaseQuickAdapter<BaseItem, BaseViewHolder> {

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case BannerData.TYPE_BANNER:
                RoundAngleImageView banner = new RoundAngleImageView(parent.getContext());
                // RecyclerView.LayoutParams are used because the parent is the RecyclerView; the
                // width fills the row and the height wraps its content.
                banner.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // With a wrap_content height, adjustViewBounds lets the banner's height follow the
                // aspect ratio of the loaded image instead of staying at the view's default size.
                banner.setAdjustViewBounds(true);
                return new BannerImageViewHolder(banner);
            case NotificationData.TYPE_NOTIFICATION:
                return new NotificationViewHolder(getItemView(R.layout.holder_main_notification, parent));
            case QuickEntranceData.TYPE_QUICK_ENTRANCE:
                return new QuickEntranceViewHolder(getItemView(R.layout.holder_main_quick_entrance, parent));
            case ContentListData.TYPE_CONTENT_LIST:
                RecyclerView list = new RecyclerView(parent.getContext());
                // The nested list fills the row's width and wraps its height, so the cell grows
                // with its rows.
                list.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new ContentListViewHolder(list);
            default:
                // An unknown type gets a bare View, so such an item shows nothing instead of
                // making the adapter throw.
                return new BaseViewHolder(new View(parent.getContext()));
        }
    }
}
