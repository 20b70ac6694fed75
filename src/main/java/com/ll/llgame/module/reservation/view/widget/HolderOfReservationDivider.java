package com.ll.llgame.module.reservation.view.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.a.a.d_2;
import com.ll.llgame.module.reservation.model.ReservationDividerItem;

/**
 * 预约 分割线的 holder
 */

public class HolderOfReservationDivider extends d_2<ReservationDividerItem> {

    /**
     * Filled by ButterKnife in the constructor; null until then.
     */
    TextView mDividerText;
    /**
     * Static, so one value is shared by every divider holder.
     */
    public static boolean showDivider = true;

    public HolderOfReservationDivider(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Only the text is rebound; all other divider state comes from the layout.
     */
    @Override
    public void a(ReservationDividerItem data) {
        super.a(data);
        mDividerText.setText(data.getText());
    }
}
