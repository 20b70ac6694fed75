package com.ll.llgame.utils.download.strategy;

import java.io.File;

/** Deletes the partial file, so the download starts again. */
public class RestartStrategy implements Strategy {
    @Override
    public void prepare(String packageName, File file) {
        // A missing file is no error here: delete just returns false, and the result is not used.
        file.delete();
    }
}
