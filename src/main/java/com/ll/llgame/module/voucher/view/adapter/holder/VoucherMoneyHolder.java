package com.ll.llgame.module.voucher.view.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.voucher.view.adapter.item.VoucherCountItem;
import com.xxlib.utils.MoneyUtils;

/**
 * Shows the total amount formatted as money, followed by "元".
 */
public class VoucherMoneyHolder extends d_2<VoucherCountItem> {
    private TextView tvMoney;

    public VoucherMoneyHolder(View itemView) {
        super(itemView);

        tvMoney = itemView.findViewById(R.id.tv_money);
    }

    @Override
    public void a(VoucherCountItem item) {
        super.a(item);
        tvMoney.setText(String.format("%s元", MoneyUtils.formatMoney(item.getCount())));
    }
}
