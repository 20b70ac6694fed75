package com.ll.llgame.core.install;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ll.llgame.core.download.task.DownloadTask;
import com.ll.llgame.core.download.task.DownloadTaskManager;
import com.xxlib.utils.AppContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Hands a finished download to the system package installer and tells its listeners about the
 * package's install state: 1001 installed, 1002 installing, 1003 removed, 1004 replaced,
 * 1005 install failed.
 */
public class InstallManager {
    private static final InstallManager INSTANCE = new InstallManager();

    /**
     * Packages whose installer was started (1002) and that have had no later state yet.
     */
    private final Set<String> mInstalling = new LinkedHashSet<>();
    private final List<InstallStateListener> mListeners = new ArrayList<>();

    public interface InstallStateListener {
        void onStateChanged(String packageName, int state);
    }

    public static InstallManager getInstance() {
        return INSTANCE;
    }

    public Collection<String> getInstallingPackages() {
        return new ArrayList<>(mInstalling);
    }

    public boolean isInstalling(String pkg) {
        return mInstalling.contains(pkg);
    }

    /**
     * A listener is held once, however often it is added.
     */
    public void addListener(InstallStateListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(InstallStateListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Starts the package installer on the task's file; false when there is no finished file or no
     * installer.
     */
    public boolean install(DownloadTask task, boolean fromUser) {
        // Only a finished task (6) whose file still exists can be installed.
        if (task == null || task.getState() != 6 || !task.getFile().exists()) {
            return false;
        }
        Context context = AppContext.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(task.getFile()), "application/vnd.android.package-archive");
        // NEW_TASK lets startActivity work from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            notifyState(task.getParams().getKey(), 1005);
            return false;
        }
        // 1002 only means the installer opened; the outcome comes in later through notifyState, as
        // from PackageEventDispatcher.
        notifyState(task.getParams().getKey(), 1002);
        return true;
    }

    /**
     * Records the new state and tells the listeners; once a package is installed or replaced its
     * finished download is dropped.
     */
    public void notifyState(String pkg, int state) {
        // Any state other than 1002 ends installing, including failure and removal.
        if (state == 1002) {
            mInstalling.add(pkg);
        } else {
            mInstalling.remove(pkg);
        }
        if (state == 1001 || state == 1004) {
            // Tasks are keyed by package name; only a finished download is dropped, and its file
            // is deleted with it.
            DownloadTask task = DownloadTaskManager.getInstance().getTask(pkg);
            if (task != null && task.getState() == 6) {
                DownloadTaskManager.getInstance().remove(pkg);
            }
        }
        // A copy, so listeners may unregister during the call.
        for (InstallStateListener listener : new ArrayList<>(mListeners)) {
            listener.onStateChanged(pkg, state);
        }
    }
}
