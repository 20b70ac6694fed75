/*
 * Creates a view holder for each view type by inflating the matching layout, and throws
 * IllegalArgumentException for any type it does not know, so a new item type needs a case here
 * before it can be shown.
 */
package com.ll.llgame.module.voucher.view.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.BaseItem;
import com.ll.llgame.R;
import com.ll.llgame.module.voucher.view.adapter.holder.ConsumeRecordHolder;
import com.ll.llgame.module.voucher.view.adapter.holder.GuobiVoucherHolder;
import com.ll.llgame.module.voucher.view.adapter.holder.VoucherFundHolder;
import com.ll.llgame.module.voucher.view.adapter.holder.VoucherHolder;
import com.ll.llgame.module.voucher.view.adapter.holder.VoucherMoneyHolder;
import com.ll.llgame.view.widget.decoration.holder.NoDataHolder;

/**
 * Maps each item's view type to its holder. These numbers must match the values returned by the
 * items' getItemType() methods.
 */
public class VoucherAdapter extends BaseQuickAdapter<BaseItem, BaseViewHolder> {

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            // Type 1 is what VoucherItem.getItemType() returns for any voucher whose type is not
            // 2.
            case 1:
                return new VoucherHolder(getItemView(R.layout.holder_voucher, parent));
            case 2:
                return new VoucherMoneyHolder(getItemView(R.layout.holder_voucher_remain_money, parent));
            case 3:
                return new ConsumeRecordHolder(getItemView(R.layout.holder_voucher_consumer_record, parent));
            case 4:
                // Type 4 is what VoucherItem.getItemType() returns for a voucher of type 2.
                return new GuobiVoucherHolder(getItemView(R.layout.holder_guobi_card, parent));
            // Type 5 comes from VoucherActionItem, which pairs a fund record with an optional
            // action.
            case 5:
                return new VoucherFundHolder(getItemView(R.layout.holder_voucher_fund, parent));
            // 9999 is the type that gets the shared no-data status view.
            case 9999:
                return new NoDataHolder(getItemView(R.layout.view_status_no_data, parent));
            default:
                throw new IllegalArgumentException("viewType is not defined");
        }
    }
}
