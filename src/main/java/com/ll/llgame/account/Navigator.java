/*
 * Opens the app's screens from anywhere through two private helpers. screen() builds an explicit
 * intent on the application context, and open() finds a context to start it from. A caller with no
 * context passes null, and open() then falls back first to the top activity and then to the
 * application context. Each public method only fills the extras that its target screen reads under
 * fixed string keys. The account screens first check the signed-in state and send a user who is
 * not signed in to login instead.
 */
package com.ll.llgame.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ll.llgame.core.listener.ListenerRegistry;
import com.ll.llgame.core.login.LoginCallback;
import com.ll.llgame.module.account.view.activity.GuopanNameRegisterActivity;
import com.ll.llgame.module.account.view.activity.PhoneNumRegisterActivity;
import com.ll.llgame.module.account.view.activity.ResetPassWordActivity;
import com.ll.llgame.module.account.view.activity.SetUserInfoActivity;
import com.ll.llgame.module.exchange.view.activity.AccountDetailActivity;
import com.ll.llgame.module.exchange.view.activity.PayAccountActivity;
import com.ll.llgame.module.favorite.view.activity.MyFavoriteActivity;
import com.ll.llgame.module.game_detail.view.activity.QuestionAndAnswerWebActivity;
import com.ll.llgame.module.main.view.activity.LLMainActivity;
import com.ll.llgame.module.message.view.activity.MyCommentActivity;
import com.ll.llgame.module.message.view.activity.MyMessageActivity;
import com.ll.llgame.module.message.view.activity.MyQuestionAndAnswerActivity;
import com.ll.llgame.module.message.view.activity.TextAndPictureActivity;
import com.ll.llgame.module.pay.api.IGPPayObsv;
import com.ll.llgame.module.reservation.view.activity.AllReservationGameList;
import com.ll.llgame.module.voucher.view.GameVoucherActivity;
import com.ll.llgame.module.voucher.view.MyVoucherActivity;
import com.ll.llgame.module.voucher.view.VoucherRecordActivity;
import com.ll.llgame.module.voucher.view.adapter.item.VoucherItem;
import com.ll.llgame.utils.ActivityStack;
import com.ll.llgame.view.activity.FeedbackActivity;
import com.ll.llgame.view.activity.SimpleWebViewActivity;
import com.proto.model.ExchangeProto;
import com.proto.model.GameProto;
import com.xxlib.utils.AppContext;

import config.RuleHolder;
import module.game_detail.GameDetailActivity;

/**
 * Opens the app's screens and pages.
 */
public class Navigator {

    /**
     * The context is chosen in order: the caller's, then the top activity, then the application
     * context. Only an Activity can start another activity in its own task. Any other context
     * needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
     */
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

    /**
     * The application context is used so that the intent does not depend on the caller's context,
     * which may be null.
     */
    private static Intent screen(Class<?> screen) {
        return new Intent(AppContext.getContext(), screen);
    }

    // Web pages open in SimpleWebViewActivity; the Q&A pages in QuestionAndAnswerWebActivity.

    public static void openWebView(Context context, String title, String url, boolean showShare,
                                   String from, boolean isFullScreen) {
        open(context, webPage(SimpleWebViewActivity.class, title, url));
    }

    public static void openWebPage(Context context, String title, String url) {
        open(context, webPage(SimpleWebViewActivity.class, title, url));
    }

    /**
     * Choosing this overload opens the Q&A web screen, whatever showShare holds. The two-argument
     * overload opens the plain web view.
     */
    public static void openWebPage(Context context, String title, String url, boolean showShare) {
        open(context, webPage(QuestionAndAnswerWebActivity.class, title, url));
    }

    private static Intent webPage(Class<?> screen, String title, String url) {
        // Both web screens read the title and url under these same two keys.
        return screen(screen).putExtra("INTENT_KEY_TITLE", title).putExtra("INTENT_KEY_URL", url);
    }

    public static void startUserAgreement(Context context) {
        openWebPage(context, "用户协议", RuleHolder.USER_AGREEMENT_URL);
    }

    public static void jumpToCustomerService(Activity activity, String pageName) {
        // The default customer-service url and type come from UserInfoManager. The activity and
        // pageName do not take part.
        openCustomerService(UserInfoManager.getDefaultServiceUrl(), UserInfoManager.getDefaultServiceType());
    }

    public static void openCustomerService(String url, int type) {
        // The null context lets open() start the page from the top activity, or from the
        // application context when there is none.
        openWebPage(null, "客服", url);
    }

    public static void joinQQGroup(String group, int source) {
    }

    // Game detail: GameDetailActivity, by id (0 = none, then by package).

    public static void openGameDetail(Context context, View sharedIcon, String appName, String pkgName,
                                      long id, int tab) {
        // The tab index rides along under INTENT_KEY_TAB on top of the extras that gameDetail()
        // sets.
        open(context, gameDetail(appName, pkgName, id).putExtra("INTENT_KEY_TAB", tab));
    }

    public static void openGameDetail(Context context, String appName, String pkgName, long id) {
        open(context, gameDetail(appName, pkgName, id));
    }

    public static void openDetail(Context context, String appName, String pkgName, String iconUrl) {
        // With id 0, the detail screen gets only the package and app name to find the game by.
        open(context, gameDetail(appName, pkgName, 0));
    }

    private static Intent gameDetail(String appName, String pkgName, long id) {
        // The id, package name and app name are always all set, even when the id is 0 or the
        // package is null.
        return screen(GameDetailActivity.class).putExtra("INTENT_KEY_ID", id)
                .putExtra("INTENT_KEY_PKG_NAME", pkgName).putExtra("INTENT_KEY_APP_NAME", appName);
    }

    public static void jumpToTryPlay(long appId) {
    }

    public static void jumpToBoardList() {
    }

    public static void jumpToBoardPlayList(long gameId, long boardId, String boardName, String gameName,
                                           String iconUrl) {
    }

    /** The report of a game's discount is a feedback about that game. */
    public static void jumpToReport(String appName) {
        // The game's name goes under the feedback screen's own key, so the screen knows which game
        // is reported.
        open(null, screen(FeedbackActivity.class)
                .putExtra("INTENT_KEY_FEEDBACK_GAME_NAME", appName));
    }

    public static void jumpToComment(long appId, long qaId, String commentIconUrl, String appName,
                                     String iconUrl) {
    }

    public static void jumpToTopic(long topicId) {
    }

    public static void startOpenServerActivity(Context context, GameProto.SoftData softData) {
    }

    public static void startVoucherActivity(String pkgName, String appName, long appId) {
        Intent intent = screen(GameVoucherActivity.class);
        // These keys start with KEY_INTENT_, not INTENT_KEY_ like most others here, and must match
        // exactly what GameVoucherActivity reads.
        intent.putExtra("KEY_INTENT_GAME_ID", appId);
        intent.putExtra("KEY_INTENT_APP_NAME", appName);
        intent.putExtra("KEY_INTENT_PKG_NAME", pkgName);
        open(null, intent);
    }

    public static void openVoucherDetail(VoucherItem item) {
        Intent intent = screen(VoucherRecordActivity.class);
        // The whole VoucherItem is put in as an extra, so it has to be a type that putExtra
        // accepts. The key is spelled as the record screen reads it.
        intent.putExtra("INTNEN_KEY_VOUCHER_DATA", item);
        open(null, intent);
    }

    // Account

    /**
     * The app has no sign-in screen of its own: an account is made (and signed in) by phone
     * registration, which links on to account-name registration.
     */
    public static void startLogin(LoginCallback callback) {
        // The top activity may be null when no screen is open. ListenerRegistry then gets null as
        // the host for its login flow.
        ListenerRegistry.getInstance().login(ActivityStack.getTopActivity(), callback);
    }

    public static void startPhoneRegister(Context context) {
        open(context, screen(PhoneNumRegisterActivity.class));
    }

    public static void startUserIdRegister(Context context) {
        open(context, screen(GuopanNameRegisterActivity.class));
    }

    public static void openUserInfo() {
        // A user who is not signed in is sent to login with no callback, so the profile screen
        // does not open afterwards on its own.
        if (!UserInfoManager.getUserInfo().isLogined()) {
            startLogin(null);
            return;
        }
        // The screen receives the value 2 under the "type" key as it stands.
        open(null, screen(SetUserInfoActivity.class).putExtra("type", 2));
    }

    /**
     * The account settings: the password, changed by SMS code or by the old password.
     */
    public static void openSettings() {
        // The same gate applies as in openUserInfo: no password screen without a signed-in user.
        if (!UserInfoManager.getUserInfo().isLogined()) {
            startLogin(null);
            return;
        }
        open(null, screen(ResetPassWordActivity.class));
    }

    public static void jumpToWeChatRemind() {
    }

    // Mine tab

    public static void jumpToVip() {
        openWebPage(null, "VIP", RuleHolder.VIP_URL);
    }

    public static void openMyVoucher() {
        open(null, screen(MyVoucherActivity.class));
    }

    public static void jumpToGift(Context context) {
    }

    public static void jumpToMyReservation() {
        open(null, screen(AllReservationGameList.class));
    }

    public static void jumpToWallet(Context context, IGPPayObsv observer) {
    }

    public static void jumpToGameRights(Context context) {
    }

    public static void jumpToHelpCenter(Context context, String source) {
    }

    public static void jumpToMessageCenter() {
        open(null, screen(MyMessageActivity.class));
    }

    public static void jumpToMyComments() {
        open(null, screen(MyCommentActivity.class));
    }

    public static void jumpToQuestionAndAnswer() {
        open(null, screen(MyQuestionAndAnswerActivity.class));
    }

    public static void jumpToFavorite() {
        open(null, screen(MyFavoriteActivity.class));
    }

    public static void openMessageLink(String title, String content, String link) {
        Intent intent = screen(TextAndPictureActivity.class);
        intent.putExtra("INTENT_KEY_OF_TITLE", title);
        intent.putExtra("INTENT_KEY_OF_CONTENT", content);
        intent.putExtra("INTENT_KEY_OF_IMAGE_URL", link);
        open(null, intent);
    }

    // Main

    public static void openMain(Context context) {
        // Unlike screen(), this intent is built from the caller's context. A null context would
        // fail in the Intent constructor before it could reach open()'s fallback.
        open(context, new Intent(context, LLMainActivity.class));
    }

    public static void openMainTab(Context context, int tabIndex) {
        // CLEAR_TOP together with SINGLE_TOP closes any screens above an existing main screen.
        // That instance then receives the intent through onNewIntent with the tab index, rather
        // than being created again.
        open(context, new Intent(context, LLMainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra(LLMainActivity.INTENT_KEY_TAB_INDEX, tabIndex));
    }

    // Exchange: an account's detail; the order screen (the payment stand-in), for a new listing
    // and for the jump of a purchase.

    public static void openAccountDetail(long orderNumber) {
        // The order number is the only extra the account detail screen gets.
        open(null, screen(AccountDetailActivity.class).putExtra("INTENT_KEY_ORDER_NUMBER", orderNumber));
    }

    public static void openPage(ExchangeProto.JumpData jumpData) {
        // A jump carries only an order number and an amount. They become the request's id and
        // price, with from set to 0.
        openOrder(ExchangeProto.AccountRequest.newBuilder().setId(jumpData.getOrderNumber())
                .setPrice(jumpData.getAmount()).build(), 0);
    }

    public static void openOrder(ExchangeProto.AccountRequest request, int from) {
        Intent intent = screen(PayAccountActivity.class);
        // The request goes in as serialized protobuf bytes, so the order screen has to parse it
        // back as an AccountRequest.
        intent.putExtra("INTENT_KEY_ACCOUNT_REQUEST", request.toByteArray());
        open(null, intent);
    }
}
