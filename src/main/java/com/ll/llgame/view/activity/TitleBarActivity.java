/*
 * Base screen with a title bar above a single content area and an optional overlay popup. onCreate
 * inflates the shared layout and calls initContentView, then initTitleBar. initTitleBar binds
 * contentLayout and gets the content view from createAdapter. It also wires the three title bar
 * buttons to onBackPressed, onMiddleClick and onRightClick, and sets the popup and its close
 * button from shouldShowPopup and shouldShowCloseView. The content view is added last. Subclasses
 * supply the content and title and may override the icon, background and popup hooks.
 */
package com.ll.llgame.view.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.state.StateView;
import com.ll.llgame.R;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.list.ListConfig;

public abstract class TitleBarActivity extends LifeCycleActivity {
    protected GPGameTitleBar titleBar;
    protected FrameLayout contentLayout;
    protected ListConfig contentView;

    protected FrameLayout popupRoot;
    protected FrameLayout popupContent;
    protected ImageView popupClose;
    private boolean popupVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_single_recyclerview);

        initContentView();
        initTitleBar();

        // contentView is set inside initTitleBar, so that call must come first; addView throws if
        // createAdapter returned null.
        contentLayout.addView(contentView);
    }

    protected void initTitleBar() {
        contentLayout = findViewById(R.id.single_recycler_view_layout_content);
        // A return of 0 from getBackgroundColor means the layout keeps its own background.
        if (getBackgroundColor() != 0) {
            contentLayout.setBackgroundColor(getBackgroundColor());
        }

        StateView stateView = new StateView();
        stateView.setContext(this);

        contentView = createAdapter();

        titleBar = findViewById(R.id.single_recycler_view_title_bar_common);
        titleBar.setTitle(getTitleText());
        titleBar.setLeftImgOnClickListener(
                R.drawable.icon_black_back, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
        titleBar.setMiddleImgOnClickListener(getMiddleResId(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMiddleClick(view);
            }
        });
        titleBar.setRightImgOnClickListener(getRightResId(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRightClick(view);
            }
        });

        // initPopup must run before the show and hide calls, which use popupRoot and popupClose.
        initPopup();
        if (shouldShowPopup()) {
            showPopup();
        } else {
            hidePopup();
        }
        if (shouldShowCloseView()) {
            showCloseView();
        } else {
            hideCloseView();
        }
    }

    protected void initPopup() {
        popupRoot = findViewById(R.id.single_recycler_view_popup_root);
        popupContent = popupRoot.findViewById(R.id.single_recycler_view_popup_content_view);
        popupClose = popupRoot.findViewById(R.id.single_recycler_view_popup_close_view);
        popupClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePopup();
            }
        });
    }

    protected void initContentView() {

    }

    /**
     * popupVisible changes only here and in hidePopup, and it drives the back-key block in
     * onKeyDown, so the popup should be shown or hidden only through these two methods.
     */
    protected void showPopup() {
        popupVisible = true;
        popupRoot.setVisibility(View.VISIBLE);
    }

    protected void hidePopup() {
        popupVisible = false;
        popupRoot.setVisibility(View.GONE);
    }

    protected void showCloseView() {
        popupClose.setVisibility(View.VISIBLE);
    }

    protected void hideCloseView() {
        popupClose.setVisibility(View.GONE);
    }

    /**
     * These change only the children of the popup's content frame; visibility is left to showPopup
     * and hidePopup.
     */
    protected void clearPopupContent() {
        popupContent.removeAllViews();
    }

    protected void addPopupView(View view) {
        popupContent.addView(view);
    }

    // 弹层显示时屏蔽返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && popupVisible) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void onMiddleClick(View v){

    }

    protected void onRightClick(View v){

    }

    public abstract ListConfig createAdapter();

    public abstract String getTitleText();

    /**
     * Icon resources for the middle and right title buttons; the default 0 is passed to the title
     * bar unchanged.
     */
    protected int getMiddleResId() {
        return 0;
    }

    protected int getRightResId() {
        return 0;
    }

    public int getBackgroundColor() {
        return 0;
    }

    protected boolean shouldShowPopup(){
        return false;
    }

    protected boolean shouldShowCloseView(){
        return false;
    }
}
