/*
 * Scales a bitmap to a given width and keeps its aspect ratio: 200x100 at width 50 gives 50x25.
 */
package com.jalsavan.clipvids.util;

import android.graphics.Bitmap;

public class BitmapUtils {
    public static Bitmap scaleToWidth(Bitmap bitmap, int width) {
        float factor = (float) width / (float) bitmap.getWidth();
        return Bitmap.createScaledBitmap(bitmap, width, (int) (bitmap.getHeight() * factor), true);
    }
}
