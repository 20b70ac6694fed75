/*
 * Stand-in for the list-adapter helper's item entity (obfuscated BRVAH-style multi-item entity,
 * no registry serves it): g() is the row's view type, which picks the holder that shows it.
 */
package com.chad.library.a.a.c;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public abstract class c_2 implements MultiItemEntity {

    public abstract boolean d();

    public abstract boolean e();

    public abstract boolean f();

    /** The view type of this row. */
    public abstract int g();
}
