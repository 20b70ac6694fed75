/*
 * Connects AccountInfoActivity's view fields to the views in its layout for ButterKnife. The
 * constructor looks up each of the sixteen views by id in source, checks its type and assigns it
 * to the matching package-visible field. Utils.findRequiredViewAsType fails with the quoted field
 * description if a view is missing or of another type. unbind drops the activity reference first
 * and then nulls every field, so it can succeed only once.
 */
package com.ll.llgame.module.exchange.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltevio.basic_lib.widget.FlowLayout;
import com.ll.llgame.R;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.InfoInputWidget;

public class AccountInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind clears it, which is how a second unbind is detected.
   */
  private AccountInfoActivity target;

  /**
   * source is the view tree searched for each id; when binding an activity, that is its window's
   * decor view.
   */
  public AccountInfoActivity_ViewBinding(AccountInfoActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.input_account_info_title_bar, "field 'mTitleBar'", GPGameTitleBar.class);
    target.mGameName = Utils.findRequiredViewAsType(source, R.id.input_account_info_game_name, "field 'mGameName'", InfoInputWidget.class);
    target.mAccountName = Utils.findRequiredViewAsType(source, R.id.input_account_info_account_name, "field 'mAccountName'", InfoInputWidget.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.input_account_info_title, "field 'mTitle'", InfoInputWidget.class);
    target.mServer = Utils.findRequiredViewAsType(source, R.id.input_account_info_server, "field 'mServer'", InfoInputWidget.class);
    target.mSecondPassword = Utils.findRequiredViewAsType(source, R.id.input_account_info_second_password, "field 'mSecondPassword'", InfoInputWidget.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.input_account_info_price, "field 'mPrice'", InfoInputWidget.class);
    target.mFee = Utils.findRequiredViewAsType(source, R.id.input_account_info_fee, "field 'mFee'", TextView.class);
    target.mAccountDetail = Utils.findRequiredViewAsType(source, R.id.input_account_info_detail, "field 'mAccountDetail'", EditText.class);
    target.mQQ = Utils.findRequiredViewAsType(source, R.id.input_account_info_qq, "field 'mQQ'", TextView.class);
    target.mCommit = Utils.findRequiredViewAsType(source, R.id.input_account_info_commit, "field 'mCommit'", TextView.class);
    target.mUploadPicLayout = Utils.findRequiredViewAsType(source, R.id.input_account_info_upload_pic_layout, "field 'mUploadPicLayout'", FlowLayout.class);
    target.mAccountConsume = Utils.findRequiredViewAsType(source, R.id.input_account_info_account_consume, "field 'mAccountConsume'", InfoInputWidget.class);
    target.mAccountInfoAllowPrice = Utils.findRequiredViewAsType(source, R.id.input_account_info_allow_price, "field 'mAccountInfoAllowPrice'", TextView.class);
    target.mAccountInfoRefusePrice = Utils.findRequiredViewAsType(source, R.id.input_account_info_refuse_price, "field 'mAccountInfoRefusePrice'", TextView.class);
    target.mCounterOfferTips = Utils.findRequiredViewAsType(source, R.id.input_account_info_counter_offer_tips, "field 'mCounterOfferTips'", TextView.class);
  }

  @Override
  public void unbind() {
    AccountInfoActivity target = this.target;
    // A second call throws IllegalStateException instead of nulling the fields again. The activity
    // calls unbind once, from onDestroy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the destroyed activity drop its references to the view hierarchy.
    target.mTitleBar = null;
    target.mGameName = null;
    target.mAccountName = null;
    target.mTitle = null;
    target.mServer = null;
    target.mSecondPassword = null;
    target.mPrice = null;
    target.mFee = null;
    target.mAccountDetail = null;
    target.mQQ = null;
    target.mCommit = null;
    target.mUploadPicLayout = null;
    target.mAccountConsume = null;
    target.mAccountInfoAllowPrice = null;
    target.mAccountInfoRefusePrice = null;
    target.mCounterOfferTips = null;
  }
}
