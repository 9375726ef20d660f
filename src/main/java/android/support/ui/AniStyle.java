package android.support.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.support.tool.Image;

import java.io.InputStream;

/** 帧动画 **/
public class AniStyle extends AnimationDrawable {

    /**
     * Used only to load frames by resource id or path through Image.
     */
    final private Context context;
    public AniStyle(Context context) {
        this.context = context;
    }

    /**
     * 添加一帧以可绘制的形式显示，给定其持续时间。可绘制对象通常为 Bitmap 或 BitmapDrawable 但并不限于此。
     * @param frame - 要添加到动画中的新可绘制框
     * @param duration - 框的持续时间（以毫秒为单位）
     */
    public AniStyle add (Drawable frame, int duration) {
        super.addFrame(frame, duration);
        return this;
    }

    /**
     * 添加一帧以 Bitmap 的形式显示，给定其持续时间。
     * @param bitmap - 要添加到动画中的新可绘制框
     * @param duration - 框的持续时间（以毫秒为单位）
     */
    public AniStyle add(Bitmap bitmap, int duration) {
        // A null Resources means no density scaling, so frames show at the bitmap's own pixel
        // size.
        return add(new BitmapDrawable(null, bitmap), duration);
    }

    /**
     * 添加一帧以资源图片的形式显示，给定其持续时间。
     * @param resID - 要添加到动画中的图片资源
     * @param duration - 框的持续时间（以毫秒为单位）
     */
    public AniStyle add(int resID, int duration) {
        return add( new Image(context, resID).bitmap, duration);
    }

    /**
     * 添加一帧以可绘制的形式显示，给定其持续时间。
     * @param url - 要添加到动画中的新可绘制框
     * @param duration - 框的持续时间（以毫秒为单位）
     */
    public AniStyle add (String url, int duration) {
        return add( new Image(context, url).bitmap, duration);
    }


    /**
     * 添加一组帧到图像容器中
     * @param url - 文件名
     * @param next - 文件名后缀
     * @param star - 升序开始点
     * @param end - 升序结束点
     * @param duration - 总持续时间（以毫秒为单位）
     */
    public AniStyle add (String url, String next, int star, int end, int duration) {
        for (int i = star; i <= end; i++) {
            // Frame i loads url + i + next, and the total is split evenly with integer division.
            // For example star 1, end 4 and 1000 ms give "a1.png" to "a4.png" at 250 ms each.
            add( url+i+next, duration / (end - star + 1));
        }
        return this;
    }


    /**
     * 添加一组帧到图像容器中
     * @param url - 文件名
     * @param next - 文件名后缀
     * @param num - 帧数量
     * @param duration - 总持续时间（以毫秒为单位）
     */
    public AniStyle add (String url, String next, int num, int duration) {
        // num frames are numbered 0 to num - 1; num 0 adds nothing.
        return add(url, next, 0, num - 1, duration);
    }


    /**
     * 添加一帧以 land （横向） 形式显示，给定其持续时间。
     * @param file - 要添加到动画中的新可绘制框
     * @param land - 图片横向数量
     * @param frm - 图片数量
     * @param time - 框的持续时间（以毫秒为单位）
     */
    public AniStyle add (Bitmap file, int land, int frm, int time) {
        // Integer division: time 1000 with frm 3 gives 333 ms per frame. frm 0 throws
        // ArithmeticException.
        int durasShot = time / frm;
        int column = (frm / land);
        int line,get,n;
        // line is rows = ceil(frm / land). For example land 4 and frm 10 give column 2, n 8, so
        // line is 3.
        n = land * column;
        if (n < frm) {
            line = column + 1;
        } else {
            line = column;
        }
        int spriteWidth = file.getWidth()/land;
        int spriteHeight = file.getHeight()/line;
        for (int i = 0; i < frm; i++) {
            // Frame i is at column i % land and row i / land; with land 4, frame 6 is column 2,
            // row 1.
            get = i % land;
            //将每一帧图像提取出来
            add(Bitmap.createBitmap(file, spriteWidth * get , spriteHeight * ((i - get)/land) , spriteWidth, spriteHeight), durasShot);
        }
        // Recycles the caller's sheet after slicing it; the caller must not use file afterwards. A
        // single frame as large as the sheet is the sheet itself, so it is kept.
        if (spriteWidth != file.getWidth() || spriteHeight != file.getHeight()) file.recycle();
        return this;
    }

    /**
     * 添加一帧以 land （横向） 形式显示，给定其持续时间。
     * @param url - 动画图
     * @param land - 图片横向数量
     * @param frm - 图片数量
     * @param time - 框的持续时间（以毫秒为单位）
     */
    public AniStyle add (int url, int land, int frm, int time) {
        return add(new Image(context, url).bitmap, land, frm, time);
    }


    /**
     * 添加一帧以 land （横向） 形式显示，给定其持续时间。
     * @param url - 动画图
     * @param land - 图片横向数量
     * @param frm - 图片数量
     * @param time - 框的持续时间（以毫秒为单位）
     */
    public AniStyle add (String url, int land, int frm, int time) {
        return add(new Image(context, url).bitmap, land, frm, time);
    }

    /**
     * 添加一帧以 land （横向） 形式显示，给定其持续时间。
     * @param url - 动画图
     * @param land - 图片横向数量
     * @param frm - 图片数量
     * @param time - 框的持续时间（以毫秒为单位）
     */
    public AniStyle add (InputStream url, int land, int frm, int time) {
        return add(new Image(url).bitmap, land, frm, time);
    }

    /**
     * 开始逐帧动画
     */
    public AniStyle ani () {
        start();
        return this;
    }

    /**
     * 开始逐帧动画
     */
    public void start() {
        // Stops first so start always restarts from the current frame rather than being ignored
        // while running.
        stop();
        run();
    }

    /**
     * 为此动画停止动画
     */
    public void stop() {
        super.stop();
    }

    /**
     * 为此动画停止动画 并跳到第一帧
     */
    public void stopInFirst() {
        // Jumps to frame 0 before stopping, so the first frame is left showing.
        selectDrawable(0);
        stop();
    }

    /**
     * 无循环
     * @param yea 是否循环关闭
     */
    public AniStyle oneShot(boolean yea) {
        setOneShot(yea);
        return this;
    }


    /**
     * 逐帧动画是否在运行
     */
    public boolean isRunning() {
        return super.isRunning();
    }

    /**
     * 运行
     */
    public void run() {
        super.run();
    }

    public boolean setVisible(boolean visible, boolean restart) {
        return super.setVisible(visible, restart);
    }

    public void unscheduleSelf(Runnable what) {
        super.unscheduleSelf(what);
    }

    public int getNumberOfFrames() {
        return super.getNumberOfFrames();
    }

    public Drawable getFrame(int index) {
        return super.getFrame(index);
    }

    public int getDuration(int i) {
        return super.getDuration(i);
    }

    public boolean isOneShot() {
        return super.isOneShot();
    }

    public void setOneShot(boolean flag) {
        super.setOneShot(flag);
    }

    public void addFrame(Drawable frame, int duration) {
        super.addFrame(frame, duration);
    }

    public Drawable mutate() {
        return super.mutate();
    }

    protected void setConstantState(DrawableContainer.DrawableContainerState state) {
        super.setConstantState(state);
    }

    /**
     * Exceptions from selecting a frame are swallowed and reported as false.
     */
    public boolean selectDrawable(int index) {
        try {
            return super.selectDrawable(index);
        } catch (Exception e) {

        }
        return false;
    }
}
