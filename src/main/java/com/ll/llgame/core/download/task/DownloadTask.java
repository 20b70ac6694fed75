/*
 * Holds one download's fixed key, priority, URL and target file, plus its changing state and byte
 * counts. Only code in its package can set the changing values. They are volatile because the
 * background download thread writes them while other threads read them.
 */
package com.ll.llgame.core.download.task;

import java.io.File;

/**
 * One download: the file at a URL fetched into a local file. States: 1 paused, 2 downloading,
 * 4 waiting, 6 finished.
 */
public class DownloadTask {
    private final Params mParams;
    private final String mUrl;
    private final File mFile;
    /**
     * A new task starts as waiting.
     */
    private volatile int mState = 4;
    private volatile long mDownloadedSize;
    private volatile long mTotalSize;

    public DownloadTask(String key, int priority, String url, File file) {
        mParams = new Params(key, priority);
        mUrl = url;
        mFile = file;
        // Starts from the bytes already on disk, so a task built over a partial file reports them;
        // File.length gives 0 for a missing file.
        mDownloadedSize = file.length();
    }

    public static class Params {
        private final String mKey;
        private final int mPriority;

        Params(String key, int priority) {
            mKey = key;
            mPriority = priority;
        }

        public String getKey() {
            return mKey;
        }

        public int getPriority() {
            return mPriority;
        }
    }

    public Params getParams() {
        return mParams;
    }

    public String getUrl() {
        return mUrl;
    }

    public File getFile() {
        return mFile;
    }

    public int getState() {
        return mState;
    }

    void setState(int state) {
        mState = state;
    }

    public long getDownloadedSize() {
        return mDownloadedSize;
    }

    void setDownloadedSize(long size) {
        mDownloadedSize = size;
    }

    public long getTotalSize() {
        return mTotalSize;
    }

    void setTotalSize(long size) {
        mTotalSize = size;
    }
}
