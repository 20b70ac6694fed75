/*
 * A game list row that inflates its layout, binds its child views and fills them from a
 * GameListItemBuilder in setData. setData picks which action control shows and fills the text
 * fields. It then lays out tags or a description in a flow layout. Finally it registers a one-shot
 * pre-draw listener that caps the name and server name widths once real widths are known. The
 * cancel-favorite control removes the game whose id the last setData stored, then notifies the
 * registered listener.
 */
package com.ll.llgame.module.common.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltevio.basic_lib.image.DisplayOptions;
import com.veltevio.basic_lib.image.callback.BitmapLoadCallback;
import com.veltevio.basic_lib.widget.CommonImageView;
import com.veltevio.basic_lib.widget.FlowLayout;
import com.ll.llgame.R;
import com.ll.llgame.module.favorite.manager.FavoriteManager;
import com.ll.llgame.module.main.model.GameListItemBuilder;
import com.ll.llgame.utils.BitmapUtils;
import com.ll.llgame.view.widget.download.DownloadProgressBar;
import com.ll.llgame.view.widget.download.DownloadTagBtn;
import com.proto.model.GameProto;
import com.xxlib.utils.AppContext;
import com.xxlib.utils.DensityUtils;
import com.xxlib.utils.ViewUtils;
import com.xxlib.utils.color.ColorUtils;

public class CommonGameListItemView extends FrameLayout {
    /**
     * These constants are computed once when the class loads, so AppContext must already hold a
     * context by then.
     */
    private static final int ITEM_SPACING = DensityUtils.dip2px(AppContext.getContext(), 5);

    private static final int TEXT_GRAY_COLOR = AppContext.getContext().getResources().getColor(R.color.font_gray_999);
    private static final int TAG_BG_COLOR = Color.parseColor("#f2f2f2");
    private static final float TAG_TEXT_SIZE = DensityUtils.dipToPxFloat(AppContext.getContext(), 10);
    private static final int TAG_PADDING = DensityUtils.dip2px(AppContext.getContext(), 3);
    private static final float TAG_CORNER_RADIUS = DensityUtils.dipToPxFloat(AppContext.getContext(), 2);

    /**
     * Width budget for the tag row and for the name and server lines: the screen width at class
     * load minus 200 dp, fixed from then on.
     */
    private static final int MAX_BOTTOM_WIDTH = DensityUtils.getScreenWidth() - DensityUtils.dip2px(AppContext.getContext(), 200);

    CommonImageView mItemIcon;
    DownloadTagBtn mItemBtn;
    TextView mItemName;
    DiscountLabelView mItemDiscount;
    TextView mItemInfo;
    FlowLayout mItemBottomLayout;
    TextView mServerName;
    TextView mServerTime;
    LinearLayout mMidLayout;
    TextView mH5Btn;
    TextView mCancelFavorite;

    private Context context;
    /**
     * A single description view reused across setData calls; removeAllViews detaches it before it
     * is added again.
     */
    private TextView infoView;
    private LinearLayout.LayoutParams infoLayoutParams;
    /**
     * One shared params object, 15 dp high, used for every tag view.
     */
    private ViewGroup.LayoutParams tagLayoutParams;

    /**
     * Id of the game last passed to setData, used by the cancel-favorite click; it is 0 before any
     * data is set.
     */
    private long gameId;

    private CancelFavoriteListener cancelFavoriteListener;

    public CommonGameListItemView(Context c) {
        super(c);
        context = c;
        initViews();
    }

    public CommonGameListItemView(Context c, AttributeSet attrs) {
        super(c, attrs);
        context = c;
        initViews();
    }

    public CommonGameListItemView(Context c, AttributeSet attrs, int defStyleAttr) {
        super(c, attrs, defStyleAttr);
        context = c;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.common_widget_game_list_item, this);
        // Binding must come before the listener below, since mCancelFavorite is only set by the
        // binding.
        ButterKnife.bind(this);
        infoView = new TextView(context);
        infoView.setTextColor(context.getResources().getColor(R.color.font_gray_999));
        infoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dipToPxFloat(context, 11));
        // 不换行，超出用省略号代替
        infoView.setSingleLine();
        infoView.setEllipsize(TextUtils.TruncateAt.END);

        infoLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tagLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(context, 15));

        //取消收藏
        mCancelFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads gameId at click time, so the removal follows whatever row data was bound
                // last.
                FavoriteManager.getInstance().removeFavorite(gameId, 1);
                if (cancelFavoriteListener != null) {
                    cancelFavoriteListener.onCancelFavorite();
                }
            }
        });
    }

    public void setClickCancelFavoriteListener(CancelFavoriteListener listener) {
        cancelFavoriteListener = listener;
    }

    public void setData(final GameListItemBuilder data) {
        // A null builder leaves the row exactly as it was.
        if (data == null) {
            return;
        }
        gameId = data.getSoftData().getAppId();

        // icon
        if (null != mItemIcon)
            mItemIcon.loadImage(data.getIconUrl(), DisplayOptions.getDefault(), new BitmapLoadCallback() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    // A null bitmap keeps whatever the image view already shows; a loaded bitmap
                    // is first restyled with the game's icon style.
                    if (null == bitmap) {
                        return;
                    }
                    mItemIcon.setImageBitmap(BitmapUtils.applyIconStyle(data.getSoftData().getIconStyle(), bitmap));
                }
            });

        // 按钮
        if (data.getStyle() == 2) {
            // 收藏
            mItemBtn.setVisibility(GONE);
            mH5Btn.setVisibility(GONE);
            mCancelFavorite.setVisibility(VISIBLE);
        } else {
            mCancelFavorite.setVisibility(GONE);
            if (data.getSoftData().getBase().getSoftType() == 103) {
                // h5游戏
                mItemBtn.setVisibility(GONE);
                mH5Btn.setVisibility(VISIBLE);
                mH5Btn.setOnClickListener(data.getH5ClickListener());
            } else {
                mH5Btn.setVisibility(GONE);
                if (null != mItemBtn) {
                    mItemBtn.setVisibility(VISIBLE);
                    mItemBtn.setSoftData(data.getSoftData());
                }
            }
        }

        // 折扣
        if (data.getDiscount() > 0) {
            mItemDiscount.setVisibility(VISIBLE);
            mItemDiscount.setDiscount(data.getDiscount());
        } else {
            mItemDiscount.setVisibility(GONE);
        }

        // 名称
        if (null != mItemName) {
            // The name stays hidden until the pre-draw pass below has set its max width, and is
            // shown there.
            mItemName.setVisibility(GONE);
            mItemName.setText(data.getName());
        }

        // 节点名称
        if (!TextUtils.isEmpty(data.getInfo())) {
            mItemInfo.setVisibility(VISIBLE);
            mItemInfo.setText(data.getInfo());
        } else {
            // Text is cleared as well as hidden so a recycled row keeps no stale info; the server
            // lines below do the same.
            mItemInfo.setText("");
            mItemInfo.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(data.getServerName())) {
            mServerName.setText(data.getServerName());
            mServerName.setVisibility(VISIBLE);
        } else {
            mServerName.setText("");
            mServerName.setVisibility(GONE);
        }

        // 节点时间
        if (!TextUtils.isEmpty(data.getServerTime())) {
            mServerTime.setText(data.getServerTime());
            mServerTime.setVisibility(VISIBLE);
        } else {
            mServerTime.setText("");
            mServerTime.setVisibility(GONE);
        }

        // 标签
        if (null != mItemBottomLayout) {
            // Previous tags, or the shared description view, are removed before the new content is
            // added.
            mItemBottomLayout.removeAllViews();
            if (data.getSoftData().getTagsCount() > 0) {
                // 添加标签
                int totalWidth = 0;
                for (int i = 0; i < data.getSoftData().getTagsCount(); i++) {
                    View v = createTagView(data.getSoftData().getTags(i));
                    // Each tag adds its measured width plus ITEM_SPACING. The tag that brings the
                    // sum to MAX_BOTTOM_WIDTH or past it is dropped and the loop stops, even if
                    // later tags are narrower. Example with a 520 px budget, 10 px spacing and
                    // tags 200, 200 and 150 px wide: the sums are 210, 420, then 580, so only two
                    // tags show.
                    totalWidth += (ViewUtils.measureWidth(v) + ITEM_SPACING);
                    if (totalWidth >= MAX_BOTTOM_WIDTH) {
                        break;
                    }
                    mItemBottomLayout.addView(v, tagLayoutParams);
                }
            } else {
                // 没有标签则展示文案
                infoView.setText(data.getDescription());
                mItemBottomLayout.addView(infoView, infoLayoutParams);
            }
        }

        // 动态更新样式
        mMidLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mMidLayout.getViewTreeObserver().removeOnPreDrawListener(this);

                if (data.getDiscount() > 0) {
                    int discountWidth = mItemDiscount.getWidth();
                    int margin = ((LinearLayout.LayoutParams) mItemDiscount.getLayoutParams()).leftMargin;
                    // Example: a 520 px budget, a 60 px discount label and an 8 px left margin
                    // leave the name at most 452 px.
                    int newWidth = MAX_BOTTOM_WIDTH - discountWidth - margin;
                    mItemName.setMaxWidth(newWidth);
                } else {
                    // A recycled row drops the cap of an earlier discounted game.
                    mItemName.setMaxWidth(Integer.MAX_VALUE);
                }
                mItemName.setVisibility(VISIBLE);

                int infoWidth = mItemInfo.getWidth();
                // measure(0, 0) uses an unspecified spec for both sides, giving the time text its
                // natural width rather than its laid-out one.
                mServerTime.measure(0, 0);
                int timeWidth = mServerTime.getMeasuredWidth();
                int space = ((LinearLayout.LayoutParams) mItemInfo.getLayoutParams()).leftMargin
                        + ((LinearLayout.LayoutParams) mItemInfo.getLayoutParams()).rightMargin
                        + ((LinearLayout.LayoutParams) mServerName.getLayoutParams()).leftMargin
                        + ((LinearLayout.LayoutParams) mServerName.getLayoutParams()).rightMargin
                        + ((LinearLayout.LayoutParams) mServerTime.getLayoutParams()).leftMargin
                        + ((LinearLayout.LayoutParams) mServerTime.getLayoutParams()).rightMargin;
                // The server name gets what the budget leaves after the info width, the time width
                // and all six horizontal margins of the three views.
                int maxServerNameWidth = MAX_BOTTOM_WIDTH - infoWidth - timeWidth - space;
                mServerName.setMaxWidth(maxServerNameWidth);

                // Returning true lets the current frame draw.
                return true;
            }
        });
    }

    private View createTagView(GameProto.Tag tag) {
        TextView v = new TextView(context);
        v.setGravity(Gravity.CENTER);
        // Text and background colors come from the tag's own strings, with the class's gray
        // constants passed as the second argument to parseColor.
        v.setTextColor(ColorUtils.parseColor(tag.getTextColor(), TEXT_GRAY_COLOR));
        v.setTextSize(TypedValue.COMPLEX_UNIT_PX, TAG_TEXT_SIZE);
        v.setSingleLine();
        v.setPadding(TAG_PADDING, 0, TAG_PADDING, 0);
        v.setEllipsize(TextUtils.TruncateAt.END);
        v.setText(tag.getName());
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ColorUtils.parseColor(tag.getBgColor(), TAG_BG_COLOR));
        drawable.setCornerRadius(TAG_CORNER_RADIUS);
        v.setBackground(drawable);
        return v;
    }

    /**
     * 设置按钮的点击事件
     */
    public void setDownloadClickCallback(DownloadProgressBar.StateListener callback) {
        // A null callback is ignored, leaving whatever callback the button already had.
        if (callback != null) {
            mItemBtn.setDownloadProgressBarClickCallback(callback);
        }
    }

    public interface CancelFavoriteListener {
        void onCancelFavorite();
    }
}
