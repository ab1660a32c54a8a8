/*
 * Blurs an image cheaply. transform shrinks it, runs box blurs over an int pixel array and returns
 * a bitmap a quarter of the size, leaving Glide to scale it for the view. boxBlur blurs rows and
 * writes its output transposed, so calling it twice with swapped sizes blurs both directions.
 */
package com.allavex.borderless.common.commonUtil;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 模糊变换（头像背景）：先缩小 SAMPLING 倍，再做三次横竖方向的盒式模糊（近似高斯模糊）
 */
public class FastBlur extends BitmapTransformation {

    private static final int SAMPLING = 4;
    private final float radius;

    public FastBlur(Context context, float radius) {
        super(context);
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = Math.max(1, toTransform.getWidth() / SAMPLING);
        int height = Math.max(1, toTransform.getHeight() / SAMPLING);
        Bitmap small = Bitmap.createScaledBitmap(toTransform, width, height, true);
        // The radius is scaled with the image: radius 10 gives round(2.5) = 3, a 7-pixel window;
        // it is at least 1 so some blur always happens.
        int r = Math.max(1, Math.round(radius / SAMPLING));

        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, width, height, r);   // 横向，结果转置到 buffer
            boxBlur(buffer, pixels, height, width, r);   // 纵向，再转置回来
        }
        // Writes into small only when it is mutable and not the input itself, so the caller's
        // bitmap is never changed.
        Bitmap result = small.isMutable() && small != toTransform ? small
                : Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * 对每一行做半径 r 的平均，写到 out 的转置位置
     */
    private static void boxBlur(int[] in, int[] out, int width, int height, int r) {
        int window = r * 2 + 1;
        for (int y = 0; y < height; y++) {
            int row = y * width;
            int a = 0, red = 0, green = 0, blue = 0;
            // Edge pixels repeat through clamp, so at x = 0 with r = 3 the window counts pixel 0
            // four times.
            for (int i = -r; i <= r; i++) {
                int p = in[row + clamp(i, width)];
                // Alpha is shifted with >>> so the set sign bit of an opaque pixel does not make
                // the sum negative.
                a += p >>> 24;
                red += (p >> 16) & 0xff;
                green += (p >> 8) & 0xff;
                blue += p & 0xff;
            }
            for (int x = 0; x < width; x++) {
                out[x * height + y] = ((a / window) << 24) | ((red / window) << 16) | ((green / window) << 8) | (blue / window);
                // Slides the window one step by adding the pixel entering at x + r + 1 and
                // dropping the one leaving at x - r, so each step costs the same whatever r is.
                int pIn = in[row + clamp(x + r + 1, width)];
                int pOut = in[row + clamp(x - r, width)];
                a += (pIn >>> 24) - (pOut >>> 24);
                red += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                green += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                blue += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }

    private static int clamp(int i, int size) {
        return i < 0 ? 0 : (i >= size ? size - 1 : i);
    }

    @Override
    public String getId() {
        // Includes the radius so Glide keys blurs of different radii apart.
        return getClass().getName() + radius;
    }
}
