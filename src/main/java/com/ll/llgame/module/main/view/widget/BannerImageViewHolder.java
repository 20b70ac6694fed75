/*
 * Shows one banner as a rounded image, where the item view itself is the image. Glide loads the
 * banner's image URL into it. A click runs the banner jump first and then the item's own click
 * listener, if one is set.
 */
package com.ll.llgame.module.main.view.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xxlib.utils.DensityUtils;
import com.xxlib.widget.RoundAngleImageView;

public class BannerImageViewHolder extends BaseViewHolder<BannerData> {
  private RoundAngleImageView bannerImage;

  public BannerImageViewHolder(View itemView) {
    super(itemView);
    bannerImage = (RoundAngleImageView) itemView;
  }

  @Override
  public void setData(final BannerData item) {
    super.setData(item);
    Glide.with(mContext).load(item.getBanner().getImageUrl()).into(bannerImage);
    bannerImage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        JumpUtils.BannerJumper.jump(mContext, item.getBanner());
        if (item.getOnClickListener() != null) {
          item.getOnClickListener().onClick(v);
        }
      }
    });
    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
    // Each bind sets a 10dp top margin by changing the view's existing layout params directly; no
    // new params object is set.
    params.topMargin = DensityUtils.dip2px(mContext, 10.0f);
  }
}
