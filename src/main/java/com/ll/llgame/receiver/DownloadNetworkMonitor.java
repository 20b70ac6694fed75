/*
 * Pauses running downloads when the device leaves Wi-Fi or loses its connection, and resumes them
 * once Wi-Fi returns. Network-change events from EventBus and stop events from DownloadRegistry
 * both add each affected key to pendingKeys, which holds the keys the no-Wi-Fi dialog covers. They
 * also add it to the index-aligned stoppedTasks and stoppedKeys lists and store it in Prefs under
 * a prefixed key. A switch to mobile data opens a non-cancelable dialog, and choosing to continue
 * resumes only pendingKeys. Wi-Fi resumes every stopped task in priority order. init creates the
 * lists both handlers use, so it must run before any event is handled.
 */
package com.ll.llgame.receiver;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ll.llgame.R;
import com.ll.llgame.core.download.convert.TaskConverter;
import com.ll.llgame.core.download.data.DownloadEvent;
import com.ll.llgame.core.download.data.TaskRecord;
import com.ll.llgame.core.download.listener.DownloadStateListener;
import com.ll.llgame.core.download.manager.DownloadRegistry;
import com.ll.llgame.core.download.task.DownloadTask;
import com.ll.llgame.core.download.task.DownloadTaskManager;
import com.ll.llgame.account.NetworkStateManager;
import com.ll.llgame.model.DownloadInfo;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.service.DownloadNotifyManager;
import com.ll.llgame.utils.download.DownloadActions;
import com.ll.llgame.view.activity.DialogActivity;
import com.ll.llgame.view.dialog.DialogData;
import com.ll.llgame.view.dialog.DialogHelper;
import com.xxlib.utils.AppContext;
import com.xxlib.utils.log.Logger;
import com.xxlib.utils.storage.Prefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadNetworkMonitor implements DownloadStateListener {
    /**
     * Keys stopped since the last Wi-Fi event or dialog answer; cleared on Wi-Fi, on either dialog
     * button, or by the 5-second timer after a drop from Wi-Fi.
     */
    private ArrayList<String> pendingKeys;
    /**
     * Last network type handled: 2 for Wi-Fi, 3 for mobile data and 1 for no network, as the case
     * comments below say; seeded by init.
     */
    private int networkState;
    /**
     * Static guard so only one no-Wi-Fi dialog is open at a time; reset by either button or when
     * Wi-Fi finishes DialogActivity.
     */
    public static boolean dialogShown = false;
    /**
     * True for 5 seconds after a drop from Wi-Fi to no network; while set, a switch to data pauses
     * nothing new, because case 1 already paused those tasks.
     */
    private boolean autoResumePending = false;
    /**
     * Parallel to stoppedKeys: the same index names the same task, so every add and remove touches
     * both lists. Both are static and are replaced by each init.
     */
    private static ArrayList<TaskRecord> stoppedTasks;
    private static ArrayList<String> stoppedKeys;

    public DownloadNetworkMonitor() {
        // Registers for the @Subscribe handler, which EventBus calls on the main thread.
        EventBus.getDefault().register(this);
    }

    public void init(int net) {
        networkState = net;

        // Subscribes to download events so onEventChanged sees stops the monitor did not cause
        // itself.
        DownloadRegistry.getInstance().addListener(this);
        pendingKeys = new ArrayList<>();
        stoppedTasks = new ArrayList<>();
        stoppedKeys = new ArrayList<>();
    }

    @Override
    public void onEventChanged(DownloadEvent event) {
        // 断网导致的停止，记录下来等网络恢复后继续
        if (event.getType() == 1) {
            // Only records with state 1 that stop while the network query returns 1 are kept; they
            // are tracked like tasks paused in onNetworkChangeEvent.
            if (event.getRecord().getState() == 1) {
                if (NetworkStateManager.queryNetworkType(
                        AppContext.getContext()) == 1) {
                    Logger.log("DownloadControlNetworkMonitor", "因为断网问题停止了下载："
                            + 1 + ", " + DownloadInfo.initSoftDataFromFile(
                            event.getRecord().getKey()).mTitleName);
                    DownloadNotifyManager.getInstance().setStoppedByNetwork(true);
                    DownloadNotifyManager.getInstance().refreshNotification();
                    // The contains checks keep each key at most once, even when the same stop is
                    // reported again.
                    if (!pendingKeys.contains(event.getRecord().getKey())) {
                        pendingKeys.add(event.getRecord().getKey());
                    }

                    if (!stoppedKeys.contains(event.getRecord().getKey())) {
                        stoppedTasks.add(event.getRecord());
                        stoppedKeys.add(event.getRecord().getKey());
                        // The Prefs entry keeps the key stored outside memory until a resume
                        // removes it.
                        Prefs.putString("KEY_WIFI_STOP_TASK_PRE_" + event.getRecord().getKey(),
                                event.getRecord().getKey());
                    }
                }
            }
        }
    }

    /**
     * Runs when the user chooses to continue on mobile data. It resumes the keys the dialog
     * covered and drops only those from Prefs and the stopped lists, so the others still resume on
     * Wi-Fi.
     */
    private void resumeStoppedDownloads() {
        DownloadNotifyManager.getInstance().setStoppedByNetwork(false);
        for (int i = 0; i < pendingKeys.size(); i++) {
            // Resumes with no delay, unlike the staggered Wi-Fi path.
            DownloadActions.resumeDownload(pendingKeys.get(i), false, 0);

            try {
                Prefs.remove("KEY_WIFI_STOP_TASK_PRE_" + pendingKeys.get(i));
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            // indexOf on stoppedKeys also gives the position in stoppedTasks, because both lists
            // grow and shrink in step.
            int index = stoppedKeys.indexOf(pendingKeys.get(i));
            if (index >= 0) {
                stoppedTasks.remove(index);
                stoppedKeys.remove(index);
            }
        }
    }

    private void showNoWifiDialog() {
        // While a dialog is open, keys paused later still join pendingKeys, so the open dialog's
        // Continue covers them too.
        if (dialogShown) return;
        dialogShown = true;

        DialogData data = new DialogData();
        Context context = AppContext.getContext();
        // Not cancelable, so only onPositiveClick or onNegativeClick closes the dialog, and dialogShown
        // is always reset.
        data.cancelable = false;
        data.content = context.getString(R.string.gp_game_download_download_no_wifi_confirm);

        data.positiveText = context.getString(R.string.continuation);
        data.negativeText = context.getString(R.string.cancel);
        data.listener = new DialogData.CaptchaListener() {
            @Override
            public void onPositiveClick(Dialog dialog, Context context) {
                // Runs before pendingKeys.clear because resumeStoppedDownloads iterates
                // pendingKeys.
                resumeStoppedDownloads();
                dialog.dismiss();
                ((Activity) context).finish();

                // Clearing means the next data switch prompts only for keys paused after this
                // answer.
                pendingKeys.clear();
                dialogShown = false;
            }

            @Override
            public void onNegativeClick(Dialog dialog, Context context) {
                // Cancel leaves the tasks paused and still in stoppedTasks and Prefs, so they
                // resume when Wi-Fi returns.
                dialog.dismiss();
                ((Activity) context).finish();

                pendingKeys.clear();
                dialogShown = false;
            }
        };
        DialogHelper.show(data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(CommonEvents.NetworkChangeEvent event) {
        if(event == null) {
            return;
        }

        int state = event.networkType;
        switch (state) {
            case 2:
                // WIFI状态下，把所有的下载任务恢复下载功能
                Logger.log("DownloadControlNetworkMonitor", "WIFI状态下");
                // Clearing the flag turns any pending 5-second timer into a no-op.
                autoResumePending = false;
                networkState = 2;
                pendingKeys.clear();
                DownloadNotifyManager.getInstance().setStoppedByNetwork(false);

                // Ascending priority, so lower priority values resume first.
                Collections.sort(stoppedTasks, new SoftDataComparator());

                for (int i = 0; i < stoppedTasks.size(); i++) {
                    Prefs.remove("KEY_WIFI_STOP_TASK_PRE_" + stoppedTasks.get(i).getKey());
                    // Each Prefs entry is removed before its resume. Delays step by 400 ms after
                    // sorting: the first task starts at 0, the second at 400 and the third at 800.
                    DownloadActions.resumeDownload(stoppedTasks.get(i).getKey(), false, i * 400);
                }
                // A dialog still open on Wi-Fi is closed, because every stopped task is being
                // resumed anyway.
                if(dialogShown && DialogActivity.instance != null) {
                    DialogActivity.instance.finish();
                    dialogShown = false;
                }
                stoppedTasks.clear();
                stoppedKeys.clear();
                break;
            case 3:
                Logger.log("DownloadControlNetworkMonitor", "切换成数据网络了，停止所有的下载任务，并且弹出对话框");
                // 数据网络下，停止下载
                if (networkState == 2
                        && !autoResumePending) {
                    ArrayList<DownloadTask> downloadTasks
                            = new ArrayList<DownloadTask>(DownloadTaskManager.getInstance().getTasks());
                    for (DownloadTask task : downloadTasks) {
                        // Only tasks in state 2 or 4 are paused; all other states are left alone.
                        if (task.getState() == 2
                                || task.getState() == 4) {
                            Logger.log("DownloadControlNetworkMonitor", "切换成数据网络" +
                                    "主动停止的任务：" +
                                    DownloadInfo.initSoftDataFromFile(
                                    task.getParams().getKey()).mTitleName);
                            DownloadActions.pause(task.getParams().getKey(), false);
                            DownloadNotifyManager.getInstance().setStoppedByNetwork(true);
                            DownloadNotifyManager.getInstance().refreshNotification();
                            if (!pendingKeys.contains(task.getParams().getKey())) {
                                pendingKeys.add(task.getParams().getKey());
                            }
                            if (!stoppedKeys.contains(task.getParams().getKey())) {
                                // Stores a TaskRecord built from the live task, so the Wi-Fi
                                // branch can sort by record priority.
                                stoppedTasks.add(TaskConverter.toRecord(task));
                                stoppedKeys.add(task.getParams().getKey());
                                Prefs.putString("KEY_WIFI_STOP_TASK_PRE_" +
                                        task.getParams().getKey(),
                                        task.getParams().getKey());
                            }
                        }
                    }
                }
                // Set after the loop so the check above still sees the previous network type.
                networkState = 3;
                autoResumePending = false;
                // No dialog when nothing awaits a decision, e.g. when the timer has already
                // cleared pendingKeys.
                if (pendingKeys.size() != 0) {
                    showNoWifiDialog();
                }
                break;
            case 1:
                Logger.log("DownloadControlNetworkMonitor", "无网络了，停止所有的下载任务，主动停止");
                // 无网络的情况下，主动把状态变成暂停下载
                ArrayList<DownloadTask> tasks =
                        new ArrayList<DownloadTask>(DownloadTaskManager.getInstance().getTasks());
                // Same pausing as the data branch, but with no check of the previous network type.
                for (DownloadTask task : tasks) {
                    if (task.getState() == 2
                            || task.getState() == 4) {
                        Logger.log("DownloadControlNetworkMonitor", "断网主动停止的任务：" +
                                DownloadInfo.initSoftDataFromFile(
                                task.getParams().getKey()).mTitleName);
                        DownloadActions.pause(task.getParams().getKey(), false);
                        DownloadNotifyManager.getInstance().setStoppedByNetwork(true);
                        DownloadNotifyManager.getInstance().refreshNotification();
                        if (!pendingKeys.contains(task.getParams().getKey())) {
                            pendingKeys.add(task.getParams().getKey());
                        }
                        if (!stoppedKeys.contains(task.getParams().getKey())) {
                            stoppedTasks.add(TaskConverter.toRecord(task));
                            stoppedKeys.add(task.getParams().getKey());
                            Prefs.putString("KEY_WIFI_STOP_TASK_PRE_" +
                                            task.getParams().getKey(),
                                    task.getParams().getKey());
                        }
                    }
                }
                // Example: Wi-Fi drops at t=0. If data arrives at t=2 s, case 3 skips pausing,
                // clears the flag and shows the dialog for the keys paused at t=0. If nothing
                // arrives, at t=5 s the timer clears pendingKeys and sets networkState to 1, so a
                // later switch to data shows no dialog, though Wi-Fi still resumes these tasks.
                if (networkState == 2) {
                    autoResumePending = true;
                    // 5秒后若仍未切换网络，清空待恢复列表并记为断网状态
                    // It runs on the main thread, as the network events do, so both see the same
                    // lists and flags.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Skips everything if a Wi-Fi or data event already cleared the flag.
                            if (autoResumePending) {
                                pendingKeys.clear();
                                autoResumePending = false;
                                networkState = 1;
                            }
                        }
                    }, 5000);
                }
                break;
        }
    }

    /**
     * Lower priority values sort first. Equal priorities return 0.
     */
    public static class SoftDataComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            return compareByPriority((TaskRecord) o1, (TaskRecord) o2);
        }

        /**
         * Uses < and > instead of subtraction, so extreme priority values cannot overflow the
         * result.
         */
        public int compareByPriority(TaskRecord record1, TaskRecord record2) {
            int result;
            if (record1.getPriority() < record2.getPriority()) {
                result = -1;
            } else if (record1.getPriority() > record2.getPriority()) {
                result = 1;
            } else {
                result = 0;
            }
            return result;
        }
    }

    /**
     * Orders DownloadTask objects by their params' priority, lower first, with ties returning 0;
     * both arguments must be DownloadTask.
     */
    public static class TaskComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            return compareTasks((DownloadTask) o1, (DownloadTask) o2);
        }

        public int compareTasks(DownloadTask task1, DownloadTask task2) {
            int result;
            if (task1.getParams().getPriority() < task2.getParams().getPriority()) {
                result = -1;
            } else if (task1.getParams().getPriority() > task2.getParams().getPriority()) {
                result = 1;
            } else {
                result = 0;
            }
            return result;
        }
    }
}
