/*
 * Looks up the eleven child views of CommonGameListItemView by id in a source view and stores each
 * one in the matching field of the target. ButterKnife.bind(this) in that view's initViews reaches
 * this class by its name. unbind clears every field and drops the target, and may be called only
 * once.
 */
package com.ll.llgame.module.common.view.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.veltevio.basic_lib.widget.CommonImageView;
import com.veltevio.basic_lib.widget.FlowLayout;
import com.ll.llgame.R;
import com.ll.llgame.view.widget.download.DownloadTagBtn;

public class CommonGameListItemView_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
     */
    private CommonGameListItemView target;

    public CommonGameListItemView_ViewBinding(CommonGameListItemView target, View source) {
        this.target = target;

        // Each lookup requires the id to be present and the view to be of the given class; the
        // quoted field text names the field in the error when it fails.
        target.mItemIcon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.common_widget_game_list_item_icon, "field 'mItemIcon'", CommonImageView.class);
        target.mItemBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.common_widget_game_list_item_btn, "field 'mItemBtn'", DownloadTagBtn.class);
        target.mItemName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.common_widget_game_list_item_name, "field 'mItemName'", TextView.class);
        target.mItemDiscount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.common_widget_game_list_item_discount, "field 'mItemDiscount'", DiscountLabelView.class);
        target.mItemInfo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.common_widget_game_list_item_info, "field 'mItemInfo'", TextView.class);
        target.mItemBottomLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.common_widget_game_list_bottom_layout, "field 'mItemBottomLayout'", FlowLayout.class);
        target.mServerName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.common_widget_game_list_item_server_name, "field 'mServerName'", TextView.class);
        target.mServerTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.common_widget_game_list_item_server_time, "field 'mServerTime'", TextView.class);
        target.mMidLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.common_widget_game_list_item_mid_layout, "field 'mMidLayout'", LinearLayout.class);
        target.mH5Btn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.common_widget_game_list_item_h5_btn, "field 'mH5Btn'", TextView.class);
        target.mCancelFavorite = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.common_widget_game_list_item_cancel_favorite, "field 'mCancelFavorite'", TextView.class);
    }

    @Override
    public void unbind() {
        CommonGameListItemView target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields, so this binding no longer holds the view.
        this.target = null;

        // From here on every bound field of the view is null.
        target.mItemIcon = null;
        target.mItemBtn = null;
        target.mItemName = null;
        target.mItemDiscount = null;
        target.mItemInfo = null;
        target.mItemBottomLayout = null;
        target.mServerName = null;
        target.mServerTime = null;
        target.mMidLayout = null;
        target.mH5Btn = null;
        target.mCancelFavorite = null;
    }
}
