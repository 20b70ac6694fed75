package com.ll.llgame.module.voucher.view.adapter.item;

import com.app.proto.VoucherProto;
import com.chad.library.a.a.c.c_2;

/**
 * Row of the record page for one rule of the voucher.
 */
public class VoucherRuleItem extends c_2 {
    private VoucherProto.VoucherRule record;

    public VoucherRuleItem setRecord(VoucherProto.VoucherRule record) {
        this.record = record;
        return this;
    }

    public VoucherProto.VoucherRule getRecord() {
        return record;
    }

    @Override
    public int g() {
        // View type 3, which VoucherAdapter renders with ConsumeRecordHolder.
        return 3;
    }
}
