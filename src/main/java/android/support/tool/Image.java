/*
 * Wraps one mutable Bitmap field, which the constructors fill by decoding a stream, file,
 * resource, asset or view. The instance operations (scanning, recoloring, scaling, cropping,
 * rounding) each replace that field with a new bitmap and return this, so calls can be chained.
 * The static helpers work on plain bitmaps or file paths: sampled decoding, side-by-side and
 * overlay merging, a text watermark, and saving into the device gallery. The two view helpers do
 * the pixel work on a new thread and hand the result to Thread.runUI for the view update.
 */
package android.support.tool;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.FileUtils;
import android.provider.MediaStore;
import android.support.custom.Res;
import android.support.custom.ext;
import android.support.ui.ImageView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Image {

    /**
     * Holds the given bitmap as is; nothing is copied, so later chained operations replace the
     * field and leave the caller's bitmap untouched unless they recycle it.
     */
    public Image(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * BitmapFactory returns null when the data cannot be decoded, so the field can end up null
     * here and in the next three constructors.
     */
    public Image(InputStream in) {
        this(BitmapFactory.decodeStream(in));
    }

    public Image(File file) {
        this(BitmapFactory.decodeFile(file.getAbsolutePath()));
    }

    public Image(Context context, final int id) {
        this(BitmapFactory.decodeResource(context.getResources(), id));
    }

    public Image(ImageView imageView) {
        this(imageView.getBitmap());
    }

    public Bitmap bitmap;

    /**
     * If the asset cannot be opened, the stack trace is printed and bitmap stays null; the
     * try-with-resources closes the stream after decoding.
     */
    public Image(Context context, String assets) {
        try (InputStream in = context.getAssets().open(assets)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    //替换颜色
    public static ImageView replaceImageColor(final ImageView imageView, final int color) {
        // The recolor runs on a new thread and the view is returned at once, before the new bitmap
        // is set; a view without a bitmap is returned unchanged.
        final Bitmap bitmap = imageView.getBitmap();
        if (bitmap != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap t_bitmap = new Image(bitmap).replace(color).bitmap;
                    Thread.runUI(imageView.getContext(), new Runnable() {
                        @Override
                        public void run() {
                            imageView.res(t_bitmap);
                        }
                    });
                }
            }).start();
        }
        return imageView;
    }

    //获取图片尺寸
    public static Point getPixel(String path) {
        // With inJustDecodeBounds set, decodeFile only reads the header and fills outWidth and
        // outHeight, so the size is known without allocating pixels.
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;//不申请内存
        BitmapFactory.decodeFile(path, option);
        return new Point(option.outWidth, option.outHeight);
    }

    public static int getPixelCount(String path) {
        Point point = getPixel(path);
        return point.x * point.y;
    }


    /**
     * Picks a power-of-two sample size so the decoded image holds about pixelMax pixels or fewer.
     * The side ratio is sqrt(count / max), rounded up, then raised to the next power of two:
     * 12,000,000 over 1,000,000 gives sqrt 12 ≈ 3.46, ceil 4, kept as 4; a ratio of 30 gives 5.48,
     * ceil 6, raised to 8. A count at or below the max yields 1, full size. A count below 1
     * returns null, so decodeFile uses default options.
     */
    public static BitmapFactory.Options zoomOption(int bitmapPixelCount, int pixelMax) {
        if (bitmapPixelCount < 1) {
            return null;
        }
        int size = (int) Math.ceil(Math.sqrt((double) bitmapPixelCount / pixelMax));

        if (Integer.highestOneBit(size) != size) {
            size = Integer.highestOneBit(size) * 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = size;
        return options;
    }

    /**
     * Decodes twice over the file: once for bounds inside getPixelCount, then for pixels at the
     * chosen sample size.
     */
    public static Bitmap fromFile(String path, int pixelMax) {
        return BitmapFactory.decodeFile(path, zoomOption(getPixelCount(path), pixelMax));
    }

    /**
     * Decoding happens on a new thread; the view is returned immediately and gets the bitmap later
     * through Thread.runUI.
     */
    public static android.widget.ImageView loadFile(final Context context, final android.widget.ImageView imageView, final String pathName, final int bitmapPixel) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap mBitmap = Image.fromFile(pathName, bitmapPixel);
                Thread.runUI(context, new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageBitmap(mBitmap);
                    }
                });
            }
        }).start();
        return imageView;
    }

    //合成图片
    public static Bitmap mergeBitmap(Bitmap backBitmap, Bitmap frontBitmap) {
        // Returns null, after logging both arguments, when either bitmap is missing or recycled.
        if (backBitmap == null || backBitmap.isRecycled()
                || frontBitmap == null || frontBitmap.isRecycled()) {
            ext.log("backBitmap=" + backBitmap + ";frontBitmap="
                    + frontBitmap);
            return null;
        }
        //第二个参数是图片是否可变
        Bitmap bitmap = backBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        Rect baseRect = new Rect(0, 0, backBitmap.getWidth(), backBitmap.getHeight());//底板的位置
        Rect frontRect = new Rect(0, 0, frontBitmap.getWidth(), frontBitmap.getHeight());//前面一张图片要写的位置
        // The whole front image is stretched over the whole back image, so differing sizes distort
        // the front rather than position it.
        canvas.drawBitmap(frontBitmap, frontRect, baseRect, null);//图片合成
        return bitmap;
    }


    //把两张Bitmap图片 水平 方向 合成在一张上
    public static Bitmap mergeBitmap_LR(Bitmap leftBitmap, Bitmap rightBitmap, boolean isAligningMax) {
        if (leftBitmap == null || leftBitmap.isRecycled()
                || rightBitmap == null || rightBitmap.isRecycled()) {
            ext.log("leftBitmap=" + leftBitmap + ";rightBitmap="
                    + rightBitmap);
            return null;
        }
        // The shared height is the larger of the two when isAligningMax is true, otherwise the
        // smaller. One bitmap always already has that height, so the else-if below rescales at
        // most one, keeping its aspect ratio. Left 100x200 and right 300x100, aligned to max:
        // height 200, right becomes 600x200, total width 700. Aligned to min: height 100, left
        // becomes 50x100, total width 350.
        int height = 0;// 记录对齐后的高度
        if (isAligningMax) {
            height = leftBitmap.getHeight() > rightBitmap.getHeight() ? leftBitmap
                    .getHeight() : rightBitmap.getHeight();
        } else {
            height = leftBitmap.getHeight() < rightBitmap.getHeight() ? leftBitmap
                    .getHeight() : rightBitmap.getHeight();
        }
        if (leftBitmap.getHeight() != height) // 1.按照比例算出宽；2.重新生成一个Bitmap
            leftBitmap = Bitmap.createScaledBitmap(leftBitmap,
                    (int) (1.0f * leftBitmap.getWidth() / leftBitmap.getHeight() * height),
                    height, false);

        else if (rightBitmap.getHeight() != height)
            rightBitmap = Bitmap.createScaledBitmap(
                    rightBitmap,
                    (int) (1.0f * rightBitmap.getWidth()
                            / rightBitmap.getHeight() * height), height, false);

        int width = leftBitmap.getWidth() + rightBitmap.getWidth();
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Rect baseRect = new Rect(0, 0, leftBitmap.getWidth(),
                leftBitmap.getHeight());
        Rect frontRect = new Rect(0, 0, rightBitmap.getWidth(),
                rightBitmap.getHeight());
        // The right image's destination starts where the left one ends; the left image is drawn
        // with the same rect as source and destination, so it is not scaled.
        Rect baseRect1 = new Rect(leftBitmap.getWidth(), 0, width, height);

        canvas.drawBitmap(leftBitmap, baseRect, baseRect, null);
        canvas.drawBitmap(rightBitmap, frontRect, baseRect1, null);
        return bitmap;
    }

    //把两张Bitmap图片 垂直方向 合成在一张上
    public static Bitmap mergeBitmap_TB(Bitmap topBitmap, Bitmap bottomBitmap, boolean isAligningMax) {
        if (topBitmap == null || topBitmap.isRecycled()
                || bottomBitmap == null || bottomBitmap.isRecycled()) {
            ext.log("topBitmap=" + topBitmap + ";bottomBitmap="
                    + bottomBitmap);
            return null;
        }
        // Mirrors mergeBitmap_LR on the other axis: the shared width is the max or min of the two,
        // at most one image is rescaled to it keeping its aspect ratio, and the bottom image is
        // drawn directly below the top one.
        int width = 0;// 记录对齐后的宽度
        if (isAligningMax) {
            width = topBitmap.getWidth() > bottomBitmap.getWidth() ? topBitmap
                    .getWidth() : bottomBitmap.getWidth();
        } else {
            width = topBitmap.getWidth() < bottomBitmap.getWidth() ? topBitmap
                    .getWidth() : bottomBitmap.getWidth();
        }
        if (topBitmap.getWidth() != width)
            topBitmap = Bitmap.createScaledBitmap(topBitmap,
                    width, (int) (1.0f * topBitmap.getHeight()
                            / topBitmap.getWidth() * width), false);
        else if (bottomBitmap.getWidth() != width)
            bottomBitmap = Bitmap.createScaledBitmap(bottomBitmap,
                    width, (int) (1.0f * bottomBitmap.getHeight()
                            / bottomBitmap.getWidth() * width), false);

        int height = topBitmap.getHeight() + bottomBitmap.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Rect baseRect = new Rect(0, 0, topBitmap.getWidth(),
                topBitmap.getHeight());
        Rect frontRect = new Rect(0, 0, bottomBitmap.getWidth(),
                bottomBitmap.getHeight());
        Rect baseRect1 = new Rect(0, topBitmap.getHeight(), width, height);

        canvas.drawBitmap(topBitmap, baseRect, baseRect, null);
        canvas.drawBitmap(bottomBitmap, frontRect, baseRect1, null);
        return bitmap;
    }

    //水印文字图片
    public static Bitmap drawText2Bitmap(Screen mScreen, String text, Bitmap bitmap) {
        try {
            // A bitmap can report a null config, so ARGB_8888 is used for the mutable copy; any
            // exception along the way makes the method return null.
            Bitmap.Config bitmapConfig = bitmap.getConfig();
            if (bitmapConfig == null) {
                bitmapConfig = Bitmap.Config.ARGB_8888;
            }
            bitmap = bitmap.copy(bitmapConfig, true);
            Canvas canvas = new Canvas(bitmap);//新建画布
            float scale = mScreen.density;
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);//笔刷抗锯齿 Paint.ANTI_ALIAS_FLAG  指的就是这个
            paint.setColor(Res.DeepRed);
            paint.setAlpha(200);
            // Text size is a tenth of the shorter side, so a 1000x600 image gets 60-pixel text.
            paint.setTextSize(Math.min(bitmap.getWidth(), bitmap.getHeight()) / 10);
            paint.setShadowLayer(3 * scale, 1 * scale, 1 * scale, 0x99FFFFFF);//画笔的阴影
            paint.setTextAlign(Paint.Align.CENTER);//画笔的水平方向的对其方式
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            // The baseline offset is half the text's box height minus its bottom extent; adding it
            // to half the bitmap height centers the text vertically, and Align.CENTER centers it
            // horizontally at width / 2.
            float baseLineY = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
            float baseX = bitmap.getHeight() / 2 + baseLineY;
            canvas.drawText(text, bitmap.getWidth() / 2, baseX, paint);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    // 保存到相册
    public static void savePhotoAlbum(Context context, Bitmap bitmap, File file) {
        // Writes the bitmap as JPEG at quality 100 and then recycles it, so the caller's bitmap is
        // unusable afterwards. An exception here is only printed and the gallery step below still
        // runs.
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.close();
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // On Android Q and later the file's bytes are copied into a new MediaStore image entry
        // under DCIM with the file's name. Older versions instead ask the media scanner to index
        // the file in place, with empty callbacks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
            ContentResolver cr = context.getContentResolver();
            Uri uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) return;
            try {
                OutputStream out = cr.openOutputStream(uri);
                FileInputStream fis = new FileInputStream(file);
                FileUtils.copy(fis, out);
                fis.close();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, new MediaScannerConnection.MediaScannerConnectionClient() {
                @Override
                public void onMediaScannerConnected() {//扫描连接成功

                }

                @Override
                public void onScanCompleted(String path, Uri uri) {//扫描您的媒体文件的结果
                }
            });
        }
    }


    // 接口回调 坐标
    public interface CallBackPixels {
        /**
         * Receives each pixel's ARGB color and its x, y position; the returned color is written
         * back in place of that pixel.
         */
        int Run(int color, int x, int y);
    }

//=================================================================================================

    //获取 单个像素
    public int getPixel(int x, int y) {
        return bitmap.getPixel(x, y);
    }

    // 按比例位置获取像素
    public int getPixel(float x, float y) {
        // x and y are fractions of width and height: 0.5, 0.5 on a 400x200 bitmap reads pixel
        // (200, 100). Fractions must stay below 1, since 1 maps to index width or height, past the
        // last pixel.
        return bitmap.getPixel((int) (x * bitmap.getWidth()), (int) (y * bitmap.getHeight()));
    }

    //扫描整张Bitmap图片
    public Image scanPixel(CallBackPixels callBackPixels) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Pixels are read row by row with stride w, so pixel (x, y) sits at y * w + x: on a 4-wide
        // bitmap, (1, 2) is index 9.
        int[] pixels = new int[w * h];//像素，将数据赋值到这个像素中
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        //循环像素 的偏移量和全部的像素 的偏移量
        for (int top_height = 0; top_height < h; top_height++) {
            for (int left_width = 0; left_width < w; left_width++) {
                int index = top_height * w + left_width;
                pixels[index] = callBackPixels.Run(pixels[index], left_width, top_height);
            }
        }
        //将颜色值在赋值给bitmap 上
        bitmap = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        return this;
    }

    // 替换图片颜色
    public Image replace(final int toColor) {
        return scanPixel(new CallBackPixels() {
            @Override
            public int Run(int color, int left_width, int top_height) {
                // Keeps each pixel's own alpha and takes red, green and blue from toColor, so
                // transparency and edges survive the recolor.
                return Color.argb(Color.alpha(color), Color.red(toColor), Color.green(toColor), Color.blue(toColor));
            }
        });
    }

    // 替换图片颜色
    public Image replace(final int replaceColor, final int toColor) {
        return scanPixel(new CallBackPixels() {
            @Override
            public int Run(int color, int left_width, int top_height) {
                // Only pixels for which Color.isRGB(color, replaceColor) holds are recolored,
                // again keeping their alpha; all others pass through unchanged.
                return Color.isRGB(color, replaceColor) ? Color.argb(Color.alpha(color), Color.red(toColor), Color.green(toColor), Color.blue(toColor)) : color;
            }
        });
    }

    public Image replace(final int startColor, final int endColor, final int toColor) {
        return scanPixel(new CallBackPixels() {
            @Override
            public int Run(int color, int left_width, int top_height) {
                // Recolors, with alpha kept, the pixels for which Color.inRGB(color, startColor,
                // endColor) holds.
                return Color.inRGB(color, startColor, endColor) ? Color.argb(Color.alpha(color), Color.red(toColor), Color.green(toColor), Color.blue(toColor)) : color;
            }
        });
    }


    //去除其他颜色 保留灰度
    public Image toGrayColor() {
        return scanPixel(new CallBackPixels() {
            @Override
            public int Run(int color, int left_width, int top_height) {
                return Color.grayColor(color);
            }
        });
    }


    //获取 颜色
    public int getRectColor(int... filters) {
        // Averages over the whole bitmap, skipping any pixel exactly equal to one of the given
        // filter colors.
        return getRectColor(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), filters);
    }

    // 获取rect颜色，可以过滤一些颜色 边缘颜色 用来检测某个颜色是否存在这个范围之内
    public int getRectColor(final Rect rect, final int... filterColors) {
        final int[] count = {0};
        // The sums are longs, so a photo of many megapixels does not overflow them.
        final long[] alpha_color = {0};
        final long[] red_color = {0};
        final long[] green_color = {0};
        final long[] blue_color = {0};
        scanPixel(new CallBackPixels() {
            @Override
            public int Run(int color, int left_width, int top_height) {
                // Only pixels for which Color.inInt holds on both axes against the rect's bounds
                // are counted; a pixel exactly equal to a filter color is skipped, so it does not
                // pull the average.
                if (Color.inInt(left_width, rect.left, rect.right) & Color.inInt(top_height, rect.top, rect.bottom)) {
                    for (int filterColor : filterColors) {
                        if (color == filterColor) {
                            return color;
                        }
                    }
                    // Channels are summed separately and averaged below: two counted pixels with
                    // red 200 and 100 give red 150, and alpha is averaged the same way.
                    alpha_color[0] = alpha_color[0] + Color.alpha(color);
                    red_color[0] = red_color[0] + Color.red(color);
                    green_color[0] = green_color[0] + Color.green(color);
                    blue_color[0] = blue_color[0] + Color.blue(color);
                    count[0]++;
                }
                return color;
            }
        });
        //求平均值 (0, transparent, when no pixel was counted)
        if (count[0] == 0) return 0;
        return Color.argb((int) (alpha_color[0] / count[0]), (int) (red_color[0] / count[0]), (int) (green_color[0] / count[0]), (int) (blue_color[0] / count[0]));
    }

    // 获取图片的rect 检测某个区域
    public Rect rect(final int color) {
        // Starts inside out, with left and top at the far edges and right and bottom at 0, so the
        // first matching pixel sets all four sides.
        final Rect rect = new Rect(bitmap.getWidth(), bitmap.getHeight(), 0, 0);
        scanPixel(new CallBackPixels() {
            @Override
            public int Run(int pixel, int left_width, int top_height) {
                // Fully transparent pixels never match; among the rest only red, green and blue
                // are compared, and the color's alpha is ignored.
                if (Color.alpha(pixel) == 0) {

                } else if (Color.red(pixel) == Color.red(color) & Color.green(pixel) == Color.green(color) & Color.blue(pixel) == Color.blue(color)) {
                    // Right and bottom end up as the coordinates of the last matching column and
                    // row, not one past them: matches at (3, 5) and (7, 2) give left 3, top 2,
                    // right 7, bottom 5. With no match, left stays greater than right.
                    if (rect.top > top_height) {
                        rect.top = top_height;
                    }
                    if (rect.bottom < top_height) {
                        rect.bottom = top_height;
                    }

                    if (rect.left > left_width) {
                        rect.left = left_width;
                    }
                    if (rect.right < left_width) {
                        rect.right = left_width;
                    }
                }
                return pixel;
            }
        });
        return rect;
    }


//=================================================================================================


    //缩放图片大小
    public Image zoom(float scaleWidth, float scaleHeight) {
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // The filter flag is true, so scaling smooths the result; the old bitmap is only dropped
        // from the field, not recycled.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return this;
    }

    public Image zoom(float scale) {
        return zoom(scale, scale);
    }

    /**
     * Fits the image inside width x height with one scale for both axes. The test uses integer
     * math: on 400x200 into 100x100, 200 * 100 / 400 = 50 is not over 100, so the scale is 100 /
     * 400 = 0.25 and the result is 100x50.
     */
    public Image zoom(int width, int height) {
        float scale;
        if (bitmap.getHeight() * width / bitmap.getWidth() > height) {
            scale = 1.0f * height / bitmap.getHeight();
        } else {
            scale = 1.0f * width / bitmap.getWidth();
        }
        return zoom(scale, scale);
    }

    //缩略图片
    public Image thumb(int width, int height) {
        float scale;
        if (bitmap.getHeight() * width / bitmap.getWidth() < height) {
            scale = 1.0f * height / bitmap.getHeight();
        } else {
            scale = 1.0f * width / bitmap.getWidth();
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return this;
    }

    //裁剪 缩略图
    public Image thumbCenter(int size) {
        // Crops the centered square of the shorter side and scales it to size x size. For 400x200
        // and size 100, the scale is 0.5 and the crop starts at x 100 with a 200x200 square,
        // giving 100x100.
        float scale = 1.0f * size / (bitmap.getHeight() < bitmap.getWidth() ? bitmap.getHeight() : bitmap.getWidth());
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        if (bitmap.getHeight() < bitmap.getWidth()) {
            bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - bitmap.getHeight()) / 2, 0, bitmap.getHeight(), bitmap.getHeight(), matrix, true);
        } else {
            bitmap = Bitmap.createBitmap(bitmap, 0, (bitmap.getHeight() - bitmap.getWidth()) / 2, bitmap.getWidth(), bitmap.getWidth(), matrix, true);
        }
        return this;
    }

    /**
     * The bitmap is recycled after a successful write while the field still refers to it, so no
     * further operation on this image can follow. Failures are only printed.
     */
    public void saveJPEG(File mFile, int quality) {
        OutputStream stream;
        try {
            stream = new BufferedOutputStream(new FileOutputStream(mFile));
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            stream.close();
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //回收 bitmap
    public Image recycle() {
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
                System.gc();
            }
            bitmap = null;
        }
        return this;
    }

    //按照某个 尺寸动态出最大的圆角
    public Image oval(boolean isCrop) {
        // The output is a square whose side is the shorter edge; m is the offset that centers that
        // square. For 300x200, m is 50, length is 200, and the crop rect is (50, 0, 250, 200).
        boolean isWidth = bitmap.getWidth() > bitmap.getHeight();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int m = Math.abs(w - h) / 2;
        int length = isWidth ? h : w;

        //抗锯齿，让圆角有一个平滑的过渡，不会太硬
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        Bitmap roundBitmap = Bitmap.createBitmap(length, length, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(roundBitmap);
        //首先画一个圆角底板
        canvas.drawRoundRect(new RectF(0, 0, length, length), length / 2, length / 2, paint);
        //居中裁剪的区域

        Rect baseRect = new Rect(isWidth ? m : 0, isWidth ? 0 : m, isWidth ? (m + length) : w, isWidth ? h : (m + length));

        // SRC_IN keeps the bitmap's pixels only where the circle was drawn, so everything outside
        // it stays transparent. With isCrop false, the whole image is squeezed into the square
        // instead of being cropped.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        //再画拼图
        canvas.drawBitmap(bitmap, isCrop ? baseRect : new Rect(0, 0, w, h), new Rect(0, 0, length, length), paint);
        //替换掉原来的
        bitmap = roundBitmap;
        return this;
    }


    /**
     * Tries ARGB_8888 first and falls back to RGB_565 on OutOfMemoryError; if both fail it returns
     * null instead of this, so chained calls must check for that.
     */
    public Image round(int radius) {
        Bitmap sbmp;
        try {
            sbmp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);//构造完成
        } catch (OutOfMemoryError e) {
            try {
                sbmp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.RGB_565);
            } catch (OutOfMemoryError b) {
                return null;
            }
        }

        Canvas oval = new Canvas(sbmp);
        Paint paint = new Paint();//设置画笔
        paint.setAntiAlias(true);//抗锯齿
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());//图片区域
        RectF rectF = new RectF(rect);
        oval.drawRoundRect(rectF, radius, radius, paint);//圆角矩形
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        oval.drawBitmap(bitmap, rect, rect, paint);//画bitmap
        // The original bitmap is recycled here; any outside reference to it becomes unusable.
        bitmap.recycle();
        bitmap = sbmp;
        return this;
    }


    //裁剪图片为圆形
    public Image oval() {
        return oval(true);
    }


//=================================================================================================================================

    //转换为 BitmapDrawable
    public BitmapDrawable toDrawable() {
        // With null resources, the drawable is built without a Resources object for density.
        return new BitmapDrawable(null, bitmap);
    }

    /**
     * Returns null unless the bitmap carries a valid nine-patch chunk, which only bitmaps decoded
     * from nine-patch sources have; the padding passed is an empty Rect.
     */
    public NinePatchDrawable toNineDrawable() {
        byte[] chunk = bitmap.getNinePatchChunk();
        if (NinePatch.isNinePatchChunk(chunk)) {
            return new NinePatchDrawable(null, bitmap, chunk, new Rect(), null);
        } else {
            return null;
        }
    }

//==================================================================================================================================

}
