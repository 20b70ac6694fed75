/*
 * Shows the discount label at the right of the game detail header. bindDiscount chooses one of
 * three displays from the first-recharge and later-recharge values: an icon for 1 or more, two
 * texts when the values differ, or one text when they match. While the view is attached to a
 * window, it listens on the default EventBus. A join event for this game refreshes the
 * price-protection icon, and a popup-close event plays a delayed entrance animation of the
 * protection view.
 */
package com.ll.llgame.module.game_detail.widget.topdesc;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import global.Globals;

import com.veltevio.stats.click.ClickStatsManager;
import com.ll.llgame.R;
import com.ll.llgame.account.AppConfig;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.common.util.PriceFormatter;
import com.ll.llgame.module.game_detail.manager.PriceProtectionManager;
import com.proto.model.GameProto;
import com.xxlib.utils.ViewUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 游戏详情头部优惠视图
 */

public class GameDetailDiscountHolder extends GameDetailTopDescHolder {
    /**
     * Shown only when the first-recharge value is 1 or more. It lives inside rightLabelView.
     */
    protected ImageView discountIcon;
    /**
     * Looked up on the whole holder rather than inside the label, and animated by
     * showPriceAnimation.
     */
    protected TextView priceProtectionView;

    public GameDetailDiscountHolder(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // rightLabelView is non-null here because getRightLabelLayoutId returns a positive id,
        // which makes super.initViews inflate the stub first.
        discountIcon = rightLabelView.findViewById(R.id.iv_discount_10);
        priceProtectionView = findViewById(R.id.price_protection_animation_view);
    }

    @Override
    public int getRightLabelLayoutId() {
        return R.layout.holder_game_detail_top_desc_discount_item;
    }

    @Override
    public void bindDiscount(GameProto.SoftData data) {
        // For one fixed app id in debug builds, the label is hidden and nothing else is bound.
        if (Globals.appId == 53188 && AppConfig.isDebug) {
            rightLabelView.setVisibility(GONE);
            return;
        }

        // Reads the softData field, which the base setSoftData assigns before it calls this
        // method.
        final float firstRecharge = softData.getDiscount().getFirstRecharge();
        final float otherRecharge = softData.getDiscount().getOtherRecharge();

        // Examples: a first value of 1.0 shows the icon; 0.5 and 0.7 show two texts, the second
        // with the 续充 prefix; 0.6 and 0.6 show a single text.
        if (softData.hasDiscount()) {
            rightLabelView.setVisibility(VISIBLE);
            if (firstRecharge >= 1) {
                discountIcon.setVisibility(VISIBLE);
                setPriceProtectionIcon(softData.getAppId());
                discountIcon.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClickStatsManager.getInstance().newEvent()
                                .put("appName", softData.getBase().getAppName())
                                .put("pkgName", softData.getBase().getPackageName())
                                .send(1720);
                        // A click posts a dialog request carrying this app id; the dialog is shown
                        // by whichever subscriber receives it.
                        EventBus.getDefault().post(new CommonEvents.ShowDialogEvent().setShow(true).setAppId(softData.getAppId()));
                    }
                });
            } else if (firstRecharge != otherRecharge) {
                LinearLayout rechargeInfo = rightLabelView.findViewById(R.id.layout_discount_first_recharge_diffent_from_other_recharge);
                rechargeInfo.setVisibility(VISIBLE);
                TextView discountFirstRechargeText = rechargeInfo.findViewById(R.id.tv_discount_first_recharge);
                TextView discountOtherRechargeText = rechargeInfo.findViewById(R.id.tv_discount_other_recharge);
                discountFirstRechargeText.setText(PriceFormatter.formatDiscount(firstRecharge));
                discountOtherRechargeText.setText("续充" + PriceFormatter.formatDiscount(otherRecharge));
            } else {
                LinearLayout rechargeInfo = rightLabelView.findViewById(R.id.layout_discount_first_recharge_same_as_other_recharge);
                rechargeInfo.setVisibility(VISIBLE);
                TextView discountFirstRechargeText = rechargeInfo.findViewById(R.id.tv_discount_first_recharge_and_other_recharge);
                discountFirstRechargeText.setText(PriceFormatter.formatDiscount(firstRecharge));
            }
        } else {
            // Without a discount the whole label is hidden.
            rightLabelView.setVisibility(GONE);
        }
    }

    private void setPriceProtectionIcon(long appId) {
        // Picks the icon from the manager's current state. It runs both at bind time and on join
        // events.
        if (PriceProtectionManager.getInstance().isProtected(appId)) {
            discountIcon.setImageResource(R.drawable.icon_price_protection_done);
        } else {
            discountIcon.setImageResource(R.drawable.pic_detail_price);
        }
    }

    /**
     * Plays only in the icon case (a first value of 1 or more) and only while the view is still
     * hidden, so repeated popup-close events run it at most once. The debug skip matches the one
     * in bindDiscount.
     */
    private void showPriceAnimation() {
        if (Globals.appId == 53188 && AppConfig.isDebug) {
            return;
        }

        if (softData.getDiscount().getFirstRecharge() < 1 || priceProtectionView.getVisibility() == VISIBLE) {
            return;
        }

        // Timeline after the event: a 300 ms delay, then 200 ms of scaling, a 300 ms start delay,
        // and 4 shake runs of 200 ms each (repeat count 3). That totals 1600 ms.
        priceProtectionView.postDelayed(new Runnable() {
            @Override
            public void run() {
                priceProtectionView.setVisibility(VISIBLE);
                int width = ViewUtils.measureWidth(priceProtectionView);
                // The pivot sits at the measured right edge, so the view grows leftward from its
                // right side.
                priceProtectionView.setPivotX(width);

                AnimatorSet animatorSet = new AnimatorSet();

                ObjectAnimator showAnimator = ObjectAnimator.ofFloat(priceProtectionView, "scaleX", 0f, 1.0f);
                showAnimator.setDuration(200);
                ObjectAnimator shakeAnimator = ObjectAnimator.ofFloat(priceProtectionView, "translationX",
                        -15f, 0f);
                shakeAnimator.setDuration(200);
                shakeAnimator.setRepeatCount(3);
                shakeAnimator.setStartDelay(300);

                animatorSet.playSequentially(showAnimator, shakeAnimator);
                animatorSet.start();
            }
        }, 300);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHasJoinPriceProtectionEvent(CommonEvents.HasJoinPriceProtectionEvent event) {
        // Only this game's event changes its icon.
        if (null != event && softData != null && event.getAppId() == softData.getAppId()) {
            setPriceProtectionIcon(event.getAppId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowPriceAnimationViewEvent(CommonEvents.PopupCloseEvent event) {
        // Any popup close tries the animation; showPriceAnimation decides whether to play it.
        showPriceAnimation();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with unregistering on detach, so events posted while the view is
        // detached are not received.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }
}
