package com.xiao.shangpu.Utils;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap with a triangle-weighted kernel (weight radius + 1 - distance), run once across
 * the rows and once down the columns. Edge pixels are repeated past the border.
 */
public class FastBlur {

    /**
     * Returns the blurred bitmap, or null when radius is below 1. With canReuseInBitmap the
     * pixels of sentBitmap (which must then be mutable) are replaced and it is returned; otherwise
     * a blurred copy is.
     */
    public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        if (radius < 1) {
            return null;
        }
        Bitmap bitmap = canReuseInBitmap ? sentBitmap : sentBitmap.copy(sentBitmap.getConfig(), true);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        int[] tmp = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        blurLines(pix, tmp, w, h, radius, 1, w);
        blurLines(tmp, pix, h, w, radius, w, 1);
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Blurs count lines of len pixels each; pixel i of line n sits at n * lineStep + i * step.
     */
    private static void blurLines(int[] src, int[] dst, int len, int count, int radius, int step, int lineStep) {
        for (int n = 0; n < count; n++) {
            int base = n * lineStep;
            for (int i = 0; i < len; i++) {
                long a = 0, r = 0, g = 0, b = 0, sum = 0;
                for (int k = -radius; k <= radius; k++) {
                    int c = src[base + Math.min(len - 1, Math.max(0, i + k)) * step];
                    int weight = radius + 1 - Math.abs(k);
                    a += (c >>> 24) * weight;
                    r += ((c >> 16) & 0xff) * weight;
                    g += ((c >> 8) & 0xff) * weight;
                    b += (c & 0xff) * weight;
                    sum += weight;
                }
                dst[base + i * step] = (int) (a / sum) << 24 | (int) (r / sum) << 16
                        | (int) (g / sum) << 8 | (int) (b / sum);
            }
        }
    }
}
