package com.ll.llgame.module.voucher.view.adapter.item;

import com.app.proto.VoucherProto;
import com.chad.library.adapter.base.entity.BaseItem;

/**
 * Row of the record page for one rule of the voucher.
 */
public class VoucherRuleItem extends BaseItem {
    /**
     * Null until setRecord is called.
     */
    private VoucherProto.VoucherRule record;

    /**
     * Returns this, so the record can be set in the same expression as the constructor.
     */
    public VoucherRuleItem setRecord(VoucherProto.VoucherRule record) {
        this.record = record;
        return this;
    }

    public VoucherProto.VoucherRule getRecord() {
        return record;
    }

    @Override
    public int getItemType() {
        // View type 3, which VoucherAdapter renders with ConsumeRecordHolder.
        return 3;
    }
}
