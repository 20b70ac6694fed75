package com.ll.llgame.module.exchange.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.a.a.c_2;
import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.exchange.model.ExchangeItem;
import com.ll.llgame.utils.Formatter;
import com.veltevio.basic_lib.widget.CommonImageView;

/**
 * The rows of an account's detail: the game on top (a tap on it is a child click on
 * account_detail_top_view), then the listing's title and price.
 */
public class AccountDetailAdapter extends c_2<com.chad.library.a.a.c.c_2, d_2> {

    @Override
    protected d_2 b(ViewGroup parent, int viewType) {
        if (viewType == ExchangeItem.TYPE_TOP) {
            return new TopHolder(a(R.layout.holder_account_detail_top, parent));
        }
        return new InfoHolder(a(R.layout.holder_account_detail_info, parent));
    }

    static class TopHolder extends d_2<ExchangeItem> {
        private final CommonImageView mIcon;
        private final TextView mName;

        TopHolder(View itemView) {
            super(itemView);
            mIcon = (CommonImageView) itemView.findViewById(R.id.account_detail_top_icon);
            mName = (TextView) itemView.findViewById(R.id.account_detail_top_name);
            a(R.id.account_detail_top_view);
        }

        @Override
        public void a(ExchangeItem item) {
            super.a(item);
            if (item.getSoftData() == null) {
                return;
            }
            mName.setText(item.getSoftData().getBase().getAppName());
            mIcon.setImage(item.getSoftData().getBase().getIcon().getUrl());
        }
    }

    static class InfoHolder extends d_2<ExchangeItem> {
        private final TextView mTitle;
        private final TextView mPrice;

        InfoHolder(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.account_detail_info_title);
            mPrice = (TextView) itemView.findViewById(R.id.account_detail_info_price);
        }

        @Override
        public void a(ExchangeItem item) {
            super.a(item);
            mTitle.setText(item.getDetail().getTitle());
            mPrice.setText(b_4.getString(R.string.price_with_rmb_symbol,
                    Formatter.formatPrice(item.getDetail().getPrice(), 2)));
        }
    }
}
