/*
 * Turns each ExchangeItem into a row: onCreateDefViewHolder picks a holder by view type, and both
 * holders read the same AccountDetail, the top one for its game name and icon, the info one for
 * its title and price.
 */
package com.ll.llgame.module.exchange.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.BaseItem;
import com.ll.llgame.R;
import com.ll.llgame.module.exchange.model.ExchangeItem;
import com.ll.llgame.utils.Formatter;
import com.veltevio.basic_lib.widget.CommonImageView;

/**
 * The rows of an account's detail: the game on top (a tap on it is a child click on
 * account_detail_top_view), then the listing's title and price.
 */
public class AccountDetailAdapter extends BaseQuickAdapter<BaseItem, BaseViewHolder> {

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Only TYPE_TOP gets the top layout; TYPE_INFO and any other view type fall through to the
        // info layout.
        if (viewType == ExchangeItem.TYPE_TOP) {
            return new TopHolder(getItemView(R.layout.holder_account_detail_top, parent));
        }
        return new InfoHolder(getItemView(R.layout.holder_account_detail_info, parent));
    }

    static class TopHolder extends BaseViewHolder<ExchangeItem> {
        private final CommonImageView mIcon;
        private final TextView mName;

        TopHolder(View itemView) {
            super(itemView);
            mIcon = itemView.findViewById(R.id.account_detail_top_icon);
            mName = itemView.findViewById(R.id.account_detail_top_name);
            addOnClickListener(R.id.account_detail_top_view);
        }

        @Override
        public void setData(ExchangeItem item) {
            super.setData(item);
            // Without soft data getSoftData returns null, and the holder leaves the name and icon
            // as they were instead of reading a missing game base.
            if (item.getSoftData() == null) {
                return;
            }
            mName.setText(item.getSoftData().getBase().getAppName());
            mIcon.setImage(item.getSoftData().getBase().getIcon().getUrl());
        }
    }

    static class InfoHolder extends BaseViewHolder<ExchangeItem> {
        private final TextView mTitle;
        private final TextView mPrice;

        InfoHolder(View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.account_detail_info_title);
            mPrice = itemView.findViewById(R.id.account_detail_info_price);
        }

        @Override
        public void setData(ExchangeItem item) {
            super.setData(item);
            mTitle.setText(item.getDetail().getTitle());
            // The price, formatted by Formatter.formatPrice with 2 as its second argument, fills
            // the price_with_rmb_symbol string; mContext must come from BaseViewHolder, since a
            // static nested class cannot reach the adapter's fields.
            mPrice.setText(mContext.getString(R.string.price_with_rmb_symbol,
                    Formatter.formatPrice(item.getDetail().getPrice(), 2)));
        }
    }
}
