/*
 * Shows notices as a flipping one-line banner. Each notice's content is split into lines that fit
 * the width left beside the notice icon, and each line becomes its own TextView in a ViewFlipper.
 * The flipper cycles through the lines when there is more than one.
 */
package com.ll.llgame.module.main.view.widget;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ll.llgame.R;
import com.ll.llgame.module.main.model.NotificationData;
import com.game.proto.NoticeProto;
import com.xxlib.utils.DensityUtils;
import com.xxlib.utils.StringUtils;

import java.util.ArrayList;

public class NotificationViewHolder extends BaseViewHolder<NotificationData> {
  /**
   * Screen width in pixels, read once when the class loads.
   */
  private static final int screenWidth = DensityUtils.getScreenWidth();

  private ViewFlipper notificationFlipper;

  public NotificationViewHolder(View itemView) {
    super(itemView);
    notificationFlipper = (ViewFlipper) itemView.findViewById(R.id.notification);
  }

  @Override
  public void setData(NotificationData item) {
    super.setData(item);

    ArrayList<String> data = new ArrayList<>();

    // The icon width comes from its drawable's intrinsic size rather than from the laid-out view.
    int iconWidth = ((ImageView) itemView.findViewById(R.id.notification_icon)).getDrawable()
        .getIntrinsicWidth();
    int padding = mContext.getResources().getDimensionPixelSize(R.dimen.common_padding) * 4;
    // The line width is the screen width minus four page paddings, the icon width and the
    // flipper's left padding. For example, 1080 - 4*45 - 60 - 0 = 840px.
    int totalWidth = screenWidth - padding - iconWidth - notificationFlipper.getPaddingLeft();
    int textSize = DensityUtils.dip2px(mContext, 13.0f);
    for (NoticeProto.Notice notice : item.getNotices()) {
      // splitByWidth gets the same pixel text size that the text views use below, so the split
      // matches what is drawn. A long notice can become several lines that flip in turn.
      ArrayList<String> arr = StringUtils.splitByWidth(notice.getContent(), totalWidth, textSize);
      data.addAll(arr);
    }

    // The lines of an earlier bind go first, so a recycled holder shows only this item's notices;
    // when there are no lines, the flipper is left empty.
    notificationFlipper.removeAllViews();
    if (data.size() <= 0) {
      return;
    }

    ViewGroup.LayoutParams textViewParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);

    // One text view per line.
    for (String text : data) {
      TextView textView = new TextView(mContext);
      textView.setTextColor(mContext.getResources().getColor(R.color.font_gray_666));
      textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
      textView.setText(text);
      notificationFlipper.addView(textView, textViewParams);
    }

    // A single line stays still; two or more lines start automatic flipping.
    if (data.size() > 1) {
      notificationFlipper.setAutoStart(true);
      notificationFlipper.startFlipping();
    }
  }
}
