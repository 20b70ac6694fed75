/*
 * Butter Knife binding for the voucher card holder. The constructor finds nine views in the source
 * view by id, checks each against its field's type, and writes them onto the holder. unbind sets
 * all nine fields to null and drops the target, so the holder no longer references the card views.
 */
package com.ll.llgame.module.voucher.view.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;
import com.ll.llgame.view.widget.PriceTextView;
import com.ll.llgame.view.widget.VoucherLayout;

/**
 * Binds the voucher card's fields by view id and clears them on unbind.
 */
public class VoucherHolder_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings are already cleared.
     */
    private VoucherHolder target;

    public VoucherHolder_ViewBinding(VoucherHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the source view or the view is not of the
        // given class. The quoted text names the field in that error message.
        target.mVoucherRoot = Utils.findRequiredViewAsType(source, R.id.root_voucher_layout, "field 'mVoucherRoot'", VoucherLayout.class);
        target.mTvBtnType = Utils.findRequiredViewAsType(source, R.id.tv_holder_voucher_btn_type, "field 'mTvBtnType'", TextView.class);
        target.mIvVoucherStatus = Utils.findRequiredViewAsType(source, R.id.iv_holder_voucher_status, "field 'mIvVoucherStatus'", ImageView.class);
        target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.tv_holder_voucher_description, "field 'mTvDescription'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_holder_voucher_title, "field 'mTvTitle'", TextView.class);
        // The root must be a VoucherLayout and the price a PriceTextView, so the card layout must
        // use those classes at these ids.
        target.mVoucherPrice = Utils.findRequiredViewAsType(source, R.id.tv_holder_voucher_price, "field 'mVoucherPrice'", PriceTextView.class);
        target.mTvAmountTips = Utils.findRequiredViewAsType(source, R.id.tv_holder_voucher_amount_tips, "field 'mTvAmountTips'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_holder_voucher_time, "field 'mTvTime'", TextView.class);
        target.mTvRemainTime = Utils.findRequiredViewAsType(source, R.id.tv_holder_voucher_remain_time, "field 'mTvRemainTime'", TextView.class);
    }

    @Override
    public void unbind() {
        VoucherHolder target = this.target;
        // Calling unbind twice throws, since the first call sets the target to null just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Cleared in the same set as in the constructor. A field added there needs a matching line
        // here, or the holder keeps holding that view.
        target.mVoucherRoot = null;
        target.mTvBtnType = null;
        target.mIvVoucherStatus = null;
        target.mTvDescription = null;
        target.mTvTitle = null;
        target.mVoucherPrice = null;
        target.mTvAmountTips = null;
        target.mTvTime = null;
        target.mTvRemainTime = null;
    }
}
