package com.ll.llgame.module.voucher.view.adapter.item;

import com.chad.library.adapter.base.entity.BaseItem;

/**
 * Row of the record page that shows how many of the voucher are left.
 */
public class VoucherCountItem extends BaseItem {
    /**
     * Zero until setCount is called.
     */
    private int count;

    /**
     * Returns this, so the count can be set right after construction.
     */
    public VoucherCountItem setCount(int count) {
        this.count = count;
        return this;
    }

    public int getCount() {
        return count;
    }

    @Override
    public int getItemType() {
        // View type 2, which VoucherAdapter renders with VoucherMoneyHolder.
        return 2;
    }
}
