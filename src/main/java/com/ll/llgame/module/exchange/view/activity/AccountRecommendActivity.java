package com.ll.llgame.module.exchange.view.activity;

import android.os.Bundle;
import android.view.View;

import com.ll.llgame.R;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.widget.GPGameTitleBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Recommended accounts for sale.
 * Nothing in the app opens it with data yet, so it shows its title only.
 */
public class AccountRecommendActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar alone is the content view; no layout file is inflated.
        GPGameTitleBar titleBar = new GPGameTitleBar(this);
        titleBar.setTitle("小号推荐");
        // The back icon only finishes the activity; nothing is saved or sent.
        titleBar.setLeftImgOnClickListener(R.drawable.icon_black_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(titleBar);
    }

    /** Nothing in the app posts it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshExchangeListEvent(CommonEvents.RefreshExchangeListEvent event) {
    }
}
