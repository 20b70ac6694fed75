/*
 * Receives download events for the keys or URLs it is registered under, or for every task.
 */
package com.ll.llgame.core.download.listener;

import com.ll.llgame.core.download.data.DownloadEvent;

public interface DownloadStateListener {
    void onEventChanged(DownloadEvent e);
}
