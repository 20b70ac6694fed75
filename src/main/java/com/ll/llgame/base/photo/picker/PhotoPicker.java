/*
 * pickPhoto attaches a fresh headless PickFragment and hands it the callback and crop flag. It
 * then starts the chooser from that fragment, limited to one photo. The fragment turns the
 * chooser's result into a code and crops when asked. It then removes itself and calls the
 * callback.
 */
package com.ll.llgame.base.photo.picker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.ll.llgame.view.activity.PicChooseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Picks one photo through PicChooseActivity and hands its path to the callback; with crop, the
 * centre square of the photo, scaled to CROP_SIZE, is saved in the cache dir and that file's path
 * is handed on instead. The activity must be a FragmentActivity: a headless fragment receives the
 * picker's result.
 */
public class PhotoPicker {
    private static final PhotoPicker INSTANCE = new PhotoPicker();
    private static final int CROP_SIZE = 400;

    public static PhotoPicker getInstance() {
        return INSTANCE;
    }

    public void pickPhoto(Activity activity, PhotoPickCallback callback, boolean crop) {
        PickFragment fragment = new PickFragment();
        fragment.mCallback = callback;
        fragment.mCrop = crop;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, PickFragment.class.getName()).commitNow();
        Intent intent = new Intent(activity, PicChooseActivity.class);
        intent.putExtra("maxSelectCountExtraKey", 1);
        // Starting the chooser from the fragment, not the activity, sends its result to
        // PickFragment.onActivityResult.
        fragment.startActivityForResult(intent, 1);
    }

    static String cropToSquare(File dir, String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // Only the size is read here, with no pixels, so the sample size can be chosen before a
        // full decode.
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // The short side stays at least CROP_SIZE after sampling. For a 3000x2000 photo, 2000/2
        // gives 1000 and 2000/4 gives 500, but 2000/8 gives 250, so the sample size stops at 4,
        // which yields about 750x500.
        while (Math.min(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= CROP_SIZE) {
            options.inSampleSize *= 2;
        }
        Bitmap source = BitmapFactory.decodeFile(path, options);
        // A file that cannot be decoded gives null, which the fragment reports as code 2.
        if (source == null) {
            return null;
        }
        int side = Math.min(source.getWidth(), source.getHeight());
        // The square is centred. For 750x500 the side is 500, with an x offset of 125 and a y
        // offset of 0.
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2,
                (source.getHeight() - side) / 2, side, side);
        Bitmap scaled = Bitmap.createScaledBitmap(square, CROP_SIZE, CROP_SIZE, true);
        File out = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        } catch (IOException e) {
            // A write failure also gives null, and therefore code 2.
            return null;
        }
        return out.getAbsolutePath();
    }

    public static class PickFragment extends Fragment {
        PhotoPickCallback mCallback;
        boolean mCrop;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            ArrayList<String> photos = data == null ? null : data.getStringArrayListExtra("photoPathListExtraKey");
            int code = 0;
            List<String> picked = Collections.emptyList();
            // A cancelled chooser, missing data, or an empty list all give code 1 with an empty
            // list.
            if (resultCode != Activity.RESULT_OK || photos == null || photos.isEmpty()) {
                code = 1;
            } else if (mCrop) {
                String cropped = cropToSquare(getActivity().getCacheDir(), photos.get(0));
                if (cropped == null) {
                    code = 2;
                } else {
                    picked = Collections.singletonList(cropped);
                }
            } else {
                picked = photos;
            }
            if (getFragmentManager() != null) {
                // The fragment removes itself in every case. commitAllowingStateLoss lets the
                // removal go through even if the result arrives after the activity saved its
                // state.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (mCallback != null) {
                // The callback gets either the cropped file's path, the chooser's paths as given,
                // or an empty list with a non-zero code.
                mCallback.onPicked(code, picked);
            }
        }
    }
}
