/*
 * Stand-in for the xxlib file helper (no registry serves it).
 */
package com.xxlib.utils;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    /** Makes sure the directory that holds the file at this path exists. */
    public static void ensureDirectory(String filePath) throws IOException {
        File dir = new File(filePath).getAbsoluteFile().getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create directory " + dir);
        }
    }
}
