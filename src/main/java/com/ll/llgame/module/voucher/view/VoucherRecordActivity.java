/*
 * Shows the records for one voucher handed in through an intent extra: initContentView unparcels
 * the VoucherItem, and createAdapter gives it to a VoucherDetailPresenter. Pull-to-refresh and
 * load-more are both turned off, so the list is loaded once.
 */
package com.ll.llgame.module.voucher.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;

import com.ll.llgame.module.voucher.presenter.VoucherDetailPresenter;
import com.ll.llgame.module.voucher.view.adapter.VoucherAdapter;
import com.ll.llgame.module.voucher.view.adapter.item.VoucherItem;
import com.ll.llgame.view.activity.TitleBarActivity;
import com.ll.llgame.view.widget.decoration.GapItemDecoration;
import com.ll.llgame.view.widget.list.ListConfig;

public class VoucherRecordActivity extends TitleBarActivity {
    private VoucherItem voucherData;

    @Override
    public ListConfig createAdapter() {
        // voucherData is read in initContentView, which TitleBarActivity runs before it builds
        // the adapter.
        return new ListConfig.Builder(this, new VoucherDetailPresenter(this, voucherData),
                VoucherAdapter.class)
                .setLayoutManager(new LinearLayoutManager(this))
                .setItemDecoration(new GapItemDecoration(this))
                .setBackgroundColor(Color.parseColor("#F4F4F4"))
                .setLoadMoreEnabled(false)
                .setRefreshEnabled(false)
                .build();
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        // Returns null if the activity was started without this extra; the key must match the one
        // used in start.
        voucherData = getIntent().getParcelableExtra("INTNEN_KEY_VOUCHER_DATA");
    }

    /**
     * Passing the item as a Parcelable keeps only its view type and voucher, so name and desc do
     * not reach the new activity.
     */
    public static void start(Context context, VoucherItem item) {
        Intent intent = new Intent(context, VoucherRecordActivity.class);
        intent.putExtra("INTNEN_KEY_VOUCHER_DATA", item);
        context.startActivity(intent);
    }

    @Override
    public String getTitleText() {
        return "果币卡消费记录";
    }
}
