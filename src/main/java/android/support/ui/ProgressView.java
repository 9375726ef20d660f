/*
 * Draws a slider from three Panels stacked in a RelativeLayout: a translucent track, a filled bar
 * whose width follows the progress, and a round handle at the bar's end. setProgress clamps the
 * value to 0..1, turns it into a pixel offset from the track's width and repositions the bar and
 * the handle. Touch events feed positions into setProgress with the callback flag set, so only
 * user drags reach onProgress. A global-layout listener reapplies the stored progress once the
 * track has a real width.
 */
package android.support.ui;

import android.content.Context;
import android.support.attach.Call;
import android.support.tool.Color;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;

public class ProgressView extends android.support.ui.RelativeLayout {

    private final boolean isInit = false;
    public ProgressView(Context context) {
        this(context, 0, 0);
    }
    public ProgressView(Context context, int lineHeight, int radius) {
        super(context);
        this.progress = 0;
        // A lineHeight or radius of 0 selects the defaults, dp(3) and dp(6).
        this.lineHeight = lineHeight == 0 ? dp(3) : lineHeight;
        this.radius = radius == 0 ? dp(6) : radius;

        backgroundBar = new Panel(context);
        // The track is inset by the radius on both sides, so the handle's centre can reach either
        // end without the handle leaving the view.
        this.add(backgroundBar, new Pos(Pos.MATCH, this.lineHeight).toVcenter().left(this.radius).right(this.radius));

        progressBar = new Panel(context);
        this.add(progressBar);

        controlBar = new Panel(context);
        this.add(controlBar);

        setColor(Color.WHITE);

        // The widths are 0 before layout, so an early setProgress places everything at offset 0.
        // This listener reapplies the stored value after layout and then removes itself; it stays
        // registered for as long as progress is 0.
        this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (progress != 0f) {
                    ProgressView.this.setProgress(progress, false);
                    ProgressView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });


    }

    public ProgressView setColor(int color) {
        // One colour at three alpha values (80, 240 and 180) tells the track, the bar and the
        // handle apart.
        this.backgroundBar.back(Color.setAlpha(color, 80));
        this.progressBar.back(Color.setAlpha(color, 240));
        this.controlBar.back(new Style(Color.setAlpha(color, 180)).radius(radius));
        return this;
    }

    public float progress;
    public int lineHeight, radius;

    public Panel backgroundBar;
    public Panel progressBar;
    public Panel controlBar;

    public ProgressView setProgress(float progress, boolean isPlus) {

        if (progress < 0f) progress = 0f;
        else if (progress > 1f) progress = 1f;

        this.progress = progress;

        // E.g. a 300 px track at progress 0.5 gives an offset of 150.
        int offset = (int) (backgroundBar.getWidth() * progress);

        this.progressBar.pos(new Pos(offset, lineHeight).toVcenter().left(this.radius).right(this.radius));
        // The handle is 2·radius square with a left margin of offset, so its centre lands at
        // offset + radius, exactly where the bar (starting at radius) ends.
        this.controlBar.pos(new Pos(this.radius * 2, this.radius * 2).toVcenter().left(offset));

        // Fires only when isPlus is true and a listener is set, so setProgress(float) never
        // triggers the callback.
        if (isPlus & this.onProgress != null) this.onProgress.run(this.progress);

        return this;
    }

    public ProgressView setProgress(float progress) {
        return this.setProgress(progress, false);
    }


    private Call<Float> onProgress;

    public ProgressView setOnProgress(Call<Float> call) {
        this.onProgress = call;
        return this;
    }

    /**
     * Every touch event, down, move and up, sets progress from the x position over the track,
     * which is inset by the handle radius, and consumes the event; setProgress clamps drags past
     * either edge.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // E.g. a width of 300 and a radius of 18 give a 264 px track; a touch at x = 150 yields
        // 132/264 = 0.5.
        this.setProgress((event.getX() - radius) / (this.getWidth() - 2 * radius), true);
        return true;
    }
}
