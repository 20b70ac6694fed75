/*
 * Web page screen with a title bar above a WebView that fills the rest of the height. onCreate
 * builds the views, calls the protected initView hook to set the title, back handler and client,
 * and only then loads the URL from the intent. Back presses go through the WebView's history
 * before leaving the screen.
 */
package com.ll.llgame.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.ll.llgame.R;
import com.ll.llgame.view.widget.GPGameTitleBar;

/**
 * A web page with the app's title bar. Extras: "INTENT_KEY_TITLE" (String), "INTENT_KEY_URL"
 * (String).
 */
public class SimpleWebViewActivity extends BaseActivity {

    public static final String INTENT_KEY_TITLE = "INTENT_KEY_TITLE";
    public static final String INTENT_KEY_URL = "INTENT_KEY_URL";

    protected GPGameTitleBar mTitleBar;
    protected WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mTitleBar = new GPGameTitleBar(this);
        // The bar's height is fixed at 48dp, converted to pixels with the screen density.
        root.addView(mTitleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (48 * getResources().getDisplayMetrics().density)));
        mWebView = new WebView(this);
        root.addView(mWebView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        // Runs after both views exist and before loading starts, so a subclass that overrides it
        // can configure the title bar and WebView first.
        initView();

        String url = getIntent().getStringExtra(INTENT_KEY_URL);
        // A null or empty URL leaves the WebView blank.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    protected void initView() {
        String title = getIntent().getStringExtra(INTENT_KEY_TITLE);
        // A missing title becomes an empty string rather than null.
        mTitleBar.setTitle(title != null ? title : "");
        mTitleBar.setLeftImgOnClickListener(R.drawable.icon_black_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back image goes through onBackPressed, so it also steps back through the
                // page history first.
                onBackPressed();
            }
        });
        // With a client set, links open inside this WebView instead of being handed to another
        // app.
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
