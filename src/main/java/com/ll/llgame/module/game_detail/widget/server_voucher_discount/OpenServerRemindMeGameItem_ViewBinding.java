/*
 * Fills the six view fields of an OpenServerRemindMeGameItem by id under a source view when
 * constructed, and clears them in unbind; a binding can be unbound only once.
 */
package com.ll.llgame.module.game_detail.widget.server_voucher_discount;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ll.llgame.R;
import com.ll.llgame.module.common.view.widget.DiscountLabelView;
import com.ll.llgame.view.widget.download.DownloadProgressBar;
import com.veltevio.basic_lib.widget.CommonImageView;

/**
 * Binds a recommended game row's fields by view id and clears them on unbind.
 */
public class OpenServerRemindMeGameItem_ViewBinding implements Unbinder {
    private OpenServerRemindMeGameItem target;

    public OpenServerRemindMeGameItem_ViewBinding(OpenServerRemindMeGameItem target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing under source or the view has another type, and
        // the error names the field.
        target.mGameItemIcon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.open_server_remind_me_game_item_icon, "field 'mGameItemIcon'", CommonImageView.class);
        target.mGameItemName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.open_server_remind_me_game_item_name, "field 'mGameItemName'", TextView.class);
        target.mGameItemDiscount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.open_server_remind_me_game_item_discount, "field 'mGameItemDiscount'", DiscountLabelView.class);
        target.mGameItemServerInfo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.open_server_remind_me_game_item_server_info, "field 'mGameItemServerInfo'", TextView.class);
        target.mDownloadBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.open_server_remind_me_game_item_download, "field 'mDownloadBtn'", DownloadProgressBar.class);
        target.mGameItemNameLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.open_server_remind_me_game_item_name_layout, "field 'mGameItemNameLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        OpenServerRemindMeGameItem target = this.target;
        // Unbinding twice throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropped before the fields are cleared, so the binding keeps no reference to the row.
        this.target = null;

        // All six fields are set to null, so the row holds no views after unbind.
        target.mGameItemIcon = null;
        target.mGameItemName = null;
        target.mGameItemDiscount = null;
        target.mGameItemServerInfo = null;
        target.mDownloadBtn = null;
        target.mGameItemNameLayout = null;
    }
}
