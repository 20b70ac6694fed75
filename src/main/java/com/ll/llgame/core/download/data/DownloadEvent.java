package com.ll.llgame.core.download.data;

import com.ll.llgame.core.download.task.DownloadTask;

/**
 * A change of a download task. Type 1: the state changed; type 2: progress only.
 */
public class DownloadEvent {
    private final int mType;
    private final TaskRecord mRecord;
    private final DownloadTask mTask;

    /**
     * The record is fixed when the event is made, but the task is live and may have moved on
     * since.
     */
    public DownloadEvent(int type, TaskRecord record, DownloadTask task) {
        mType = type;
        mRecord = record;
        mTask = task;
    }

    public int getType() {
        return mType;
    }

    public TaskRecord getRecord() {
        return mRecord;
    }

    public DownloadTask getTask() {
        return mTask;
    }
}
