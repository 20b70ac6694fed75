/*
 * Robolectric tests of the page that shows a title, a text and an optional image, all read from
 * intent extras. start() copies the given extras into an intent aimed at TextAndPictureActivity
 * and runs the full setup. The last test writes a real PNG file, destroys the page right after
 * create and then keeps draining the main looper, so any image result posted after destroy runs
 * against a finished activity.
 */
package com.ll.llgame.module.message.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.ll.llgame.R;
import com.ll.llgame.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TextAndPictureActivityTest {

    @Test
    public void showsTheTitleAndTextOfItsExtras() {
        TextAndPictureActivity activity = start(new Intent()
                .putExtra("INTENT_KEY_OF_TITLE", "维护公告")
                .putExtra("INTENT_KEY_OF_CONTENT", "今晚十点停服维护"));

        List<String> texts = Screens.visibleTexts(activity);
        assertTrue(texts.toString(), texts.contains("维护公告"));
        assertTrue(texts.toString(), texts.contains("今晚十点停服维护"));
        // With no image extra, the image view is expected to be GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.text_and_picture_image).getVisibility());
    }

    @Test
    public void withoutTextOnlyTheTitleShows() {
        TextAndPictureActivity activity = start(new Intent().putExtra("INTENT_KEY_OF_TITLE", "消息详情"));

        assertTrue(Screens.visibleTexts(activity).contains("消息详情"));
        // isShown is false when the view or any of its ancestors is not visible; here no content
        // extra was given.
        assertFalse(activity.findViewById(R.id.text_and_picture_content).isShown());
    }

    @Test
    public void anImageArrivingAfterThePageClosedIsDropped() throws Exception {
        // A 40×30 bitmap saved as PNG at quality 100 in the cache dir gives the image extra a real
        // file path to load.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextAndPictureActivity.class)
                .putExtra("INTENT_KEY_OF_IMAGE_URL", picture.getAbsolutePath());
        // The activity is created and destroyed at once, without start or resume.
        Robolectric.buildActivity(TextAndPictureActivity.class, intent).create().destroy();
        // Forty rounds of 50 ms give about two seconds for a background load to post back. Each
        // idle runs whatever was posted. The test has no assert, so it passes as long as none of
        // those tasks throws.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * putExtras copies every extra of the passed intent onto the intent that targets the activity.
     */
    private static TextAndPictureActivity start(Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextAndPictureActivity.class)
                .putExtras(extras);
        return Robolectric.buildActivity(TextAndPictureActivity.class, intent).setup().get();
    }
}
