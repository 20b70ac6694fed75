/*
 * Receives each changed download task itself, not an event, for every task.
 */
package com.ll.llgame.core.download.listener;

import com.ll.llgame.core.download.task.DownloadTask;

public interface DownloadTaskListener {
    void onTaskChanged(DownloadTask task);
}
