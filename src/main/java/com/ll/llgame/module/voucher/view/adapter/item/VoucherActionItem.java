/*
 * Wraps one VoucherFundInfo record as a list item of view type 5, which VoucherAdapter renders
 * with VoucherFundHolder, and can carry a Runnable to go with it.
 */
package com.ll.llgame.module.voucher.view.adapter.item;

import com.app.proto.VoucherProto;
import com.chad.library.adapter.base.entity.BaseItem;

public class VoucherActionItem extends BaseItem {
    private Runnable action;
    private VoucherProto.VoucherFundInfo data;

    /**
     * Returns this so the action can be set while the item is built; getAction returns null if it
     * was never set.
     */
    public VoucherActionItem setAction(Runnable action) {
        this.action = action;
        return this;
    }

    public Runnable getAction() {
        return action;
    }

    public VoucherActionItem(VoucherProto.VoucherFundInfo data) {
        this.data = data;
    }

    public VoucherProto.VoucherFundInfo getFundInfo() {
        return data;
    }

    @Override
    public boolean d() {
        return false;
    }

    @Override
    public boolean e() {
        return false;
    }

    @Override
    public boolean f() {
        return false;
    }

    @Override
    public int getItemType() {
        return 5;
    }
}
