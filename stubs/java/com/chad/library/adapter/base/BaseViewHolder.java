/*
 * Stand-in for the list-adapter helper's view holder (BRVAH-style base view holder, no registry
 * serves it): setData(item) binds a row's item into mData; mContext is the item view's context;
 * addOnClickListener(id) sends clicks on a child view to the adapter's child-click listener.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.entity.BaseItem;

public class BaseViewHolder<T extends BaseItem> extends RecyclerView.ViewHolder {
    /** The bound item. */
    protected T mData;
    /** The item view's context. */
    protected Context mContext;

    BaseQuickAdapter mAdapter;

    public BaseViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
    }

    /** Binds the item of this row. */
    public void setData(T item) {
        mData = item;
    }

    /** Sends clicks on the child view with this id to the adapter's child-click listener. */
    public BaseViewHolder addOnClickListener(int viewId) {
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
    public String getString(int stringRes) {
        return mContext.getString(stringRes);
    }

    /** The color of a resource. */
    public int getColor(int colorRes) {
        return ContextCompat.getColor(mContext, colorRes);
    }
}
