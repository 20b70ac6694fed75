/*
 * Sets the form's title, game-name input, contact input, submit button and close icon from the
 * view by id. Unbind nulls all five and can be called only once.
 */
package com.ll.llgame.module.reservation.view.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;

/**
 * Binds the "apply for a new game" form's views by id.
 */
public class ApplyNewGameView_ViewBinding implements Unbinder {
  private ApplyNewGameView target;

  /**
   * The form's fields are set only between this constructor and unbind.
   */
  public ApplyNewGameView_ViewBinding(ApplyNewGameView target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view type differs, so the layout needs these
    // exact views.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.apply_new_game_title, "field 'mTitle'", TextView.class);
    target.mEtGameName = Utils.findRequiredViewAsType(source, R.id.apply_new_game_name, "field 'mEtGameName'", EditText.class);
    target.mEtContact = Utils.findRequiredViewAsType(source, R.id.apply_new_game_contact, "field 'mEtContact'", EditText.class);
    target.mSubmitBtn = Utils.findRequiredViewAsType(source, R.id.apply_new_game_submit, "field 'mSubmitBtn'", TextView.class);
    target.mClose = Utils.findRequiredViewAsType(source, R.id.apply_new_game_close, "field 'mClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    ApplyNewGameView target = this.target;
    // The second unbind finds no target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mEtGameName = null;
    target.mEtContact = null;
    target.mSubmitBtn = null;
    target.mClose = null;
  }
}
