/*
 * Shows one tappable report row on the game detail page, with an icon and tip text that depend on
 * the game's discount. setSoftData builds a ReportItem from the game data and hands it to setData.
 * setData fills the icon and text and sets a click handler that opens the report screen for the
 * app and sends a click stat.
 */
package com.ll.llgame.module.game_detail.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltevio.stats.click.ClickStatsManager;
import com.ll.llgame.R;
import com.ll.llgame.account.Navigator;
import com.ll.llgame.module.game_detail.adapter.data.ReportItem;
import com.proto.model.GameProto.PriceInfo;
import com.proto.model.GameProto.SoftData;
import com.xxlib.utils.DensityUtils;

public class ReportHolderView extends FrameLayout implements GameDetailWidget.ItemView {

    private Context context;
    private ImageView iconView;
    private TextView textView;

    public ReportHolderView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context)
                .inflate(R.layout.holder_game_detail_report, this);

        iconView = findViewById(R.id.iv_holder_game_detail_report);
        textView = findViewById(R.id.tv_holder_game_detail_report);
    }

    /**
     * Each call replaces the click listener, so the click uses the most recent item's app name.
     */
    public void setData(final ReportItem item) {
        iconView.setImageResource(item.getIconRes());
        textView.setText(item.getText());

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.jumpToReport(item.getAppName());
                ClickStatsManager.getInstance().newEvent()
                        .put("appName", item.getAppName())
                        .put("pkgName", item.getPackageName())
                        .send(1702);
            }
        });
    }

    @Override
    public void setSoftData(SoftData softData) {
        ReportItem item = new ReportItem();
        // Makes the root row visible each time data is set.
        findViewById(R.id.root_holder_game_detail_report).setVisibility(VISIBLE);

        // Stays false when the game has no price info. With price info, it is false only when the
        // discount equals the lowest discount and is at least 1.0. For example, a discount of 0.8
        // with a lowest of 0.8 gives true, while 1.0 with a lowest of 1.0 gives false.
        boolean isLowDiscount = false;
        PriceInfo priceInfo = softData.getPriceInfo();
        if (softData.hasPriceInfo()) {
            isLowDiscount = !(priceInfo.getDiscount() == priceInfo.getLowestDiscount() && priceInfo.getDiscount() >= 1.0f);
        }

        // True selects the lowest-discount icon and tip; false selects the discount-report icon
        // and tip.
        if (isLowDiscount) {
            item.setIconRes(R.drawable.icon_game_detail_lowest_discount)
                    .setText(getContext().getString(R.string.detail_lowest_discount_report_tips));
        } else {
            item.setIconRes(R.drawable.icon_game_detail_discount_report)
                    .setText(getContext().getString(R.string.detail_low_discount_report_tips));
        }

        item.setAppName(softData.getBase().getAppName());
        item.setPackageName(softData.getBase().getPackageName());
        setData(item);
    }

    @Override
    public LinearLayout.LayoutParams getViewLayoutParams() {
        // Full width and wrap height, with a 15dp bottom margin converted to pixels.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = DensityUtils.dip2px(getContext(), 15);
        return lp;
    }

    @Override
    public View getView() {
        return this;
    }
}
