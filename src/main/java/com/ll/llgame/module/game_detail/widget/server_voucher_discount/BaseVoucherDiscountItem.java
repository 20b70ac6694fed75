/*
 * Builds a horizontal row of tappable cells for a game detail page from one SoftData record.
 * setSoftData stores the record and, when it is non-null, calls buildView and then the subclass's
 * bindContent. buildView appends a server cell chosen from the server info, and bindContent
 * appends its own cells after it. Every cell comes from createSubView, which inflates a shared
 * title, subtitle and right-icon layout, colours the text by whether the cell is clickable and
 * attaches the given listener. The click handlers read the softData field when tapped, so they use
 * the record most recently stored.
 */
package com.ll.llgame.module.game_detail.widget.server_voucher_discount;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.proto.model.GameProto;
import com.veltevio.stats.click.ClickStatsManager;
import com.ll.llgame.R;
import com.ll.llgame.account.Navigator;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.game_detail.widget.GameDetailWidget;
import com.ll.llgame.utils.SpanUtils;
import com.ll.llgame.utils.TimeUtil;
import com.xxlib.utils.DensityUtils;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseVoucherDiscountItem extends LinearLayout implements GameDetailWidget.ItemView {
  /**
   * Last record passed to setSoftData; buildView and bindContent run only when it is non-null and
   * read it without further null checks.
   */
  protected GameProto.SoftData softData;
  protected GameDetailWidget.PopupHost host;
  public BaseVoucherDiscountItem(Context context) {
    this(context, null);
  }

  public BaseVoucherDiscountItem(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public BaseVoucherDiscountItem( Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Cells are laid out side by side, each taking weight 1 of the row width.
    setOrientation(HORIZONTAL);
  }

  @Override
  public void setSoftData(GameProto.SoftData protoAppInfo) {
    // Stored before the null check, so a null call clears the field but leaves any cells already
    // added in place.
    softData = protoAppInfo;
    if (softData == null) {
      return;
    }
    // Order matters: buildView adds the server cell first so it sits leftmost, and bindContent
    // appends its cells to the right.
    buildView();
    bindContent();
  }

  @Override
  public void setHost(GameDetailWidget.PopupHost host) {
    this.host = host;
  }

  @Override
  public View getView() {
    return this;
  }

  @Override
  public ViewGroup.LayoutParams getViewLayoutParams() {
    // Fills the parent width, with 15dp margins on the bottom, left and right converted to pixels
    // for this screen.
    LinearLayout.LayoutParams p = new LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    p.bottomMargin = DensityUtils.dip2px(getContext(), 15);
    p.leftMargin = DensityUtils.dip2px(getContext(), 15);
    p.rightMargin = DensityUtils.dip2px(getContext(), 15);
    return p;
  }

  protected void buildView() {
    GameProto.ServerInfo serverInfo = softData.getServerInfo();
    View subView;
    // Server type 1 takes this branch; any other type falls through to the check on whether server
    // info is present at all.
    if (serverInfo.getServerType() == 1) {
      CharSequence title;
      CharSequence subTitle;
      // With open time type 1 the title shows the formatted open time and the subtitle names the
      // new server; any other type shows a fixed label over the server description.
      if (serverInfo.getOpenTimeType() == 1) {
        // The open time is scaled by 1000 as a long before formatting, and true selects the
        // date-and-time format.
        title = SpanUtils.toSpannable(formatTime(
            serverInfo.getOpenTime() * 1000L, true));
        SpannableString sub = new SpannableString("新服：" + serverInfo.getServerName());
        // The colour span covers characters 0 to 3, exactly the three-character prefix before the
        // server name.
        sub.setSpan(new ForegroundColorSpan(
            getContext().getResources().getColor(R.color.common_orange2)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        subTitle = sub;
      } else {
        title = SpanUtils.toSpannable("动态开服");
        subTitle = new SpannableString(serverInfo.getServerDesc());
      }
      subView = createSubView(title, subTitle, true, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Navigator.startOpenServerActivity(getContext(), softData);
        }
      }, null);
    } else {
      // Without server info the cell offers an open-server notice, handled by whoever subscribes
      // to ShowOpenServerRemindMeEvent.
      if (!softData.hasServerInfo()) {
        // The whole string is coloured blue, setting it apart as the action text.
        SpannableString s = new SpannableString("开服通知我");
        s.setSpan(new ForegroundColorSpan(
            getContext().getResources().getColor(R.color.common_blue)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        subView = createSubView(SpanUtils.toSpannable("未获取到开服信息"), s, true, new OnClickListener() {
          @Override
          public void onClick(View v) {
            EventBus.getDefault().post(new CommonEvents.ShowOpenServerRemindMeEvent());
            // Each click stat carries the game's name and package and is sent under a numeric id.
            ClickStatsManager.getInstance().newEvent()
                .put("appName", softData.getBase().getAppName())
                .put("pkgName", softData.getBase().getPackageName())
                .send(1749);
          }
        }, null);
      } else {
        // Unlike the first branch, the open time type only picks the format here: type 1 shows
        // date and time, anything else date only.
        CharSequence title = SpanUtils.toSpannable(formatTime(
            serverInfo.getOpenTime() * 1000L, serverInfo.getOpenTimeType() == 1));
        SpannableString sub = new SpannableString("新服：" + serverInfo.getServerName());
        sub.setSpan(new ForegroundColorSpan(
            getContext().getResources().getColor(R.color.common_orange2)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        subView = createSubView(title, sub, true, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Navigator.startOpenServerActivity(getContext(), softData);
            ClickStatsManager.getInstance().newEvent()
                .put("appName", softData.getBase().getAppName())
                .put("pkgName", softData.getBase().getPackageName())
                .send(1750);
          }
        }, null);
      }
    }
    // Zero width with weight 1 splits the row evenly with the cells bindContent adds; this 5dp
    // right margin pairs with the voucher cell's 5dp left margin.
    LayoutParams p = new LayoutParams(
        0, ViewGroup.LayoutParams.WRAP_CONTENT);
    p.weight = 1;
    p.rightMargin = DensityUtils.dip2px(getContext(), 5);
    addView(subView, p);
  }

  /**
   * Returns date plus time when openServer is true and date only otherwise, both computed by
   * TimeUtil from the given time.
   */
  protected String formatTime(long time, boolean openServer) {
    if (openServer) {
      return TimeUtil.formatDateTime(time);
    } else {
      return TimeUtil.formatDate(time);
    }
  }

  /**
   * Called right after buildView on each non-null setSoftData; implementations append further
   * cells, normally built with createSubView.
   */
  protected abstract void bindContent();

  /**
   * canClick only changes text colours: true gives a black title and dark grey subtitle, false
   * greys both; a null listener leaves the cell without a click handler, and a null drawable hides
   * the right icon.
   */
  protected View createSubView(CharSequence title, CharSequence subTitle, boolean canClick, OnClickListener listener, Drawable arrawDrawable) {
    // Inflated with no parent, so the caller adds it with its own layout params.
    View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_game_detail_module_sub_view, null, false);
    TextView titleTextView = rootView.findViewById(R.id.tv_game_detail_sub_module_title);
    TextView subTitleTextView = rootView.findViewById(R.id.tv_game_detail_sub_module_sub_title);
    ImageView rightIconView = rootView.findViewById(R.id.iv_title_right);

    titleTextView.setText(title);
    subTitleTextView.setText(subTitle);

    if (canClick) {
      titleTextView.setTextColor(getResources().getColor(R.color.common_black));
      subTitleTextView.setTextColor(getResources().getColor(R.color.font_gray_666));

    } else {
      titleTextView.setTextColor(getResources().getColor(R.color.font_gray_999));
      subTitleTextView.setTextColor(getResources().getColor(R.color.font_gray_999));
    }

    if (listener != null) {
      rootView.setOnClickListener(listener);
    }
    if (arrawDrawable != null) {
      rightIconView.setVisibility(VISIBLE);
      rightIconView.setImageDrawable(arrawDrawable);
    } else {
      rightIconView.setVisibility(GONE);
    }
    return rootView;
  }
}
