package com.ll.llgame.base.photo.picker;

import java.util.List;

/**
 * The outcome of PhotoPicker.pickPhoto: code 0 with the picked photos' paths, any other code with
 * none (1 = nothing picked, 2 = the photo could not be cropped).
 */
public interface PhotoPickCallback {
    /**
     * From PhotoPicker the list is never null. It is empty whenever code is not 0.
     */
    void onPicked(int code, List<String> photos);
}
