/*
 * Keeps one shared cache of the signed-in user's reserved ids and unread count, and runs the
 * reserve, wish, phone-number and new-game application flows. register hooks the instance into the
 * listener registry and fills the cache at once if a user is already logged in. Later login
 * changes refill or clear the cache and post a ReservationChangeEvent. reserve and makeWish first
 * require login, then show a loading dialog and send the request. On result 0 they record the id,
 * open a success dialog that depends on whether a phone number and WeChat nickname are bound, and
 * post an event. The static reservedIds and unreadCount are shared by every caller.
 */
package com.ll.llgame.module.reservation.manager;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.proto.game.ReservationProto;
import com.common.proto.ServerProtos;
import com.proto.model.net.NetCallback;
import com.proto.model.net.NetResult;
import com.veltevio.basic_lib.view.dialog.LoadingDialogManager;
import com.veltevio.stats.click.ClickStatsManager;
import com.ll.llgame.R;
import com.ll.llgame.account.Navigator;
import com.ll.llgame.account.UserInfoManager;
import com.ll.llgame.core.listener.FavoriteChangeListener;
import com.ll.llgame.core.listener.ListenerRegistry;
import com.ll.llgame.core.login.LoginCallback;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.reservation.request.ReservationRequests;
import com.ll.llgame.utils.ActivityStack;
import com.ll.llgame.view.dialog.DialogData;
import com.ll.llgame.view.dialog.DialogHelper;
import com.xxlib.utils.AppContext;
import com.xxlib.utils.StringUtils;
import com.xxlib.utils.ToastUtils;
import com.xxlib.utils.Validator;
import com.xxlib.utils.log.Logger;
import com.xxlib.utils.storage.Prefs;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Implements FavoriteChangeListener so that the registry can call onLoginStateChanged once
 * register has added this instance.
 */
public class ReservationManager implements FavoriteChangeListener {

    /**
     * Created on the first getInstance call, under the class lock.
     */
    private static ReservationManager instance;
    /**
     * Static, but assigned in the constructor, so it exists once getInstance has run.
     * CopyOnWriteArrayList lets isReserved iterate while network callbacks clear or add ids.
     */
    private static CopyOnWriteArrayList<Long> reservedIds;

    /**
     * Holds the last count from a successful unread-count reply or from setUnreadCount. It stays 0
     * until one of those happens.
     */
    private static int unreadCount;

    /**
     * Private, so it is only reached through getInstance, which creates the instance once.
     */
    private ReservationManager() {
        reservedIds = new CopyOnWriteArrayList<>();
    }

    /**
     * The outer null check skips the lock after creation. The inner check stops two threads that
     * both passed the outer check from each building an instance.
     */
    public static ReservationManager getInstance() {
        if (instance == null) {
            synchronized (ReservationManager.class) {
                if (instance == null) {
                    instance = new ReservationManager();
                }
            }
        }
        return instance;
    }

    /**
     * The listener is added first so that later logins trigger a fetch. A user who is already
     * logged in produces no state-change call, so the list is fetched here instead.
     */
    public void register() {
        ListenerRegistry.getInstance().addListener(this);

        if (UserInfoManager.getUserInfo().isLogined()) {
            requestMyReservations();
        }
    }

    /**
     * Makes one request with the fixed arguments 0 and 1000 and asks for nothing further, so the
     * cache holds only the items in that one reply. A logged-out user gets a warning and the cache
     * is left as it is.
     */
    public void requestMyReservations() {
        if (!UserInfoManager.getUserInfo().isLogined()) {
            Logger.warn("ReservationManager", "user not login, can't get reservation list.");
            return;
        }

        ReservationRequests.requestMyReservationList(0, 1000, true, new NetCallback() {
            @Override
            public void onSuccess(NetResult result) {
                // A null result or null data goes to onFailure, which only logs, so the previous
                // cache survives a failed refresh.
                if (result == null || result.data == null) {
                    onFailure(result);
                    return;
                }

                // Assumes the reply data is a ServerProtos.Response, as in every callback here.
                ServerProtos.Response proto = (ServerProtos.Response) result.data;
                ServerProtos.ReservationListResult nextPage = proto.getReservationListResult();

                // With no list in the reply the cache is not cleared, so the old ids stay valid
                // rather than becoming empty.
                if (nextPage == null || nextPage.getItemsList() == null) {
                    onFailure(result);
                    return;
                }

                // The reply replaces the ids held, so a reservation cancelled elsewhere is dropped
                // and a repeat request adds no duplicates.
                reservedIds.clear();
                // Null entries are skipped, so a list of three items with one null caches two ids.
                for (ReservationProto.ReservationInfo reservation : nextPage.getItemsList()) {
                    if (reservation != null) {
                        reservedIds.add(reservation.getReservationId());
                    }
                }

                Logger.info("ReservationManager", reservedIds.toString());

                // The unread count is refreshed only after a list fetch succeeds, or when it is
                // called directly.
                requestUnreadCount();

                // Posted after the cache is rebuilt, so subscribers calling isReserved see the new
                // ids. The unread-count request is still pending at this point, so getUnreadCount
                // may still return the previous value.
                EventBus.getDefault().post(new CommonEvents.ReservationChangeEvent());
            }

            @Override
            public void onFailure(NetResult result) {
                Logger.warn("ReservationManager", "request my reservation list fail.");
            }

            @Override
            public void onProgress(int current, int total) {
            }
        });
    }

    /**
     * Has no login check of its own. On any failure unreadCount keeps its previous value.
     */
    public void requestUnreadCount() {
        ReservationRequests.requestUnreadCount(new NetCallback() {
            @Override
            public void onSuccess(NetResult result) {
                if (result == null || result.data == null) {
                    onFailure(result);
                    return;
                }

                ServerProtos.Response proto = (ServerProtos.Response) result.data;
                ServerProtos.UnreadCountResult unreadCountProto = proto.getUnreadCountResult();

                if (unreadCountProto == null) {
                    onFailure(result);
                    return;
                }

                // Replaces the stored count outright rather than adding to it.
                unreadCount = unreadCountProto.getCount();
            }

            @Override
            public void onFailure(NetResult result) {
                Logger.warn("ReservationManager", "request unread count fail.");
            }

            @Override
            public void onProgress(int current, int total) {
            }
        });
    }

    /**
     * Linear scan over the cache, which returns false on an empty list. Duplicates do not change
     * the answer.
     */
    public boolean isReserved(long reservationId) {
        for (long itemId : reservedIds) {
            if (itemId == reservationId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Appends without checking for duplicates. Reserving id 7 twice leaves [7, 7] until the next
     * list fetch replaces the cache, and isReserved(7) is true either way.
     */
    public void addReservedId(long id) {
        if (reservedIds == null) {
            reservedIds = new CopyOnWriteArrayList<>();
        }
        reservedIds.add(id);
    }

    /**
     * Empties the cache but does not post an event. onLoginStateChanged posts the event itself
     * after calling this.
     */
    public void clearReservations() {
        if (reservedIds != null) {
            reservedIds.clear();
        }
    }

    /**
     * Static so that readers need no instance. The value is only as fresh as the last successful
     * requestUnreadCount.
     */
    public static int getUnreadCount() {
        return unreadCount;
    }

    public static void setUnreadCount(int unreadCount) {
        ReservationManager.unreadCount = unreadCount;
    }

    /**
     * When logged out, a login dialog of type 2 appears. Its callback calls reserve again only
     * when loginState is 0, so the flow resumes after a successful login and stops after any other
     * outcome.
     */
    public void reserve(final long id) {
        if (!UserInfoManager.getUserInfo().isLogined()) {
            showLoginDialog(2, new LoginCallback() {
                @Override
                public void onLoginResult(int loginState) {
                    if (loginState == 0) {
                        reserve(id);
                    }
                }
            });
            return;
        }

        // The loading dialog is shown before the request. Every exit closes it: the data path in
        // onSuccess, onFailure, or the request-not-sent branch below.
        LoadingDialogManager.getInstance().show("预约中");
        // A false return means the request was not sent and the callback will never run. The
        // dialog is therefore dismissed here and a no-network toast is shown.
        if (!ReservationRequests.requestReserve(id, new NetCallback() {
            @Override
            public void onSuccess(NetResult result) {
                // A null result goes to onFailure(null), which dismisses the dialog and shows
                // operate_failed. Null data passes the result itself, so a transport code of 1001
                // still opens the login dialog.
                if (result == null) {
                    onFailure(null);
                    return;
                }

                if (result.data == null) {
                    onFailure(result);
                    return;
                }

                // Dismissed before any success or result dialog opens, so the loading dialog does
                // not sit over it.
                LoadingDialogManager.getInstance().dismiss();

                ServerProtos.Response proto = (ServerProtos.Response) result.data;
                Logger.warn("ReservationManager", "proto result : " + proto.getResult());
                // Result 0 is success: the id is recorded locally so isReserved reflects it
                // without a list refresh, and a ReservationSuccessEvent carries the id to listeners.
                if (proto.getResult() == 0) {
                    showReserveSuccess(id);
                    ReservationManager.getInstance().addReservedId(id);

                    CommonEvents.ReservationSuccessEvent event = new CommonEvents.ReservationSuccessEvent();
                    event.id = id;
                    EventBus.getDefault().post(event);
                    return;
                }

                // Server results 1000 and 1001 show the server message in a dialog that posts
                // ReservationErrorEvent when closed. Any other nonzero result only shows its
                // message as a toast.
                if (proto.getResult() == 1000 || proto.getResult() == 1001) {
                    showProtoResultDialog(id, proto);
                    return;
                }

                ToastUtils.show(proto.getMessage());
            }

            @Override
            public void onFailure(NetResult result) {
                LoadingDialogManager.getInstance().dismiss();
                // This checks the transport code on NetResult, not the proto result checked in
                // onSuccess. Code 1001 opens the login dialog, and every other failure shows the
                // generic operate_failed toast.
                if (result != null && result.getCode() == 1001) {
                    DialogHelper.showLoginDialog(ActivityStack.getTopActivity());
                } else {
                    ToastUtils.show(R.string.operate_failed);
                }
            }

            @Override
            public void onProgress(int current, int total) {
            }
        })) {
            LoadingDialogManager.getInstance().dismiss();
            ToastUtils.show(R.string.gp_game_no_net);
        }
    }

    /**
     * Follows the same flow as reserve, with login dialog type 1 and requestWish. On success it
     * calls showWishSuccess and posts AddWishSuccessEvent instead of ReservationSuccessEvent.
     */
    public void makeWish(final long id, final int wishValue) {
        if (!UserInfoManager.getUserInfo().isLogined()) {
            showLoginDialog(1, new LoginCallback() {
                @Override
                public void onLoginResult(int loginState) {
                    // Retries with the same id and wishValue once login reports state 0.
                    if (loginState == 0) {
                        makeWish(id, wishValue);
                    }
                }
            });
            return;
        }

        LoadingDialogManager.getInstance().show("许愿中");
        if (!ReservationRequests.requestWish(id, new NetCallback() {
            @Override
            public void onSuccess(NetResult result) {
                if (result == null) {
                    onFailure(null);
                    return;
                }

                if (result.data == null) {
                    onFailure(result);
                    return;
                }

                LoadingDialogManager.getInstance().dismiss();

                ServerProtos.Response proto = (ServerProtos.Response) result.data;
                Logger.warn("ReservationManager", "proto result : " + proto.getResult());
                if (proto.getResult() == 0) {
                    showWishSuccess(id);
                    // A successful wish also records the id in the shared reserved-id cache, so
                    // isReserved returns true for it afterwards.
                    ReservationManager.getInstance().addReservedId(id);

                    CommonEvents.AddWishSuccessEvent wishEvent = new CommonEvents.AddWishSuccessEvent().setReservationId(id);
                    EventBus.getDefault().post(wishEvent);
                    return;
                }

                // Server results 1000 and 1001 go through the same error dialog as a reservation,
                // so subscribers to ReservationErrorEvent also receive wish errors.
                if (proto.getResult() == 1000 || proto.getResult() == 1001) {
                    showProtoResultDialog(id, proto);
                    return;
                }

                ToastUtils.show(proto.getMessage());
            }

            @Override
            public void onFailure(NetResult result) {
                LoadingDialogManager.getInstance().dismiss();
                if (result != null && result.getCode() == 1001) {
                    DialogHelper.showLoginDialog(ActivityStack.getTopActivity());
                } else {
                    ToastUtils.show(R.string.operate_failed);
                }
            }

            @Override
            public void onProgress(int current, int total) {
            }
        })) {
            LoadingDialogManager.getInstance().dismiss();
            ToastUtils.show(R.string.gp_game_no_net);
        }
    }

    // type 2: reservation, type 1: wish
    private void showLoginDialog(int type, final LoginCallback callback) {
        // Not cancelable, so the user must tap a button. Positive dismisses the dialog and starts
        // login with the callback. Negative only dismisses, so the callback never runs and the
        // pending action is dropped. A type other than 1 or 2 leaves the content unset.
        DialogData dialogData = new DialogData();
        dialogData.setCancelable(false);

        if (type == 2) {
            dialogData.setContent(AppContext.getContext().getString(R.string.reservation_login_dialog_content));
        } else if (type == 1) {
            dialogData.setContent(AppContext.getContext().getString(R.string.wish_login_dialog_content));
        }

        dialogData.setPositiveText(AppContext.getContext().getString(R.string.comment_list_not_login));
        dialogData.setNegativeText(AppContext.getContext().getString(R.string.cancel));
        dialogData.setListener(new DialogData.CaptchaListener() {
            @Override
            public void onPositiveClick(Dialog dialog, Context context) {
                dialog.dismiss();
                ListenerRegistry.getInstance().login(AppContext.getContext(), callback);
            }

            @Override
            public void onNegativeClick(Dialog dialog, Context context) {
                dialog.dismiss();
            }
        });

        DialogHelper.showDialog(ActivityStack.getTopActivity(), dialogData);
    }

    /**
     * The content is parsed as HTML. The phone view is always inflated, but it is attached only
     * when no phone number is bound. Its EditText is still passed to the listener, which reads it
     * only when no phone number is bound at click time.
     */
    private void showReservationDialog(final long reservationId, String title, final String content, String buttonTxt) {
        Context context = AppContext.getContext();
        DialogData dialogData = new DialogData();
        dialogData.setCancelable(true);
        dialogData.setTitle(title);
        dialogData.setContent(StringUtils.fromHtml(content));

        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_reservation_extend, null);
        final EditText phoneNumEditText = dialogView.findViewById(R.id.dialog_reservation_phone_num);

        // Without a bound phone number, let the user enter one in the dialog
        if (TextUtils.isEmpty(UserInfoManager.getUserInfo().getPhoneNum())) {
            // Prefills the last number accepted by the server. setSelection puts the cursor after
            // the text, and the empty default gives position 0.
            String phoneNum = Prefs.getString("KEY_RESERVATION_AND_WISH_PHONE_NUM", "");
            phoneNumEditText.setText(phoneNum);
            phoneNumEditText.setSelection(phoneNum.length());

            TextView wechatEntranceView = dialogView.findViewById(R.id.dialog_reservation_wechat_entrance);
            wechatEntranceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.jumpToWeChatRemind();
                    // Sends the same click statistic as the listener's phone-only branch, with the
                    // same page value and event id.
                    ClickStatsManager.getInstance().newEvent().put("page", "预约许愿弹窗").send(2170);
                }
            });
            // Hides the WeChat entrance when a nickname is already bound, while the phone field
            // stays visible.
            if (!TextUtils.isEmpty(UserInfoManager.getUserInfo().getWeChatNickName())) {
                wechatEntranceView.setVisibility(View.GONE);
            }

            dialogData.setCustomView(dialogView);
            dialogData.setShowCustomView(true);
        }

        dialogData.setNegativeText(context.getString(R.string.close));
        dialogData.setPositiveText(buttonTxt);
        ReservationPhoneListener listener = new ReservationPhoneListener(phoneNumEditText, reservationId);
        dialogData.setListener(listener);

        DialogHelper.showDialog(ActivityStack.getTopActivity(), dialogData);
    }

    /**
     * Chooses its action from the bound state at click time. Both bound opens my reservations,
     * phone only opens WeChat reminders, and no phone validates and submits the entered number. A
     * user with WeChat bound but no phone also takes the third branch.
     */
    private class ReservationPhoneListener implements DialogData.CaptchaListener {
        private EditText phoneNumEditText;
        private long reservationId;

        public ReservationPhoneListener(EditText phoneNumEditText, long reservationId) {
            this.phoneNumEditText = phoneNumEditText;
            this.reservationId = reservationId;
        }

        @Override
        public void onPositiveClick(final Dialog dialog, Context context) {
            if (!TextUtils.isEmpty(UserInfoManager.getUserInfo().getWeChatNickName()) && !TextUtils.isEmpty(UserInfoManager.getUserInfo().getPhoneNum())) {
                Navigator.jumpToMyReservation();
            } else if (!TextUtils.isEmpty(UserInfoManager.getUserInfo().getPhoneNum())) {
                Navigator.jumpToWeChatRemind();
                ClickStatsManager.getInstance().newEvent().put("page", "预约许愿弹窗").send(2170);
            } else {
                // Empty or malformed numbers show a toast and return before dismiss, so the dialog
                // stays open for correction.
                final String phoneNum = phoneNumEditText.getText().toString();
                if (TextUtils.isEmpty(phoneNum)) {
                    ToastUtils.show("手机号不能为空");
                    return;
                }
                if (!Validator.isPhone(phoneNum)) {
                    ToastUtils.show("手机号码格式不正确");
                    return;
                }

                // If the request is not sent, the dialog stays open after the toast so the user
                // can try again.
                if (!ReservationRequests.submitPhoneNum(reservationId, phoneNum, new NetCallback() {
                    @Override
                    public void onSuccess(NetResult result) {
                        if (result == null || result.data == null) {
                            onFailure(result);
                            return;
                        }

                        ServerProtos.Response proto = (ServerProtos.Response) result.data;
                        if (proto.getResult() == 0) {
                            ToastUtils.show("提交成功");
                            // The number is saved only when the result is 0, so the next dialog's
                            // prefill is always a number the server accepted.
                            Prefs.putString("KEY_RESERVATION_AND_WISH_PHONE_NUM", phoneNum);
                        } else {
                            // A nonzero result goes to onFailure, which shows the server's message
                            // when it has one.
                            onFailure(result);
                        }
                    }

                    @Override
                    public void onFailure(NetResult result) {
                        // A null result is dropped without feedback. The dialog was already
                        // dismissed when the request went out.
                        if (result == null) {
                            return;
                        }
                        // Transport code 1001 opens the login dialog. Other codes show the server
                        // message only when data is present and the message is non-empty.
                        if (result.getCode() == 1001) {
                            DialogHelper.showLoginDialog(ActivityStack.getTopActivity());
                        } else {
                            if (result.data != null) {
                                ServerProtos.Response proto = (ServerProtos.Response) result.data;
                                if (!TextUtils.isEmpty(proto.getMessage())) {
                                    ToastUtils.show(proto.getMessage());
                                }
                            }
                        }
                    }

                    @Override
                    public void onProgress(int current, int total) {
                    }
                })) {
                    ToastUtils.show(R.string.gp_game_no_net);
                    return;
                }
            }

            // Reached after navigation, or once the submit request has been sent. The reply
            // arrives after the dialog has closed and is reported only through toasts.
            dialog.dismiss();
        }

        @Override
        public void onNegativeClick(Dialog dialog, Context context) {
            dialog.dismiss();
        }
    }

    /**
     * The content and button text follow the bound state. For example, with a phone bound and no
     * WeChat nickname it uses tips3 and a WeChat-reminder button, which matches the listener's
     * phone-only branch.
     */
    private void showReserveSuccess(long reservationId) {
        Context context = AppContext.getContext();

        String title = context.getString(R.string.reservation_success_dialog_title);
        String content = "";
        String buttonTxt = "";

        if (!TextUtils.isEmpty(UserInfoManager.getUserInfo().getWeChatNickName())
                && !TextUtils.isEmpty(UserInfoManager.getUserInfo().getPhoneNum())) {
            content = context.getString(R.string.reservation_wechat_tips1);
            buttonTxt = context.getString(R.string.reservation_check_my_reservation);
        } else if (!TextUtils.isEmpty(UserInfoManager.getUserInfo().getWeChatNickName())) {
            content = context.getString(R.string.reservation_wechat_tips2);
            buttonTxt = context.getString(R.string.done);
        } else if (!TextUtils.isEmpty(UserInfoManager.getUserInfo().getPhoneNum())) {
            content = context.getString(R.string.reservation_wechat_tips3);
            buttonTxt = "设置微信提醒";
        } else {
            content = context.getString(R.string.reservation_wechat_tips4);
            buttonTxt = context.getString(R.string.done);
        }

        showReservationDialog(reservationId, title, content, buttonTxt);
    }

    /**
     * A single button and not cancelable, so acknowledging is the only way out, and the empty
     * negative handler is never reached. The event carries the id and the server result code to
     * subscribers.
     */
    private void showProtoResultDialog(final long reservationId, final ServerProtos.Response protoResult) {
        DialogData dialogData = new DialogData();
        dialogData.setCancelable(false);
        dialogData.setContent(protoResult.getMessage());
        dialogData.setSingleButton(true);
        dialogData.setPositiveText(AppContext.getContext().getString(R.string.i_got_it));
        dialogData.setListener(new DialogData.CaptchaListener() {
            @Override
            public void onPositiveClick(Dialog dialog, Context context) {
                dialog.dismiss();

                CommonEvents.ReservationErrorEvent event = new CommonEvents.ReservationErrorEvent();
                event.id = reservationId;
                event.resultCode = protoResult.getResult();
                EventBus.getDefault().post(event);
            }

            @Override
            public void onNegativeClick(Dialog dialog, Context context) {
            }
        });

        DialogHelper.showDialog(ActivityStack.getTopActivity(), dialogData);
    }

    /**
     * Chooses its content the same way as showReserveSuccess, using the wish strings. The
     * both-bound case uses the check-my-wish button text.
     */
    private void showWishSuccess(long reservationId) {
        Context context = AppContext.getContext();

        String title = context.getString(R.string.wish_success_dialog_title);
        String content = "";
        String buttonTxt = "";

        if (!TextUtils.isEmpty(UserInfoManager.getUserInfo().getWeChatNickName())
                && !TextUtils.isEmpty(UserInfoManager.getUserInfo().getPhoneNum())) {
            content = context.getString(R.string.wish_wechat_tips1);
            buttonTxt = context.getString(R.string.wish_success_dialog_check_my_wish);
        } else if (!TextUtils.isEmpty(UserInfoManager.getUserInfo().getWeChatNickName())) {
            content = context.getString(R.string.wish_wechat_tips2);
            buttonTxt = context.getString(R.string.done);
        } else if (!TextUtils.isEmpty(UserInfoManager.getUserInfo().getPhoneNum())) {
            content = context.getString(R.string.wish_wechat_tips3);
            buttonTxt = "设置微信提醒";
        } else {
            content = context.getString(R.string.wish_wechat_tips4);
            buttonTxt = context.getString(R.string.done);
        }

        showReservationDialog(reservationId, title, content, buttonTxt);
    }

    // state 1: logged in, state 2: logged out
    @Override
    public void onLoginStateChanged(int curState) {
        // On state 1 the list is fetched and replaces what is already held. On state 2 the list
        // is cleared, and a change event is posted right away because no network call follows.
        if (curState == 1) {
            // Login triggers a fresh list fetch, which also refreshes the unread count and posts
            // its own change event.
            requestMyReservations();
        } else if (curState == 2) {
            clearReservations();

            EventBus.getDefault().post(new CommonEvents.ReservationChangeEvent());
        }
    }

    /**
     * Has no login check and no loading dialog. Result 0 shows a success toast and stores the
     * contact for later use. A nonzero result with a message shows that message, and one without a
     * message falls through to onFailure.
     */
    public void applyNewGame(final String message, String contact) {
        if (!ReservationRequests.requestApplyNewGame(message, contact, new NetCallback() {
            @Override
            public void onSuccess(NetResult result) {
                if (result == null || result.data == null) {
                    onFailure(result);
                    return;
                }

                ServerProtos.Response proto = (ServerProtos.Response) result.data;
                Logger.warn("ReservationManager", "proto result : " + proto.getResult());
                if (proto.getResult() == 0) {
                    ToastUtils.show(R.string.apply_new_game_success);
                    Prefs.putString("KEY_APPLY_GAME_LATEST_CONTACT", contact);
                    return;
                } else if (!TextUtils.isEmpty(proto.getMessage())) {
                    ToastUtils.show(proto.getMessage());
                    return;
                }
                onFailure(result);
            }

            @Override
            public void onFailure(NetResult result) {
                // Every failure, including a nonzero result with no message, shows the same
                // no-network toast.
                ToastUtils.show(R.string.gp_game_no_net);
            }

            @Override
            public void onProgress(int current, int total) {
            }
        })) {
            ToastUtils.show(R.string.gp_game_no_net);
        }
    }
}
