package com.ll.llgame.utils.download.strategy;

import java.io.File;

/**
 * What to do with a partial file before a download starts.
 */
public interface Strategy {
    /**
     * This is called with the download's package name and its partial file, before the download
     * starts.
     */
    void prepare(String packageName, File file);
}
