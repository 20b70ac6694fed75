package com.ll.llgame.utils.download;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.ll.llgame.core.download.task.DownloadTask;
import com.ll.llgame.core.download.task.DownloadTaskManager;
import com.ll.llgame.model.DownloadInfo;
import com.proto.model.GameProto;
import com.xxlib.utils.AppContext;

import java.io.File;

/**
 * The download actions of the app. A game's task is keyed by its package name and fetches the
 * game's package file into the download folder.
 */
public class DownloadActions {
    /**
     * Grows by one per started task, so later tasks get higher numbers. It starts again from zero
     * in a new process.
     */
    private static int sPriority;

    public static String getPackageName(GameProto.SoftData soft) {
        return soft.getBase().getPackageName();
    }

    public static void startDownload(TaskRequest request) {
        String pkg = getPackageName(request.mSoft);
        // The file is named after the package, so a game's task and its file are both found by the
        // package name.
        File file = new File(DownloadTaskManager.getDownloadDir(), pkg + ".apk");
        request.mStrategy.prepare(pkg, file);
        DownloadInfo.save(pkg, request.mSoft, request.mIsAuto);
        DownloadTaskManager.getInstance().start(new DownloadTask(pkg, sPriority++,
                request.mSoft.getBase().getPackageFile().getUrl(), file));
    }

    /** Starts the game again from an empty file. */
    public static void redownload(TaskRequest request) {
        // The old task under this package name is removed before a new one with the same key
        // starts.
        removeTask(getPackageName(request.mSoft));
        startDownload(request);
    }

    public static void pause(String pkg, boolean byUser) {
        DownloadTaskManager.getInstance().pause(pkg);
    }

    /** Continues a paused task from its partial file after delayMs. */
    public static void resumeDownload(final String key, boolean byUser, int delayMs) {
        // Posted to the main looper, so the resume runs on the main thread whichever thread calls
        // this.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                DownloadTaskManager.getInstance().resume(key);
            }
        }, delayMs);
    }

    public static void removeTask(String pkg) {
        DownloadTaskManager.getInstance().remove(pkg);
    }

    public static void openApp(String pkg) {
        Context context = AppContext.getContext();
        // Null when the package has no launch intent, for example when it is not installed; then
        // nothing opens.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent != null) {
            // Needed because the application context is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
