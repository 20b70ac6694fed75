package com.ll.llgame.module.exchange.view.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.protobuf.InvalidProtocolBufferException;
import com.ll.llgame.R;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.utils.Formatter;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.proto.model.ExchangeProto;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A plain stand-in for the payment screen: the order of an account listing, as Navigator.openOrder
 * hands it over in the extra "INTENT_KEY_ACCOUNT_REQUEST" (bytes of ExchangeProto.AccountRequest).
 * Payment is not available to the app, so the order shows as unpaid. Without a readable order the
 * screen closes.
 */
public class PayAccountActivity extends BaseActivity {
    public static final String INTENT_KEY_ACCOUNT_REQUEST = "INTENT_KEY_ACCOUNT_REQUEST";

    private LinearLayout mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExchangeProto.AccountRequest request = null;
        // The request arrives as protobuf bytes rather than a Parcelable, so it is parsed here.
        byte[] bytes = getIntent().getByteArrayExtra(INTENT_KEY_ACCOUNT_REQUEST);
        try {
            // A missing extra leaves request null without an exception.
            if (bytes != null) {
                request = ExchangeProto.AccountRequest.parseFrom(bytes);
            }
        } catch (InvalidProtocolBufferException e) {
            // Unreadable bytes are only logged; request stays null and the screen closes below.
            e.printStackTrace();
        }
        // Returning right after finish skips building views for an order that cannot be shown.
        if (request == null) {
            finish();
            return;
        }

        mContent = new LinearLayout(this);
        mContent.setOrientation(LinearLayout.VERTICAL);
        GPGameTitleBar titleBar = new GPGameTitleBar(this);
        titleBar.setTitle("确认订单");
        titleBar.setLeftImgOnClickListener(R.drawable.icon_black_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The title bar is 48dp high: 48 times density, e.g. 144 px at density 3.0.
        mContent.addView(titleBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (48 * getResources().getDisplayMetrics().density)));
        addLine("游戏：" + request.getGameSoftData().getBase().getAppName());
        addLine("小号：" + request.getAccountGameInfo().getAccountName());
        addLine("标题：" + request.getTitle());
        addLine("区服：" + request.getServer());
        // The price is shown with two decimals, followed by "元".
        addLine("售价：" + Formatter.formatPrice(request.getPrice(), 2) + "元");
        // Only an allow-price of 1 shows counter-offers as accepted; any other value shows
        // refusal.
        addLine(request.getExtraInfo().getAllowPrice() == 1 ? "接受还价" : "拒绝还价");
        // Only the number of screenshots is shown, not the pictures.
        addLine("截图：" + request.getPicsCount() + "张");
        addLine("未支付");
        setContentView(mContent);
    }

    private void addLine(String text) {
        TextView line = new TextView(this);
        line.setText(text);
        line.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int padding = getResources().getDimensionPixelSize(R.dimen.common_padding);
        // Half the padding above and below: a common_padding of 30 px gives 15 px.
        line.setPadding(padding, padding / 2, padding, padding / 2);
        mContent.addView(line);
    }

    /** Nothing in the app posts it: there is no payment method to check. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountPaymentCheckMethodEvent(CommonEvents.AccountPaymentCheckMethodEvent event) {
    }

    /** Nothing in the app posts it: an unpaid order has no countdown here. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCountDownTimeEvent(CommonEvents.CountDownTimeEvent event) {
    }
}
