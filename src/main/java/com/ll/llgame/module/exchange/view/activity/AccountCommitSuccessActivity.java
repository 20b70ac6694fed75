/*
 * Shows the confirmation page after an account submission and offers three ways out: back to the
 * exchange tab, customer service, or setting up WeChat reminders. onCreate binds the views, sets
 * the title and uses the stored user's WeChat nickname to decide whether the WeChat prompt
 * appears. The system back key, the title bar icon and the return button all open the main screen
 * on the exchange tab.
 */
package com.ll.llgame.module.exchange.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.veltevio.stats.click.ClickStatsManager;
import com.ll.llgame.R;
import com.ll.llgame.account.Navigator;
import com.ll.llgame.account.UserInfoManager;
import com.ll.llgame.module.main.model.tab.MainTabManager;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.xxlib.utils.StringUtils;

public class AccountCommitSuccessActivity extends BaseActivity implements
        View.OnClickListener {
    private Unbinder unbinder;
    @BindView(R.id.account_commit_success_title)
    GPGameTitleBar mTitleBar;
    @BindView(R.id.back_to_exchange_tab)
    TextView mBackToExchangeTab;
    @BindView(R.id.exchange_qq)
    ImageView mQQ;
    @BindView(R.id.account_result_wechat_tips)
    TextView mWechatTips;
    @BindView(R.id.account_result_set_wechat_btn)
    TextView mSetWechatBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_commit_success);
        unbinder = ButterKnife.bind(this);
        initTitleBar();
        initViews();
    }

    private void initTitleBar() {
        mTitleBar.setTitle("提交成功");
        mTitleBar.setLeftImgOnClickListener(this);
    }

    private void initViews() {
        mBackToExchangeTab.setOnClickListener(this);
        mQQ.setOnClickListener(this);
        mSetWechatBtn.setOnClickListener(this);
        // A non-empty nickname hides both the tip and the button. Otherwise the tip's HTML-styled
        // string resource is rendered and both are shown.
        if (!TextUtils.isEmpty(UserInfoManager.getUserInfo().getWeChatNickName())){
            mWechatTips.setVisibility(View.GONE);
            mSetWechatBtn.setVisibility(View.GONE);
        } else {
            mWechatTips.setVisibility(View.VISIBLE);
            mWechatTips.setText(StringUtils.fromHtml(this.getString(R.string.account_result_wechat_tips)));
            mSetWechatBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not simply pop this page. It opens the main screen at
        // the index MainTabManager reports for the exchange tab.
        Navigator.openMainTab(this, MainTabManager.getInstance().getTabIndex(MainTabManager.TAB_EXCHANGE));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The title bar's left icon and the return button share the back path.
        if (id == R.id.left_img || id == R.id.back_to_exchange_tab) {
            onBackPressed();
        } else if (id == R.id.exchange_qq) {
            Navigator.openCustomerService(UserInfoManager.getDefaultServiceUrl(), UserInfoManager.getDefaultServiceType());
        }else if(id == R.id.account_result_set_wechat_btn){
            Navigator.jumpToWeChatRemind();
            // The stats event is sent after the jump, tagged with this page's label.
            ClickStatsManager.getInstance().newEvent().put("page","小号提交成功页").send(2170);
        }
    }
}
