/*
 * Renders QR codes into ARGB bitmaps with ZXing, overlays one bitmap centred on another, and
 * writes a bitmap to external storage as a JPEG before adding it to MediaStore. createQrCode only
 * supplies defaults to createQrCodeWithOptions, which returns null for empty content, a
 * non-positive size or an encoding error.
 */
package app.game.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;

public class QrCodeUtil {
    /**
     * The result has the background's size, and the foreground is centred and clipped if it is
     * larger. A 400x400 background with a 100x100 foreground gives left = top = 150, while a
     * 500-wide foreground gets left = -50. fgBitmap must not be null.
     */
    public static Bitmap overlayBitmap(Bitmap bgBitmap, Bitmap fgBitmap) {
        if (bgBitmap == null) {
            return null;
        }
        int bgWidth = bgBitmap.getWidth();
        int bgHeight = bgBitmap.getHeight();
        int fgWidth = fgBitmap.getWidth();
        int fgHeight = fgBitmap.getHeight();
        Bitmap newBitmap = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawBitmap(bgBitmap, 0, 0, null);
        float left = (bgWidth - fgWidth) / 2f;
        float top = (bgHeight - fgHeight) / 2f;
        canvas.drawBitmap(fgBitmap, left, top, null);
        canvas.save();
        canvas.restore();
        return newBitmap;
    }

    @Nullable
    public static Bitmap createQrCode(String content, int width, int height) {
        // Defaults are UTF-8, error correction level H, a margin of 2, and black modules on white.
        return createQrCodeWithOptions(content, width, height, "UTF-8", "H", "2", Color.BLACK, Color.WHITE);
    }

    @Nullable
    public static Bitmap createQrCodeWithOptions(String content, int widthPix, int heightPix, @Nullable String characterSet,
                                                 @Nullable String errorCorrection, @Nullable String margin,
                                                 @ColorInt int foregroundColor, @ColorInt int backgroundColor) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        // Zero or negative sizes return null.
        if (widthPix <= 0 || heightPix <= 0) {
            return null;
        }
        try {
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            // Each hint is added only when non-empty, so a null argument leaves ZXing's own
            // default for that setting.
            if (!TextUtils.isEmpty(characterSet)) {
                hints.put(EncodeHintType.CHARACTER_SET, characterSet);
            }
            if (!TextUtils.isEmpty(errorCorrection)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrection);
            }
            if (!TextUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, margin);
            }
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
            int[] pixels = new int[widthPix * heightPix];
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    if (matrix.get(x, y)) {
                        // Pixels are stored row by row at index y * widthPix + x, so with widthPix
                        // 200 the cell at x 3, y 1 lands at index 203.
                        pixels[y * widthPix + x] = foregroundColor;
                    } else {
                        pixels[y * widthPix + x] = backgroundColor;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 保存方法
     */
    public static void saveBitmapToGallery(Context context, Bitmap bitmap) {
        // The folder sits directly under the external storage root. mkdir creates only that one
        // level, and its result is not checked.
        File appDir = new File(Environment.getExternalStorageDirectory(), "huajianxiang");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // Files are named by millisecond timestamp, so two saves in the same millisecond write to
        // the same file.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            //通过io流的方式来压缩保存图片
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            String string = "bg是空的1" + e.getMessage();
            e.printStackTrace();
            return;
        }
        // Runs only after the file was written. An insertImage failure is only logged.
        try {
            // Adds the image to MediaStore with fileName as its title and no description.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            String string = "bg是空的2" + e.getMessage();
            e.printStackTrace();
        }
        //保存图片后发送广播通知更新数据库
        Uri uri = Uri.fromFile(file);
        // The scan is requested for the saved file only.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }
}
