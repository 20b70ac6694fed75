package com.ll.llgame.core.download.manager;

import com.ll.llgame.core.download.task.DownloadTask;
import com.ll.llgame.core.download.task.DownloadTaskManager;

/**
 * Looks up the stored task of a package (tasks are keyed by package name).
 */
public class TaskManager {
    private static final TaskManager INSTANCE = new TaskManager();

    public static TaskManager getInstance() {
        return INSTANCE;
    }

    /** Null when the package has no task. */
    public LocalTask getTask(String pkgName) {
        DownloadTask task = DownloadTaskManager.getInstance().getTask(pkgName);
        return task == null ? null : new LocalTask(task);
    }
}
