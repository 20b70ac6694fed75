/*
 * Stand-in for the list-adapter helper's item entity (BRVAH-style multi-item entity, no
 * registry serves it): getItemType() is the row's view type, which picks the holder that shows it.
 * Nothing calls d(), e() or f(); they are here for the rows that override them.
 */
package com.chad.library.adapter.base.entity;

public abstract class BaseItem implements MultiItemEntity {

    public boolean d() {
        return false;
    }

    public boolean e() {
        return false;
    }

    public boolean f() {
        return false;
    }

    /** The view type of this row. */
    public abstract int getItemType();
}
