/*
 * Stand-in for the veltevio tab indicator (no registry serves it): a row of tab titles over a
 * view pager, with a line under the selected one and a count badge per tab. Tapping a tab shows
 * its page; paging selects its tab. init(..) gives the pager a TabFragmentAdapter when it has no
 * adapter yet.
 */
package com.veltevio.basic_lib.widget.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TabIndicator extends FrameLayout {

    public static class TabInfo {
        private final int mTabId;
        private final String mTitle;
        private Fragment mFragment;
        private final Class<?> mFragmentClass;

        public TabInfo(int tabId, String title, Fragment fragment) {
            mTabId = tabId;
            mTitle = title;
            mFragment = fragment;
            mFragmentClass = null;
        }

        public TabInfo(int tabId, String title, Class<?> fragmentClass) {
            mTabId = tabId;
            mTitle = title;
            mFragmentClass = fragmentClass;
        }

        public int getTabId() {
            return mTabId;
        }

        public String getTitle() {
            return mTitle;
        }

        /** The tab's fragment, made from its class on first use. */
        public Fragment getFragment() {
            if (mFragment == null && mFragmentClass != null) {
                try {
                    mFragment = (Fragment) mFragmentClass.newInstance();
                } catch (InstantiationException | IllegalAccessException e) {
                    throw new IllegalStateException("cannot make " + mFragmentClass, e);
                }
            }
            return mFragment;
        }
    }

    /** A count badge. */
    public static class MsgView extends TextView {
        private final GradientDrawable mBackground = new GradientDrawable();
        private int mStrokeWidth;
        private int mStrokeColor;

        public MsgView(Context context) {
            super(context);
            float density = context.getResources().getDisplayMetrics().density;
            mBackground.setCornerRadius(8 * density);
            mBackground.setColor(0xFFF23030);
            setBackground(mBackground);
            setTextColor(0xFFFFFFFF);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            setGravity(Gravity.CENTER);
            int padding = (int) (4 * density);
            setPadding(padding, 0, padding, 0);
        }

        @Override
        public void setBackgroundColor(int color) {
            mBackground.setColor(color);
        }

        public void setStrokeColor(int color) {
            mStrokeColor = color;
            mBackground.setStroke(mStrokeWidth, mStrokeColor);
        }

        public void setStrokeWidth(int width) {
            mStrokeWidth = width;
            mBackground.setStroke(mStrokeWidth, mStrokeColor);
        }
    }

    /** The row of tabs. */
    public static class SlidingTabLayout extends LinearLayout {
        private final List<TextView> mTitles = new ArrayList<>();
        private final List<MsgView> mMsgViews = new ArrayList<>();
        private final Paint mIndicatorPaint = new Paint();
        private final int mIndicatorHeight;
        private int mSelected;
        private int mUnselectColor = 0xFF666666;
        private int mSelectColor = 0xFF333333;

        SlidingTabLayout(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setWillNotDraw(false);
            mIndicatorHeight = (int) (2 * context.getResources().getDisplayMetrics().density);
            mIndicatorPaint.setColor(mSelectColor);
        }

        void addTab(String title, OnClickListener onClick) {
            Context context = getContext();
            RelativeLayout tab = new RelativeLayout(context);
            TextView titleView = new TextView(context);
            int titleId = getResources().getIdentifier("tv_tab_title", "id", context.getPackageName());
            titleView.setId(titleId != 0 ? titleId : View.generateViewId());
            titleView.setText(title);
            titleView.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            tab.addView(titleView, titleParams);
            MsgView msgView = new MsgView(context);
            msgView.setVisibility(GONE);
            RelativeLayout.LayoutParams msgParams = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            msgParams.addRule(RelativeLayout.RIGHT_OF, titleView.getId());
            msgParams.addRule(RelativeLayout.ALIGN_TOP, titleView.getId());
            tab.addView(msgView, msgParams);
            tab.setOnClickListener(onClick);
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            mTitles.add(titleView);
            mMsgViews.add(msgView);
        }

        public void setTextsize(float sp) {
            for (TextView title : mTitles) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            }
        }

        public void setTextUnselectColor(int color) {
            mUnselectColor = color;
            updateTitles();
        }

        public void setIndicatorColor(int color) {
            mSelectColor = color;
            mIndicatorPaint.setColor(color);
            updateTitles();
            invalidate();
        }

        public int getTabCount() {
            return mTitles.size();
        }

        public TextView getTitleView(int position) {
            return mTitles.get(position);
        }

        MsgView getMsgView(int position) {
            return mMsgViews.get(position);
        }

        void select(int position) {
            mSelected = position;
            updateTitles();
            invalidate();
        }

        private void updateTitles() {
            for (int i = 0; i < mTitles.size(); i++) {
                mTitles.get(i).setTextColor(i == mSelected ? mSelectColor : mUnselectColor);
            }
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            if (mSelected < 0 || mSelected >= getChildCount()) {
                return;
            }
            View tab = getChildAt(mSelected);
            TextView title = mTitles.get(mSelected);
            float center = tab.getLeft() + tab.getWidth() / 2f;
            float half = title.getWidth() / 2f;
            canvas.drawRect(center - half, getHeight() - mIndicatorHeight, center + half, getHeight(), mIndicatorPaint);
        }
    }

    private final SlidingTabLayout mTabLayout;
    private final List<TabInfo> mTabInfos = new ArrayList<>();
    private ViewPager mViewPager;

    public TabIndicator(Context context) {
        this(context, null);
    }

    public TabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTabLayout = new SlidingTabLayout(context);
        addView(mTabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows these tabs over the pager and selects the tab with initTabId. */
    public void init(int initTabId, List<TabInfo> tabs, ViewPagerCompat viewPager, FragmentActivity activity) {
        mTabInfos.clear();
        mTabInfos.addAll(tabs);
        mTabLayout.removeAllViews();
        for (int i = 0; i < mTabInfos.size(); i++) {
            final int position = i;
            mTabLayout.addTab(mTabInfos.get(i).getTitle(), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentTab(position);
                }
            });
        }
        mViewPager = viewPager;
        if (viewPager.getAdapter() == null) {
            viewPager.setAdapter(new TabFragmentAdapter(activity.getSupportFragmentManager(), mTabInfos));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mTabLayout.select(position);
            }
        });
        setCurrentTabByTabId(initTabId);
    }

    public List<TabInfo> getTabInfos() {
        return mTabInfos;
    }

    /** The position of the tab with this id, -1 when there is none. */
    public int getTabIndex(int tabId) {
        for (int i = 0; i < mTabInfos.size(); i++) {
            if (mTabInfos.get(i).getTabId() == tabId) {
                return i;
            }
        }
        return -1;
    }

    public void setCurrentTabByTabId(int tabId) {
        int index = getTabIndex(tabId);
        if (index >= 0) {
            setCurrentTab(index);
        }
    }

    public void setCurrentTab(int index) {
        mTabLayout.select(index);
        if (mViewPager != null) {
            mViewPager.setCurrentItem(index, false);
        }
    }

    /** Shows the count on the tab's badge; a count of 0 or less hides the badge. */
    public void showMsg(int position, int num) {
        MsgView msgView = mTabLayout.getMsgView(position);
        msgView.setText(num > 99 ? "99+" : String.valueOf(num));
        msgView.setVisibility(num > 0 ? VISIBLE : GONE);
    }

    public MsgView getMsgView(int position) {
        return mTabLayout.getMsgView(position);
    }

    public SlidingTabLayout getSlidingTabLayout() {
        return mTabLayout;
    }
}
