// Stands in for the iAppPDF SDK's BitmapUtil: loads an image file, and gives a bitmap's PNG bytes.
package com.almetix.signature.commen;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {

    public static Bitmap loadBitmapFromSDCard(String path) {
        return BitmapFactory.decodeFile(path);
    }

    public static byte[] bitampToByteArray(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
