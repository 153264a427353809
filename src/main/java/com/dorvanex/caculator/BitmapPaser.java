package com.dorvanex.caculator;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Turns bitmaps into bytes for the image cache and back.
 */
public class BitmapPaser {

    /**
     * Makes a downloaded bitmap fit for the cache: ARGB_8888 and no wider than the screen, which
     * keeps its row well under the database's 2 MB cursor window. A null bitmap throws.
     */
    public static Bitmap fixImage(Bitmap bitmap) {
        int maxWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        if (maxWidth > 0 && bitmap.getWidth() > maxWidth) {
            int height = Math.max(1, Math.round((float) bitmap.getHeight() * maxWidth / bitmap.getWidth()));
            bitmap = Bitmap.createScaledBitmap(bitmap, maxWidth, height, true);
        }
        if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        }
        return bitmap;
    }

    public static byte[] getBytes(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    public static Bitmap getImage(byte[] image) {
        return BitmapFactory.decodeByteArray(image, 0, image.length);
    }
}
