/*
 * Alarm-driven receiver that starts automatic update downloads of games around 3 o'clock and
 * pauses them around 6. Each broadcast first loads the need-update game list saved to a file and
 * keeps it only if it is under 12 hours old. Otherwise it falls back to PackageStateManager's
 * list, requesting it with up to three retries when that list is not yet initialized. Start
 * actions require Wi-Fi; when Wi-Fi is missing, a retry alarm is set 15 minutes ahead while that
 * time falls between hours 3 and 5.
 */
package com.ll.llgame.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.proto.model.GameProto;
import com.proto.model.net.NetCallback;
import com.proto.model.net.NetResult;
import com.ll.llgame.config.AppPathConfig;
import com.ll.llgame.core.download.task.DownloadTask;
import com.ll.llgame.core.download.task.DownloadTaskManager;
import com.ll.llgame.account.NetworkStateManager;
import com.ll.llgame.account.PackageStateManager;
import com.ll.llgame.model.DownloadInfo;
import com.ll.llgame.utils.AlarmUtils;
import com.ll.llgame.utils.download.TaskRequest;
import com.ll.llgame.utils.download.DownloadActions;
import com.xxlib.utils.log.Logger;

import java.util.ArrayList;
import java.util.Calendar;

public class WifiDownloadReceiver extends BroadcastReceiver {
    /**
     * Static, as each broadcast gets a new receiver object; the retry callback clears and sets it
     * around each request.
     */
    private static boolean initRequested = false;
    /**
     * Games from the file when fresh, otherwise null; startUpdateGames and stopUpdateGames read
     * it.
     */
    private ArrayList<GameProto.SoftData> cachedGames;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.log("WifiDownloadReceiver", "onReceive==>" + action);

        ArrayList<Long> timeList = new ArrayList<Long>();
        // The loader also fills timeList, and its first entry is used as the file's save time.
        ArrayList<GameProto.SoftData> games = DownloadInfo.loadNeedUpdateGamesFromFile
                (AppPathConfig.DATA_PATH + "NeedUpdateGames.v2list", timeList);

        // 12 hours is 43,200,000 ms. A list saved 11 hours ago is used; one saved 13 hours ago
        // falls back to PackageStateManager.
        if ((System.currentTimeMillis() - timeList.get(0)) < (12 * 60 * 60 * 1000)) {
            cachedGames = games;
        } else {
            cachedGames = null;
        }

        // The stop action is handled before the Wi-Fi check, so pausing happens on any network.
        if ("com.ll.llgame.receiver.WifiDownloadReceiver.ACTION_STOP".equals(action)) {
            if (isNearHour(6, 15 * 60 * 1000L)) {
                stopUpdateGames();
            }
            return;
        }

        if (!NetworkStateManager.getInstance(context).isWifi()) {
            Logger.log("WifiDownloadReceiver", "not wifi");
            // Checks the hour 15 minutes from now. At 02:50 off Wi-Fi that is 03:05, so a retry
            // alarm is set for 03:05. At 05:50 it is 06:05, hour 6, so no alarm is set.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.add(Calendar.MINUTE, 15);
            if (calendar.get(Calendar.HOUR_OF_DAY) >= 3
                    && calendar.get(Calendar.HOUR_OF_DAY) <= 5) {
                Logger.log("WifiDownloadReceiver", "set alarm to try");
                AlarmUtils.setAlarm(context, WifiDownloadReceiver.class,
                        calendar, "com.ll.llgame.receiver.WifiDownloadReceiver.ACTION_TRY_START");
            }
            return;
        }

        // Either the fresh file list or an initialized need-update list is enough to act at once.
        if (cachedGames != null || PackageStateManager.getInstance().getNeedUpdateList().isInitialized()) {
            Logger.log("WifiDownloadReceiver", "isInit true");
            handleAction(action);
            return;
        }

        // Stops a second broadcast from sending another request while one is in flight.
        if (!initRequested) {
            Logger.log("WifiDownloadReceiver", "isInit false");
            initRequested = true;
            PackageStateManager.getInstance().checkUpdatesWithCallback(new NetCallback() {
                // Kept per callback object, so one broadcast makes at most four requests: the
                // first plus three retries.
                private int retryCount = 0;

                @Override
                public void onSuccess(NetResult netResult) {
                    Logger.log("WifiDownloadReceiver", "requestPackage succ");
                    initRequested = false;
                    // Uses the action captured from the broadcast that started the request.
                    handleAction(action);
                }

                @Override
                public void onFailure(NetResult netResult) {
                    initRequested = false;
                    if (retryCount < 3) {
                        Logger.log("WifiDownloadReceiver", "requestPackage trying");
                        retryCount++;
                        // Set again before retrying, so a broadcast arriving during the retry does
                        // not start a parallel request.
                        initRequested = true;
                        PackageStateManager.getInstance().checkUpdatesWithCallback(this);
                    } else {
                        Logger.log("WifiDownloadReceiver", "requestPackage all fail");
                    }
                }

                @Override
                public void onProgress(int current, int total) {
                }
            });
        }
    }

    private void handleAction(String action) {
        // ACTION_START is gated by the near-hour-3 window, while ACTION_TRY_START from the retry
        // alarm runs without it.
        if ("com.ll.llgame.receiver.WifiDownloadReceiver.ACTION_START".equals(action)) {
            if (isNearHour(3, 15 * 60 * 1000L)) {
                startUpdateGames();
            }
        } else if ("com.ll.llgame.receiver.WifiDownloadReceiver.ACTION_TRY_START".equals(action)) {
            startUpdateGames();
        }
    }

    public void startUpdateGames() {
        ArrayList<GameProto.SoftData> games;
        if (cachedGames != null) {
            Logger.log("WifiDownloadReceiver", "use cached");
            games = cachedGames;
        } else {
            games = PackageStateManager.getInstance().getNeedUpdateList().getGames();
        }
        for (GameProto.SoftData game : games) {
            // Every request is built with setAuto; stopUpdateGames later pauses only tasks whose
            // stored info has mIsAuto set.
            DownloadActions.startDownload(new TaskRequest.Builder(game).setAuto().build());
        }
        Logger.log("WifiDownloadReceiver", "startUpdateGames==>" + games.size());
    }

    public void stopUpdateGames() {
        ArrayList<GameProto.SoftData> games = cachedGames;
        if (games == null) {
            games = PackageStateManager.getInstance().getNeedUpdateList().getGames();
        }
        ArrayList<DownloadTask> downloadTasks = new ArrayList<>(DownloadTaskManager.getInstance().getTasks());
        int count = 0;
        // Each task's saved DownloadInfo is parsed back into SoftData; tasks with no info or
        // unparsable data are skipped.
        for (DownloadTask task : downloadTasks) {
            DownloadInfo downloadInfo =
                    DownloadInfo.initSoftDataFromFile(task.getParams().getKey());
            if (downloadInfo == null) {
                continue;
            }
            GameProto.SoftData downloadResInfo = null;
            try {
                downloadResInfo = GameProto.SoftData.parseFrom(downloadInfo.mSoftData);
            }catch (Exception e) {
                e.printStackTrace();
            }
            if (downloadResInfo == null) {
                continue;
            }
            // Matches by package name against the game list; a match with mIsAuto set and a task
            // state other than 6 is paused once, and the break moves on to the next task.
            for (GameProto.SoftData game : games) {
                if (downloadResInfo.getBase().getPackageName().equals(game.getBase().getPackageName())) {
                    if (downloadInfo.mIsAuto && task.getState() != 6) {
                        DownloadActions.pause(task.getParams().getKey(), false);
                        count++;
                        break;
                    }
                }
            }
        }
        Logger.log("WifiDownloadReceiver", "stopUpdateGames==>" + count);
    }

    /**
     * True when the hour of now minus millis or now plus millis equals hour. For hour 3 and 15
     * minutes, the window runs from 02:45 (now+15 min is 03:00) up to just before 04:15 (now−15
     * min is 04:00, hour 4).
     */
    private static boolean isNearHour(int hour, long millis) {
        long now = System.currentTimeMillis();
        Calendar before = Calendar.getInstance();
        Calendar after = Calendar.getInstance();
        before.setTimeInMillis(now - millis);
        after.setTimeInMillis(now + millis);
        return before.get(Calendar.HOUR_OF_DAY) == hour
                || after.get(Calendar.HOUR_OF_DAY) == hour;
    }
}
