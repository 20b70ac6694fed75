/*
 * Gives other tests a logged-in user by filling GuopanNameRegisterActivity's form and answering
 * its CMD_REGISTER request with a queued success reply.
 */
package com.ll.llgame.module.account.view.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ll.llgame.R;
import com.ll.llgame.view.widget.GameInputView;
import com.proto.message.UserProtocol;
import com.proto.model.net.ServerStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Signs a new user in as the app does: registration on its own screen, answered by the server
 * stand-in. The queue of started screens is left empty.
 */
public final class SignIn {
    private SignIn() {
    }

    /**
     * The reply must be queued before submitting; its LoginResponse carries the given uin and a
     * fixed key. The name goes into the name field, and the same password goes into both password
     * fields so the form's match check passes.
     */
    public static void asNewUser(String name, long uin) {
        ServerStandIn.queueReply(AccountBaseActivity.CMD_REGISTER, UserProtocol.Response.newBuilder().setResult(0)
                .setLoginRes(UserProtocol.LoginResponse.newBuilder().setLoginKey("key").setUin(uin)).build());
        ActivityController<GuopanNameRegisterActivity> controller =
                Robolectric.buildActivity(GuopanNameRegisterActivity.class).setup();
        GuopanNameRegisterActivity activity = controller.get();
        ((GameInputView) activity.findViewById(R.id.activity_ar_rpbop_ll_id_old_password)).setText(name);
        ((GameInputView) activity.findViewById(R.id.activity_ar_rpbop_password)).setText("secret1");
        ((GameInputView) activity.findViewById(R.id.activity_ar_rpbop_password_confirm)).setText("secret1");
        // The agreement is clicked before submit, so the form is complete when the submit handler
        // runs.
        activity.findViewById(R.id.activity_agree_policy).performClick();
        activity.findViewById(R.id.activity_ar_rpbop_register_submit).performClick();
        // Delivers the register reply so the user is logged in when this method returns.
        shadowOf(Looper.getMainLooper()).idle();
        // Destroying the controller ends the register screen, and clearing the application's
        // started-screen queue drops whatever registration opened, so a caller's
        // getNextStartedActivity sees only its own starts.
        controller.destroy();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }
}
