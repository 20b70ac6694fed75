package com.ll.llgame.module.exchange.view.widget;

import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The VIP discount explanation of the bottom sheet: each value of the tips JSON as one line of
 * text, in the JSON's order; the lines of an array value one by one.
 */
public class VipTipsView extends LinearLayout {

    public VipTipsView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // 15dp in pixels on the sides and bottom; the top gets no padding.
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, padding);
    }

    public void setVipTipsJson(JSONObject json) {
        // Old lines go first, so each call shows only the latest tips.
        removeAllViews();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            // A JSON null value prints as the text "null".
            Object value = json.opt(keys.next());
            if (value instanceof JSONArray) {
                JSONArray lines = (JSONArray) value;
                for (int i = 0; i < lines.length(); i++) {
                    // Array entries that are objects or arrays print as their JSON text.
                    addLine(String.valueOf(lines.opt(i)));
                }
            } else {
                addLine(String.valueOf(value));
            }
        }
    }

    private void addLine(String text) {
        TextView line = new TextView(getContext());
        line.setText(text);
        line.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        line.setTextColor(0xFF333333);
        line.setLineSpacing(0, 1.2f);
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
