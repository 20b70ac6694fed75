/*
 * Callback interface that receives a tab position.
 */
package com.ll.llgame.module.main.view.widget.alphatab;

public interface OnTabChangedListener {
    /**
     * Receives the position as an int.
     */
    void onTabChanged(int position);
}
