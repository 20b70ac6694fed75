package com.ll.llgame.core.download.data;

/**
 * A snapshot of a download task: its key, state and priority when the snapshot was taken.
 */
public class TaskRecord {
    private final String mKey;
    private final int mState;
    private final int mPriority;

    /**
     * Immutable: state and priority use DownloadTask's numbering, as they were at creation.
     */
    public TaskRecord(String key, int state, int priority) {
        mKey = key;
        mState = state;
        mPriority = priority;
    }

    public String getKey() {
        return mKey;
    }

    public int getState() {
        return mState;
    }

    public int getPriority() {
        return mPriority;
    }
}
