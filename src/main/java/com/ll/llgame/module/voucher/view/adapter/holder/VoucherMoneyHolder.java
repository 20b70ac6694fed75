/*
 * Shows a VoucherCountItem's count as an amount followed by "元" in a single TextView, looked up
 * once and reused on every bind.
 */
package com.ll.llgame.module.voucher.view.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ll.llgame.R;
import com.ll.llgame.module.voucher.view.adapter.item.VoucherCountItem;
import com.xxlib.utils.MoneyUtils;

public class VoucherMoneyHolder extends BaseViewHolder<VoucherCountItem> {
    private TextView tvMoney;

    public VoucherMoneyHolder(View itemView) {
        super(itemView);

        tvMoney = itemView.findViewById(R.id.tv_money);
    }

    @Override
    public void setData(VoucherCountItem item) {
        super.setData(item);
        // The count goes through formatMoney, so it is shown in money format before the "元"
        // suffix.
        tvMoney.setText(String.format("%s元", MoneyUtils.formatMoney(item.getCount())));
    }
}
