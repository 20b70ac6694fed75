/*
 * Binds one consumption record from a VoucherRuleItem into a list row: the amount with a leading
 * minus sign, the record time and the title. The three TextViews are looked up once in the
 * constructor and reused on every bind.
 */
package com.ll.llgame.module.voucher.view.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ll.llgame.R;
import com.ll.llgame.module.voucher.view.adapter.item.VoucherRuleItem;
import com.ll.llgame.utils.TimeUtil;
import com.xxlib.utils.MoneyUtils;

public class ConsumeRecordHolder extends BaseViewHolder<VoucherRuleItem> {
    private TextView tvConsumerMoney;
    private TextView tvTime;
    private TextView tvTitle;

    public ConsumeRecordHolder(View itemView) {
        super(itemView);

        tvConsumerMoney = itemView.findViewById(R.id.tv_consumer_money);
        tvTime = itemView.findViewById(R.id.tv_time);
        tvTitle = itemView.findViewById(R.id.tv_title);
    }

    @Override
    public void setData(VoucherRuleItem item) {
        super.setData(item);

        // Whatever formatMoney returns gets a "-" in front, so an amount formatted as "12.50"
        // shows as "-12.50".
        tvConsumerMoney.setText(String.format("-%s", MoneyUtils.formatMoney(item.getRecord().getAmount())));
        // The record time is scaled by 1000L, so it is read as seconds and turned into
        // milliseconds; the long literal makes the product a long, so 1,700,000,000 s becomes
        // 1,700,000,000,000 ms without int overflow.
        tvTime.setText(TimeUtil.formatDateTime(item.getRecord().getTime() * 1000L));
        tvTitle.setText(item.getRecord().getTitle());
    }
}
