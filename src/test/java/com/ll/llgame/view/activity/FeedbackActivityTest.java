/*
 * Tests FeedbackActivity opened the way a game detail's report entry opens it. The tests cover the
 * input checks, a good send, picture upload and removal, taps on the type grid, and keeping the
 * draft. start() clicks a ReportHolderView, catches the intent it started and builds the activity
 * from it. selectType() lays out the grid and clicks one child. send() fills the three fields and
 * presses send. lastFeedback() parses the last request sent with FeedbackApi.CMD.
 */
package com.ll.llgame.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.app.proto.FeedbackProto;
import com.app.proto.UploadProto;
import com.ll.llgame.R;
import com.ll.llgame.module.game_detail.widget.ReportHolderView;
import com.ll.llgame.request.FeedbackApi;
import com.ll.llgame.utils.ActivityStack;
import com.ll.llgame.utils.ImageUploader;
import com.proto.model.GameProto;
import com.protocol.model.RequestProto;
import com.proto.model.net.ServerStandIn;
import com.xxlib.utils.TimeUtils;
import com.xxlib.utils.storage.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    private FeedbackActivity activity;

    @Before
    public void setUp() {
        ServerStandIn.reset();
        // Clears ActivityStack so activities left over from earlier tests are not counted here.
        ActivityStack.getActivities().clear();
    }

    /** Opens the form as a game detail's report entry does. */
    private void start() {
        // A plain activity serves as the context the report view is created in.
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        ReportHolderView report = new ReportHolderView(detail);
        // The app name "X" comes back in the sent content as "卡顿#X#".
        report.setSoftData(GameProto.SoftData.newBuilder()
                .setBase(GameProto.SoftBase.newBuilder().setAppName("X")).build());
        report.performClick();
        // The click must start FeedbackActivity, and the activity is built from that same intent,
        // so the form sees whatever the report entry put into it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), intent.getComponent().getClassName());
        activity = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
    }

    private void selectType(int position) {
        RecyclerView grid = activity.findViewById(R.id.rv_feed_back);
        // Measuring and then laying out at 1000x1000 makes the RecyclerView create its item views,
        // so getChildAt has a child to click.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        grid.getChildAt(position).performClick();
    }

    private void send(String content, String qq, String contact) {
        ((EditText) activity.findViewById(R.id.gp_game_feedback_content)).setText(content);
        ((EditText) activity.findViewById(R.id.feedback_qq_num_edit)).setText(qq);
        ((EditText) activity.findViewById(R.id.gp_game_feedback_contact_way)).setText(contact);
        activity.findViewById(R.id.gp_game_feedback_send).performClick();
    }

    @Test
    public void checksShowTheirMessagesAndSendNothing() {
        start();
        // Each send breaks one rule in turn: no type selected, blank content, empty QQ, QQ "12",
        // contact "abc", and finally a previous send only 5 seconds ago. Each must show its own
        // toast.
        send("卡顿", "123456", "");
        assertEquals("请选择反馈类型", ShadowToast.getTextOfLatestToast());
        selectType(1);
        send(" ", "123456", "");
        assertEquals(activity.getString(R.string.gp_game_feedback_content_null), ShadowToast.getTextOfLatestToast());
        send("卡顿", "", "");
        assertEquals("请填写联系QQ", ShadowToast.getTextOfLatestToast());
        send("卡顿", "12", "");
        assertEquals("请填写正确的QQ", ShadowToast.getTextOfLatestToast());
        send("卡顿", "123456", "abc");
        assertEquals("请填写正确的手机号/邮箱", ShadowToast.getTextOfLatestToast());
        // Stores a last-send time 5000 ms before now, which the form must treat as too recent.
        Prefs.putLong("KEY_OF_FEEDBACK_INTERVAL", TimeUtils.now() - 5000);
        send("卡顿", "123456", "13800000000");
        assertEquals("您提交过于频繁，请稍后重试~", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        // None of these attempts may reach the server.
        assertTrue(ServerStandIn.getCalls().isEmpty());
    }

    @Test
    public void goodInputSendsTheTypedValuesAndClearsTheDraft() throws Exception {
        // A draft stored before start() must be loaded into the content field.
        Prefs.putString("key_feedback_content", "草稿");
        start();
        assertEquals("草稿", ((EditText) activity.findViewById(R.id.gp_game_feedback_content)).getText().toString());
        ServerStandIn.queueReply(FeedbackApi.CMD, FeedbackProto.FeedbackResponse.newBuilder().setResult(0).build());
        selectType(1);
        send("卡顿", "123456", "13800000000");
        shadowOf(Looper.getMainLooper()).idle();

        RequestProto.FeedbackReq req = lastFeedback();
        assertEquals(FeedbackProto.FeedbackCategory.FC_GAME, req.getCategory());
        // The content is sent as the typed text followed by "#", the app name and "#".
        assertEquals("卡顿#X#", req.getContent());
        assertEquals("123456", req.getQq());
        assertEquals("13800000000", req.getContact());
        // Contact type 1 goes with the 11-digit number typed as the contact.
        assertEquals(1, req.getContactType());
        assertEquals(activity.getString(R.string.gp_game_feedback_success), ShadowToast.getTextOfLatestToast());
        // A successful send removes the saved draft and finishes the activity.
        assertNull(Prefs.getString("key_feedback_content", null));
        assertTrue(activity.isFinishing());
    }

    private static RequestProto.FeedbackReq lastFeedback() throws Exception {
        // Keeps the last match, so it returns null if no feedback request was sent.
        RequestProto.FeedbackReq req = null;
        for (ServerStandIn.Call call : ServerStandIn.getCalls()) {
            if (call.command == FeedbackApi.CMD) {
                req = RequestProto.FeedbackReq.parseFrom(call.body);
            }
        }
        return req;
    }

    @Test
    public void picturesRemovedAfterAFailedSendAreNotSentAgain() throws Exception {
        start();
        // The camera and storage permissions are granted before the picture slot is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picture = File.createTempFile("shot", ".png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        ViewGroup pics = activity.findViewById(R.id.gp_game_feedback_upload_pic_layout);
        // Tapping the first slot starts an activity for a result. receiveResult answers it with
        // the temp file's path under photoPathListExtraKey.
        pics.getChildAt(0).performClick();
        ShadowActivity shadow = shadowOf(activity);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("photoPathListExtraKey", new ArrayList<>(Arrays.asList(picture.getPath()))));
        // The upload succeeds with one URL, but the feedback request fails with 500. The first
        // request must carry one picture.
        ServerStandIn.queueReply(ImageUploader.CMD, UploadProto.UploadResult.newBuilder().setResult(0)
                .setPaths(UploadProto.UploadedPaths.newBuilder().addUrls("http://pic.test/1.png")).build());
        ServerStandIn.queueFailure(FeedbackApi.CMD, 500);
        selectType(0);
        send("卡顿", "123456", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, lastFeedback().getPicsCount());

        // The first slot now holds the picture. After tapping it, the next request must carry no
        // pictures, even though the earlier send already uploaded one.
        pics.getChildAt(0).performClick();
        send("卡顿", "123456", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, lastFeedback().getPicsCount());
    }

    @Test
    public void aTapOnATypeBeforeTheGridIsLaidOutAgainIsIgnored() throws Exception {
        start();
        // selectType(0) lays the grid out once. The tap on child 1 comes without another layout,
        // and the category sent must still be FC_SUGGESTION, the one chosen at position 0.
        selectType(0);
        ((RecyclerView) activity.findViewById(R.id.rv_feed_back)).getChildAt(1).performClick();
        send("卡顿", "123456", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FeedbackProto.FeedbackCategory.FC_SUGGESTION, lastFeedback().getCategory());
    }

    @Test
    public void aFailedSendKeepsTheDraft() {
        start();
        ServerStandIn.queueFailure(FeedbackApi.CMD, 500);
        selectType(0);
        // An email address is accepted as a contact. The 500 failure must show the failed toast
        // and keep the typed content as the saved draft.
        send("卡顿", "123456", "a@b.com");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.gp_game_feedback_failed), ShadowToast.getTextOfLatestToast());
        assertEquals("卡顿", Prefs.getString("key_feedback_content", null));
    }
}
