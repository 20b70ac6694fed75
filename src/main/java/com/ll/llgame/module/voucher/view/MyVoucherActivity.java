/*
 * Title-bar screen that lists vouchers. initContentView creates the presenter, and createAdapter
 * passes that presenter into a ListConfig. The config also gets the VoucherAdapter class, an
 * empty-list tip, a vertical linear layout and gap decoration between items.
 */
package com.ll.llgame.module.voucher.view;

import android.support.v7.widget.LinearLayoutManager;

import com.ll.llgame.R;
import com.ll.llgame.module.voucher.presenter.VoucherPresenter;
import com.ll.llgame.module.voucher.view.adapter.VoucherAdapter;
import com.ll.llgame.view.activity.TitleBarActivity;
import com.ll.llgame.view.widget.decoration.GapItemDecoration;
import com.ll.llgame.view.widget.list.ListConfig;

/**
 * The signed-in user's vouchers, with the user's fund banner on top.
 */
public class MyVoucherActivity extends TitleBarActivity {
    private VoucherPresenter presenter;

    @Override
    protected void initContentView() {
        super.initContentView();
        // createAdapter reads this field, so it has to be set before that call. Otherwise the
        // builder would be given a null presenter.
        presenter = VoucherPresenter.createForMine(this);
    }

    @Override
    public ListConfig createAdapter() {
        return new ListConfig
                .Builder(this, presenter, VoucherAdapter.class)
                .setEmptyTip(getString(R.string.my_voucher_no_data_tips, getString(R.string.voucher_name)))
                .setLayoutManager(new LinearLayoutManager(this))
                .setItemDecoration(new GapItemDecoration(this))
                .build();
    }

    @Override
    public String getTitleText() {
        // The title and the empty tip both put the voucher's display name from
        // R.string.voucher_name into a format string.
        return getString(R.string.my_voucher, getString(R.string.voucher_name));
    }
}
