/*
 * Opens the Q&A web activity with a title and a blank url, then finds the notice button by walking
 * the visible view tree. Clicking it must start the simple web activity with the notice title and
 * RuleHolder's notice url. findNoticeButton searches depth-first in child order and returns the
 * first match. If nothing matches it returns null, and the click then throws a
 * NullPointerException that fails the test.
 */
package com.ll.llgame.module.game_detail.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ll.llgame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import config.RuleHolder;

@RunWith(RobolectricTestRunner.class)
public class QuestionAndAnswerWebActivityTest {

    /**
     * A match is a visible ImageView that has a click listener and is not left_img. Children of a
     * hidden ViewGroup are never searched.
     */
    private static ImageView findNoticeButton(View view) {
        if (view instanceof ImageView && view.getVisibility() == View.VISIBLE
                && view.getId() != R.id.left_img && view.hasOnClickListeners()) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ImageView found = findNoticeButton(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void noticeButtonOpensTheQaNoticePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionAndAnswerWebActivity.class)
                .putExtra("INTENT_KEY_TITLE", "问答").putExtra("INTENT_KEY_URL", "about:blank");
        QuestionAndAnswerWebActivity activity =
                Robolectric.buildActivity(QuestionAndAnswerWebActivity.class, intent).setup().get();

        // Starting from the decor view includes the title bar, where left_img must be skipped.
        findNoticeButton(activity.getWindow().getDecorView()).performClick();

        // Robolectric records the started intent rather than launching it, so the target class and
        // extras can be read directly.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.ll.llgame.view.activity.SimpleWebViewActivity", next.getComponent().getClassName());
        assertEquals("问答须知", next.getStringExtra("INTENT_KEY_TITLE"));
        assertEquals(RuleHolder.QA_NOTICE_URL, next.getStringExtra("INTENT_KEY_URL"));
    }
}
