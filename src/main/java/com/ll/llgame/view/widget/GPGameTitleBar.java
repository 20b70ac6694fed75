/*
 * Title bar built in code as a RelativeLayout. It has a back image pinned left, a single-line
 * title centred, and a horizontal row pinned right. From left to right the row holds the middle
 * image, the second right image, the right image and a text button. The constructor creates all
 * views, showing only the back image and title. The setters then fill in and reveal the rest.
 * Through setImage, resource 0 hides an image.
 */
package com.ll.llgame.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ll.llgame.R;

/**
 * The screens' title bar: a back image on the left, the title in the middle, and on the right up
 * to two images or a text button. An image given resource 0 stays hidden.
 */
public class GPGameTitleBar extends RelativeLayout {
    private ImageView mLeftImg;
    private TextView mTitle;
    private ImageView mMiddleImg;
    private ImageView mRightImg;
    private ImageView mRightImgTwo;
    private TextView mRightText;

    public GPGameTitleBar(Context context) {
        this(context, null);
    }

    public GPGameTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 48dp in pixels. It is the bar's minimum height and the side of every image slot.
        int size = dp(48);
        setMinimumHeight(size);

        // Only the left image gets an id and starts visible, with the default back icon and no
        // listener.
        mLeftImg = newImage(R.id.left_img);
        mLeftImg.setImageResource(R.drawable.icon_black_back);
        LayoutParams leftParams = new LayoutParams(size, size);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(mLeftImg, leftParams);

        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitle.setTextColor(Color.BLACK);
        mTitle.setSingleLine(true);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(mTitle, titleParams);

        LinearLayout right = new LinearLayout(context);
        right.setOrientation(LinearLayout.HORIZONTAL);
        right.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, size);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(right, rightParams);

        // Views are added to the row in this order, so the middle image is leftmost in the row and
        // the text button is rightmost.
        mMiddleImg = newImage(View.NO_ID);
        right.addView(mMiddleImg, new LinearLayout.LayoutParams(size, size));
        mRightImgTwo = newImage(View.NO_ID);
        right.addView(mRightImgTwo, new LinearLayout.LayoutParams(size, size));
        mRightImg = newImage(View.NO_ID);
        right.addView(mRightImg, new LinearLayout.LayoutParams(size, size));
        mRightText = new TextView(context);
        mRightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mRightText.setTextColor(Color.BLACK);
        mRightText.setGravity(Gravity.CENTER);
        mRightText.setPadding(dp(12), 0, dp(12), 0);
        // The text button starts hidden and appears only through setRightText or showRightText.
        mRightText.setVisibility(GONE);
        right.addView(mRightText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, size));
    }

    private ImageView newImage(int id) {
        ImageView image = new ImageView(getContext());
        image.setId(id);
        image.setScaleType(ImageView.ScaleType.CENTER);
        // Hidden unless a real id is given, which in this class means only the left image starts
        // visible.
        image.setVisibility(id == View.NO_ID ? GONE : VISIBLE);
        return image;
    }

    private int dp(int value) {
        // Adding 0.5 before the cast rounds to the nearest pixel. At density 1.33, 48dp gives
        // 63.84 + 0.5 = 64.34, which becomes 64.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void setImage(ImageView image, int res, OnClickListener listener) {
        // With resource 0 the image is hidden and its old picture and listener are left as they
        // were.
        if (res == 0) {
            image.setVisibility(GONE);
            return;
        }
        image.setImageResource(res);
        image.setOnClickListener(listener);
        image.setVisibility(VISIBLE);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setTitle(int titleRes) {
        mTitle.setText(titleRes);
    }

    public void setLeftImgOnClickListener(OnClickListener listener) {
        // Changes only the listener. The image and its visibility are kept.
        mLeftImg.setOnClickListener(listener);
    }

    public void setLeftImgOnClickListener(int res, OnClickListener listener) {
        setImage(mLeftImg, res, listener);
    }

    public void hideLeftImg() {
        mLeftImg.setVisibility(GONE);
    }

    public void setMiddleImgOnClickListener(int res, OnClickListener listener) {
        setImage(mMiddleImg, res, listener);
    }

    public void setRightImgOnClickListener(int res, OnClickListener listener) {
        setImage(mRightImg, res, listener);
    }

    public void hideRightButton() {
        // Hides only the rightmost image. The second right image and the text button are left
        // alone.
        mRightImg.setVisibility(GONE);
    }

    public void setRightImageTwo(int res, OnClickListener listener) {
        setImage(mRightImgTwo, res, listener);
    }

    public void setRightImageTwoVisibility(int visibility) {
        // Takes a View visibility constant directly and does not check that an image was set.
        mRightImgTwo.setVisibility(visibility);
    }

    public void setRightText(String text, OnClickListener listener) {
        mRightText.setText(text);
        mRightText.setOnClickListener(listener);
        // Setting text always reveals the button, even if it was hidden before.
        mRightText.setVisibility(VISIBLE);
    }

    public void showRightText() {
        mRightText.setVisibility(VISIBLE);
    }

    /**
     * Back to the plain bar: the back image shown, no right text.
     */
    public void setNormalStyle() {
        // The right-hand images and the title are not changed here.
        mLeftImg.setVisibility(VISIBLE);
        mRightText.setVisibility(GONE);
    }
}
