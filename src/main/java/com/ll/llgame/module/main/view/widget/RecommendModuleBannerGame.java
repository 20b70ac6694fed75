/*
 * Shows one recommended game as a banner card with icon, name, discount label, category,
 * new-server text, server time, description, download button and banner image. setData fills the
 * views from a RecommendGameData and hides each optional field that is empty. It caps the widths
 * of the name and the new-server text so the row fits. The caps are measured once in a pre-draw
 * pass and cached in each view's tag. The icon loads through a callback that restyles the bitmap
 * with the icon style from the game data stored by setData.
 */
package com.ll.llgame.module.main.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltevio.basic_lib.image.DisplayOptions;
import com.veltevio.basic_lib.image.callback.BitmapLoadCallback;
import com.veltevio.basic_lib.widget.CommonImageView;
import com.ll.llgame.R;
import com.ll.llgame.module.common.view.widget.DiscountLabelView;
import com.ll.llgame.module.main.model.RecommendGameData;
import com.ll.llgame.utils.BitmapUtils;
import com.ll.llgame.view.widget.download.DownloadTagBtn;
import com.xxlib.utils.ViewUtils;

public class RecommendModuleBannerGame extends FrameLayout {
    private Context context;

    CommonImageView mGameIcon;
    TextView mGameName;
    DiscountLabelView mDiscount;
    TextView mGameCategory;
    TextView mNewServer;
    TextView mServerTime;
    TextView mDesc;
    DownloadTagBtn mDownloadBtn;
    CommonImageView mGameBanner;
    LinearLayout mNameLayout;

    private RecommendGameData gameData;

    public RecommendModuleBannerGame(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public RecommendModuleBannerGame(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public RecommendModuleBannerGame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        LayoutInflater.from(context).inflate(R.layout.widget_recommend_module_banner_game, this);
        ButterKnife.bind(this);
    }

    public void setData(final RecommendGameData data) {
        // A null argument is ignored, and the card keeps showing its previous data.
        if (data == null) {
            return;
        }
        // Stored for iconLoadCallback, which reads the icon style after the image loads.
        gameData = data;

        mGameName.setText(data.getName());

        // The callback replaces the loaded bitmap with a styled copy. See iconLoadCallback.
        mGameIcon.loadImage(data.getIconUrl(), DisplayOptions.getDefault(), iconLoadCallback);

        mDownloadBtn.setSoftData(data.getSoftData());
        mDownloadBtn.setDownloadProgressBarClickCallback(data.getDownloadProgressCallback());

        // The discount label appears only for a positive discount. Zero or negative values hide
        // it.
        if (data.getDiscount() > 0) {
            mDiscount.setVisibility(VISIBLE);
            mDiscount.setDiscount(data.getDiscount());
        } else {
            mDiscount.setVisibility(GONE);
        }
        // The category, new-server, server-time and description texts each appear only when
        // non-empty. A null or "" value removes the view with GONE.
        if (!TextUtils.isEmpty(data.getCategory())) {
            mGameCategory.setText(data.getCategory());
            mGameCategory.setVisibility(VISIBLE);
        } else {
            mGameCategory.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(data.getNewServer())) {
            mNewServer.setText(data.getNewServer());
            mNewServer.setVisibility(VISIBLE);
        } else {
            mNewServer.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(data.getServerTime())) {
            mServerTime.setText(data.getServerTime());
            mServerTime.setVisibility(VISIBLE);
        } else {
            mServerTime.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(data.getDesc())) {
            mDesc.setText(data.getDesc());
            mDesc.setVisibility(VISIBLE);
        } else {
            mDesc.setVisibility(GONE);
        }

        // Cached max widths are reused; otherwise they are measured once before the first draw
        if (mGameName.getTag() != null && mNewServer.getTag() != null) {
            int gameWidth = (int) mGameName.getTag();
            // A cached name width of 0 means no discount was shown when widths were measured, so
            // the name is left uncapped.
            if (gameWidth > 0) {
                mGameName.setMaxWidth(gameWidth);
            }
            int newServerWidth = (int) mNewServer.getTag();
            if (newServerWidth > 0) {
                mNewServer.setMaxWidth(newServerWidth);
            }
        } else {
            mNameLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener removes itself first, so the measurement runs only once per
                    // registration.
                    mNameLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                    // At pre-draw, layout has run, so the container has its real width.
                    int containerWidth = mNameLayout.getWidth();
                    int gameWidth = 0;
                    if (data.getDiscount() > 0) {
                        // The name gets whatever space the discount label and its left margin do
                        // not use. For example, a container of 600 px with an 80 px label and a 10
                        // px margin caps the name at 510 px.
                        gameWidth = containerWidth - ViewUtils.measureWidth(mDiscount)
                                - ((LinearLayout.LayoutParams) mDiscount.getLayoutParams()).leftMargin;
                        mGameName.setMaxWidth(gameWidth);
                    }
                    mGameName.setTag(gameWidth);

                    // The new-server text gets the container width minus the category, the server
                    // time and the left and right margins of all three views. For example, 600 −
                    // 120 − 150 − 40 leaves 290 px.
                    int newServerWidth = containerWidth - ViewUtils.measureWidth(mGameCategory)
                            - ViewUtils.measureWidth(mServerTime)
                            - (((ConstraintLayout.LayoutParams) mGameCategory.getLayoutParams()).leftMargin
                            + ((ConstraintLayout.LayoutParams) mGameCategory.getLayoutParams()).rightMargin
                            + ((ConstraintLayout.LayoutParams) mNewServer.getLayoutParams()).leftMargin
                            + ((ConstraintLayout.LayoutParams) mNewServer.getLayoutParams()).rightMargin
                            + ((ConstraintLayout.LayoutParams) mServerTime.getLayoutParams()).leftMargin
                            + ((ConstraintLayout.LayoutParams) mServerTime.getLayoutParams()).rightMargin);
                    mNewServer.setMaxWidth(newServerWidth);
                    mNewServer.setTag(newServerWidth);
                    // Returning true lets the pending draw go ahead.
                    return true;
                }
            });
        }

        // FIT_XY stretches the banner to fill its bounds without keeping its aspect ratio.
        mGameBanner.setScaleType(ImageView.ScaleType.FIT_XY);
        mGameBanner.setOverrideScaleType(false);
        mGameBanner.loadImage(data.getBannerUrl(), DisplayOptions.getDefault());
    }

    /**
     * Ignores a null bitmap. Otherwise it shows the bitmap restyled with the icon style from
     * gameData's soft data, which setData stored before starting the load.
     */
    private BitmapLoadCallback iconLoadCallback = new BitmapLoadCallback() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap) {
            if (bitmap == null) {
                return;
            }
            mGameIcon.setImageBitmap(BitmapUtils.applyIconStyle(gameData.getSoftData().getIconStyle(), bitmap));
        }
    };

}
