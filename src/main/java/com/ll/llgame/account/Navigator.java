package com.ll.llgame.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ll.llgame.core.listener.ListenerRegistry;
import com.ll.llgame.core.login.LoginCallback;
import com.ll.llgame.module.main.view.activity.LLMainActivity;
import com.ll.llgame.module.pay.api.IGPPayObsv;
import com.ll.llgame.module.voucher.view.adapter.item.VoucherItem;
import com.ll.llgame.utils.ActivityStack;
import com.proto.model.ExchangeProto;
import com.proto.model.GameProto;
import com.xxlib.utils.AppContext;

/**
 * Opens the app's screens and pages. A screen is named by its class name, so a screen opens once
 * it is in the build.
 */
public class Navigator {

    private static void open(Context context, Intent intent) {
        if (context == null) {
            context = ActivityStack.getTopActivity();
        }
        if (context == null) {
            context = AppContext.getContext();
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static Intent screen(String className) {
        return new Intent().setClassName(AppContext.getContext().getPackageName(), className);
    }

    // Web pages: they open in SimpleWebViewActivity once it exists.

    public static void openWebView(Context context, String title, String url, boolean showShare,
                                   String from, boolean isFullScreen) {
    }

    public static void openWebPage(Context context, String title, String url) {
    }

    public static void openWebPage(Context context, String title, String url, boolean showShare) {
    }

    public static void startUserAgreement(Context context) {
    }

    public static void jumpToCustomerService(Activity activity, String pageName) {
    }

    public static void openCustomerService(String url, int type) {
    }

    public static void joinQQGroup(String group, int source) {
    }

    // Game detail: opens GameDetailActivity once it exists.

    public static void openGameDetail(Context context, View sharedIcon, String appName, String pkgName,
                                      long id, int tab) {
    }

    public static void openGameDetail(Context context, String appName, String pkgName, long id) {
    }

    public static void openDetail(Context context, String appName, String pkgName, String iconUrl) {
    }

    public static void jumpToTryPlay(long appId) {
    }

    public static void jumpToBoardList() {
    }

    public static void jumpToBoardPlayList(long gameId, long boardId, String boardName, String gameName,
                                           String iconUrl) {
    }

    public static void jumpToReport(String appName) {
    }

    public static void jumpToComment(long appId, long qaId, String commentIconUrl, String appName,
                                     String iconUrl) {
    }

    public static void jumpToTopic(long topicId) {
    }

    public static void startOpenServerActivity(Context context, GameProto.SoftData softData) {
    }

    public static void startVoucherActivity(String pkgName, String appName, long appId) {
        Intent intent = screen("com.ll.llgame.module.voucher.view.GameVoucherActivity");
        intent.putExtra("KEY_INTENT_GAME_ID", appId);
        intent.putExtra("KEY_INTENT_APP_NAME", appName);
        intent.putExtra("KEY_INTENT_PKG_NAME", pkgName);
        open(null, intent);
    }

    public static void openVoucherDetail(VoucherItem item) {
        Intent intent = screen("com.ll.llgame.module.voucher.view.VoucherRecordActivity");
        intent.putExtra("INTNEN_KEY_VOUCHER_DATA", item);
        open(null, intent);
    }

    // Account

    public static void startLogin(LoginCallback callback) {
        ListenerRegistry.getInstance().login(ActivityStack.getTopActivity(), callback);
    }

    public static void startPhoneRegister(Context context) {
        open(context, screen("com.ll.llgame.module.account.view.activity.PhoneNumRegisterActivity"));
    }

    public static void startUserIdRegister(Context context) {
        open(context, screen("com.ll.llgame.module.account.view.activity.GuopanNameRegisterActivity"));
    }

    public static void openUserInfo() {
    }

    public static void openSettings() {
    }

    public static void jumpToWeChatRemind() {
    }

    // Mine tab

    public static void jumpToVip() {
    }

    public static void openMyVoucher() {
    }

    public static void jumpToGift(Context context) {
    }

    public static void jumpToMyReservation() {
    }

    public static void jumpToWallet(Context context, IGPPayObsv observer) {
    }

    public static void jumpToGameRights(Context context) {
    }

    public static void jumpToHelpCenter(Context context, String source) {
    }

    public static void jumpToMessageCenter() {
        open(null, screen("com.ll.llgame.module.message.view.activity.MyMessageActivity"));
    }

    public static void jumpToMyComments() {
        open(null, screen("com.ll.llgame.module.message.view.activity.MyCommentActivity"));
    }

    public static void jumpToQuestionAndAnswer() {
        open(null, screen("com.ll.llgame.module.message.view.activity.MyQuestionAndAnswerActivity"));
    }

    public static void jumpToFavorite() {
        open(null, screen("com.ll.llgame.module.favorite.view.activity.MyFavoriteActivity"));
    }

    public static void openMessageLink(String title, String content, String link) {
        Intent intent = screen("com.ll.llgame.module.message.view.activity.TextAndPictureActivity");
        intent.putExtra("INTENT_KEY_OF_TITLE", title);
        intent.putExtra("INTENT_KEY_OF_CONTENT", content);
        intent.putExtra("INTENT_KEY_OF_IMAGE_URL", link);
        open(null, intent);
    }

    // Main

    public static void openMain(Context context) {
        open(context, new Intent(context, LLMainActivity.class));
    }

    public static void openMainTab(Context context, int tabIndex) {
        open(context, new Intent(context, LLMainActivity.class));
    }

    // Exchange: the order screen and the server's jumps open once their screens exist.

    public static void openPage(ExchangeProto.JumpData jumpData) {
    }

    public static void openOrder(ExchangeProto.AccountRequest request, int from) {
    }
}
