/*
 * Collects a seller's listing details for one game account and turns them into an order request.
 * onCreate binds the views, reads the game and account protobuf messages from the launching intent
 * and fills the form, closing the screen if either is absent. Price edits recompute the fee line
 * through updateFee. The picture grid is rebuilt from uploadedPicPaths as the picker returns paths
 * or the user removes items, and the counter-offer toggle sets allowPrice. On commit, submit
 * validates the form and uploads the pictures; once the upload reports result 0,
 * buildAccountRequest assembles the request that is handed to Navigator.openOrder.
 */
package com.ll.llgame.module.exchange.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.protobuf.InvalidProtocolBufferException;
import com.veltevio.basic_lib.widget.FlowLayout;
import com.veltevio.stats.click.ClickStatsManager;
import com.ll.llgame.R;
import com.ll.llgame.account.Navigator;
import com.ll.llgame.account.UserInfoManager;
import com.ll.llgame.utils.Formatter;
import com.ll.llgame.utils.ImageUploader;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.activity.PicChooseActivity;
import com.ll.llgame.view.dialog.DialogData;
import com.ll.llgame.view.dialog.DialogHelper;
import com.ll.llgame.view.feedback.widget.FeedbackImageItemView;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.InfoInputWidget;
import com.proto.model.AccountProto;
import com.proto.model.ExchangeProto;
import com.proto.model.GameProto;
import com.proto.model.PicProto;
import com.app.proto.UploadProto;
import com.proto.model.net.NetCallback;
import com.proto.model.net.NetResult;
import com.xxlib.utils.DecimalUtils;
import com.xxlib.utils.DensityUtils;
import com.xxlib.utils.InputFilters;
import com.xxlib.utils.NetworkUtils;
import com.xxlib.utils.StringUtils;
import com.xxlib.utils.ToastUtils;
import com.xxlib.utils.log.Logger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * A single onClick dispatches taps from the title bar, commit, customer service, picture grid and
 * price toggles.
 */
public class AccountInfoActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "AccountInfoActivity";

    /**
     * The view fields from here to mCounterOfferTips are package-visible so
     * AccountInfoActivity_ViewBinding can assign them when ButterKnife.bind runs in onCreate and
     * null them on unbind.
     */
    GPGameTitleBar mTitleBar;

    InfoInputWidget mGameName;

    InfoInputWidget mAccountName;

    InfoInputWidget mTitle;

    InfoInputWidget mServer;

    InfoInputWidget mSecondPassword;

    InfoInputWidget mPrice;

    TextView mFee;

    EditText mAccountDetail;

    TextView mQQ;

    TextView mCommit;

    FlowLayout mUploadPicLayout;

    InfoInputWidget mAccountConsume;

    TextView mAccountInfoAllowPrice;

    TextView mAccountInfoRefusePrice;

    TextView mCounterOfferTips;

    /**
     * Copied unchanged into every AccountRequest built by buildAccountRequest.
     */
    private GameProto.SoftData gameSoftData;

    /**
     * Shown as the selected account and its total consume, and copied into the request.
     */
    private AccountProto.AccountGameInfo accountGameInfo;

    private Unbinder unbinder;

    /**
     * Holds the add button. It has no id, so onClick recognises it by reference. It stays the last
     * child of mUploadPicLayout whenever fewer than six pictures are chosen.
     */
    private FrameLayout addPicContainer;

    private View addPicButton;

    /**
     * Number of pictures the picker may still return. It starts at 6 and is recomputed as 6 minus
     * the chosen count after every add or remove, so two pictures leave 4.
     */
    private int maxPicCount = 6;

    private int picSize;  // 每张图片的边长

    /**
     * Local file paths in display order. Index i matches child i of mUploadPicLayout, which
     * removeUploadedPic relies on. The list is null until the first pictures arrive.
     */
    private ArrayList<String> uploadedPicPaths;

    /**
     * Sent as ExtraInfo.allowPrice 1 or 0. It starts true to match the allow toggle, which
     * initContentViews selects.
     */
    private boolean allowPrice = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.acitivity_input_account_info);

        // Binding must follow setContentView because the views are looked up in the inflated
        // layout, and it must precede init, which uses them.
        unbinder = ButterKnife.bind(this);

        init();
    }

    private void init() {
        // Must run before initContentViews, which checks the parsed fields.
        parseIntentData();

        initTitleBar();

        initContentViews();
    }

    /**
     * Both extras are optional here. A missing extra or an InvalidProtocolBufferException leaves its field
     * null, and initContentViews then finishes the activity.
     */
    private void parseIntentData() {
        try {
            Intent intent = getIntent();
            if (intent != null) {
                if (intent.hasExtra("INTENT_KEY_OF_GAME_SOFT_DATA")) {
                    byte[] bytes = intent.getByteArrayExtra(
                            "INTENT_KEY_OF_GAME_SOFT_DATA");
                    if (bytes != null) {
                        gameSoftData = GameProto.SoftData.parseFrom(bytes);
                    }
                }

                if (intent.hasExtra("INTENT_KEY_OF_ACCOUNT_GAME_UIN")) {
                    byte[] bytes = intent.getByteArrayExtra(
                            "INTENT_KEY_OF_ACCOUNT_GAME_UIN");
                    if (bytes != null) {
                        accountGameInfo = AccountProto.AccountGameInfo.parseFrom(bytes);
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    private void initTitleBar() {
        mTitleBar.setTitle("填写小号信息");

        mTitleBar.setLeftImgOnClickListener(this);
    }

    private void initContentViews() {
        // Both messages are required, because the form displays them and buildAccountRequest
        // copies them.
        if (gameSoftData == null || gameSoftData.getBase() == null || accountGameInfo == null) {
            Logger.info(TAG, "数据异常");
            finish();
            return;
        }

        mGameName.setTitle("已选游戏");

        mGameName.setContent(gameSoftData.getBase().getAppName());

        mAccountName.setTitle("已选小号");

        mAccountName.setContent(accountGameInfo.getAccountName());

        mAccountConsume.setTitle("累计消费");

        mAccountConsume.setContent(Formatter.formatDecimal(accountGameInfo.getTotalConsume(), 2)
                + "元");

        mTitle.setTitle("标题", true);

        mTitle.setHint("说明核心卖点，5~30字");

        // Caps the title at 30 characters. Since submit rejects fewer than 5, an accepted title
        // has 5 to 30 characters.
        mTitle.getEditText().setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(30)
        });

        mServer.setTitle("所在区服", true);

        mServer.setHint("准确填写区服信息，否则以客服为准");

        mSecondPassword.setTitle("二级密码");

        mSecondPassword.setHint("请填写游戏内二级密码(无则不需填写)");

        mPrice.setTitle("售价", true);

        mPrice.setHint("设置售价，最低6.00元");

        // The price text feeds updateFee on every edit and is scaled by 100 into the request's
        // price, so these filters shape what both of them see.
        mPrice.getEditText().setFilters(new InputFilter[]{
                new InputFilters.DecimalFilter().limit(2),
                new InputFilters.IntegerFilter().limit(6),
        });

        mPrice.getEditText().setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL |
                InputType.TYPE_CLASS_NUMBER);

        mPrice.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field counts as a price of 0, so the fee line still shows the minimum
                // fee and a seller share of 0.
                if (s.length() > 0) {
                    updateFee(s.toString());
                } else {
                    updateFee("0");
                }
            }
        });

        // Fills the fee line before any price is typed, using the same 0 case.
        updateFee("0");

        mAccountInfoAllowPrice.setOnClickListener(this);

        mAccountInfoAllowPrice.setSelected(true);

        mAccountInfoRefusePrice.setOnClickListener(this);

        mAccountInfoRefusePrice.setSelected(false);

        mCounterOfferTips.setText("*有新的买家还价会通过平台消息通知您");

        mAccountDetail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.input_account_info_detail) {
                    // While the detail text can scroll, the parent is stopped from intercepting
                    // the gesture so drags scroll the text rather than the page. Control goes back
                    // to the parent on ACTION_UP.
                    if (canScrollEditText(mAccountDetail)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                // Returning false leaves the event to the EditText's own handling, such as cursor
                // placement and scrolling.
                return false;
            }
        });

        // Side of one grid cell: screen width less the padding on both sides and 14dp of gaps,
        // split in three. For example, 1080px wide, 48px padding and 14dp = 42px give (1080 - 96 -
        // 42) / 3 = 314.
        picSize = (DensityUtils.getScreenWidth() - getResources().getDimensionPixelSize(
                R.dimen.common_padding) * 2 - DensityUtils.dip2px(this, 14.0f)) / 3;

        addPicButton = LayoutInflater.from(this).inflate(R.layout.add_pic_btn, null);
        int padding = DensityUtils.dip2px(this, 8.0f);
        // The add button is drawn 8dp smaller than a picture cell and pushed down 8dp.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(picSize - padding,
                picSize - padding);
        params.topMargin = DensityUtils.dip2px(this, 8.0f);
        addPicContainer = new FrameLayout(this);
        addPicContainer.setOnClickListener(this);
        addPicContainer.addView(addPicButton, params);
        // The grid starts with only the add container in it.
        mUploadPicLayout.addView(addPicContainer);

        mQQ.setOnClickListener(this);

        mCommit.setOnClickListener(this);
    }

    /**
     * Works in hundredths of the entered price. The fee is 5% of price*100 with a floor of 500,
     * and the share is price*100 minus the fee, clamped at 0. Price 100 gives fee 500 and share
     * 9500. Price 20 gives 100, raised to 500, and share 1500. Price 3 gives -200, shown as 0.
     */
    private void updateFee(String priceText) {
        // 标准费率
        String rate = "0.05"; // 目前默认的是百分之5。
        // The percentage form of rate, 0.05 * 100 = 5, passed into the fee_tips text.
        String transactionRate = DecimalUtils.multiply(rate, "100");

        // 标准交易费
        String transactionFee = DecimalUtils.multiply(priceText, "100");
        transactionFee = DecimalUtils.multiply(transactionFee, rate);
        double priceThreshold = 500.0;  // 这里最少5元钱
        if (Double.parseDouble(transactionFee) < priceThreshold) {
            transactionFee = Long.toString((long) priceThreshold);
        }

        // 卖家所得
        String sellPrice = DecimalUtils.multiply(priceText, "100");
        sellPrice = DecimalUtils.subtract(sellPrice, transactionFee);
        if (Double.parseDouble(sellPrice) <= 0) {
            sellPrice = "0";
        }

        // The threshold and the share are formatted with two decimals while still in hundredths
        // units.
        mFee.setText(StringUtils.clean(this.getString(R.string.fee_tips, transactionRate,
                Formatter.formatDecimal(priceThreshold, 2),
                Formatter.formatDecimal(Double.parseDouble(sellPrice), 2))));
    }

    private boolean canScrollEditText(EditText editText) {
        // True when the content can move up or down from its current position, which happens only
        // when it overflows the view.
        return editText.canScrollVertically(-1) || editText.canScrollVertically(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // After unbind the bound view fields are null, so nothing may touch them past this point.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onClick(View v) {
        // Bound views are matched by id. The add container, created in code without an id, is
        // matched by reference, and picture items are matched by type.
        int id = v.getId();
        if (id == R.id.left_img) {
            handleBack();
        } else if (id == R.id.input_account_info_commit) {
            submit();
            ClickStatsManager.getInstance().newEvent()
                    .send(2924);
        } else if (id == R.id.input_account_info_qq) {
            Navigator.openCustomerService(UserInfoManager.getDefaultServiceUrl(),
                    UserInfoManager.getDefaultServiceType());
            ClickStatsManager.getInstance().newEvent()
                    .send(2923);
        } else if (v == addPicContainer) {
            openPicChooser();
        } else if (v instanceof FeedbackImageItemView) {
            removeUploadedPic((FeedbackImageItemView) v);
        } else if (id == R.id.input_account_info_allow_price) {
            selectAllowPrice();
        } else if (id == R.id.input_account_info_refuse_price) {
            selectRefusePrice();
        }
    }

    @Override
    public void onBackPressed() {
        // Shares handleBack with the title-bar back icon, so unsaved input is confirmed either
        // way.
        handleBack();
    }

    private void openPicChooser() {
        Intent intent = new Intent(this, PicChooseActivity.class);
        // Passes the remaining slot count so existing pictures plus new picks stay at six or
        // fewer. Request code 1 is checked in onActivityResult.
        intent.putExtra("maxSelectCountExtraKey", maxPicCount);
        startActivityForResult(intent, 1);
    }

    private void selectAllowPrice() {
        mAccountInfoAllowPrice.setSelected(true);
        mAccountInfoRefusePrice.setSelected(false);
        mCounterOfferTips.setText("*有新的买家还价会通过平台消息通知您");
        allowPrice = true;
    }

    private void selectRefusePrice() {
        mAccountInfoAllowPrice.setSelected(false);
        mAccountInfoRefusePrice.setSelected(true);
        mCounterOfferTips.setText("*买家将无法对您的小号进行还价");
        allowPrice = false;
    }

    /**
     * Appends newly picked paths and rebuilds the whole grid from uploadedPicPaths. For example, 2
     * existing plus 3 new give 5 items with the add container last, and maxPicCount becomes 1.
     */
    private void addUploadedPics(List<String> photoPaths) {
        if (photoPaths == null || photoPaths.size() <= 0) {
            return;
        }

        if (uploadedPicPaths == null) {
            uploadedPicPaths = new ArrayList<>();
        }

        if (mUploadPicLayout == null) {
            return;
        }

        uploadedPicPaths.addAll(photoPaths);

        maxPicCount = 6 - uploadedPicPaths.size();

        // Removing every child also detaches addPicContainer, which must have no parent before it
        // is added back below.
        mUploadPicLayout.removeAllViews();

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(picSize, picSize);

        for (int i = 0; i < uploadedPicPaths.size(); i++) {
            String path = uploadedPicPaths.get(i);
            FeedbackImageItemView itemView = new FeedbackImageItemView(this);
            // This activity is the close listener. onClick removes a picture when the clicked view
            // is a FeedbackImageItemView.
            itemView.setCloseListener(this);

            itemView.setUploadImgUrl(path);

            mUploadPicLayout.addView(itemView, layoutParams);
        }

        // At six pictures the add container is left out, so no further picks can be started.
        if (uploadedPicPaths.size() < 6) {
            mUploadPicLayout.addView(addPicContainer);
        }
    }

    /**
     * Removes one picture by position. Items are added in list order and the add container only
     * ever sits after them, so an item's child index equals its list index. With [a, b, c],
     * removing b's view at index 1 removes b.
     */
    private void removeUploadedPic(FeedbackImageItemView itemView) {
        if (itemView == null) {
            return;
        }

        int index = mUploadPicLayout.indexOfChild(itemView);
        mUploadPicLayout.removeView(itemView);

        uploadedPicPaths.remove(index);

        // 最后添加可添加的图片布局
        if (uploadedPicPaths.size() < 6) {
            View lastView = mUploadPicLayout.getChildAt(mUploadPicLayout.getChildCount() - 1);
            // A full grid had no container, so going from 6 to 5 adds it back. The reference check
            // avoids adding a view that already has a parent.
            if (lastView != addPicContainer) {
                mUploadPicLayout.addView(addPicContainer);
            }
        }

        maxPicCount = 6 - uploadedPicPaths.size();
    }

    /**
     * Checks run in order, and the first failure shows a toast and returns. They require a title
     * of at least 5 characters, a non-empty server, a price of at least 6.0, at least one picture,
     * and then a network.
     */
    private void submit() {
        if (TextUtils.isEmpty(mTitle.getEditText().getText())
                || mTitle.getEditText().getText().length() < 5) {
            ToastUtils.show("请填写正确的标题");
            return;
        }

        if (TextUtils.isEmpty(mServer.getEditText().getText())) {
            ToastUtils.show("请填写正确的所在区服");
            return;
        }

        if (TextUtils.isEmpty(mPrice.getEditText().getText())
                || Float.valueOf(mPrice.getEditText().getText().toString()) < 6.0f) {
            ToastUtils.show("请填写正确的售价");
            return;
        }

        if (uploadedPicPaths == null || uploadedPicPaths.isEmpty()) {
            ToastUtils.show("请上传截图");
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.show(R.string.gp_game_no_net);
            return;
        }

        // After this point both the success and failure callbacks call hideLoading.
        showLoading();

        if (uploadedPicPaths != null && uploadedPicPaths.size() > 0) {
            // A null result, missing data or a nonzero result code is routed to onFailure, which
            // hides the loading view and shows the no-network toast.
            ImageUploader.upload(uploadedPicPaths, new NetCallback() {
                @Override
                public void onSuccess(NetResult result) {
                    if (result == null || result.data == null) {
                        onFailure(result);
                        return;
                    }

                    UploadProto.UploadResult response = (UploadProto.UploadResult) result.data;
                    if (response.getResult() != 0) {
                        onFailure(result);
                        return;
                    }

                    // Built from the URLs the upload returns, not from the local paths.
                    ExchangeProto.AccountRequest accountRequest = buildAccountRequest(
                            response.getPicUrlsList());
                    if (accountRequest != null) {
                        Navigator.openOrder(accountRequest, 1);
                    }

                    hideLoading();
                }

                @Override
                public void onFailure(NetResult result) {
                    hideLoading();
                    ToastUtils.show(R.string.gp_game_no_net);
                }

                @Override
                public void onProgress(int uploaded, int total) {
                }
            });
        } else {
            hideLoading();
            ExchangeProto.AccountRequest accountRequest = buildAccountRequest(null);
            if (accountRequest != null) {
                Navigator.openOrder(accountRequest, 1);
            }
        }
    }

    /**
     * Returns null when either intent message is missing. The parameter shadows the field and
     * carries the uploaded URLs. Each URL becomes a PicInfo of type 0, and a null or empty list
     * adds no pictures.
     */
    private ExchangeProto.AccountRequest buildAccountRequest(List<String> uploadedPicPaths) {
        if (gameSoftData == null || accountGameInfo == null) {
            return null;
        }

        List<PicProto.PicInfo> pics = null;
        if (uploadedPicPaths != null && uploadedPicPaths.size() > 0) {
            pics = new ArrayList<>();

            for (String path : uploadedPicPaths) {
                PicProto.PicInfo picInfo = PicProto.PicInfo.newBuilder()
                        .setType(0)
                        .setUrl(path)
                        .build();

                pics.add(picInfo);
            }
        }

        // Id is set to 0. Price is the entered text times 100 as a long, so 12.50 becomes 1250,
        // and longValue drops any fraction left after scaling.
        ExchangeProto.AccountRequest.Builder builder = ExchangeProto.AccountRequest.newBuilder()
                .setId(0L)
                .setGameSoftData(gameSoftData)
                .setAccountGameInfo(accountGameInfo)
                .setTitle(mTitle.getEditText().getText().toString())
                .setServer(mServer.getEditText().getText().toString())
                .setPrice(new BigDecimal(DecimalUtils.multiply(
                        mPrice.getEditText().getText().toString(), "100")).longValue())
                .setExtraInfo(ExchangeProto.ExtraInfo.newBuilder()
                .setAllowPrice(allowPrice ? 1 : 0)
                .build());

        if (pics != null && pics.size() > 0) {
            builder.addAllPics(pics);
        }

        // The second password and the detail are optional and set only when non-empty, so an
        // unfilled one keeps the protobuf default.
        if (!TextUtils.isEmpty(mSecondPassword.getEditText().getText())) {
            builder.setSecondPassword(mSecondPassword.getEditText().getText().toString());
        }

        if (!TextUtils.isEmpty(mAccountDetail.getText())) {
            builder.setDetail(mAccountDetail.getText().toString());
        }

        return builder.build();
    }

    private void handleBack() {
        // Finishes at once only if all five text fields are empty. Chosen pictures and the
        // counter-offer toggle do not count as input, and anything else asks for confirmation.
        if (TextUtils.isEmpty(mTitle.getEditText().getText()) &&
                TextUtils.isEmpty(mServer.getEditText().getText()) &&
                TextUtils.isEmpty(mSecondPassword.getEditText().getText()) &&
                TextUtils.isEmpty(mPrice.getEditText().getText()) &&
                TextUtils.isEmpty(mAccountDetail.getText())
        ) {
            finish();
            return;
        }

        showExitDialog();
    }

    private void showExitDialog() {
        // A cancelable dialog: confirm dismisses it and finishes the activity, cancel only
        // dismisses it.
        DialogData dialogData = new DialogData();
        dialogData.setCancelable(true);
        dialogData.setTitle(getString(R.string.tips));
        dialogData.setContent("已填写的信息将不会被保留。\n是否确认返回？");
        dialogData.setPositiveText(getString(R.string.ok));
        dialogData.setNegativeText(getString(R.string.cancel));
        dialogData.setListener(new DialogData.CaptchaListener() {
            @Override
            public void onPositiveClick(Dialog dialog, Context context) {
                dialog.dismiss();
                finish();
            }

            @Override
            public void onNegativeClick(Dialog dialog, Context context) {
                dialog.dismiss();
            }
        });

        DialogHelper.showDialog(this, dialogData);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks are ignored and leave the grid unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Request code 1 is the picture picker started by openPicChooser, and its list arrives
        // under photoPathListExtraKey.
        if (requestCode == 1) {
            if (data != null && data.hasExtra("photoPathListExtraKey")) {
                List<String> photoPathList = data.getStringArrayListExtra(
                        "photoPathListExtraKey");
                if (photoPathList != null && photoPathList.size() > 0) {
                    Logger.info(TAG, "image choose succ, paths " + photoPathList.toString());
                    addUploadedPics(photoPathList);
                }
            }
        }
    }
}
