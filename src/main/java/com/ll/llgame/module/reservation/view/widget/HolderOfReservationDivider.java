/*
 * Binds a divider row in the reservation list: the holder's text view shows the label carried by a
 * ReservationDividerItem, and each setData replaces it, so a recycled row never keeps an old
 * label.
 */
package com.ll.llgame.module.reservation.view.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ll.llgame.module.reservation.model.ReservationDividerItem;

/**
 * 预约 分割线的 holder
 */

public class HolderOfReservationDivider extends BaseViewHolder<ReservationDividerItem> {

    TextView mDividerText;
    public static boolean showDivider = true;

    public HolderOfReservationDivider(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(ReservationDividerItem data) {
        super.setData(data);
        mDividerText.setText(data.getText());
    }
}
