/*
 * Stand-in for the veltevio image library's bitmap callback (no registry serves it): told the
 * loaded bitmap, or null when loading failed.
 */
package com.veltevio.basic_lib.image.callback;

import android.graphics.Bitmap;

public interface BitmapLoadCallback {
    void onBitmapLoaded(Bitmap bitmap);
}
