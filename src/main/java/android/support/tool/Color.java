package android.support.tool;

/**
 * The framework's colours plus the toolkit's own: text, page, press and line colours, and a few
 * channel helpers.
 */
public class Color extends android.graphics.Color {
    /**
     * Not final: assigning one changes what every later read sees.
     */
    public static int FONT = 0xff333333;
    public static int BACK = 0xfff5f5f5;
    public static int PRESS = 0xffe0e0e0;
    public static int LIGHTPRESS = 0xfff0f0f0;
    public static int LIGHTGRAY = 0xffbbbbbb;
    public static int LINE = 0xffeeeeee;
    public static int DARKGRAY = 0xff666666;

    // Replaces the alpha byte, e.g. setAlpha(0xff123456, 0x80) gives 0x80123456.
    public static int setAlpha(int color, int alpha) {
        // Only the low 8 bits of alpha count; 0x1ff gives alpha 0xff.
        return (color & 0x00ffffff) | (alpha << 24);
    }

    // A darker shade for the pressed state: each channel at 85 %, alpha kept.
    public static int pressColor(int color) {
        // E.g. a channel of 128 becomes 108.
        return argb(alpha(color), red(color) * 85 / 100, green(color) * 85 / 100, blue(color) * 85 / 100);
    }

    // Inclusive at both ends.
    public static boolean inInt(int value, int min, int max) {
        return value >= min && value <= max;
    }

    // Same red, green and blue; alpha is ignored.
    public static boolean isRGB(int color1, int color2) {
        return (color1 & 0x00ffffff) == (color2 & 0x00ffffff);
    }

    // Each of red, green and blue lies between the channels of from and to.
    public static boolean inRGB(int color, int from, int to) {
        // from must not exceed to in any channel, or that channel never matches.
        return inInt(red(color), red(from), red(to)) && inInt(green(color), green(from), green(to)) && inInt(blue(color), blue(from), blue(to));
    }

    // The grey of the same brightness, alpha kept.
    public static int grayColor(int color) {
        // The weights sum to 1000; pure red 255 gives 76.
        int gray = (red(color) * 299 + green(color) * 587 + blue(color) * 114) / 1000;
        return argb(alpha(color), gray, gray, gray);
    }
}
