/*
 * Describes a title row: the title, optional left and right Entrance links, a bottom margin and a
 * background colour, all read through getters. An Entrance pairs link text with the click listener
 * to run on tap, and getItemType returns TYPE for the adapter.
 */
package com.ll.llgame.module.game_detail.adapter.data;

import android.view.View;

import com.chad.library.adapter.base.entity.BaseItem;

/**
 * A title row with optional left and right links.
 */
public class TitleItem extends BaseItem {
    public static final int TYPE = 6;

    private String title;
    /**
     * A null entrance means no link on that side; the same holds for rightEntrance.
     */
    private Entrance leftEntrance;
    private Entrance rightEntrance;
    /**
     * Both int values are 0 when not set.
     */
    private int bottomMargin;
    private int backgroundColor;

    public String getTitle() {
        return title;
    }

    public Entrance getLeftEntrance() {
        return leftEntrance;
    }

    public Entrance getRightEntrance() {
        return rightEntrance;
    }

    public int getBottomMargin() {
        return bottomMargin;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * A link of the title row: its text and what a tap does.
     */
    public static class Entrance {
        private String text;
        private View.OnClickListener clickListener;

        public String getText() {
            return text;
        }

        public View.OnClickListener getClickListener() {
            return clickListener;
        }
    }

    @Override
    public int getItemType() {
        return TYPE;
    }
}
