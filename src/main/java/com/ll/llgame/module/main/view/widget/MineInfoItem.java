/*
 * Inflates a small item that shows a number and a title. Both setters return this, so calls chain,
 * as in setNum("12").setTitle(...).
 */
package com.ll.llgame.module.main.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ll.llgame.R;

public class MineInfoItem extends FrameLayout {

    TextView mNum;
    TextView mTitle;

    public MineInfoItem(Context context) {
        super(context);
        init(context);
    }

    public MineInfoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MineInfoItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.mine_info_item, this);
        // Binding runs after inflation, so the inflated child views already exist when it runs.
        ButterKnife.bind(this);
    }

    public MineInfoItem setNum(String text) {
        mNum.setText(text);
        return this;
    }

    public MineInfoItem setTitle(String text) {
        mTitle.setText(text);
        return this;
    }
}
