/*
 * Encodes a string as a square QR code with ZXing and turns the module matrix into an ARGB bitmap,
 * with set modules black and the rest white. If encoding fails it returns null instead of
 * throwing.
 */
package com.tencent.game.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * QR codes as bitmaps.
 */
public class CodeUtils {
    public static Bitmap createQRCode(String content, int size) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
            // Pixels are stored row by row, so column x of row y sits at y * size + x; for size
            // 200, the point (3, 1) lands at index 203.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            return null;
        }
    }
}
