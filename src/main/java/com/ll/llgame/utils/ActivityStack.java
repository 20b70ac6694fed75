/*
 * Static list of activities in push order, where the top is the last one pushed. getActivities
 * returns the live list itself, so callers see later pushes and removals.
 */
package com.ll.llgame.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities, oldest first; BaseActivity adds and removes itself.
 */
public class ActivityStack {
    private static final List<Activity> sActivities = new ArrayList<>();

    public static void push(Activity activity) {
        sActivities.add(activity);
    }

    public static void remove(Activity activity) {
        // Removes only the first equal entry, so an activity pushed twice stays listed once after
        // one remove.
        sActivities.remove(activity);
    }

    public static List<Activity> getActivities() {
        return sActivities;
    }

    public static boolean hasActivities() {
        return !sActivities.isEmpty();
    }

    public static Activity getTopActivity() {
        // Returns null when no activity is listed.
        return sActivities.isEmpty() ? null : sActivities.get(sActivities.size() - 1);
    }
}
