/*
 * Binds one account-for-sale row from an ExchangeItem's detail: the app name from its soft data,
 * the title and the formatted price. Tapping the row opens that commodity's detail page.
 */
package com.ll.llgame.module.main.view.widget;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ll.llgame.R;
import com.ll.llgame.account.Navigator;
import com.ll.llgame.module.exchange.model.ExchangeItem;
import com.ll.llgame.utils.Formatter;

/**
 * The row of one account for sale (view type 4001): its game, title and price. A tap opens the
 * account's detail.
 */
public class AccountGoodsHolder extends BaseViewHolder<ExchangeItem> implements View.OnClickListener {
    private final TextView mGameName;
    private final TextView mTitle;
    private final TextView mPrice;

    public AccountGoodsHolder(View itemView) {
        super(itemView);
        mGameName = (TextView) itemView.findViewById(R.id.holder_account_goods_game_name);
        mTitle = (TextView) itemView.findViewById(R.id.holder_account_goods_title);
        mPrice = (TextView) itemView.findViewById(R.id.holder_account_goods_price);
        // The whole row is the click target, not any single text view.
        itemView.setOnClickListener(this);
    }

    @Override
    public void setData(ExchangeItem item) {
        super.setData(item);
        mGameName.setText(item.getDetail().getSoftData().getBase().getAppName());
        mTitle.setText(item.getDetail().getTitle());
        // The price goes through Formatter.formatPrice with 2, and the result is placed into the
        // currency-symbol string resource.
        mPrice.setText(mContext.getString(R.string.price_with_rmb_symbol,
                Formatter.formatPrice(item.getDetail().getPrice(), 2)));
    }

    @Override
    public void onClick(View v) {
        // Uses the item that super.setData stored, so the commodity id is that of the row's
        // current data.
        Navigator.openAccountDetail(mData.getDetail().getCommodityId());
    }
}
