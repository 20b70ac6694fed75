/*
 * Creates the holder for each row type of the reservation list, keyed on the view type that the
 * items report.
 */
package com.ll.llgame.module.reservation.view.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.BaseItem;
import com.ll.llgame.R;
import com.ll.llgame.module.reservation.view.widget.HolderOfReservationDivider;
import com.ll.llgame.module.reservation.view.widget.HolderOfReservationListItem;

/**
 * Holders of the reservation list: 1 a reservation row, 2 a divider.
 */
public class ReservationListAdapter extends BaseQuickAdapter<BaseItem, BaseViewHolder> {

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // The view type comes from the item's getItemType: ReservationListItem gives 1 and
        // ReservationDividerItem gives 2.
        switch (viewType) {
            case 1:
                return new HolderOfReservationListItem(getItemView(R.layout.holder_of_reservation_list_item, parent));
            case 2:
                return new HolderOfReservationDivider(getItemView(R.layout.holder_of_reservation_divider, parent));
        }
        return null;
    }
}
