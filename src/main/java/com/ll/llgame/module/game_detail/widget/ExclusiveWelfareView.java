/*
 * Shows a titled, expandable block of a game's exclusive-welfare text inside the game detail list.
 * The constructor inflates the layout and looks up the title and body views. setSoftData then
 * fills both views, or collapses the view to zero size when there is no text. getViewLayoutParams
 * gives the host full-width, wrap-height params with 15dp bottom and side margins.
 */
package com.ll.llgame.module.game_detail.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltevio.basic_lib.widget.ExpandableTextView;
import com.ll.llgame.R;
import com.ll.llgame.utils.SpanUtils;
import com.proto.model.GameProto.SoftData;
import com.xxlib.utils.DensityUtils;

/**
 * Description   : 专属福利 View
 */

public class ExclusiveWelfareView extends LinearLayout implements GameDetailWidget.ItemView {
    /**
     * Holds the welfare body text; it is filled only when setSoftData receives non-empty text.
     */
    private ExpandableTextView contentText;
    private TextView titleView;

    public ExclusiveWelfareView(Context context) {
        this(context, null);
    }

    public ExclusiveWelfareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExclusiveWelfareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing true attaches the inflated layout's views as children of this LinearLayout, so
        // the findViewById lookups below can find them.
        LayoutInflater.from(context)
                      .inflate(R.layout.view_game_detail_exclusive_welfare, this, true);
        contentText = findViewById(R.id.expandable_text_view_game_detail_exclusive_welfare);
        titleView = findViewById(R.id.tv_title);
    }


    @Override
    public void setSoftData(SoftData softData) {
        // Null data and an empty or null welfare string are both treated as nothing to show.
        if (softData == null || TextUtils.isEmpty(softData.getExclusiveWelfare())) {
            // The attached view gets zero size and no margins, so no empty block shows.
            setLayoutParams(new LayoutParams(0, 0));
            return;
        }

        SpannableString titleStr = SpanUtils.createTitle("专属福利");
        titleView.setText(titleStr);
        contentText.setText(softData.getExclusiveWelfare());
    }

    @Override
    public ViewGroup.LayoutParams getViewLayoutParams() {
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                                           LayoutParams.WRAP_CONTENT);
        // Each 15 dip value is converted to pixels for the current screen density.
        lp.bottomMargin = DensityUtils.dip2px(getContext(), 15);
        lp.leftMargin = DensityUtils.dip2px(getContext(), 15);
        lp.rightMargin = DensityUtils.dip2px(getContext(), 15);
        return lp;
    }

    @Override
    public View getView() {
        return this;
    }
}
