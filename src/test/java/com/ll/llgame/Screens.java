/*
 * Test helpers that force a root view through a fixed 720x1280 pixel measure and layout, then walk
 * it depth-first. They collect the texts of visible, non-empty TextViews, or find one TextView by
 * its exact text. Each public call lays the tree out again, so results follow the current state of
 * the views even if the window never drew.
 */
package com.ll.llgame;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Lays a screen out and reads what a user sees on it. */
public final class Screens {
    private Screens() {
    }

    /**
     * Reads the whole window, including anything the activity added outside its content view.
     */
    public static List<String> visibleTexts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        // Passing null for the view list makes collect gather strings only.
        collect(layout(view), texts, null);
        return texts;
    }

    /** The visible TextView showing this text, or null. */
    public static TextView findText(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text);
    }

    /**
     * The match is on the whole string and is case-sensitive; when several views show the same
     * text, the first in depth-first order wins. The string list collected alongside is discarded.
     */
    public static TextView findText(View view, String text) {
        List<TextView> found = new ArrayList<>();
        collect(layout(view), new ArrayList<String>(), found);
        for (TextView textView : found) {
            if (text.equals(textView.getText().toString())) {
                return textView;
            }
        }
        return null;
    }

    private static View layout(View root) {
        // EXACTLY specs force the root to 720x1280 px, which is 360x640 dp at xhdpi's 2x density,
        // whatever the layout params ask for.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return root;
    }

    /**
     * An invisible or gone view cuts off its whole subtree. Every list is filled in the same
     * depth-first order, so texts and views line up index by index.
     */
    private static void collect(View view, List<String> texts, List<TextView> views) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
            if (views != null) {
                views.add((TextView) view);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts, views);
            }
        }
    }
}
