/*
 * Stand-in for the xxlib image-file helper (no registry serves it).
 */
package com.xxlib.utils.image;

import java.io.File;

public class ImageFileUtils {

    /** Deletes the local image file at this path. */
    public static boolean deleteImage(String path) {
        File file = new File(path);
        return file.isFile() && file.delete();
    }
}
