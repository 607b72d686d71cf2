/*
 * Static colour helpers on packed ARGB ints: CIE XYZ to sRGB conversion, compositing one colour
 * over another, channel clamping and alpha replacement.
 */
package com.jalrovik.graphics;

import android.graphics.Color;

public final class ColorMath {

    public static final ThreadLocal<double[]> scratchBuffer = new ThreadLocal<>();


    /**
     * Expects XYZ on a 0..100 scale: the matrix gives linear sRGB, the division by 100 scales it
     * to 0..1, and each channel is then gamma-encoded before scaling to 0..255.
     */
    public static int xyzToColor(double x, double y, double z) {

        double r, g, b;
        r = (3.2406 * x - 1.5372 * y - 0.4986 * z) / 100.0;
        g = (-0.9689 * x + 1.8758 * y + 0.0415 * z) / 100.0;
        b = (0.0557 * x - 0.204 * y + 1.057 * z) / 100.0;


        // Values at or below 0.0031308, including negatives from out-of-gamut input, take the
        // linear segment; clampChannel later maps negatives to 0 and results above 1 to 255.
        if (r > 0.0031308) {
            r = 1.055 * Math.pow(r, 1.0 / 2.4) - 0.055;
        } else {
            r = 12.92 * r;
        }

        if (g > 0.0031308) {
            g = 1.055 * Math.pow(g, 1.0 / 2.4) - 0.055;
        } else {
            g = 12.92 * g;
        }

        if (b > 0.0031308) {
            b = 1.055 * Math.pow(b, 1.0 / 2.4) - 0.055;
        } else {
            b = 12.92 * b;
        }

        return Color.rgb(clampChannel((int) Math.round(r * 255)), clampChannel((int) Math.round(g * 255)),
                clampChannel((int) Math.round(b * 255)));
    }


    public static int blendColors(int color1, int color2) {
        int color1Alpha = Color.alpha(color1);
        int color2Alpha = Color.alpha(color2);
        // Alpha of color1 drawn over color2 with integer division; alphas 128 and 128 give 255 -
        // 127*127/255 = 255 - 63 = 192.
        int a = 255 - (255 - color1Alpha) * (255 - color2Alpha) / 255;
        return Color.argb(
                a,
                blendChannel(Color.red(color1), color1Alpha, Color.red(color2), color2Alpha, a),
                blendChannel(Color.green(color1), color1Alpha, Color.green(color2), color2Alpha, a),
                blendChannel(Color.blue(color1), color1Alpha, Color.blue(color2), color2Alpha, a)
        );
    }


    public static int blendChannel(int color1Channel, int color1Alpha, int color2Channel, int color2Alpha, int channelA) {
        // Returns 0 when both inputs are fully transparent, avoiding division by zero; red 255 at
        // alpha 128 over red 0 at alpha 255 gives 255*255*128/(255*255) = 128.
        return (channelA == 0) ? 0 :
                (255 * color1Channel * color1Alpha + (255 - color1Alpha) * color2Channel * color2Alpha) / (channelA * 255);
    }


    public static int clampChannel(int channel) {
        if (channel < 0) {
            return 0;
        } else {
            return Math.min(channel, 255);
        }
    }


    public static int withAlpha(int color, int alpha) {

        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }

        // Keeps the RGB bytes and replaces the top byte, so withAlpha(0xFF336699, 0x80) returns
        // 0x80336699.
        return (color & 0x00ffffff) | (alpha << 24);
    }
}
