/*
 * Tests the sell-account form, opened with a game's SoftData and an AccountGameInfo passed as
 * bytes. The form checks title, server, price and pictures locally, uploads pictures via
 * ImageUploader.CMD, then opens PayAccountActivity with an AccountRequest built from its fields.
 * fill sets the three text fields, and addPicture goes through the PicChooseActivity round trip.
 * assertCommitRefused taps commit and checks for a single toast with no call and no started
 * screen. setUp builds a fresh screen, so fields and pictures start empty in each test.
 */
package com.ll.llgame.module.exchange.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.app.proto.UploadProto;
import com.ll.llgame.R;
import com.ll.llgame.utils.ImageUploader;
import com.ll.llgame.view.activity.PicChooseActivity;
import com.ll.llgame.view.widget.InfoInputWidget;
import com.proto.model.AccountProto;
import com.proto.model.ExchangeProto;
import com.proto.model.GameProto;
import com.proto.model.net.ServerStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AccountInfoActivityTest {
    private AccountInfoActivity mActivity;

    @Before
    public void setUp() {
        ServerStandIn.reset();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountInfoActivity.class)
                .putExtra("INTENT_KEY_OF_GAME_SOFT_DATA", GameProto.SoftData.newBuilder().setAppId(7)
                        .setBase(GameProto.SoftBase.newBuilder().setAppName("剑侠")).build().toByteArray())
                .putExtra("INTENT_KEY_OF_ACCOUNT_GAME_UIN", AccountProto.AccountGameInfo.newBuilder()
                        .setAccountName("小号一").build().toByteArray());
        mActivity = Robolectric.buildActivity(AccountInfoActivity.class, intent).setup().get();
    }

    @Test
    public void eachBadFieldShowsItsMessageAndUploadsNothing() throws Exception {
        // Each case fixes the earlier fields so that only one check fails: a short title first,
        // then an empty server, then a price of 5.99, and last no picture with every field valid.
        fill("短标题", "一区", "128");
        assertCommitRefused("请填写正确的标题");

        fill("满级账号出售", "", "128");
        assertCommitRefused("请填写正确的所在区服");

        fill("满级账号出售", "一区", "5.99");
        assertCommitRefused("请填写正确的售价");

        fill("满级账号出售", "一区", "128");
        assertCommitRefused("请上传截图");
    }

    @Test
    public void goodInputUploadsThenOpensTheOrderBuiltFromTheForm() throws Exception {
        fill("满级账号出售", "一区", "128.5");
        addPicture();
        // The upload reply's URL is expected back as the order's first picture.
        ServerStandIn.queueReply(ImageUploader.CMD, UploadProto.UploadResult.newBuilder()
                .setResult(0).addPicUrls("http://pic.test/1.png").build());

        mActivity.findViewById(R.id.input_account_info_commit).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(ImageUploader.CMD, ServerStandIn.getCalls().get(0).command);
        Intent order = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PayAccountActivity.class.getName(), order.getComponent().getClassName());
        ExchangeProto.AccountRequest request = ExchangeProto.AccountRequest.parseFrom(
                order.getByteArrayExtra(PayAccountActivity.INTENT_KEY_ACCOUNT_REQUEST));
        assertEquals("满级账号出售", request.getTitle());
        assertEquals("一区", request.getServer());
        // 128.5 becomes 12850, the price in cents.
        assertEquals(12850, request.getPrice());
        assertEquals("http://pic.test/1.png", request.getPics(0).getUrl());
        // allowPrice 1 is sent although no control was touched, so it is the form's default.
        assertEquals(1, request.getExtraInfo().getAllowPrice());
        assertEquals("剑侠", request.getGameSoftData().getBase().getAppName());
        assertEquals("小号一", request.getAccountGameInfo().getAccountName());
    }

    @Test
    public void anUnreadablePictureEndsTheLoadingWithTheFailureToast() throws Exception {
        fill("满级账号出售", "一区", "128");
        // Deleting the file after it is picked makes reading it fail before any upload call.
        addPicture().delete();

        mActivity.findViewById(R.id.input_account_info_commit).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The loading dialog is dismissed and the no-network string is shown as a toast.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(mActivity.getString(R.string.gp_game_no_net), ShadowToast.getTextOfLatestToast());
        assertTrue(ServerStandIn.getCalls().isEmpty());
    }

    private void fill(String title, String server, String price) {
        input(R.id.input_account_info_title).setText(title);
        input(R.id.input_account_info_server).setText(server);
        input(R.id.input_account_info_price).setText(price);
    }

    /**
     * Returns the EditText inside the InfoInputWidget with this id.
     */
    private EditText input(int id) {
        return ((InfoInputWidget) mActivity.findViewById(id)).getEditText();
    }

    /**
     * Each refusal must show exactly this toast, send nothing and start no screen.
     */
    private void assertCommitRefused(String message) {
        mActivity.findViewById(R.id.input_account_info_commit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertTrue(ServerStandIn.getCalls().isEmpty());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Picks one picture through the chooser that the add button opens. */
    private File addPicture() throws Exception {
        // Three bytes are written so the file exists and is not empty; it is not a decodable
        // image.
        File picture = File.createTempFile("shot", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3});
        }
        ShadowActivity shadow = shadowOf(mActivity);
        ViewGroup pics = (ViewGroup) mActivity.findViewById(
                R.id.input_account_info_upload_pic_layout);
        // The add button is the last child of the picture layout, after any pictures already
        // added.
        pics.getChildAt(pics.getChildCount() - 1).performClick();
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        assertEquals(PicChooseActivity.class.getName(), chooser.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture.getPath());
        // The path is returned under photoPathListExtraKey as the chooser's result.
        shadow.receiveResult(chooser, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("photoPathListExtraKey", paths));
        // Takes the next started screen off the queue, so assertCommitRefused's empty check and
        // the order lookup see only what commit starts.
        shadow.getNextStartedActivity();
        return picture;
    }
}
