package com.ll.llgame.utils.download.strategy;

import java.io.File;

/** Keeps the partial file, so the download resumes where it stopped. */
public class ContinueStrategy implements Strategy {
    /**
     * This does nothing on purpose, because leaving the file in place is what lets the download
     * resume.
     */
    @Override
    public void prepare(String packageName, File file) {
    }
}
