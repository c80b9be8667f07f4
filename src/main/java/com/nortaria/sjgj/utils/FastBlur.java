/*
 * Reads all pixels into an int array and runs three rounds, each a horizontal box blur into a
 * second buffer and then a vertical one back. It writes the result into a mutable bitmap. Each
 * channel, alpha included, is averaged on its own with integer division.
 */
package com.nortaria.sjgj.utils;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap with three passes of a box blur of the given radius (close to a Gaussian blur).
 */
public class FastBlur {

    /**
     * Returns the blurred bitmap: sentBitmap itself when canReuseInBitmap, else a copy; null for a
     * radius below 1.
     */
    public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        if (radius < 1) {
            return null;
        }
        // An immutable input is always copied, even when reuse is allowed, because setPixels needs
        // a mutable bitmap.
        Bitmap bitmap = canReuseInBitmap && sentBitmap.isMutable()
                ? sentBitmap : sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        // After each round the result is back in pix, because the vertical pass writes tmp into
        // pix.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pix, tmp, w, h, radius, true);
            boxBlur(tmp, pix, w, h, radius, false);
        }
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * One box blur along rows (horizontal) or columns, from src into dst.
     */
    private static void boxBlur(int[] src, int[] dst, int w, int h, int r, boolean horizontal) {
        // lines is the number of rows or columns to blur, and len is the number of pixels in each.
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            int a = 0, red = 0, g = 0, b = 0;
            int count = 0;
            // window [i - r, i + r] clamped to the line
            for (int k = 0; k <= Math.min(r, len - 1); k++) {
                int p = src[index(line, k, w, horizontal)];
                a += p >>> 24; red += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                count++;
            }
            for (int i = 0; i < len; i++) {
                // Writes the running average of the current window. With r 2 on a line of 5,
                // outputs 0 to 4 average the pixel ranges 0–2, 0–3, 0–4, 1–4 and 2–4.
                dst[index(line, i, w, horizontal)] = ((a / count) << 24) | ((red / count) << 16) | ((g / count) << 8) | (b / count);
                // Drops the pixel that leaves the window on the left before moving on to the next
                // position.
                int out = i - r;
                if (out >= 0) {
                    int p = src[index(line, out, w, horizontal)];
                    a -= p >>> 24; red -= (p >> 16) & 0xff; g -= (p >> 8) & 0xff; b -= p & 0xff;
                    count--;
                }
                // Adds the pixel that joins on the right, so count shrinks near the ends instead
                // of counting pixels past the edge.
                int in = i + r + 1;
                if (in < len) {
                    int p = src[index(line, in, w, horizontal)];
                    a += p >>> 24; red += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                    count++;
                }
            }
        }
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        // Row-major: for rows, i is the x position. For columns, i is the row and line is the x
        // position.
        return horizontal ? line * w + i : i * w + line;
    }
}
