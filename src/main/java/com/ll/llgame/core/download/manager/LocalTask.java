/*
 * Wraps one DownloadTask and reads its state, sizes and file path from it on each call, so callers
 * see the task's current values rather than a snapshot.
 */
package com.ll.llgame.core.download.manager;

import com.ll.llgame.core.download.task.DownloadTask;

/**
 * The stored task of a package, as the download button reads it.
 */
public class LocalTask {
    private final DownloadTask mTask;

    /**
     * Package-private, so only code in this package, such as TaskManager, creates one.
     */
    LocalTask(DownloadTask task) {
        mTask = task;
    }

    public DownloadTask getTask() {
        return mTask;
    }

    public int getState() {
        return mTask.getState();
    }

    public long getDownloaded() {
        return mTask.getDownloadedSize();
    }

    public long getTotal() {
        return mTask.getTotalSize();
    }

    public FileInfo getFileInfo() {
        return new FileInfo(mTask.getFile().getAbsolutePath());
    }

    public static class FileInfo {
        private final String mFilePath;

        FileInfo(String filePath) {
            mFilePath = filePath;
        }

        public String getFilePath() {
            return mFilePath;
        }
    }
}
