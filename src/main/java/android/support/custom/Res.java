/*
 * Shared constants: named opaque ARGB color ints and the png file names of icons.
 */
package android.support.custom;

public class Res {
    /**
     * Each value starts with 0xff, the alpha byte, so every color is fully opaque.
     */
    public static int LightRed = 0xffff7978;
    public static int LightYellow = 0xffff9b34;
    public static int LightGreen = 0xff71b900;
    public static int LightBlue = 0xff72dddd;
    public static int DeepRed = 0xfff85340;
    public static int DeepYellow = 0xfffe8333;
    public static int DeepGreen = 0xff1cae49;
    public static int DeepBlue = 0xff008aff;
    public static int Cyanine = 0xff20afa9;
    public static int Purple = 0xff9d27af;

    /**
     * Only file name strings are held here; loading them is left to callers.
     */
    public static class Assets {
        public static String icon_photo = "com.fly.icon.photo.png";
        public static String icon_dialog_title = "com.fly.icon.dialog.title.png";
        public static String icon_media_pause = "com.fly.icon.media.pause.png";
        public static String icon_media_play = "com.fly.icon.media.play.png";
        public static String icon_media_max = "com.fly.icon.media.max.png";
        public static String icon_media_min = "com.fly.icon.media.min.png";
        public static String icon_crop_left = "com.fly.icon.crop.left.png";
        public static String icon_crop_right = "com.fly.icon.crop.right.png";
        public static String icon_crop_mode = "com.fly.icon.crop.mode.png";
        public static String icon_title_drop = "com.fly.icon.title.drop.png";
        public static String icon_item_triangle = "com.fly.icon.item.triangle.png";
    }
}
