/*
 * Shows one fund entry from a VoucherActionItem: the title, subtitle and price-or-time text from
 * its fund info. A tap opens the fund's URL as a web page titled "月卡" and then runs the item's
 * optional action.
 */
package com.ll.llgame.module.voucher.view.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ll.llgame.R;
import com.ll.llgame.account.Navigator;
import com.ll.llgame.module.voucher.view.adapter.item.VoucherActionItem;

public class VoucherFundHolder extends BaseViewHolder<VoucherActionItem> {

    private TextView tvFundTitle;
    private TextView tvFundSubTitle;
    private TextView tvFundPriceOrTime;

    public VoucherFundHolder(View itemView) {
        super(itemView);

        tvFundTitle = itemView.findViewById(R.id.tv_voucher_fund_title);
        tvFundSubTitle = itemView.findViewById(R.id.tv_voucher_fund_sub_title);
        tvFundPriceOrTime = itemView.findViewById(R.id.tv_voucher_fund_price_or_time);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Until a bind has happened, mData is null and taps are ignored. The action runs after
                // the page is opened, and only if one was set.
                if (mData != null) {
                    // The URL is read from mData at tap time, so it belongs to the item from the
                    // most recent setData.
                    Navigator.openWebPage(mContext, "月卡", mData.getFundInfo().getUrl());
                    if (mData.getAction() != null) {
                        mData.getAction().run();
                    }
                }
            }
        });
    }

    @Override
    public void setData(VoucherActionItem item) {
        // super.setData stores item in mData, which is what the click listener reads later.
        super.setData(item);
        tvFundTitle.setText(item.getFundInfo().getTitle());
        tvFundSubTitle.setText(item.getFundInfo().getSubTitle());
        tvFundPriceOrTime.setText(item.getFundInfo().getPriceOrTime());
    }
}
