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
        Intent intent = new Intent(context, receiver).setAction(action);
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.RTC_WAKEUP, when.getTimeInMillis(), pi);
    }
}
