/*
 * Shows one recommended game inside the open-server remind panel: icon, name, optional discount
 * label, optional server text and a download button. setSoftData fills every part from a
 * GameItemInfo and has to run before the item is tapped, since onClick reads that record. Tapping
 * the item opens the game's detail page. That tap, and the download button reaching state 2002,
 * both call the close listener supplied by the owner, and each sends a click stat.
 */
package com.ll.llgame.module.game_detail.widget.server_voucher_discount;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltevio.basic_lib.image.DisplayOptions;
import com.veltevio.basic_lib.image.callback.BitmapLoadCallback;
import com.veltevio.basic_lib.widget.CommonImageView;
import com.veltevio.stats.click.ClickStatsManager;
import com.ll.llgame.R;
import com.ll.llgame.account.Navigator;
import com.ll.llgame.module.common.view.widget.DiscountLabelView;
import com.ll.llgame.module.game_detail.adapter.data.GameItemInfo;
import com.ll.llgame.utils.BitmapUtils;
import com.ll.llgame.view.widget.download.DownloadProgressBar;
import com.xxlib.utils.ViewUtils;

public class OpenServerRemindMeGameItem extends FrameLayout implements View.OnClickListener {
  private Context context;

  CommonImageView mGameItemIcon;
  TextView mGameItemName;
  DiscountLabelView mGameItemDiscount;
  TextView mGameItemServerInfo;
  DownloadProgressBar mDownloadBtn;
  LinearLayout mGameItemNameLayout;
  private View.OnClickListener closeListener;
  private GameItemInfo softData;

  public OpenServerRemindMeGameItem(Context context) {
    super(context);
    this.context = context;
    initView();
  }

  private void initView() {
    // Inflates into this view itself, which has to happen before ButterKnife.bind so the child
    // views exist.
    LayoutInflater.from(context).inflate(R.layout.open_server_remind_me_game_item, this);
    ButterKnife.bind(this);
    // The whole item is the tap target, handled by onClick below.
    setOnClickListener(this);
  }


  public void setSoftData(final GameItemInfo softData) {
    this.softData = softData;
    mGameItemIcon.loadImage(softData.getIconUrl(), DisplayOptions.getDefault(), new BitmapLoadCallback() {
      @Override
      public void onBitmapLoaded(Bitmap bitmap) {
        // A null bitmap keeps whatever image is already shown; otherwise the icon is restyled with
        // the game's icon style.
        if (bitmap == null) {
          return;
        }
        mGameItemIcon.setImageBitmap(BitmapUtils.applyIconStyle(softData.getSoftData().getIconStyle(), bitmap));
      }
    });
    mGameItemName.setText(softData.getAppName());
    mDownloadBtn.bind(softData.getSoftData());
    mDownloadBtn.setStateListener(new DownloadProgressBar.StateListener() {
      @Override
      public void onStateChanged(int state) {
        // Only state 2002 triggers the close listener and the stat; other states are ignored.
        if (state == 2002) {
          if (closeListener != null) {
            closeListener.onClick(mDownloadBtn);
          }
          ClickStatsManager.getInstance().newEvent()
              .put("appName", softData.getAppName())
              .send(1768);
        }
      }
    });

    // Any discount above 0 shows the label; 0 or below hides it.
    if (softData.getDiscount() > 0) {
      mGameItemDiscount.setDiscount(softData.getDiscount());
      mGameItemDiscount.setVisibility(VISIBLE);
    } else {
      mGameItemDiscount.setVisibility(GONE);
    }
    if (!TextUtils.isEmpty(softData.getServerInfo())) {
      mGameItemServerInfo.setText(softData.getServerInfo());
      mGameItemServerInfo.setVisibility(VISIBLE);
    } else {
      mGameItemServerInfo.setVisibility(GONE);
    }
    // Widths are known only after layout, so the name's maximum width is set just before the first
    // draw.
    mGameItemNameLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
      @Override
      public boolean onPreDraw() {
        // Removes itself at once so the cap is computed a single time.
        mGameItemNameLayout.getViewTreeObserver().removeOnPreDrawListener(this);
        int layoutWidth = mGameItemNameLayout.getWidth();
        if (softData.getDiscount() > 0) {
          int discountWidth = ViewUtils.measureWidth(mGameItemDiscount);
          int discountMargin = ((LinearLayout.LayoutParams) mGameItemDiscount.getLayoutParams()).leftMargin;
          // The name gets what is left of the row after the label and its left margin, e.g. 300 -
          // 60 - 8 = 232 pixels.
          mGameItemName.setMaxWidth(layoutWidth - discountWidth - discountMargin);
        } else {
          mGameItemName.setMaxWidth(layoutWidth);
        }
        // Returning true lets this draw go ahead.
        return true;
      }
    });
  }

  @Override
  public void onClick(View v) {
    Navigator.openGameDetail(getContext(), softData.getAppName(),
        softData.getSoftData().getBase().getPackageName(), softData.getSoftData().getAppId());
    // Runs after navigation starts, so the owner can dismiss the panel behind the new page.
    if (closeListener != null) {
      closeListener.onClick(v);
    }
    ClickStatsManager.getInstance().newEvent()
        .put("appName", softData.getAppName())
        .send(1767);
  }

  public void setCloseListener(View.OnClickListener listener) {
    closeListener = listener;
  }
}
