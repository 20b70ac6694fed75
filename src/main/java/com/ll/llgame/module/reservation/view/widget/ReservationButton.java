/*
 * Shows one of two controls for a reservation: a download button when the game's state is 0, or a
 * text button whose look comes from the state and from ReservationManager.isReserved. Tapping the
 * text button reports the click through ClickCallback and then asks ReservationManager to reserve
 * (state 1) or to make a wish (other states). The view's own height is set after every update, to
 * the download button's height or to a fixed 26dp, so its layout params must be RelativeLayout
 * params.
 */
package com.ll.llgame.module.reservation.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ll.llgame.R;
import com.ll.llgame.module.reservation.manager.ReservationManager;
import com.ll.llgame.view.widget.download.DownloadProgressBar;
import com.ll.llgame.view.widget.download.DownloadTagBtn;
import com.proto.game.ReservationProto;
import com.xxlib.utils.DensityUtils;
import com.xxlib.utils.log.Logger;

/**
 * 预约按钮
 */

public class ReservationButton extends FrameLayout {

    private TextView textView;
    private DownloadTagBtn downloadButton;

    private Context context;
    /**
     * Latest entry passed to setReservationSoftData; this is what ClickCallback receives.
     */
    private ReservationProto.ReservationInfo softData;

    private ClickCallback clickCallback;

    public ReservationButton(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ReservationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ReservationButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.reservation_button, this);
        textView = findViewById(R.id.reservation_btn);
        downloadButton = findViewById(R.id.reservation_download_btn);
    }

    /**
     * 根据预约数据 动态显示 按钮状态
     */
    public void setReservationSoftData(final ReservationProto.ReservationInfo softData) {
        // A null entry changes nothing and leaves the previous look in place.
        if (softData == null) {
            return;
        }

        this.softData = softData;
        //游戏状态
        Logger.log("ReservationButton","game_state:" + this.softData.getState());
        // Re-enabled on every update because the reserved branch disables it, and a reused button
        // could otherwise stay disabled for an entry that can be reserved.
        textView.setEnabled(true);
        textView.setClickable(true);
        if (this.softData.getState() == 0) {
            //显示下载按钮
            textView.setVisibility(GONE);
            downloadButton.setVisibility(VISIBLE);
            downloadButton.setSoftData(softData.getSoftData());
        } else {
            downloadButton.setVisibility(GONE);
            textView.setVisibility(VISIBLE);

            // A reserved id shows a disabled label: the reserved text for state 1 and the wished
            // text for any other non-zero state.
            if (ReservationManager.getInstance().isReserved(softData.getReservationId())) {
                textView.setClickable(false);
                textView.setEnabled(false);
                if (softData.getState() == 1) {
                    //已预约
                    textView.setText(R.string.common_had_reservation);
                    textView.setBackgroundResource(R.drawable.bg_had_reservation_btn);
                    textView.setTextColor(getResources().getColor(R.color.download_btn_had_reservation_text_color));
                } else {
                    //已想玩
                    textView.setText(R.string.already_wish);
                    textView.setBackgroundResource(R.drawable.bg_already_wish_btn);
                    textView.setTextColor(getResources().getColor(R.color.already_wish_text_color));
                }
            } else if (softData.getState() == 1) {
                //可预约
                textView.setText(R.string.common_reservation);
                textView.setBackgroundResource(R.drawable.bg_reservation_btn);
                textView.setTextColor(getResources().getColor(R.color.download_btn_reservation_text_color));
                // The listener captures this call's argument, so a tap acts on the entry that was
                // set when the label was drawn.
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onReserveClick(softData);
                    }
                });
            } else {
                //未想玩，点击想玩
                textView.setText(R.string.wish);
                textView.setBackgroundResource(R.drawable.bg_wish_btn);
                textView.setTextColor(getResources().getColor(R.color.wish_text_color));
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onWishClick(softData);
                    }
                });
            }
        }

        //  更新高度
        updateLayoutHeight();
    }

    private void updateLayoutHeight() {
        if (downloadButton != null && downloadButton.getVisibility() == VISIBLE) {
            RelativeLayout.LayoutParams lp;
            // Both branches cast to RelativeLayout params and need them to be set; at 3px per dp
            // the text-button branch gives a height of 78px.
            lp = (RelativeLayout.LayoutParams) getLayoutParams();
            // The download button's params are read as FrameLayout params because it is a child of
            // this view.
            lp.height = ((LayoutParams) downloadButton.getLayoutParams()).height;
            setLayoutParams(lp);
        } else {
            RelativeLayout.LayoutParams lp;
            lp = (RelativeLayout.LayoutParams) getLayoutParams();
            lp.height = DensityUtils.dip2px(context, 26);
            setLayoutParams(lp);
        }
    }


    /**
     * 点击预约
     */
    private void onReserveClick(ReservationProto.ReservationInfo softData) {
        // The callback fires first, then the reservation is requested by id; with no callback set
        // only the request is made.
        if (clickCallback != null) {
            clickCallback.onReservationClick(this.softData);
        }
        ReservationManager.getInstance().reserve(softData.getReservationId());
    }

    /**
     * 点击想玩
     */
    private void onWishClick(ReservationProto.ReservationInfo softData) {
        if (clickCallback != null) {
            clickCallback.onReservationClick(this.softData);
        }
        // The entry's state is passed along with its id when making the wish.
        ReservationManager.getInstance().makeWish(softData.getReservationId(), softData.getState());
    }

    public void setClickCallback(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    public void setDownloadBtnClickCallback(DownloadProgressBar.StateListener listener){
        // A null listener or a missing download button leaves any earlier listener in place.
        if(listener != null && downloadButton != null){
            downloadButton.setDownloadProgressBarClickCallback(listener);
        }
    }


    public interface ClickCallback {

        /**
         * 预约按钮点击回调
         */
        void onReservationClick(ReservationProto.ReservationInfo softData);
    }
}
