/*
 * Schedules broadcasts to a receiver class through AlarmManager, either once or daily. Both use a
 * PendingIntent with request code 0. A new alarm for the same receiver and action therefore
 * replaces the earlier one.
 */
package com.ll.llgame.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class AlarmUtils {

    /** Sends the action to the receiver at the given time. */
    public static void setAlarm(Context context, Class<? extends BroadcastReceiver> receiver, Calendar when, String action) {
        alarmManager(context).set(AlarmManager.RTC_WAKEUP, when.getTimeInMillis(), broadcast(context, receiver, action));
    }

    /** Sends the action to the receiver every day at the start of the given hour, from the next one on. */
    public static void setDailyAlarm(Context context, Class<? extends BroadcastReceiver> receiver, int hour, String action) {
        Calendar when = Calendar.getInstance();
        // For example, called at 10:30 with hour 9: today at 09:00:00.000 is already past, so the
        // first alarm is tomorrow at 09:00. With hour 11 it is today at 11:00.
        when.set(Calendar.HOUR_OF_DAY, hour);
        when.set(Calendar.MINUTE, 0);
        when.set(Calendar.SECOND, 0);
        when.set(Calendar.MILLISECOND, 0);
        // Using <= makes a start time equal to now count as past as well.
        if (when.getTimeInMillis() <= System.currentTimeMillis()) {
            when.add(Calendar.DAY_OF_MONTH, 1);
        }
        // RTC_WAKEUP counts in wall-clock time and wakes the device. INTERVAL_DAY repeats the
        // alarm every day after the first time.
        alarmManager(context).setRepeating(AlarmManager.RTC_WAKEUP, when.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
                broadcast(context, receiver, action));
    }

    private static PendingIntent broadcast(Context context, Class<? extends BroadcastReceiver> receiver, String action) {
        Intent intent = new Intent(context, receiver).setAction(action);
        // FLAG_UPDATE_CURRENT reuses a matching PendingIntent and updates its intent.
        // FLAG_IMMUTABLE stops other apps from changing the intent when it fires.
        return PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static AlarmManager alarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }
}
