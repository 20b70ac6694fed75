/*
 * Renders one VoucherItem as a coupon row: face value, threshold text, validity period or time
 * description, applicable games, an action button and a status badge. bindVoucher does the work,
 * and setData only casts and forwards to it. Each bind resets the views to defaults, then
 * setStatusStyle picks colors, button and badge from VoucherItem.toItemType, and then the text
 * fields are filled. A tap on the root view sends a click-stats event and opens the detail page.
 * The button is registered through addOnClickListener and is not handled in this class.
 */
package com.ll.llgame.module.voucher.view.adapter.holder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.entity.BaseItem;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltevio.stats.click.ClickStatsManager;
import com.app.proto.VoucherProto;
import com.ll.llgame.R;
import com.ll.llgame.account.Navigator;
import com.ll.llgame.module.voucher.view.adapter.item.VoucherItem;
import com.ll.llgame.utils.TimeUtil;
import com.ll.llgame.view.widget.PriceTextView;
import com.ll.llgame.view.widget.VoucherLayout;
import com.xxlib.utils.DensityUtils;
import com.xxlib.utils.TimeUtils;
import com.xxlib.utils.log.Logger;

import java.util.List;

public class VoucherHolder extends BaseViewHolder implements View.OnClickListener {

    protected VoucherLayout mVoucherRoot;
    protected TextView mTvBtnType;
    protected ImageView mIvVoucherStatus;
    protected TextView mTvDescription;
    protected TextView mTvTitle;
    protected PriceTextView mVoucherPrice;
    protected TextView mTvAmountTips;
    protected TextView mTvTime;
    /**
     * Hidden on every bind except when the view type is 2 and the item type is 6, with a non-empty
     * remaining-time text.
     */
    protected TextView mTvRemainTime;

    public VoucherHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);

        // Button taps go through the base holder's child-click registration, while root taps come
        // to this class's onClick.
        addOnClickListener(R.id.tv_holder_voucher_btn_type);
        mVoucherRoot.setOnClickListener(this);
        mVoucherRoot.setShowDivider(true);
    }

    /**
     * The cast means any item that is not a VoucherItem fails here with a ClassCastException.
     */
    @Override
    public void setData(BaseItem item) {
        bindVoucher((VoucherItem) item);
    }

    /**
     * Order matters here: super.setData stores the item in mData before setStatusStyle and
     * shouldShowRemainTime read it back through mData.
     */
    public void bindVoucher(VoucherItem voucherItem) {
        super.setData(voucherItem);

        resetViews();
        // Styling runs before the text is set. Case 1 computes its button label from mData, so the
        // item has to be stored first.
        setStatusStyle(VoucherItem.toItemType(voucherItem));

        String title = voucherItem.getVoucher().getTitle();
        String amount;
        String minOrderAmount;
        // Type 1 hides the amount behind "?" and takes its threshold text from a string resource.
        // All other types use the money value cast to int, so 5.5 shows as "5".
        if (VoucherItem.toItemType(voucherItem) == 1) {
            amount = "?";
            minOrderAmount = getString(R.string.voucher_vip_min_order_amount_text);
        } else {
            amount = ((int) voucherItem.getVoucher().getMoney()) + "";

            // A minimum order of zero or less is shown as "无门槛"; 100 becomes "满100元使用", with any
            // fraction dropped by the int cast.
            if (voucherItem.getVoucher().getMinOrderAmount() <= 0) {
                minOrderAmount = "无门槛";
            } else {
                minOrderAmount = "满" + ((int) voucherItem.getVoucher().getMinOrderAmount()) + "元使用";
            }
        }

        // Begin and end times are seconds scaled to milliseconds, giving text of the form
        // "<begin>至<end> 有效".
        String effectTime
                = TimeUtil.formatDate(voucherItem.getVoucher().getBeginTime() * 1000L) + "至" + TimeUtil.formatDate(voucherItem.getVoucher().getEndTime() * 1000L)
                + " 有效";

        // Computed on every bind but shown only in the view-type 2, item-type 6 case further down.
        String remainTime = getRemainTimeText(voucherItem);

        // Builds the game list the same way as the other card holder: the no-games label alone
        // when the list is empty, otherwise the prefix followed by each name and a space.
        StringBuilder stringBuilder = new StringBuilder();
        List<VoucherProto.GameInfo> games = voucherItem.getVoucher().getGameList();
        if (games.size() <= 0) {
            stringBuilder.append("暂无适用游戏");
        } else {
            stringBuilder.append("适用于");
        }
        for (int i = 0; i < games.size(); i++) {
            stringBuilder.append(games.get(i).getGameName());
            stringBuilder.append(" ");
        }
        String supportGameDesc = stringBuilder.toString();

        Logger.log("VoucherHolder", "title : " + title);
        Logger.log("VoucherHolder", "money : " + amount);
        Logger.log("VoucherHolder", "minOrderAmount : " + minOrderAmount);
        Logger.log("VoucherHolder", "effectTime : " + effectTime);
        Logger.log("VoucherHolder", "supportGameDesc : " + supportGameDesc);
        Logger.log("VoucherHolder", "remainTime : " + remainTime);

        mTvTitle.setText(title);
        // The size is chosen by character count: "1000" (4 characters) gets 22, while "500" or "?"
        // gets 29.
        if (amount.length() >= 4) {
            mVoucherPrice.setTextSize(22);
        } else {
            mVoucherPrice.setTextSize(29);
        }

        // The RMB symbol is sized separately at 10sp, converted to pixels, so it stays small
        // whichever main size was picked above.
        int rmbSymbolSize = (int) DensityUtils.sp2px(mContext.getResources(), 10f);
        mVoucherPrice.setRMBSymbolSize(rmbSymbolSize);

        // The price text comes from a format resource with amount as its single argument.
        mVoucherPrice.setText(mContext.getString(R.string.price_with_rmb_symbol, amount));
        mTvAmountTips.setText(minOrderAmount);

        // When shouldShowRemainTime holds, the server-supplied time description replaces the
        // computed begin–end range.
        if (shouldShowRemainTime()) {
            mTvTime.setText(voucherItem.getVoucher().getTimeDesc());
        } else {
            mTvTime.setText(effectTime);
        }

        mTvDescription.setText(supportGameDesc);
        // The remaining-time hint appears only when the view type is 2 and the type is 6, and only if
        // getRemainTimeText returned something. Every other case hides it.
        if (voucherItem.getViewType() == 2 && VoucherItem.toItemType(voucherItem) == 6) {
            if (TextUtils.isEmpty(remainTime)) {
                mTvRemainTime.setVisibility(View.GONE);
            } else {
                mTvRemainTime.setVisibility(View.VISIBLE);
                mTvRemainTime.setText(remainTime);
            }
        } else {
            mTvRemainTime.setVisibility(View.GONE);
        }
    }

    /**
     * Requires that mData has already been set by bindVoucher. Returns true only when the view type is 1, the
     * time description is non-empty, and the type is not 2.
     */
    private boolean shouldShowRemainTime() {
        if (((VoucherItem) mData).getViewType() != 1) {
            return false;
        }
        if (TextUtils.isEmpty(((VoucherItem) mData).getVoucher().getTimeDesc())) {
            return false;
        }
        if (VoucherItem.toItemType((VoucherItem) mData) == 2) {
            return false;
        }
        return true;
    }

    /**
     * 获取剩余时间的描述
     */
    private String getRemainTimeText(VoucherItem voucherItem) {
        //结束的时间戳
        long endTime = voucherItem.getVoucher().getEndTime();
        //相差的时间  单位秒
        double diffSecond = endTime - TimeUtils.now() / 1000;
        // Hours left, with fraction: 36 hours gives 36.0 and 90 minutes gives 1.5.
        double expirTime = diffSecond / 60 / 60;
        Logger.log("VoucherHolder", "expirTime : " + expirTime);
        // Anything 96 or more hours away, or at or past the end, returns an empty string, which
        // bindVoucher treats as "hide".
        if (expirTime >= 24 * 4 || expirTime <= 0) {
            return "";
        }

        // Past the early return, expirTime lies in (0, 96), and the four buckets (0,24), [24,48),
        // [48,72) and [72,96) cover that range, so exactly one branch matches: 30 hours gives
        // "(仅剩1天)" and 80 hours gives "(仅剩3天)".
        StringBuilder stringBuilder = new StringBuilder("(");
        if (expirTime > 0 && expirTime < 24) { //小时 1天内过期，显示即将过期
            stringBuilder.append("即将过期");
        } else if (expirTime >= 24 && expirTime < 24 * 2) {
            stringBuilder.append("仅剩1天");
        } else if (expirTime >= 2 * 24 && expirTime < 3 * 24) {
            stringBuilder.append("仅剩2天");
        } else if (expirTime >= 3 * 24 && expirTime < 96) {
            stringBuilder.append("仅剩3天");
        }
        return stringBuilder.append(")").toString();
    }

    /**
     * 根据类型不同做不同的状态设置
     */
    private void setStatusStyle(int status) {
        // Each case relies on resetViews having run first. Cases that show the button always set
        // its background and label, and cases that show the badge always set its image, so those
        // two properties need no reset.
        switch (status) {
            case 0:
                mVoucherPrice.setTextColor(getColor(R.color.exchange_color));
                mTvAmountTips.setTextColor(getColor(R.color.exchange_color));
                mTvTitle.setTextColor(getColor(R.color.font_gray_333));
                mTvBtnType.setBackgroundResource(R.drawable.common_btn_selector);
                mTvBtnType.setTextColor(Color.WHITE);
                mTvBtnType.setText(R.string.voucher_get);
                mTvBtnType.setVisibility(View.VISIBLE);
                mIvVoucherStatus.setVisibility(View.GONE);
                break;

            // Here the label is "V" + vip level + "专属". It reads mData, which therefore has to be
            // bound already.
            case 1:
                // The smaller 12sp label is put back to 14 by resetViews on the next bind.
                mTvBtnType.setTextSize(12.0f);
                mVoucherPrice.setTextColor(getColor(R.color.exchange_color));
                mTvAmountTips.setTextColor(getColor(R.color.exchange_color));
                mTvTitle.setTextColor(getColor(R.color.font_gray_333));
                mTvBtnType.setBackgroundResource(R.drawable.common_btn_black_selector);
                mTvBtnType.setTextColor(Color.parseColor("#ffc563"));
                mTvBtnType.setText(getVoucherTypeText((VoucherItem) mData));
                mTvBtnType.setVisibility(View.VISIBLE);
                mIvVoucherStatus.setVisibility(View.GONE);
                break;

            // Types 8 and 7 differ only in the badge image (used versus expiry). Both gray the
            // text and hide the button.
            case 8:
                mVoucherPrice.setTextColor(getColor(R.color.font_gray_999));
                mTvAmountTips.setTextColor(getColor(R.color.font_gray_999));
                mTvTitle.setTextColor(getColor(R.color.font_gray_999));
                mIvVoucherStatus.setImageResource(R.drawable.icon_voucher_has_used);
                mTvBtnType.setVisibility(View.GONE);
                mIvVoucherStatus.setVisibility(View.VISIBLE);
                break;

            case 7:
                mVoucherPrice.setTextColor(getColor(R.color.font_gray_999));
                mTvAmountTips.setTextColor(getColor(R.color.font_gray_999));
                mTvTitle.setTextColor(getColor(R.color.font_gray_999));
                mIvVoucherStatus.setImageResource(R.drawable.icon_voucher_has_expiry);
                mTvBtnType.setVisibility(View.GONE);
                mIvVoucherStatus.setVisibility(View.VISIBLE);
                break;

            // Type 5 shows the "get" label on its own background but disables the button.
            case 5:
                mVoucherPrice.setTextColor(getColor(R.color.exchange_color));
                mTvAmountTips.setTextColor(getColor(R.color.exchange_color));
                mTvTitle.setTextColor(getColor(R.color.font_gray_333));
                mTvBtnType.setBackgroundResource(R.drawable.bg_btn_voucher_continue_login);
                mTvBtnType.setTextColor(Color.WHITE);
                mTvBtnType.setText(R.string.voucher_get);
                mTvBtnType.setEnabled(false);
                mTvBtnType.setVisibility(View.VISIBLE);
                mIvVoucherStatus.setVisibility(View.GONE);
                break;

            // Types 2, 3 and 4 share a disabled, bordered button that differs only in label. Type
            // 2 keeps the normal price and title colors, while 3 and 4 gray them.
            case 2:
                mVoucherPrice.setTextColor(getColor(R.color.exchange_color));
                mTvAmountTips.setTextColor(getColor(R.color.exchange_color));
                mTvTitle.setTextColor(getColor(R.color.font_gray_333));
                mTvBtnType.setBackgroundResource(R.drawable.bg_btn_ccc_border_without_radius);
                mTvBtnType.setEnabled(false);
                mTvBtnType.setText(R.string.voucher_has_got);
                mTvBtnType.setTextColor(getColor(R.color.font_gray_999));
                mTvBtnType.setVisibility(View.VISIBLE);
                mIvVoucherStatus.setVisibility(View.GONE);
                break;

            case 3:
                mVoucherPrice.setTextColor(getColor(R.color.font_gray_999));
                mTvAmountTips.setTextColor(getColor(R.color.font_gray_999));
                mTvTitle.setTextColor(getColor(R.color.font_gray_999));
                mTvBtnType.setBackgroundResource(R.drawable.bg_btn_ccc_border_without_radius);
                mTvBtnType.setEnabled(false);
                mTvBtnType.setText(R.string.voucher_no_remain);
                mTvBtnType.setVisibility(View.VISIBLE);
                mTvBtnType.setTextColor(getColor(R.color.font_gray_999));
                mIvVoucherStatus.setVisibility(View.GONE);
                break;

            case 4:
                mVoucherPrice.setTextColor(getColor(R.color.font_gray_999));
                mTvAmountTips.setTextColor(getColor(R.color.font_gray_999));
                mTvTitle.setTextColor(getColor(R.color.font_gray_999));
                mTvBtnType.setBackgroundResource(R.drawable.bg_btn_ccc_border_without_radius);
                mTvBtnType.setEnabled(false);
                mTvBtnType.setText(R.string.voucher_expiry);
                mTvBtnType.setTextColor(getColor(R.color.font_gray_999));
                mTvBtnType.setVisibility(View.VISIBLE);
                mIvVoucherStatus.setVisibility(View.GONE);
                break;

            // Types 6 and 9 show neither button nor badge, so the row keeps only its normal
            // colors.
            case 6:
            case 9:
                //去掉获取按钮的功能
                mVoucherPrice.setTextColor(getColor(R.color.exchange_color));
                mTvAmountTips.setTextColor(getColor(R.color.exchange_color));
                mTvTitle.setTextColor(mContext.getResources().getColor(R.color.font_gray_333));
                mTvBtnType.setVisibility(View.GONE);
                mIvVoucherStatus.setVisibility(View.GONE);
                break;

            // Any unlisted type gets a disabled button with the unknown label and gray text.
            default:
                mVoucherPrice.setTextColor(getColor(R.color.font_gray_999));
                mTvAmountTips.setTextColor(getColor(R.color.font_gray_999));
                mTvTitle.setTextColor(getColor(R.color.font_gray_999));
                mTvBtnType.setBackgroundResource(R.drawable.bg_btn_ccc_border_without_radius);
                mTvBtnType.setEnabled(false);
                mTvBtnType.setText(R.string.voucher_un_know);
                mTvBtnType.setVisibility(View.VISIBLE);
                mTvBtnType.setTextColor(getColor(R.color.font_gray_999));
                mIvVoucherStatus.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 设置各个view的初始状态
     */
    private void resetViews() {
        // Undoes what setStatusStyle and bindVoucher change: case 1's 12sp label, the disabled
        // state set by cases 2 to 5 and the default, and the visibility of the button, badge and
        // remaining-time views.
        mTvBtnType.setTextSize(14f);
        mVoucherPrice.setTextColor(getColor(R.color.exchange_color));
        mTvAmountTips.setTextColor(getColor(R.color.exchange_color));
        mTvTitle.setTextColor(mContext.getResources().getColor(R.color.font_gray_333));
        mTvBtnType.setEnabled(true);
        mTvBtnType.setTextColor(mContext.getResources().getColor(android.R.color.white));
        mTvBtnType.setVisibility(View.GONE);
        mIvVoucherStatus.setVisibility(View.GONE);
        mTvRemainTime.setVisibility(View.GONE);
    }

    private String getVoucherTypeText(VoucherItem item) {
        // VIP level 3 gives "V3专属".
        return "V" + item.getVoucher().getVipLevel() + "专属";
    }

    private void onVoucherClick() {
        // Event 1724 always carries the voucher title and id. Name and desc are added as appName
        // and pkgName only when at least one of them is non-empty. In both branches the detail
        // page opens afterward.
        if (TextUtils.isEmpty(((VoucherItem) mData).getName())
                && TextUtils.isEmpty(((VoucherItem) mData).getDesc())) {
            ClickStatsManager.getInstance().newEvent()
                    .put("voucherName", ((VoucherItem) mData).getVoucher().getTitle())
                    .put("voucherID", String.valueOf(((VoucherItem) mData).getVoucher().getVoucherId()))
                    .send(1724);
        } else {
            ClickStatsManager.getInstance().newEvent()
                    .put("voucherName", ((VoucherItem) mData).getVoucher().getTitle())
                    .put("appName", ((VoucherItem) mData).getName())
                    .put("pkgName", ((VoucherItem) mData).getDesc())
                    .put("voucherID", String.valueOf(((VoucherItem) mData).getVoucher().getVoucherId()))
                    .send(1724);
        }
        Navigator.openVoucherDetail((VoucherItem) mData);
    }

    @Override
    public void onClick(View v) {
        // Only the root layout id is handled; a tap on any other view this listener is attached to
        // does nothing.
        switch (v.getId()) {
            case R.id.root_voucher_layout:
                onVoucherClick();
                break;
        }
    }


}
