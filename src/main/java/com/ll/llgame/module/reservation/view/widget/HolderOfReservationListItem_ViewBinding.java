/*
 * Connects HolderOfReservationListItem to its layout: the constructor looks up each of the nine
 * views in the given row by resource id and stores it in the matching holder field, and unbind
 * sets those fields back to null. Binding must be done before the holder's constructor sizes the
 * previews, since that code reads the preview fields right after binding.
 */
package com.ll.llgame.module.reservation.view.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltevio.basic_lib.widget.CommonImageView;
import com.veltevio.basic_lib.widget.FlowLayout;
import com.ll.llgame.R;

public class HolderOfReservationListItem_ViewBinding implements Unbinder {
  private HolderOfReservationListItem target;

  public HolderOfReservationListItem_ViewBinding(HolderOfReservationListItem target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when no view has the id or the view is not of the given type,
    // and the description string names the field in that error.
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.holder_of_reservation_list_item_icon, "field 'mIcon'", CommonImageView.class);
    target.mBtn = Utils.findRequiredViewAsType(source, R.id.holder_of_reservation_list_item_reservation_btn, "field 'mBtn'", ReservationButton.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.holder_of_reservation_list_item_title, "field 'mTitle'", TextView.class);
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.holder_of_reservation_list_item_desc, "field 'mDesc'", TextView.class);
    target.mPreview1 = Utils.findRequiredViewAsType(source, R.id.holder_of_reservation_list_item_preview1, "field 'mPreview1'", CommonImageView.class);
    target.mPreview2 = Utils.findRequiredViewAsType(source, R.id.holder_of_reservation_list_item_preview2, "field 'mPreview2'", CommonImageView.class);
    target.mPreview3 = Utils.findRequiredViewAsType(source, R.id.holder_of_reservation_list_item_preview3, "field 'mPreview3'", CommonImageView.class);
    target.mPreviewLayout = Utils.findRequiredViewAsType(source, R.id.holder_of_reservation_list_item_preview_layout, "field 'mPreviewLayout'", LinearLayout.class);
    target.mItemBottomLayout = Utils.findRequiredViewAsType(source, R.id.common_widget_game_list_bottom_layout, "field 'mItemBottomLayout'", FlowLayout.class);
  }

  @Override
  public void unbind() {
    HolderOfReservationListItem target = this.target;
    // The target is cleared first, so a second unbind throws instead of clearing a holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mBtn = null;
    target.mTitle = null;
    target.mDesc = null;
    target.mPreview1 = null;
    target.mPreview2 = null;
    target.mPreview3 = null;
    target.mPreviewLayout = null;
    target.mItemBottomLayout = null;
  }
}
