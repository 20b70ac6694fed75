/*
 * Stand-in for the list-adapter helper's view holder (obfuscated BRVAH-style base view holder, no
 * registry serves it): a(item) binds a row's item into c; b_4 is the item view's context; a(id)
 * sends clicks on a child view to the adapter's child-click listener.
 */
package com.chad.library.a.a;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class d_2<T extends com.chad.library.a.a.c.c_2> extends RecyclerView.ViewHolder {
    /** The bound item. */
    protected T c;
    /** The item view's context. */
    protected Context b_4;

    c_2 mAdapter;

    public d_2(View itemView) {
        super(itemView);
        b_4 = itemView.getContext();
    }

    /** Binds the item of this row. */
    public void a(T item) {
        c = item;
    }

    /** Sends clicks on the child view with this id to the adapter's child-click listener. */
    public d_2 a(int viewId) {
        View child = itemView.findViewById(viewId);
        if (child != null) {
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (mAdapter != null && position != RecyclerView.NO_POSITION) {
                        mAdapter.onChildClick(v, position);
                    }
                }
            });
        }
        return this;
    }

    /** The string of a resource. */
    public String c(int stringRes) {
        return b_4.getString(stringRes);
    }

    /** The color of a resource. */
    public int d(int colorRes) {
        return ContextCompat.getColor(b_4, colorRes);
    }
}
