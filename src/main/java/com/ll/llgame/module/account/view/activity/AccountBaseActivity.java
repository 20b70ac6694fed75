/*
 * Subclass screens call the request methods here; each one builds a UserProtocol request, and send
 * wraps it with BaseApi.buildRequest under one of the CMD_ codes and hands it to NetClient, while
 * a Reply turns the answer into an onOk step or a failure. Two flags are the shared state:
 * mCountingDown blocks repeat code requests, and together with mHasSentVerifiedCode it lets the
 * SMS observer fill in codes. Subclasses see the countdown and the auto-filled code only through
 * the three empty hooks they override. An input must go through an init method for clearLoginInput
 * to empty it, and auto-fill happens only after registerSmsObserver.
 */
package com.ll.llgame.module.account.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.TextUtils;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.ll.llgame.R;
import com.ll.llgame.account.UserInfoManager;
import com.ll.llgame.core.listener.ListenerRegistry;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.net.BaseApi;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.dialog.DialogData;
import com.ll.llgame.view.dialog.DialogHelper;
import com.ll.llgame.view.widget.GameInputView;
import com.proto.message.UserProtocol;
import com.proto.model.net.NetCallback;
import com.proto.model.net.NetCallbackWrapper;
import com.proto.model.net.NetClient;
import com.proto.model.net.NetResult;
import com.xxlib.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import config.RuleHolder;

/**
 * The account screens' shared flow: the SMS code with its 60 s countdown and auto-fill, code
 * verification, registration, passwords and the profile. Every request goes to the server
 * (RuleHolder.SERVER_URL) and is answered with a UserProtocol.Response; a reply with result 0 moves the flow on, anything else shows a toast.
 * SMS scenes: 101 register, 102 bind a phone, 103 forgotten password, 105 verify the bound phone.
 */
public abstract class AccountBaseActivity extends BaseActivity {
    /**
     * Command codes passed to BaseApi.buildRequest; CMD_UPDATE_USER_INFO serves both saving and
     * skipping the profile.
     */
    static final int CMD_SMS_CODE = 1561;
    static final int CMD_VERIFY_SMS_CODE = 1562;
    static final int CMD_REGISTER = 1563;
    static final int CMD_SET_PASSWORD = 1564;
    static final int CMD_UPDATE_USER_INFO = 1565;

    private static final int COUNTDOWN_SECONDS = 60;
    /**
     * Matches a run of 4 to 6 digits with no digit on either side: "code 482915, valid 5 min"
     * yields 482915, while a 7-digit or 11-digit run yields no match at any offset.
     */
    private static final Pattern SMS_CODE = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)");

    /**
     * Views registered by the init methods, in call order; clearLoginInput empties exactly these.
     */
    private final List<GameInputView> mInputs = new ArrayList<>();
    /**
     * The running timer, or null when none runs; stopCountdown cancels it and sets it back to
     * null.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * True from the moment NetClient accepts a code request until the timer ends or the request
     * fails.
     */
    private boolean mCountingDown;
    /**
     * Set only by a successful code reply and cleared by clearLoginInput; it keeps SMS auto-fill
     * active after the countdown has ended.
     */
    private boolean mHasSentVerifiedCode;
    /**
     * Null while no observer is registered; registerSmsObserver and unregisterSmsObserver test it.
     */
    private ContentObserver mSmsObserver;

    /** A countdown second has passed; secondsLeft is what remains. */
    protected void showCountdown(int secondsLeft) {
    }

    /** The countdown is over or was stopped: a new code may be requested. */
    protected void resetCountdown() {
    }

    /** The SMS observer read this code from a new message. */
    protected void fillSmsCode(String code) {
    }

    protected boolean isCountingDown() {
        return mCountingDown;
    }

    protected boolean hasSentVerifiedCode() {
        return mHasSentVerifiedCode;
    }

    /**
     * Length caps are 11 characters for a phone, 20 for a password or account, and 16 for a
     * nickname; each init call also adds the view to mInputs.
     */
    protected void initPhoneInput(GameInputView input) {
        initInput(input, 11);
    }

    protected void initPasswordInput(GameInputView input) {
        initInput(input, 20);
    }

    protected void initAccountInput(GameInputView input) {
        initInput(input, 20);
    }

    protected void initNicknameInput(GameInputView input) {
        initInput(input, 16);
    }

    private void initInput(GameInputView input, int maxLength) {
        // setFilters replaces whatever filters the EditText had with this single length cap.
        input.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        mInputs.add(input);
    }

    /** Empties the inputs set up through the init methods and forgets the sent code. */
    protected void clearLoginInput() {
        for (GameInputView input : mInputs) {
            input.setText("");
        }
        mHasSentVerifiedCode = false;
    }

    protected void showMessage(String message) {
        ToastUtils.show(message);
    }

    /**
     * voice is sent as is in the request's voice field. The empty-phone check runs before the
     * countdown check, so an empty number gets its toast even during a countdown.
     */
    protected void requestVerifiedCode(boolean voice, String phone, int scene) {
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.login_forget_phone_num_not_null);
            return;
        }
        // A second tap within the 60 s sends nothing and shows nothing.
        if (mCountingDown) {
            return;
        }
        UserProtocol.SmsCodeReq req = UserProtocol.SmsCodeReq.newBuilder()
                .setPhoneNum(phone).setScene(scene).setVoice(voice).build();
        boolean sent = send(CMD_SMS_CODE, req, new Reply() {
            @Override
            void onOk(UserProtocol.Response response) {
                mHasSentVerifiedCode = true;
                showMessage("验证码已发送");
            }

            @Override
            void onFail() {
                // Also runs when NetClient refuses the request before the countdown has started;
                // stopCountdown then only clears the flag and calls resetCountdown.
                stopCountdown();
            }
        });
        // The countdown starts when the client accepts the request, not when the reply arrives, so
        // the button locks at once; a failed reply unlocks it through onFail.
        if (sent) {
            startCountdown();
        }
    }

    protected void verifySmsCode(final String phone, final String code, final int scene) {
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.login_forget_phone_num_not_null);
            return;
        }
        // The phone is checked before the code, so with both empty only the phone toast appears.
        if (TextUtils.isEmpty(code)) {
            showToast(R.string.login_forget_sms_code_not_null);
            return;
        }
        UserProtocol.VerifySmsCodeReq req = UserProtocol.VerifySmsCodeReq.newBuilder()
                .setPhoneNum(phone).setSmsCode(code).setScene(scene).build();
        send(CMD_VERIFY_SMS_CODE, req, new Reply() {
            @Override
            void onOk(UserProtocol.Response response) {
                onSmsCodeVerified(phone, code, scene);
            }
        });
    }

    /**
     * Scenes other than 101, 102, 103 and 105 do nothing after a successful check. Example: scene
     * 103 opens SetLoginPasswordActivity with type 2, and this screen finishes so Back does not
     * return to it.
     */
    private void onSmsCodeVerified(String phone, String code, int scene) {
        if (scene == 101 || scene == 103) {
            // Register (type 1) or set a new password (type 2) with the verified code.
            Intent intent = new Intent(this, SetLoginPasswordActivity.class);
            intent.putExtra("KEY_MOBILE_NUM", phone);
            intent.putExtra("KEY_SMS_CODE", code);
            intent.putExtra("type", scene == 101 ? 1 : 2);
            startActivity(intent);
            finish();
        } else if (scene == 102) {
            UserInfoManager.getUserInfo().setPhoneNum(phone);
            UserInfoManager.saveUserInfo();
            ListenerRegistry.getInstance().notifyChanged(3);
            showMessage("手机号绑定成功");
            // This screen is not finished directly; any screen subscribed to ActivityFinishEvent
            // receives the event.
            EventBus.getDefault().post(new CommonEvents.ActivityFinishEvent());
        } else if (scene == 105) {
            // The bound phone is verified: go on to bind the new one.
            openPhoneBind(1);
        }
    }

    /** From the "change phone" prompt to verifying the bound phone. */
    protected void startChangePhone() {
        openPhoneBind(2);
    }

    /**
     * Type 1 follows a verified bound phone (scene 105), and type 2 comes from startChangePhone;
     * the current screen stays open underneath.
     */
    private void openPhoneBind(int type) {
        Intent intent = new Intent(this, GPPhoneBindActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     * No client-side checks are made here; empty fields go straight to the server.
     */
    protected void registerByAccount(final String userName, String password) {
        UserProtocol.RegisterReq req = UserProtocol.RegisterReq.newBuilder()
                .setUserName(userName).setPassword(password).build();
        send(CMD_REGISTER, req, new Reply() {
            @Override
            void onOk(UserProtocol.Response response) {
                onRegistered(response, userName);
            }
        });
    }

    protected void registerByPhone(final String userName, final String phone, String smsCode, String password) {
        UserProtocol.RegisterReq req = UserProtocol.RegisterReq.newBuilder()
                .setUserName(userName).setPhoneNum(phone).setSmsCode(smsCode).setPassword(password).build();
        send(CMD_REGISTER, req, new Reply() {
            @Override
            void onOk(UserProtocol.Response response) {
                // With an empty userName, the phone number becomes the name passed to
                // onLoginSuccess.
                onRegistered(response, TextUtils.isEmpty(userName) ? phone : userName);
            }
        });
    }

    /** A new account is logged in at once; then its profile is set up. */
    private void onRegistered(UserProtocol.Response response, String userName) {
        // The login data comes from the register reply itself, so no separate login request is
        // made before the profile screen opens with type 1.
        UserInfoManager.onLoginSuccess(response.getLoginRes(), userName);
        ListenerRegistry.getInstance().notifyChanged(1);
        ListenerRegistry.getInstance().notifyLoginResult(0);
        showMessage("注册成功");
        Intent intent = new Intent(this, SetUserInfoActivity.class);
        intent.putExtra("type", 1);
        startActivity(intent);
        finish();
    }

    /**
     * The phone and SMS code authorize the change here, with no old password.
     */
    protected void setPasswordBySmsCode(String password, String phone, String smsCode) {
        sendPassword(UserProtocol.SetPasswordReq.newBuilder()
                .setPassword(password).setPhoneNum(phone).setSmsCode(smsCode).build());
    }

    /**
     * Here the old password authorizes the change instead of an SMS code.
     */
    protected void resetPasswordByOldPassword(String newPassword, String oldPassword) {
        sendPassword(UserProtocol.SetPasswordReq.newBuilder()
                .setPassword(newPassword).setOldPassword(oldPassword).build());
    }

    /**
     * Both password paths share one command and finish the screen on success; on failure the
     * screen stays, showing Reply's toast.
     */
    private void sendPassword(UserProtocol.SetPasswordReq req) {
        send(CMD_SET_PASSWORD, req, new Reply() {
            @Override
            void onOk(UserProtocol.Response response) {
                showMessage("密码设置成功");
                finish();
            }
        });
    }

    /**
     * Sends the nickname (null: unchanged) and the avatar file (null: unchanged); type is the
     * screen's type, 1 right after registering.
     */
    protected void updateUserInfo(File avatar, final String nickname, int type) {
        UserProtocol.UpdateUserInfoReq.Builder req = UserProtocol.UpdateUserInfoReq.newBuilder().setType(type);
        if (nickname != null) {
            req.setNickName(nickname);
        }
        if (avatar != null) {
            // A file that cannot be read aborts the whole update with a toast, so the nickname is
            // not sent either.
            try {
                req.setHeadImg(ByteString.copyFrom(readFile(avatar)));
            } catch (IOException e) {
                showMessage("图片读取失败");
                return;
            }
        }
        send(CMD_UPDATE_USER_INFO, req.build(), new Reply() {
            @Override
            void onOk(UserProtocol.Response response) {
                // A profile returned by the server takes priority; only without one is the
                // nickname patched locally, and an avatar-only change then leaves the local copy
                // untouched.
                if (response.hasPrivateInfo()) {
                    UserInfoManager.updateUserInfo(response.getPrivateInfo());
                } else if (nickname != null) {
                    UserInfoManager.getUserInfo().setNickName(nickname);
                    UserInfoManager.saveUserInfo();
                }
                ListenerRegistry.getInstance().notifyChanged(3);
                showMessage("资料已保存");
                finish();
            }
        });
    }

    /** Leaves the profile for later: the server keeps its defaults. */
    protected void skipSetUserInfo() {
        // A null reply means no callback: the result is ignored, a refused send shows no toast,
        // and the screen finishes without waiting.
        send(CMD_UPDATE_USER_INFO, UserProtocol.UpdateUserInfoReq.newBuilder().setType(1).setSkip(true).build(), null);
        finish();
    }

    /**
     * Reads the whole file into memory in 8 KB chunks; try-with-resources closes the stream even
     * when a read throws, and the IOException reaches the caller.
     */
    private static byte[] readFile(File file) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        return out.toByteArray();
    }

    /**
     * Asks before leaving a flow whose code was sent; without a listener, the positive button
     * leaves the screen.
     */
    protected void showQuitConfirmDialog(DialogData.CaptchaListener listener) {
        DialogData data = new DialogData();
        data.title = "提示";
        data.content = "验证码短信可能略有延迟，确定要返回吗？";
        data.positiveText = "返回";
        data.negativeText = "等待";
        // The default listener closes the dialog on either button and also finishes the screen on
        // the positive one.
        data.listener = listener != null ? listener : new DialogData.CaptchaListener() {
            @Override
            public void onPositiveClick(Dialog dialog, Context context) {
                dialog.dismiss();
                finish();
            }

            @Override
            public void onNegativeClick(Dialog dialog, Context context) {
                dialog.dismiss();
            }
        };
        DialogHelper.showDialog(this, data);
    }

    private void startCountdown() {
        mCountingDown = true;
        // 60 000 ms in total, with a tick every 1000 ms.
        mCountDownTimer = new CountDownTimer(COUNTDOWN_SECONDS * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the remaining time up to whole seconds: 59 400 ms shows 60 and 58 999 ms
                // shows 59, so the display never reads 0 while the timer still runs.
                showCountdown((int) ((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                // A natural end runs the same reset as a failed request, so resetCountdown fires
                // in both cases.
                stopCountdown();
            }
        }.start();
    }

    /**
     * With no timer running, only the flag is cleared and resetCountdown is called.
     */
    private void stopCountdown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        mCountingDown = false;
        resetCountdown();
    }

    /** Watches incoming SMS while the screen lives and fills in the code of a requested message. */
    protected void registerSmsObserver() {
        // A second call keeps the first observer, so the same screen never registers two.
        if (mSmsObserver != null) {
            return;
        }
        // The main-looper Handler makes onChange run on the UI thread, where fillSmsCode may touch
        // views.
        mSmsObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                readSmsCode();
            }
        };
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, mSmsObserver);
    }

    /**
     * Does nothing if no observer is registered; afterwards registerSmsObserver can add a new one.
     */
    protected void unregisterSmsObserver() {
        if (mSmsObserver != null) {
            getContentResolver().unregisterContentObserver(mSmsObserver);
            mSmsObserver = null;
        }
    }

    private void readSmsCode() {
        // While neither flag is set no code is awaited, so the inbox is not read.
        if (!mCountingDown && !mHasSentVerifiedCode) {
            return;
        }
        Cursor cursor = null;
        try {
            // Only the newest inbox message by date is examined; an older message is ignored even
            // if it holds a code.
            cursor = getContentResolver().query(Uri.parse("content://sms/inbox"), new String[]{"body"},
                    null, null, "date desc");
            if (cursor != null && cursor.moveToFirst()) {
                Matcher matcher = SMS_CODE.matcher(cursor.getString(0));
                if (matcher.find()) {
                    // The first matching run wins; a body with no match leaves the field as it
                    // was.
                    fillSmsCode(matcher.group());
                }
            }
        } catch (SecurityException e) {
            // Without the SMS permission the user types the code.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns whether NetClient took the request. On a refusal with a reply, reply.onFail runs at
     * once, followed by a network toast; with a null reply a refusal is silent.
     */
    private boolean send(int cmd, MessageLite req, final Reply reply) {
        // The protobuf message becomes the payload of BaseApi.buildRequest under cmd, and that
        // wrapper is serialized again for sending.
        byte[] bytes = BaseApi.buildRequest(cmd, req.toByteArray()).toByteArray();
        boolean sent = NetClient.getInstance().send(RuleHolder.SERVER_URL, bytes,
                reply == null ? null : new NetCallbackWrapper(reply, this));
        if (!sent && reply != null) {
            reply.onFail();
            showMessage("网络异常，请稍后重试");
        }
        return sent;
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish calls, which would otherwise keep calling
        // showCountdown and resetCountdown on a destroyed screen.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    /** A user-service reply: result 0 goes to onOk, anything else to onFail and a toast. */
    private abstract static class Reply implements NetCallback {
        abstract void onOk(UserProtocol.Response response);

        /**
         * Does nothing by default; within this class only requestVerifiedCode's reply overrides
         * it.
         */
        void onFail() {
        }

        @Override
        public void onSuccess(NetResult result) {
            UserProtocol.Response response = (UserProtocol.Response) result.data;
            // A null payload is handled the same as a non-zero result.
            if (response != null && response.getResult() == 0) {
                onOk(response);
            } else {
                onFailure(result);
            }
        }

        @Override
        public void onFailure(NetResult result) {
            // Both a bad result and a transport failure end here, so each failed reply gives one
            // onFail call and one toast.
            onFail();
            ToastUtils.show("请求失败，请稍后重试");
        }

        @Override
        public void onProgress(int current, int total) {
        }
    }
}
