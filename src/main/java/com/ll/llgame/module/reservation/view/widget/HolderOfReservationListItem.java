/*
 * Renders one reservation entry in a list: icon, name, description, an optional strip of three
 * screenshots, a row of colored tags and a ReservationButton. setData stores the ReservationInfo
 * and the item type, which the button callbacks, the row click and the EventBus handlers read
 * later to pick click-statistic event ids and to find rows to refresh. The holder subscribes to
 * reservation and wish success events only while attached, and on a matching reservation id feeds
 * the stored data to the button again so its label updates. Tags are added up to an estimated
 * width, then trimmed once the real width of the tag row is known just before drawing.
 */
package com.ll.llgame.module.reservation.view.widget;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.veltevio.basic_lib.image.DisplayOptions;
import com.veltevio.basic_lib.image.callback.BitmapLoadCallback;
import com.veltevio.basic_lib.widget.CommonImageView;
import com.veltevio.basic_lib.widget.FlowLayout;
import com.veltevio.stats.click.ClickStatsManager;
import com.ll.llgame.R;
import com.ll.llgame.account.Navigator;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.reservation.model.ReservationListItem;
import com.ll.llgame.utils.BitmapUtils;
import com.ll.llgame.view.widget.download.DownloadProgressBar;
import com.proto.model.GameProto;
import com.proto.game.ReservationProto;
import com.xxlib.utils.AppContext;
import com.xxlib.utils.DensityUtils;
import com.xxlib.utils.ViewUtils;
import com.xxlib.utils.color.ColorUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 预约 item listview 的 holder
 */
public class HolderOfReservationListItem extends BaseViewHolder<ReservationListItem> implements View.OnClickListener {

    /**
     * These sizes are computed once from AppContext when the class loads, so the app context must
     * already be available before the first holder is created; screenWidth is likewise fixed at
     * that moment.
     */
    private static final float tagTextSize = DensityUtils.dipToPxFloat(AppContext.getContext(), 10);
    private static final int itemSpacing = DensityUtils.dip2px(AppContext.getContext(), 5);
    private static final int tagPaddingH = DensityUtils.dip2px(AppContext.getContext(), 3);
    private static final float tagCornerRadius = DensityUtils.dipToPxFloat(AppContext.getContext(), 2);
    private static final int grayTextColor = AppContext.getContext().getResources().getColor(R.color.font_gray_999);
    private static final int lightGrayColor = Color.parseColor("#f2f2f2");

    private static final int screenWidth = DensityUtils.getScreenWidth();

    CommonImageView mIcon;
    ReservationButton mBtn;
    TextView mTitle;
    TextView mDesc;
    CommonImageView mPreview1;
    CommonImageView mPreview2;
    CommonImageView mPreview3;
    LinearLayout mPreviewLayout;
    FlowLayout mItemBottomLayout;

    /**
     * Kept from the latest bind; it stays null until setData receives an entry with SoftData,
     * which makes the event handlers below skip this holder.
     */
    private ReservationProto.ReservationInfo reservationData;
    /**
     * 1 and 2 select which statistic event ids the row click sends, and other values send none
     * from it; in the download callback any value but 1 is treated like 2.
     */
    private int reservationType;

    public HolderOfReservationListItem(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        // Registered while the row is attached, so the holders of a closed list are let go.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                EventBus.getDefault().register(HolderOfReservationListItem.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                EventBus.getDefault().unregister(HolderOfReservationListItem.this);
            }
        });

        // Splits the width left after two 5dp margins, 81dp and 30dp into three square previews;
        // e.g. a 1080px screen at 3px per dp gives (1080 - 30 - 243 - 90) / 3 = 239px for each
        // side.
        int previewLayoutW = (screenWidth - DensityUtils.dip2px(mContext, 5) * 2 - DensityUtils.dip2px(mContext, 81) - DensityUtils.dip2px(mContext, 30)) / 3;
        mPreview1.getLayoutParams().width = previewLayoutW;
        mPreview2.getLayoutParams().width = previewLayoutW;
        mPreview3.getLayoutParams().width = previewLayoutW;
        mPreview1.getLayoutParams().height = previewLayoutW;
        mPreview2.getLayoutParams().height = previewLayoutW;
        mPreview3.getLayoutParams().height = previewLayoutW;
    }

    @Override
    public void setData(ReservationListItem data) {
        super.setData(data);
        ReservationProto.ReservationInfo softData = data.getReservationInfo();
        // Without SoftData nothing is bound and the fields and views keep the previous entry,
        // because every later step reads the app base data.
        if (softData == null
                || softData.getSoftData() == null) {
            return;
        }

        this.reservationData = softData;
        this.reservationType = data.getType();

        final GameProto.SoftData appInfo = softData.getSoftData();

        //Setup Reservation Btn
        mBtn.setReservationSoftData(softData);
        // Set on every bind; the listener reads the fields rather than captured values, so it
        // always reports the entry bound last.
        mBtn.setDownloadBtnClickCallback(new DownloadProgressBar.StateListener() {
            @Override
            public void onStateChanged(int aimState) {
                switch (aimState) {
                    // Only aimState 2002 sends a statistic: event 1509 with the list page name for
                    // type 1, otherwise 2132 carrying the reservation id.
                    case 2002:
                        if (reservationType == 1) {
                            ClickStatsManager.getInstance().newEvent()
                                    .put("appName", reservationData.getSoftData().getBase().getAppName())
                                    .put("pkgName", reservationData.getSoftData().getBase().getPackageName())
                                    .put("page", "新游预约列表")
                                    .send(1509);
                        } else {
                            ClickStatsManager.getInstance().newEvent()
                                    .put("appName", reservationData.getSoftData().getBase().getAppName())
                                    .put("pkgName", reservationData.getSoftData().getBase().getPackageName())
                                    .put("reservationId", "" + reservationData.getReservationId())
                                    .send(2132);
                        }
                }
            }
        });
        mBtn.setClickCallback(new ReservationButton.ClickCallback() {
            @Override
            public void onReservationClick(ReservationProto.ReservationInfo softData) {
                //  预约点击
                if (reservationType == 1) {
                    // State 1 sends 1508 and states 2 or 3 send 1548; other states and any type
                    // but 1 send nothing, while the button still goes on to perform its action.
                    if (reservationData.getState() == 1) {
                        ClickStatsManager.getInstance().newEvent()
                                .put("appName", reservationData.getSoftData().getBase().getAppName())
                                .put("reservationId", "" + reservationData.getReservationId())
                                .put("page", "新游预约列表")
                                .send(1508);
                    } else if (reservationData.getState() == 3
                            || reservationData.getState() == 2) {
                        //  想玩点击
                        ClickStatsManager.getInstance().newEvent()
                                .put("appName", reservationData.getSoftData().getBase().getAppName())
                                .put("reservationId", "" + reservationData.getReservationId())
                                .put("page", "新游预约列表")
                                .send(1548);
                    }
                }
            }
        });

        //Setup UI
        mIcon.loadImage(appInfo.getBase().getIcon().getUrl(), DisplayOptions.getDefault(), new BitmapLoadCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                // A null bitmap leaves the icon as it is; otherwise the app's icon style is
                // applied before display.
                if (bitmap == null) {
                    return;
                }

                mIcon.setImageBitmap(BitmapUtils.applyIconStyle(appInfo.getIconStyle(), bitmap));
            }
        });
        mTitle.setText(appInfo.getBase().getAppName());
        mDesc.setText(appInfo.getBase().getDescription());

        //隐藏预览 或 显示预览小图
        if (appInfo.getBase().getScreenshotsCount() < 3) {
            mPreviewLayout.setVisibility(View.GONE);
        } else {
            mPreviewLayout.setVisibility(View.VISIBLE);
            mPreview1.loadImage(appInfo.getBase().getScreenshots(0).getUrl(), DisplayOptions.getDefault());
            mPreview2.loadImage(appInfo.getBase().getScreenshots(1).getUrl(), DisplayOptions.getDefault());
            mPreview3.loadImage(appInfo.getBase().getScreenshots(2).getUrl(), DisplayOptions.getDefault());
        }
        itemView.setOnClickListener(this);

        int bottomTagTotalWidth = 0;
        //加底部标签
        if (mItemBottomLayout != null) {
            mItemBottomLayout.removeAllViews();
            // Before this row has been laid out the icon and button widths read 0, so the cap is
            // then the full screen width.
            int bottomLayoutMaxWidth = DensityUtils.getScreenWidth() - mIcon.getWidth() - mBtn
                    .getWidth();
            // The loop stops after the tag that reaches the cap, so the sum may overshoot it; the
            // pre-draw trim below removes the excess.
            for (int i = 0; i < data.getReservationInfo().getTagsCount(); i++) {
                View tagView = createTagView(data.getReservationInfo().getTags(i));
                bottomTagTotalWidth += (ViewUtils.measureWidth(tagView) + itemSpacing);
                ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(ViewGroup
                        .LayoutParams
                        .WRAP_CONTENT,
                        DensityUtils.dip2px(mContext, 15));
                mItemBottomLayout.addView(tagView, p);

                if (bottomTagTotalWidth >= bottomLayoutMaxWidth) {
                    break;
                }
            }
        }
        // Copied into a final local so the listener uses the sum computed for this bind.
        final int finalWidth = bottomTagTotalWidth;
        mItemBottomLayout.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Removed at once so the trim runs a single time per bind, when the tag
                        // row has its real width.
                        mItemBottomLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                        int w = mItemBottomLayout.getWidth();
                        trimBottomTags(w, finalWidth);
                        return true;
                    }
                });
    }

    /**
     * 如果总大小超过底部显示区域，逐个移除标签
     *
     * @param maxW 底部空 layout 可显示大小
     * @param w    当前标签总宽度
     */
    private void trimBottomTags(int maxW, int w) {
        if (w <= maxW) {
            return;
        }
        if (mItemBottomLayout.getChildCount() <= 0) {
            return;
        }

        // Removes tags from the end, subtracting each one's width plus itemSpacing, until the sum
        // fits; e.g. maxW 300 and w 340 with a last tag of 50px and 15px spacing gives 340 - 65 =
        // 275, which stops. An empty row also ends the recursion even if w is still too large.
        View lastChild =
                mItemBottomLayout.getChildAt(mItemBottomLayout.getChildCount() - 1);
        int lastChildW = ViewUtils.measureWidth(lastChild) + itemSpacing;
        mItemBottomLayout.removeViewAt(mItemBottomLayout.getChildCount() - 1);
        trimBottomTags(maxW, w - lastChildW);
    }

    private void refreshButton() {
        // Passing the data again makes the button query ReservationManager anew and switch to its
        // reserved or wished look.
        if (null != mBtn) {
            mBtn.setReservationSoftData(reservationData);
        }
    }

    @Override
    public void onClick(View v) {
        // Opening the game detail needs v to be the row and SoftData to be present, and missing
        // SoftData returns before any statistic. The statistic then follows the type: 1536 for
        // type 1, 2133 with the package name for type 2.
        if (v == itemView) {
            //item
            if (reservationData != null) {
                GameProto.SoftData appInfo = reservationData.getSoftData();
                if (appInfo == null) {
                    return;
                }
                Navigator.openGameDetail(mContext, appInfo.getBase().getAppName(),
                        appInfo.getBase().getPackageName(), appInfo.getAppId());
            }
        }

        if (reservationType == 1) {
            ClickStatsManager.getInstance().newEvent()
                    .put("appName", reservationData.getSoftData().getBase().getAppName())
                    .put("reservationId", "" + reservationData.getReservationId())
                    .send(1536);
        } else if (reservationType == 2) {
            ClickStatsManager.getInstance().newEvent()
                    .put("appName", reservationData.getSoftData().getBase().getAppName())
                    .put("pkgName", reservationData.getSoftData().getBase().getPackageName())
                    .put("reservationId", "" + reservationData.getReservationId())
                    .send(2133);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReservationSuccessEvent(CommonEvents.ReservationSuccessEvent event) {
        if (event == null) {
            return;
        }
        // Compares ids only, so every bound holder showing that reservation refreshes its button;
        // a holder not yet bound with complete data has nothing to refresh.
        if (reservationData != null && reservationData.getReservationId() == event.id) {
            refreshButton();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddWishSuccessEvent(CommonEvents.AddWishSuccessEvent event) {
        if (event == null) {
            return;
        }
        // Works like the reservation handler above, matching on the wish event's reservation id.
        if (reservationData != null && reservationData.getReservationId() == event.getReservationId()) {
            refreshButton();
        }
    }

    /**
     * Builds a single-line, centered tag pill whose text is cut with an ellipsis at the end; the
     * tag's text and background color strings are parsed with ColorUtils, which is given the gray
     * text and light gray background constants as the second argument.
     */
    private View createTagView(GameProto.Tag tag) {
        TextView tv = new TextView(mContext);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(ColorUtils.parseColor(tag.getTextColor(), grayTextColor));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tagTextSize);
        tv.setSingleLine();
        tv.setPadding(tagPaddingH, 0, tagPaddingH, 0);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setText(tag.getName());

        GradientDrawable bg = new GradientDrawable();
        bg.setColor(ColorUtils.parseColor(tag.getBgColor(), lightGrayColor));
        bg.setCornerRadius(tagCornerRadius);
        tv.setBackground(bg);
        return tv;
    }
}
