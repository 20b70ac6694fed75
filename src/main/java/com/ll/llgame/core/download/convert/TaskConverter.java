/*
 * Converts between forms of a download task: a DownloadTask into a TaskRecord snapshot of its key,
 * state and priority, and a stored LocalTask back into the DownloadTask it wraps.
 */
package com.ll.llgame.core.download.convert;

import com.ll.llgame.core.download.data.TaskRecord;
import com.ll.llgame.core.download.manager.LocalTask;
import com.ll.llgame.core.download.task.DownloadTask;

public class TaskConverter {

    public static TaskRecord toRecord(DownloadTask task) {
        return new TaskRecord(task.getParams().getKey(), task.getState(), task.getParams().getPriority());
    }

    /** Null for a null local task. */
    public static DownloadTask toDownloadTask(LocalTask localTask) {
        return localTask == null ? null : localTask.getTask();
    }
}
