/*
 * Adds a voucher cell to the right of the server cell built by the base class. The title is the
 * voucher name in bold, followed by a capped count in smaller grey text. The subtitle is the
 * voucher tip, or a default chosen from the discount, and a tap opens the voucher page and sends a
 * click stat.
 */
package com.ll.llgame.module.game_detail.widget.server_voucher_discount;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;

import com.proto.model.GameProto;
import com.veltevio.stats.click.ClickStatsManager;
import com.ll.llgame.R;
import com.ll.llgame.account.Navigator;
import com.xxlib.utils.DensityUtils;

public class VoucherDiscountItem extends BaseVoucherDiscountItem {
  public VoucherDiscountItem(
      Context context) {
    super(context);
  }

  @Override
  protected void bindContent() {
    GameProto.VoucherSummary voucherInfo = softData.getVoucherInfo();
    String title = getContext().getString(R.string.voucher_name);
    // Counts of 100 or more show "(99+)"; smaller counts show exactly, e.g. 7 gives "(7)".
    String count = voucherInfo.getVoucherCount() >= 100 ? "(99+)" : "(" + voucherInfo.getVoucherCount() + ")";
    SpannableString voucherTitle = new SpannableString(title + count);
    // Bold covers only the name; the size and colour spans cover only the count that follows it.
    voucherTitle.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    voucherTitle.setSpan(new AbsoluteSizeSpan((int) DensityUtils.sp2px(getContext().getResources(), 12))
        , title.length(), voucherTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    voucherTitle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_gray_999))
        , title.length(), voucherTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    // An empty tip from the voucher data falls back to getDefaultTips.
    View subView = createSubView(voucherTitle, TextUtils.isEmpty(voucherInfo.getTips()) ? getDefaultTips() : voucherInfo.getTips(), true, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String gameName = softData.getBase().getAppName();
        Navigator.startVoucherActivity(softData.getBase().getPackageName(), gameName, softData.getAppId());
        ClickStatsManager.getInstance().newEvent()
            .put("appName", softData.getBase().getAppName())
            .put("pkgName", softData.getBase().getPackageName())
            .send(1752);
      }
    }, null);
    LayoutParams p = new LayoutParams(
        0, ViewGroup.LayoutParams.WRAP_CONTENT);
    p.weight = 1;
    // This 5dp left margin plus the server cell's 5dp right margin leaves a 10dp gap between the
    // two cells.
    p.leftMargin = DensityUtils.dip2px(getContext(), 5);
    addView(subView, p);
  }

  private String getDefaultTips() {
    // With no discount info, or a discount of 1 or more, the plain voucher tip is returned; only a
    // discount below 1 selects the tip about discounting after the voucher.
    if (!softData.hasDiscountInfo() || softData.getDiscountInfo().getDiscount() >= 1) {
      return "用代金券更优惠";
    } else {
      return "抵扣之后再打折";
    }
  }
}
