package com.ll.llgame.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/** Draws a game icon in the style that its data gives. */
public class BitmapUtils {

    /** Style 0 keeps the icon as it is; any other style rounds its corners. */
    public static Bitmap applyIconStyle(int iconStyle, Bitmap icon) {
        // A null icon is returned as null.
        if (iconStyle == 0 || icon == null) {
            return icon;
        }
        // Returns a new bitmap and leaves the source icon as it was.
        Bitmap out = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(icon, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Corners get a fifth of the width as radius, e.g. 20 px for a 100 px icon.
        float radius = icon.getWidth() / 5f;
        new Canvas(out).drawRoundRect(new RectF(0, 0, icon.getWidth(), icon.getHeight()), radius, radius, paint);
        return out;
    }
}
