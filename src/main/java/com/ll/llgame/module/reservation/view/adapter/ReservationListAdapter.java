package com.ll.llgame.module.reservation.view.adapter;

import android.view.ViewGroup;

import com.ll.llgame.R;
import com.ll.llgame.module.reservation.view.widget.HolderOfReservationDivider;
import com.ll.llgame.module.reservation.view.widget.HolderOfReservationListItem;

/**
 * Holders of the reservation list: 1 a reservation row, 2 a divider.
 */
public class ReservationListAdapter extends com.chad.library.a.a.c_2<com.chad.library.a.a.c.c_2, com.chad.library.a.a.d_2> {

    @Override
    protected com.chad.library.a.a.d_2 b(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new HolderOfReservationListItem(a(R.layout.holder_of_reservation_list_item, parent));
            case 2:
                return new HolderOfReservationDivider(a(R.layout.holder_of_reservation_divider, parent));
        }
        return null;
    }
}
