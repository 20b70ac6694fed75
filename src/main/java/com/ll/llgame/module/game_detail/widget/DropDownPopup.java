/*
 * Builds a white vertical list with one TextView per option and shows it as a popup. A tap on an
 * option reports it through SelectListener and closes the popup, and any close, whether by a tap
 * or from outside, reports onDismiss. A chosen option therefore gets onSelect and then onDismiss.
 */
package com.ll.llgame.module.game_detail.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.xxlib.utils.DensityUtils;

import java.util.List;

/**
 * A drop-down list of options (the comment sort order): the selected one is highlighted, a tap
 * chooses one and closes the list.
 */
public class DropDownPopup extends PopupWindow {

    public interface SelectListener {
        void onDismiss();

        void onSelect(String option);
    }

    /**
     * Read at tap and dismiss time, so it may be set after construction; with none set, taps still
     * close the popup.
     */
    private SelectListener mSelectListener;

    public DropDownPopup(Context context, List<String> options, String selected) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        // 8dp converted to pixels; each option gets 8dp above and below and 16dp at each side.
        int padding = DensityUtils.dip2px(context, 8);
        for (final String option : options) {
            TextView text = new TextView(context);
            text.setText(option);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            text.setGravity(Gravity.CENTER);
            text.setPadding(padding * 2, padding, padding * 2, padding);
            // Matched by equals, so a null selected highlights nothing, and every option equal to
            // it is highlighted.
            text.setTextColor(option.equals(selected) ? Color.parseColor("#FF8A00") : Color.parseColor("#333333"));
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSelectListener != null) {
                        mSelectListener.onSelect(option);
                    }
                    // Closes after reporting the choice, which in turn fires the dismiss listener
                    // below.
                    dismiss();
                }
            });
            layout.addView(text, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With a background set, outside touches and focus let a tap outside or the back key close
        // the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mSelectListener != null) {
                    mSelectListener.onDismiss();
                }
            }
        });
    }

    public void setSelectListener(SelectListener listener) {
        mSelectListener = listener;
    }
}
