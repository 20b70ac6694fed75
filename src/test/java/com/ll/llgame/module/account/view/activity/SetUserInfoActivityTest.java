/*
 * Tests the screen that sets a user's nickname and avatar, started with a type extra that is
 * echoed in the UpdateUserInfoReq: type 1 follows registration and type 3 changes the avatar.
 * Tests tap the finish button, the title bar's skip text or the head chooser, then decode the
 * update request from ServerStandIn's recorded calls. updates filters those calls by
 * CMD_UPDATE_USER_INFO, so other commands among the recorded calls cannot shift index 0. setUp
 * resets ServerStandIn and UserInfoManager and initialises AppPathConfig before each test.
 */
package com.ll.llgame.module.account.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.ll.llgame.R;
import com.ll.llgame.account.UserInfoManager;
import com.ll.llgame.config.AppPathConfig;
import com.ll.llgame.view.activity.PicChooseActivity;
import com.ll.llgame.view.widget.GameInputView;
import com.proto.message.UserProtocol;
import com.proto.model.net.ServerStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SetUserInfoActivityTest {

    @Before
    public void setUp() {
        ServerStandIn.reset();
        AppPathConfig.init(RuntimeEnvironment.getApplication());
        UserInfoManager.reset();
    }

    /**
     * Builds, creates, starts and resumes the screen with only the type extra set.
     */
    private SetUserInfoActivity start(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetUserInfoActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(SetUserInfoActivity.class, intent).setup().get();
    }

    /**
     * Keeps the recorded calls in order and drops any whose command is not CMD_UPDATE_USER_INFO;
     * an empty result means no update was sent.
     */
    private List<ServerStandIn.Call> updates() {
        List<ServerStandIn.Call> calls = new ArrayList<>();
        for (ServerStandIn.Call call : ServerStandIn.getCalls()) {
            if (call.command == AccountBaseActivity.CMD_UPDATE_USER_INFO) {
                calls.add(call);
            }
        }
        return calls;
    }

    @Test
    public void afterRegisterNicknameIsCheckedThenSent() throws Exception {
        SetUserInfoActivity activity = start(1);
        // With the nickname field still empty, finish is refused with a toast before any request
        // is made.
        activity.findViewById(R.id.activity_set_user_info_btn_finish).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(updates().isEmpty());

        ServerStandIn.queueReply(AccountBaseActivity.CMD_UPDATE_USER_INFO, UserProtocol.Response.newBuilder().setResult(0).build());
        ((GameInputView) activity.findViewById(R.id.activity_set_user_info_nickname)).setText("Nick");
        activity.findViewById(R.id.activity_set_user_info_btn_finish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        UserProtocol.UpdateUserInfoReq req = UserProtocol.UpdateUserInfoReq.parseFrom(updates().get(0).body);
        assertEquals("Nick", req.getNickName());
        assertEquals(1, req.getType());
        // After the success reply, the nickname is also written to the shared UserInfoManager
        // user.
        assertEquals("Nick", UserInfoManager.getUserInfo().getNickName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void skipSendsSkipAndLeaves() throws Exception {
        SetUserInfoActivity activity = start(1);
        // Back press does not close this screen after registration; only the skip action leaves
        // it.
        activity.onBackPressed();
        assertTrue(!activity.isFinishing());
        ArrayList<View> skip = new ArrayList<>();
        // The skip control is found by its visible text inside the title bar, and get(0) takes the
        // first match.
        activity.findViewById(R.id.activity_set_user_info_title_bar).findViewsWithText(skip, "跳过", View.FIND_VIEWS_WITH_TEXT);
        skip.get(0).performClick();
        // No reply is queued and the looper is not idled, yet the screen is already finishing, so
        // leaving does not wait for the update's result.
        assertTrue(UserProtocol.UpdateUserInfoReq.parseFrom(updates().get(0).body).getSkip());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void changeAvatarSendsThePickedPhoto() throws Exception {
        // A real 40x30 PNG is written to the cache directory so the screen can decode it once the
        // chooser returns its path.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SetUserInfoActivity activity = start(3);
        activity.findViewById(R.id.activity_set_user_info_choose_head).performClick();
        // Tapping the head area starts PicChooseActivity for a result, which the test answers with
        // a list holding the photo's path under photoPathListExtraKey.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PicChooseActivity.class.getName(), pick.intent.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getAbsolutePath());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("photoPathListExtraKey", paths));
        // Lets any posted work on the picked image finish before finish is tapped.
        shadowOf(Looper.getMainLooper()).idle();

        ServerStandIn.queueReply(AccountBaseActivity.CMD_UPDATE_USER_INFO, UserProtocol.Response.newBuilder().setResult(0).build());
        activity.findViewById(R.id.activity_set_user_info_btn_finish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        UserProtocol.UpdateUserInfoReq req = UserProtocol.UpdateUserInfoReq.parseFrom(updates().get(0).body);
        // Type 3 sends image bytes and leaves the nickname field unset, unlike the type 1 flow.
        assertEquals(3, req.getType());
        assertTrue(req.getHeadImg().size() > 0);
        assertTrue(!req.hasNickName());
        assertTrue(activity.isFinishing());
    }
}
