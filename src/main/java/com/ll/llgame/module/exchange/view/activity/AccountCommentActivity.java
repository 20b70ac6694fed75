/*
 * Lets a user rate an account trade as good or not good and send that rating for an order.
 * onCreate binds the views, reads the order number and item id from the launching intent, then
 * wires the radio group, title bar and submit button. Submitting checks for a reason when the
 * rating is not good, lazily creates and attaches the presenter, shows loading and calls submit.
 * The presenter answers through onSubmitSuccess or onSubmitFailed, both of which hide loading. On
 * success an AccountCommentSuccessEvent is posted on the default EventBus before the page closes.
 */
package com.ll.llgame.module.exchange.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.proto.model.net.PageLifecycle;
import com.proto.model.net.NetResult;
import com.veltevio.stats.click.ClickStatsManager;
import com.ll.llgame.R;
import com.ll.llgame.module.exchange.contract.ExchangeContract;
import com.ll.llgame.module.exchange.presenter.AccountCommentPresenter;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.dialog.DialogHelper;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.xxlib.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 账号交易评价
 */
public class AccountCommentActivity extends BaseActivity implements
        View.OnClickListener, ExchangeContract.CommentView {
    private Unbinder unbinder;
    @BindView(R.id.account_comment_title_bar)
    GPGameTitleBar mTitleBar;
    @BindView(R.id.account_comment_good_radio_btn)
    RadioButton mGoodRadioBtn;
    @BindView(R.id.account_comment_not_good_radio_btn)
    RadioButton mNotGoodRadioBtn;
    @BindView(R.id.account_comment_radio_group)
    RadioGroup mCommentRadioGroup;
    @BindView(R.id.account_comment_content)
    EditText mAccountContent;
    @BindView(R.id.account_comment_commit)
    TextView mAccountCommentCommit;
    private ExchangeContract.CommentPresenter presenter;
    /**
     * Only two values are ever assigned: 1 for the good choice and 2 for the not-good choice.
     */
    private int commentType;
    private String orderNum;
    private long itemId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_comment);
        unbinder = ButterKnife.bind(this);
        readIntent();
        initViews();
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // The item id is read only when the order number extra exists. Otherwise orderNum
            // stays null and itemId stays 0, and both are still used later by submit and the click
            // stats.
            if (intent.hasExtra("INTENT_KEY_OF_ORDER_NUM")) {
                orderNum = intent.getStringExtra("INTENT_KEY_OF_ORDER_NUM");
                itemId = intent.getLongExtra("INTENT_KEY_OF_ITEM_ID", 0);
            }
        }
        // The rating starts as 1 whatever the intent held.
        commentType = 1;
    }

    private void initViews() {
        initTitleBar();
        initRadioGroup();
        mAccountCommentCommit.setOnClickListener(this);
    }

    private void initTitleBar() {
        mTitleBar.setTitle("评价反馈");
        mTitleBar.setLeftImgOnClickListener(this);
    }

    private void initRadioGroup() {
        mCommentRadioGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                        if (checkedId == R.id.account_comment_good_radio_btn) {
                            // The text box is disabled for a good rating. Any text already typed
                            // is not sent, because submitComment reads the box only for type 2.
                            mAccountContent.setEnabled(false);
                            commentType = 1;
                        } else if (checkedId == R.id.account_comment_not_good_radio_btn) {
                            mAccountContent.setEnabled(true);
                            commentType = 2;
                        }
                    }
                });
    }

    private void submitComment() {
        String content = "";
        // Example: with commentType 2 and an empty box, the toast shows and nothing is sent. With
        // type 1, content stays "" even if text was typed.
        if (commentType == 2) {
            content = mAccountContent.getText().toString();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.show("请填写原因");
                return;
            }
        }
        // The presenter is created and attached on the first submit only, and later submits reuse
        // it.
        if (presenter == null) {
            presenter = new AccountCommentPresenter();
            presenter.attachView(this);
        }
        showLoading();
        presenter.submit(orderNum, commentType, content);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.left_img) {
            finish();
        } else if (id == R.id.account_comment_commit) {
            // The click event is logged before validation, so it is recorded even when the
            // missing-reason check stops the submit.
            ClickStatsManager.getInstance().newEvent().put("goodsId",
                    "" + itemId).send(2953);
            submitComment();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a page closed without ever submitting, where no presenter was
        // created.
        if (presenter != null) {
            presenter.detachView();
        }
        if (unbinder != null) {
           unbinder.unbind();
        }
    }

    @Override
    public void onSubmitSuccess() {
        hideLoading();
        ToastUtils.show("您的评价已提交");
        EventBus.getDefault().post(new CommonEvents.AccountCommentSuccessEvent());
        finish();
    }

    @Override
    public void onSubmitFailed(NetResult retObj) {
        hideLoading();
        // Code 1001 opens the login dialog. Any other code, and a null result, shows the
        // no-network message.
        if (retObj != null && retObj.getCode() == 1001) {
            DialogHelper.showLoginDialog(this);
        } else {
            ToastUtils.show(R.string.gp_game_no_net);
        }
    }

    @Override
    public PageLifecycle getNetCallback() {
        return this;
    }
}
