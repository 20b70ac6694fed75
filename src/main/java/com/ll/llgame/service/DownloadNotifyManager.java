/*
 * Singleton that keeps one notification in step with the downloads. refreshNotification counts
 * tasks whose state is 2 or 4. It cancels the notification when that count is zero and the
 * network-stop flag is off. Otherwise it posts either the network-stopped text or the download
 * title with the count. A change made through setStoppedByNetwork shows only after the next
 * refresh.
 */
package com.ll.llgame.service;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.ll.llgame.R;
import com.ll.llgame.core.download.task.DownloadTask;
import com.ll.llgame.core.download.task.DownloadTaskManager;
import com.xxlib.utils.AppContext;

/**
 * The download notification: how many downloads run, or that the network stopped them.
 */
public class DownloadNotifyManager {
    private static final DownloadNotifyManager INSTANCE = new DownloadNotifyManager();
    /**
     * A fixed id means each notify replaces the previous notification, and cancel removes it.
     */
    private static final int NOTIFICATION_ID = 1;

    private boolean mStoppedByNetwork;

    public static DownloadNotifyManager getInstance() {
        return INSTANCE;
    }

    public void setStoppedByNetwork(boolean stopped) {
        mStoppedByNetwork = stopped;
    }

    public void refreshNotification() {
        Context context = AppContext.getContext();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int running = 0;
        for (DownloadTask task : DownloadTaskManager.getInstance().getTasks()) {
            if (task.getState() == 2 || task.getState() == 4) {
                running++;
            }
        }
        // While mStoppedByNetwork is set, the notification stays up even when no task is running.
        if (!mStoppedByNetwork && running == 0) {
            nm.cancel(NOTIFICATION_ID);
            return;
        }
        // For example, three counted tasks with no network stop give the download string followed
        // by " (3)".
        String text = mStoppedByNetwork
                ? context.getString(R.string.gp_game_download_download_no_wifi_confirm)
                : context.getString(R.string.gp_game_download) + " (" + running + ")";
        // Uses the system download icon and only a title, posted on the channel id "download".
        nm.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, "download")
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(text)
                .build());
    }
}
