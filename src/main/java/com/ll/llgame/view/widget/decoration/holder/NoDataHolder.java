package com.ll.llgame.view.widget.decoration.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ll.llgame.R;
import com.ll.llgame.view.widget.decoration.model.NoDataEntity;
import com.xxlib.utils.log.Logger;

/**
 * Stretches the empty-state row so it fills the rest of the RecyclerView's height below the items
 * laid out before it.
 */
public class NoDataHolder extends BaseViewHolder<NoDataEntity> {

    private ImageView image;
    private TextView text;

    public NoDataHolder(View view) {
        super(view);

        view.findViewById(R.id.layout_no_data).setVisibility(View.VISIBLE);
        image = view.findViewById(R.id.image_no_data);
        text = view.findViewById(R.id.text_no_data);
    }

    @Override
    public void setData(final NoDataEntity item) {
        super.setData(item);

        // Heights are only known after layout, so the work waits for the next pre-draw pass and
        // removes its listener so it runs only once.
        itemView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                itemView.getViewTreeObserver().removeOnPreDrawListener(this);

                ViewParent parent = itemView.getParent();
                // The item may be nested, so the code walks up the view tree until it reaches a
                // RecyclerView.
                while (parent != null && !(parent instanceof RecyclerView)) {
                    parent = parent.getParent();
                }

                if (parent == null) {
                    return false;
                }

                if (!(parent instanceof RecyclerView)) {
                    return false;
                }


                RecyclerView recyclerView = (RecyclerView) parent;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (!(layoutManager instanceof LinearLayoutManager)) {
                    Logger.log("SubNoDataHolder", "目前只支持 LinearLayoutManager ");
                    return false;
                }

                // space taken by the children laid out before this item
                int offset = 0;
                // Sums the height of each earlier child plus its top and bottom decoration heights,
                // stopping at this item. If this item is not found, every child is counted.
                for (int i = 0; i < layoutManager.getChildCount(); ++i) {
                    View child = layoutManager.getChildAt(i);
                    if (child == itemView) {
                        break;
                    }

                    offset += child.getHeight();
                    offset += layoutManager.getTopDecorationHeight(child) + layoutManager.getBottomDecorationHeight(child);
                }


                int itemHeight = recyclerView.getHeight() - offset;
                // For example, a 1000px list with 300px used before this item gives a height of
                // 700px. If the earlier items fill or overflow the list, the row wraps its content.
                itemView.getLayoutParams().height = itemHeight > 0 ? itemHeight : ViewGroup.LayoutParams.WRAP_CONTENT;

                image.setImageResource(item.getImageResId());
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, item.getTextSize());
                text.setText(item.getText());

                // Returning false cancels this draw pass, so the frame is redrawn with the new
                // height.
                return false;
            }
        });


    }
}
