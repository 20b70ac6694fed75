/*
 * Butter Knife binding for the reservation divider holder. The constructor looks up the divider
 * text view in the source view and stores it on the holder. On unbind, that field is cleared and
 * the binding drops its own reference to the holder.
 */
package com.ll.llgame.module.reservation.view.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;

/**
 * Binds the divider holder's text view by id.
 */
public class HolderOfReservationDivider_ViewBinding implements Unbinder {
  private HolderOfReservationDivider target;

  public HolderOfReservationDivider_ViewBinding(HolderOfReservationDivider target, View source) {
    this.target = target;

    target.mDividerText = Utils.findRequiredViewAsType(source, R.id.holder_of_reservation_divider_text, "field 'mDividerText'", TextView.class);
  }

  @Override
  public void unbind() {
    HolderOfReservationDivider target = this.target;
    // A second unbind call throws here, because the first call set the target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDividerText = null;
  }
}
