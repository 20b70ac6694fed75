/*
 * Assigns five views of the top bar from its layout to the bar's fields: the avatar, the name, the
 * settings layout, the settings icon and the settings red dot. Unbind nulls all five and clears
 * its own reference, so it can succeed only once.
 */
package com.ll.llgame.module.main.view.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltevio.basic_lib.widget.CommonImageView;
import com.ll.llgame.R;

/**
 * Binds the bar's avatar, name and settings views by view id and clears them on unbind.
 */
public class MineTopBar_ViewBinding implements Unbinder {
    private MineTopBar target;

    /**
     * Keeps the target so that unbind can later clear the same fields it set here.
     */
    public MineTopBar_ViewBinding(MineTopBar target, View source) {
        this.target = target;

        // Each lookup fails with an exception if the id is missing or the view is of another
        // class, so the layout must contain all five ids with these types.
        target.mIcon = Utils.findRequiredViewAsType(source, R.id.mine_top_bar_icon, "field 'mIcon'", CommonImageView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.mine_top_bar_name, "field 'mName'", TextView.class);
        target.mSettingLayout = Utils.findRequiredViewAsType(source, R.id.mine_top_bar_setting_layout, "field 'mSettingLayout'", FrameLayout.class);
        target.mSettingIcon = Utils.findRequiredViewAsType(source, R.id.mine_top_bar_setting_icon, "field 'mSettingIcon'", ImageView.class);
        target.mSettingRedDot = Utils.findRequiredViewAsType(source, R.id.mine_top_bar_setting_red_dot, "field 'mSettingRedDot'", ImageView.class);
    }

    @Override
    public void unbind() {
        MineTopBar target = this.target;
        // A repeated unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the bar's references to its views.
        target.mIcon = null;
        target.mName = null;
        target.mSettingLayout = null;
        target.mSettingIcon = null;
        target.mSettingRedDot = null;
    }
}
