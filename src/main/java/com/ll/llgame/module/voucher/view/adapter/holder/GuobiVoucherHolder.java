/*
 * Renders one voucher card from a VoucherItem and opens that voucher's detail page when the row is
 * tapped. Each bind first puts the card back to its enabled, default look with resetCardStyle,
 * then lets applyStatusStyle gray it out according to VoucherItem.toItemType. Rows are recycled,
 * so this reset-then-apply order is what stops one item's gray style, badge or margin from showing
 * on the next. The text fields (title, end date, face value, remaining balance and applicable
 * games) are filled only after styling.
 */
package com.ll.llgame.module.voucher.view.adapter.holder;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.app.proto.VoucherProto;
import com.ll.llgame.R;
import com.ll.llgame.account.Navigator;
import com.ll.llgame.module.voucher.view.adapter.item.VoucherItem;
import com.ll.llgame.utils.TimeUtil;
import com.xxlib.utils.DensityUtils;
import com.xxlib.utils.MoneyUtils;

import java.util.List;

public class GuobiVoucherHolder extends BaseViewHolder<VoucherItem> {
    private RelativeLayout layoutTop;
    private ImageView ivLogo;
    private TextView tvName;
    private TextView tvExpiryTime;
    private TextView tvMoney;
    private TextView tvKeyRemainMoney;
    private TextView tvValueRemainMoney;
    private TextView tvFixedGame;
    private ImageView ivGuobiCardStatus;
    /**
     * Its RelativeLayout left margin is written in place: 0 by default, 66dp whenever a status
     * badge is shown.
     */
    private LinearLayout layoutRemainMoney;

    public GuobiVoucherHolder(View itemView) {
        super(itemView);

        layoutTop = itemView.findViewById(R.id.layout_top);
        ivLogo = itemView.findViewById(R.id.iv_logo);
        tvName = itemView.findViewById(R.id.tv_name);
        tvExpiryTime = itemView.findViewById(R.id.tv_expiry_time);
        tvMoney = itemView.findViewById(R.id.tv_money);
        tvKeyRemainMoney = itemView.findViewById(R.id.tv_key_remain_money);
        tvValueRemainMoney = itemView.findViewById(R.id.tv_value_remain_money);
        tvFixedGame = itemView.findViewById(R.id.tv_fixed_game);
        ivGuobiCardStatus = itemView.findViewById(R.id.iv_guobi_card_status);
        layoutRemainMoney = itemView.findViewById(R.id.layout_remain_money);

        // The listener reads mData when the tap happens, so it follows whichever item was bound
        // most recently.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigator.openVoucherDetail(mData);
            }
        });
    }

    @Override
    public void setData(VoucherItem item) {
        super.setData(item);
        resetCardStyle();
        // applyStatusStyle reads the balance through mData, so super.setData must have stored item
        // before this call.
        applyStatusStyle(item);

        String title = item.getVoucher().getTitle();
        // The end time is in seconds and is scaled to milliseconds for TimeUtil.formatDate, then
        // put after the "有效期至" prefix.
        String expiryTimeStr = String.format("有效期至%s", TimeUtil.formatDate(item.getVoucher().getEndTime() * 1000L));
        // The face value is cast to int, which drops any fraction: a money value of 49.9 shows as
        // 49.
        String moneyStr = String.format("面值：%s元", (int) item.getVoucher().getMoney());
        // Remaining balance is money minus usedMoney. It is read from mData, which super.setData has just
        // set to item.
        SpannableString valueRemainMoneyStr = new SpannableString(MoneyUtils.formatMoney(mData.getVoucher().getMoney() - mData.getVoucher().getUsedMoney()));
        // Only strings longer than two characters get the span, and it covers the last two; a
        // formatted value such as "30.00" (length 5) has characters 3 and 4 drawn at 15sp.
        if(valueRemainMoneyStr.length() > 2) {
            // sp2px turns 15sp into pixels for the current display, because AbsoluteSizeSpan with
            // a single int argument takes pixels.
            valueRemainMoneyStr.setSpan(new AbsoluteSizeSpan((int) DensityUtils.sp2px(mContext.getResources(), 15.0f)), valueRemainMoneyStr.length() - 2, valueRemainMoneyStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        StringBuilder stringBuilder = new StringBuilder();
        List<VoucherProto.GameInfo> games = item.getVoucher().getGameList();
        // With no games the text is just the no-games label and the loop adds nothing. Otherwise
        // each name follows the prefix with a trailing space, so games A and B give "适用于A B ".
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

        tvName.setText(title);
        tvExpiryTime.setText(expiryTimeStr);
        tvMoney.setText(moneyStr);
        tvFixedGame.setText(supportGameDesc);
        tvValueRemainMoney.setText(valueRemainMoneyStr);
    }

    /**
     * Puts back every property that applyStatusStyle can change, so a recycled row starts from the
     * enabled look with no badge and zero margin.
     */
    private void resetCardStyle() {
        layoutTop.setEnabled(true);
        ivLogo.setImageResource(R.drawable.icon_guobi_card_logo);
        tvKeyRemainMoney.setTextColor(mContext.getResources().getColor(R.color.font_gray_666));
        tvValueRemainMoney.setTextColor(mContext.getResources().getColor(R.color.common_black));
        ivGuobiCardStatus.setVisibility(View.GONE);
        ((RelativeLayout.LayoutParams)layoutRemainMoney.getLayoutParams()).leftMargin = 0;
    }

    private void applyStatusStyle(VoucherItem item) {
        switch (VoucherItem.toItemType(item)) {
            // Type 7 always gets the gray style, the expiry badge and the 66dp shift of the
            // balance block.
            case 7:
                layoutTop.setEnabled(false);
                ((RelativeLayout.LayoutParams)layoutRemainMoney.getLayoutParams()).leftMargin = (int) DensityUtils.dip2px(mContext, 66);
                tvKeyRemainMoney.setTextColor(mContext.getResources().getColor(R.color.font_gray_999));
                tvValueRemainMoney.setTextColor(mContext.getResources().getColor(R.color.font_gray_999));
                ivGuobiCardStatus.setVisibility(View.VISIBLE);
                ivGuobiCardStatus.setImageResource(R.drawable.icon_voucher_has_expiry);
                ivLogo.setImageResource(R.drawable.icon_guobi_card_logo_gray);
                break;
            case 6:
            case 8:
            case 9:
                // Types 6, 8 and 9 turn gray only when nothing is left: money 100 with usedMoney
                // 100 gives 0, so the used-up badge shows, while usedMoney 60 leaves 40 and the
                // card keeps its reset look.
                if(mData.getVoucher().getMoney() - mData.getVoucher().getUsedMoney() <= 0) {
                    ((RelativeLayout.LayoutParams)layoutRemainMoney.getLayoutParams()).leftMargin = (int) DensityUtils.dip2px(mContext, 66);
                    layoutTop.setEnabled(false);
                    tvKeyRemainMoney.setTextColor(mContext.getResources().getColor(R.color.font_gray_999));
                    tvValueRemainMoney.setTextColor(mContext.getResources().getColor(R.color.font_gray_999));
                    ivGuobiCardStatus.setVisibility(View.VISIBLE);
                    ivGuobiCardStatus.setImageResource(R.drawable.icon_voucher_has_used_up);
                    ivLogo.setImageResource(R.drawable.icon_guobi_card_logo_gray);
                }
                break;
            // Any other type is grayed and disabled but shows no badge and keeps margin 0.
            default:
                layoutTop.setEnabled(false);
                tvKeyRemainMoney.setTextColor(mContext.getResources().getColor(R.color.font_gray_999));
                tvValueRemainMoney.setTextColor(mContext.getResources().getColor(R.color.font_gray_999));
                ivLogo.setImageResource(R.drawable.icon_guobi_card_logo_gray);
                break;
        }
    }
}
