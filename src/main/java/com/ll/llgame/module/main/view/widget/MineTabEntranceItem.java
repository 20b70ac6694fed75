/*
 * Inflates an entrance item with an icon, a text and a red-dot image, and looks up the three views
 * once in init. The setters for id, icon and text return this so they can be chained. The red
 * dot's visibility is set separately.
 */
package com.ll.llgame.module.main.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ll.llgame.R;

public class MineTabEntranceItem extends FrameLayout {

    private Context context;
    private ImageView iconView;
    private TextView textView;
    private ImageView redDotView;
    /**
     * An id kept for the caller and never shown in the layout. It is 0 until setEntranceId is
     * called.
     */
    private int entranceId;


    public MineTabEntranceItem(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public MineTabEntranceItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public MineTabEntranceItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        LayoutInflater.from(context).inflate(R.layout.mine_tab_entranc_item, this);

        iconView = (ImageView) findViewById(R.id.mine_tab_entrance_icon);
        textView = (TextView) findViewById(R.id.mine_tab_entrance_text);
        redDotView = (ImageView) findViewById(R.id.mine_tab_entrance_red_dot);
    }

    public MineTabEntranceItem setEntranceId(int id) {
        entranceId = id;
        return this;
    }

    public int getEntranceId() {
        return entranceId;
    }

    public MineTabEntranceItem setIconResource(int resId) {
        iconView.setImageResource(resId);
        return this;
    }

    public MineTabEntranceItem setText(String text) {
        textView.setText(text);
        return this;
    }

    /**
     * Takes a View visibility constant: VISIBLE, INVISIBLE or GONE.
     */
    public void setRedDotVisibility(int visibility) {
        redDotView.setVisibility(visibility);
    }
}
