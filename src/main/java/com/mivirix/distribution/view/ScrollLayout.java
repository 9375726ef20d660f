/*
 * Keeps the panel's top in panelTop and applies it as the vertical translation of every child.
 * Drags, settle animations and the offset setters all go through moveTo, which also reports
 * progress to the listener. Touch handling has three steps: dispatchTouchEvent drops gestures that
 * start above the panel, onInterceptTouchEvent decides whether a vertical move belongs to the
 * panel or to its content, and onTouchEvent moves the panel and then settles it.
 */
package com.mivirix.distribution.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.mivirix.distribution.R;

/**
 * A panel that is dragged up and down over what lies behind it. Its top stands minOffset below
 * this layout's top when fully up (CLOSED), maxOffset below it when OPENED, and exitOffset below it
 * when moved out (EXIT, where supported). A drag moves it; on release it settles at the nearest of
 * those places. The progress it reports is 0 fully up and 1 at the opened place.
 */
public class ScrollLayout extends FrameLayout {

    /**
     * The order matters: the constructor picks the start status by index, and the release loop
     * visits the values in this order.
     */
    public enum Status {
        EXIT, OPENED, CLOSED
    }

    public interface OnScrollChangedListener {
        void onScrollProgressChanged(float currentProgress);

        void onScrollFinished(Status currentStatus);

        void onChildScroll(int top);
    }

    private int minOffset;
    private int maxOffset;
    private int exitOffset;
    private boolean isSupportExit;
    private boolean allowHorizontalScroll;
    /**
     * Changes only when a settle animation ends, so during a drag it still names the last settled
     * place.
     */
    private Status status;
    private float panelTop;
    private float downX, downY, lastY;
    private boolean dragging;
    private final int touchSlop;
    private ValueAnimator animator;
    private OnScrollChangedListener listener;

    public ScrollLayout(Context context) {
        this(context, null);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScrollLayout);
        minOffset = a.getDimensionPixelOffset(R.styleable.ScrollLayout_minOffset, 0);
        maxOffset = a.getDimensionPixelOffset(R.styleable.ScrollLayout_maxOffset, 0);
        exitOffset = a.getDimensionPixelOffset(R.styleable.ScrollLayout_exitOffset, 0);
        isSupportExit = a.getBoolean(R.styleable.ScrollLayout_isSupportExit, false);
        allowHorizontalScroll = a.getBoolean(R.styleable.ScrollLayout_allowHorizontalScroll, true);
        // Maps the mode attribute 0, 1 and 2 to OPENED, CLOSED and EXIT. For mode 1 the table
        // gives 2, and values()[2] is CLOSED. With no mode set, the default 0 starts the panel
        // opened, and a mode outside 0 to 2 throws.
        status = Status.values()[new int[]{1, 2, 0}[a.getInt(R.styleable.ScrollLayout_mode, 0)]];
        a.recycle();
        panelTop = offsetOf(status);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    public void setMinOffset(int minOffset) {
        this.minOffset = minOffset;
        moveTo(offsetOf(status));
    }

    public void setMaxOffset(int maxOffset) {
        this.maxOffset = maxOffset;
        moveTo(offsetOf(status));
    }

    public Status getCurrentStatus() {
        return status;
    }

    /**
     * The move is animated, so getCurrentStatus keeps reporting the old status until the 200 ms
     * run ends.
     */
    public void setToOpen() {
        scrollTo(Status.OPENED);
    }

    private int offsetOf(Status status) {
        return status == Status.CLOSED ? minOffset : status == Status.EXIT ? exitOffset : maxOffset;
    }

    private void scrollTo(Status target) {
        // Only one settle runs at a time, and the new one starts from wherever the old one left
        // the panel.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(panelTop, offsetOf(target)).setDuration(200);
        animator.addUpdateListener(a -> moveTo((float) a.getAnimatedValue()));
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                status = target;
                if (listener != null) {
                    listener.onScrollFinished(target);
                }
            }
        });
        animator.start();
    }

    private void moveTo(float top) {
        panelTop = top;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(top);
        }
        // Skipped when the two offsets are equal, where the progress would divide by zero. With
        // minOffset 100 and maxOffset 500, a top of 300 reports 0.5.
        if (listener != null && maxOffset != minOffset) {
            listener.onScrollProgressChanged((top - minOffset) / (maxOffset - minOffset));
            listener.onChildScroll((int) top);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setTranslationY(panelTop);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The panel is as tall as the room below its highest place.
        int height = getMeasuredHeight() - minOffset;
        for (int i = 0; i < getChildCount(); i++) {
            // For example, a 1920 px tall layout with minOffset 200 gives each child 1720 px, and
            // max keeps the size from going negative.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(Math.max(height, 0), MeasureSpec.EXACTLY));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch above the panel belongs to what lies behind it.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && ev.getY() < panelTop) {
            // Returning false on the down leaves this layout out of the rest of that gesture.
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = lastY = ev.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX, dy = ev.getY() - downY;
                // Only a move past the touch slop decides. A mostly horizontal move is left to the
                // children unless allowHorizontalScroll is false.
                if (Math.abs(dy) > touchSlop && (Math.abs(dy) > Math.abs(dx) || !allowHorizontalScroll)) {
                    // Fully up, the content scrolls first; the panel moves once it is at its top.
                    View content = getChildCount() > 0 ? getChildAt(0) : null;
                    // A negative dy is an upward drag, and while the panel is fully up that always
                    // stays with the content.
                    boolean contentScrolls = panelTop <= minOffset && content != null && (dy < 0 || content.canScrollVertically(-1));
                    dragging = !contentScrolls;
                }
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the down, so the layout drags the panel from here.
                downY = lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // With exit support, the panel may be dragged as far as the lower of the exit and
                // opened places.
                int lowest = isSupportExit ? Math.max(exitOffset, maxOffset) : maxOffset;
                // Clamped between the places: with minOffset 100, maxOffset 500 and the panel at
                // 480, a 50 px downward step stops at 500.
                moveTo(Math.max(minOffset, Math.min(lowest, panelTop + ev.getY() - lastY)));
                // Each later move then adds only its own step.
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Status nearest = Status.CLOSED;
                for (Status candidate : Status.values()) {
                    // Strict less-than keeps the earlier candidate on a tie, so CLOSED, the start
                    // value, wins any tie it is in. With places 100 and 500, a release at 290 is
                    // 190 from CLOSED and 210 from OPENED, so the panel settles CLOSED.
                    if ((candidate != Status.EXIT || isSupportExit) && Math.abs(offsetOf(candidate) - panelTop) < Math.abs(offsetOf(nearest) - panelTop)) {
                        nearest = candidate;
                    }
                }
                // Runs even when the panel is already in place, so onScrollFinished follows every
                // release.
                scrollTo(nearest);
                return true;
            default:
                return true;
        }
    }
}
