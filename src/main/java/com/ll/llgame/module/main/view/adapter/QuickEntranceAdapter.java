/*
 * Serves a fixed list of quick entrances through the base adapter's page loader: every load call,
 * whatever the page, hands back the same list given to the constructor. Load-more and the footer
 * are switched off before the loader is set.
 */
package com.ll.llgame.module.main.view.adapter;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.PageCallback;
import com.chad.library.adapter.base.PageLoader;
import com.ll.llgame.module.main.model.QuickEntranceItemData;

import java.util.List;

/**
 * The row of quick entrances, all given at once.
 */
public class QuickEntranceAdapter extends BaseQuickAdapter<QuickEntranceItemData, BaseViewHolder> {

    public QuickEntranceAdapter(final List<QuickEntranceItemData> data) {
        setLoadMoreEnabled(false);
        setFooterEnabled(false);
        setPageLoader(new PageLoader<QuickEntranceItemData>() {
            @Override
            public void load(int page, int pageSize, PageCallback<QuickEntranceItemData> callback) {
                // page and pageSize play no part here; each load returns the constructor's list as
                // it stands at that moment.
                callback.onSuccess(data);
            }
        });
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Each entrance's view is an empty FrameLayout created in code.
        return new BaseViewHolder(new FrameLayout(parent.getContext()));
    }
}
