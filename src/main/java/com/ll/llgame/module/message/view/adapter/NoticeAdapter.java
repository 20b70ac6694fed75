/*
 * Creates view holders for the message lists. Notification items (type 1) and interaction items
 * (type 6) each get their own holder and layout, so one adapter class can serve both message tabs.
 */
package com.ll.llgame.module.message.view.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.BaseItem;
import com.ll.llgame.R;
import com.ll.llgame.module.message.view.holder.InteractionMessageHolder;
import com.ll.llgame.module.message.view.holder.MyNoticationMessageHolder;

public class NoticeAdapter extends BaseQuickAdapter<BaseItem, BaseViewHolder> {

    /**
     * The no-argument constructor lets list configuration build this adapter from its class alone.
     */
    public NoticeAdapter() {

    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // 1: notification message, 6: interaction message
        switch (viewType) {
            case 1:
                return new MyNoticationMessageHolder(getItemView(R.layout.holder_my_notification_message, parent));
            case 6:
                return new InteractionMessageHolder(getItemView(R.layout.holder_my_interaction_message, parent));
            default:
                // Any other view type fails at once with an exception instead of producing an
                // empty row.
                throw new IllegalArgumentException("viewType is not defined");
        }
    }
}
