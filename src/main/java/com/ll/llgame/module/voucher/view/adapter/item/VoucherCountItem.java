package com.ll.llgame.module.voucher.view.adapter.item;

import com.chad.library.a.a.c.c_2;

/**
 * Row of the record page that shows how many of the voucher are left.
 */
public class VoucherCountItem extends c_2 {
    private int count;

    public VoucherCountItem setCount(int count) {
        this.count = count;
        return this;
    }

    public int getCount() {
        return count;
    }

    @Override
    public int g() {
        // View type 2, which VoucherAdapter renders with VoucherMoneyHolder.
        return 2;
    }
}
