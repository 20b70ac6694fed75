/*
 * Renders the header of a game detail page: icon, title, a genre and package-size line, a rank
 * badge, a reservation or wish count, an optional right label from a subclass, and a row of
 * category tags. setSoftData fills in the text first. It then waits for the first pre-draw pass,
 * when real widths are known, to cap the title width and fit as many tags as the remaining space
 * holds. Subclasses provide the label layout and bindDiscount, which runs only when the
 * reservation area is hidden.
 */
package com.ll.llgame.module.game_detail.widget.topdesc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltevio.basic_lib.image.DisplayOptions;
import com.veltevio.basic_lib.image.callback.BitmapLoadCallback;
import com.veltevio.basic_lib.widget.CommonImageView;
import com.veltevio.stats.click.ClickStatsManager;
import com.ll.llgame.R;
import com.ll.llgame.account.Navigator;
import com.ll.llgame.module.game_detail.widget.GameDetailWidget;
import com.ll.llgame.utils.BitmapUtils;
import com.proto.model.GameProto;
import com.xxlib.utils.AppContext;
import com.xxlib.utils.DensityUtils;
import com.xxlib.utils.FormatUtils;
import com.xxlib.utils.ViewUtils;
import com.xxlib.utils.color.ColorUtils;
import com.xxlib.utils.log.Logger;

import java.util.List;

/**
 * 游戏详情页头部视图
 */

public abstract class GameDetailTopDescHolder extends FrameLayout implements GameDetailWidget.ItemView {
    private final String logTag = "GameDetailTopDescHolder";
    protected Context context;
    protected CommonImageView iconView;
    protected TextView titleView;
    protected TextView apkSizeView;
    /**
     * Null when getRightLabelLayoutId returns 0 or less; the width code treats a null label as
     * zero width.
     */
    protected View rightLabelView;
    protected TextView rankingView;
    protected GameProto.SoftData softData;
    protected LinearLayout categoryLayout;
    protected Paint paint;
    /**
     * One shared area serves both reservation and wish counts.
     */
    private View reservationLayout;
    private TextView reservationCountView;
    private TextView reservationStateView;

    public GameDetailTopDescHolder(Context context) {
        super(context);
        this.context = context;
        // Called from the constructor, so a subclass override runs before the subclass constructor
        // body. An override must call super.initViews before it uses rightLabelView.
        initViews();
    }

    protected void initViews() {
        LayoutInflater.from(context).inflate(R.layout.view_base_game_detail_top_desc, this);
        iconView = findViewById(R.id.gp_iv_game_detail_top_desc);
        titleView = findViewById(R.id.tv_game_detail_top_desc_title);
        apkSizeView = findViewById(R.id.tv_game_detail_top_desc_apk_size_and_category);
        categoryLayout = findViewById(R.id.layout_game_detail_top_desc_category);
        rankingView = findViewById(R.id.game_detail_ranking);
        // The stub is replaced by the subclass layout only for a positive id.
        if (getRightLabelLayoutId() > 0) {
            ViewStub discountStub = findViewById(R.id.stub_discount);
            discountStub.setLayoutResource(getRightLabelLayoutId());
            rightLabelView = discountStub.inflate();
        }

        reservationLayout = findViewById(R.id.game_detail_reservation_or_wish_count_layout);
        reservationCountView = findViewById(R.id.game_detail_reservation_or_wish_count);
        reservationStateView = findViewById(R.id.game_detail_reservation_or_wish_state);

        paint = new Paint();
        paint.setTextSize(DensityUtils.sp2px(AppContext.getContext().getResources(), 10));

        // Names the icon for shared-element transitions.
        ViewCompat.setTransitionName(iconView, "view_transition_icon");
    }

    /**
     * Builds one tag chip: 10sp text on a single line, ellipsized, with 2dp side padding and 2sp
     * rounded corners. A default color is passed next to each of the tag's text and background
     * colors.
     */
    private TextView createCategoryTag(GameProto.Tag cate) {
        TextView categoryTag = new TextView(context);
        categoryTag.setTextColor(ColorUtils.parseColor(cate.getTextColor(), context.getResources().getColor(R.color.font_gray_999)));
        categoryTag.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.sp2px(context.getResources(), 10));
        categoryTag.setSingleLine();
        categoryTag.setGravity(Gravity.CENTER);
        categoryTag.setPadding(DensityUtils.dip2px(context, 2), 0, DensityUtils.dip2px(context, 2), 0);
        categoryTag.setEllipsize(TextUtils.TruncateAt.END);
        categoryTag.setText(cate.getName());
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(ColorUtils.parseColor(cate.getBgColor(), Color.parseColor("#f2f2f2")));
        shape.setCornerRadius(DensityUtils.sp2px(context.getResources(), 2));
        categoryTag.setBackground(shape);
        return categoryTag;
    }

    /**
     * Used in place of tags when the game has none.
     */
    private TextView createSubtitleView(GameProto.SoftData softData) {
        TextView textView = new TextView(context);
        textView.setTextColor(context.getResources().getColor(R.color.font_gray_666));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.sp2px(context.getResources(), 11));
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        String subtitle = softData.getBase().getSubtitle();
        textView.setText(subtitle);
        textView.setSingleLine(true);
        return textView;
    }

    @Override
    public void setSoftData(GameProto.SoftData data) {
        // data must be non-null; it is dereferenced right away.
        softData = data;

        String iconUrl = softData.getBase().getIcon().getUrl();
        String title = softData.getBase().getAppName();

        // Builds "genre•size". With both present, the result is the first genre name, a dot, then
        // the size. With no genre, only the size appears and no dot is added. With no package
        // file, only the genre appears.
        StringBuilder apkSizeAndCategory = new StringBuilder();
        if (softData.getGenreCount() > 0) {
            apkSizeAndCategory.append(softData.getGenre(0).getGenreName());
        }

        if (softData.getBase().hasPackageFile()) {
            if (!TextUtils.isEmpty(apkSizeAndCategory))
                apkSizeAndCategory.append("•");

            // The extra package size is shown instead of the main package size whenever it exists.
            if (softData.getBase().hasExtraPackageFile()) {
                apkSizeAndCategory.append(FormatUtils.formatNumber(softData.getBase().getExtraPackageFile().getSize(), 2));

            } else {
                apkSizeAndCategory.append(FormatUtils.formatNumber(softData.getBase().getPackageFile().getSize(), 2));
            }
        }

        final List<GameProto.Tag> categories = softData.getTagsList();

        Logger.log(logTag, "url : " + iconUrl);
        Logger.log(logTag, "title : " + title);
        Logger.log(logTag, "apkSizeAndCategory : " + apkSizeAndCategory);

        iconView.loadImage(iconUrl, DisplayOptions.getDefault(), new BitmapLoadCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                // A null bitmap returns early, leaving whatever loadImage already displayed.
                if (null == bitmap) {
                    return;
                }
                iconView.setImageBitmap(BitmapUtils.applyIconStyle(softData.getIconStyle(), bitmap));

            }
        });
        // The listener is always set, but a hidden badge cannot be tapped.
        rankingView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                long topicId = softData.getRanking().getTopicId();
                Navigator.jumpToTopic(topicId);

                ClickStatsManager.getInstance().newEvent()
                        .put("appName", softData.getBase().getAppName())
                        .put("pkgName", softData.getBase().getPackageName())
                        .send(1736);
            }
        });
        // Only ranks 1 to 10 show the badge; for example, 0 and 11 both hide it.
        if (softData.hasRanking() && softData.getRanking().getRank() > 0 && softData.getRanking().getRank() <= 10) {
            rankingView.setText(String.valueOf(softData.getRanking().getRank()));
            rankingView.setVisibility(VISIBLE);
        } else {
            rankingView.setVisibility(GONE);
        }

        titleView.setText(title);
        apkSizeView.setText(apkSizeAndCategory.toString());

        // State 1 shows the reserved text, and states 2 and 3 show the wished text. Any other
        // state, or no reservation at all, hides the area and binds the discount instead.
        if (softData.hasReservation()) {
            reservationLayout.setVisibility(VISIBLE);
            reservationCountView.setText(FormatUtils.formatNumber(softData.getReservation().getCount(), 1));
            if (softData.getReservation().getState() == 1) {
                reservationStateView.setText(context.getString(R.string.common_had_reservation));
            } else if (softData.getReservation().getState() == 2 || softData.getReservation().getState() == 3) {
                reservationStateView.setText(context.getString(R.string.already_wish));
            } else {
                reservationLayout.setVisibility(GONE);
                bindDiscount(data);
            }
        } else {
            reservationLayout.setVisibility(GONE);
            bindDiscount(data);
        }

        // The listener removes itself after its first run, so each setSoftData call measures once,
        // after layout has produced real widths.
        titleView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int screenWidth = DensityUtils.getScreenWidth();
                int iconWidth = iconView.getWidth();
                int rankingWidth = rankingView.getWidth();
                int discountWidth = rightLabelView == null ? 0 : rightLabelView.getWidth();
                int reservationOrWishWidth = reservationLayout.getWidth();
                // Fixed margins and padding of 62dp, converted to pixels.
                int marginAndPadding = DensityUtils.dip2px(context, (10 + 10 + 17 + 5 + 20));
                Logger.log(logTag, "screenWidth : " + screenWidth);
                Logger.log(logTag, "rankingWidth : " + rankingWidth);
                Logger.log(logTag, "iconWidth : " + iconWidth);
                Logger.log(logTag, "discountWidth : " + discountWidth);
                Logger.log(logTag, "reservationOrWishWidth:" + reservationOrWishWidth);
                Logger.log(logTag, "marginAndPadding : " + marginAndPadding);
                // Example at 3x density: 1080 minus icon 200, label 150, reservation 0, margins
                // 186 and rank 60 gives a max title width of 484 px.
                titleView.setMaxWidth(screenWidth - iconWidth - discountWidth - reservationOrWishWidth - marginAndPadding - rankingWidth);


                // Clearing first keeps a second bind from adding duplicate tags.
                categoryLayout.removeAllViews();
                int availableWidth = categoryLayout.getMeasuredWidth() - discountWidth - reservationOrWishWidth;
                if (categories.size() > 0) {
                    // Tags are placed greedily in order, and tags with empty names are skipped.
                    // With 200 px free and 15 px margins, tags of 80, 90 and 40 px place the first
                    // two (95 then 105 px) and stop at the third, even though it is small.
                    for (GameProto.Tag categoryTag : categories) {
                        if (TextUtils.isEmpty(categoryTag.getName())) {
                            continue;
                        }
                        final TextView tag = createCategoryTag(categoryTag);
                        LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        tagParams.rightMargin = DensityUtils.dip2px(context, 5);

                        int tagWidth = ViewUtils.measureWidth(tag);
                        int totalTagWidth = tagWidth + tagParams.rightMargin;
                        if (totalTagWidth <= availableWidth) {
                            categoryLayout.addView(tag, tagParams);
                            availableWidth -= totalTagWidth;
                        } else {
                            break;
                        }
                    }
                } else {
                    // With no tags, the subtitle takes the whole width that is left.
                    LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
                            availableWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                    categoryLayout.addView(createSubtitleView(softData), textViewParams);
                }
                titleView.getViewTreeObserver().removeOnPreDrawListener(this);
                // Returning true lets the current frame draw.
                return true;
            }
        });
    }

    @Override
    public LinearLayout.LayoutParams getViewLayoutParams() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Leaves a 15dp gap below the header.
        params.bottomMargin = DensityUtils.dip2px(getContext(), 15);

        return params;
    }

    /**
     * Return 0 or less for no label, which also skips inflating the stub.
     */
    public abstract int getRightLabelLayoutId();

    /**
     * Called from setSoftData after softData is set, and only when the reservation area is hidden.
     */
    public abstract void bindDiscount(GameProto.SoftData data);

    @Override
    public View getView() {
        return this;
    }
}
