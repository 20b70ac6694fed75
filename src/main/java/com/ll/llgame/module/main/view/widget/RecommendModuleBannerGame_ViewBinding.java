/*
 * Connects the ten views of the recommend card to the card's fields by id: the icon, name,
 * discount label, category, new-server text, server time, description, download button, banner
 * image and the name's layout. Construction binds all ten in one pass, and unbind nulls each one
 * and forgets the target. The two calls form a pair: the fields are usable only between them, and
 * a second unbind throws.
 */
package com.ll.llgame.module.main.view.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltevio.basic_lib.widget.CommonImageView;
import com.ll.llgame.R;
import com.ll.llgame.module.common.view.widget.DiscountLabelView;
import com.ll.llgame.view.widget.download.DownloadTagBtn;

/**
 * Binds the card's views by view id and clears them on unbind.
 */
public class RecommendModuleBannerGame_ViewBinding implements Unbinder {
    private RecommendModuleBannerGame target;

    /**
     * Every field the card reads must be set here before the card touches its views.
     */
    public RecommendModuleBannerGame_ViewBinding(RecommendModuleBannerGame target, View source) {
        this.target = target;

        // A missing id or a view of the wrong class throws at once, naming the field in the
        // message, so a layout change that drops or retypes one of these views fails here rather
        // than later.
        target.mGameIcon = Utils.findRequiredViewAsType(source, R.id.recommend_module_banner_game_icon, "field 'mGameIcon'", CommonImageView.class);
        target.mGameName = Utils.findRequiredViewAsType(source, R.id.recommend_module_banner_game_name, "field 'mGameName'", TextView.class);
        target.mDiscount = Utils.findRequiredViewAsType(source, R.id.recommend_module_banner_game_discount, "field 'mDiscount'", DiscountLabelView.class);
        target.mGameCategory = Utils.findRequiredViewAsType(source, R.id.recommend_module_banner_game_category, "field 'mGameCategory'", TextView.class);
        target.mNewServer = Utils.findRequiredViewAsType(source, R.id.recommend_module_banner_game_new_server, "field 'mNewServer'", TextView.class);
        target.mServerTime = Utils.findRequiredViewAsType(source, R.id.recommend_module_banner_game_server_time, "field 'mServerTime'", TextView.class);
        target.mDesc = Utils.findRequiredViewAsType(source, R.id.recommend_module_banner_game_desc, "field 'mDesc'", TextView.class);
        // The download button has to be a DownloadTagBtn, and the discount view a
        // DiscountLabelView; a plain TextView at either id fails the type check.
        target.mDownloadBtn = Utils.findRequiredViewAsType(source, R.id.recommend_module_banner_game_download_btn, "field 'mDownloadBtn'", DownloadTagBtn.class);
        target.mGameBanner = Utils.findRequiredViewAsType(source, R.id.recommend_module_banner_game_banner, "field 'mGameBanner'", CommonImageView.class);
        // The name layout is bound in addition to the name text inside it, so both can be reached
        // separately.
        target.mNameLayout = Utils.findRequiredViewAsType(source, R.id.recommend_module_banner_game_name_layout, "field 'mNameLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        RecommendModuleBannerGame target = this.target;
        // The target is taken and cleared before the fields are nulled, so a second unbind always
        // meets null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the card holds none of these views, and any use of them reads null.
        target.mGameIcon = null;
        target.mGameName = null;
        target.mDiscount = null;
        target.mGameCategory = null;
        target.mNewServer = null;
        target.mServerTime = null;
        target.mDesc = null;
        target.mDownloadBtn = null;
        target.mGameBanner = null;
        target.mNameLayout = null;
    }
}
