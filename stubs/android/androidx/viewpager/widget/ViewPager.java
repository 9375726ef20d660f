/*
 * Stand-in for androidx.viewpager.widget.ViewPager (androidx is not served here): pages from the
 * adapter laid side by side, the current one and its neighbours instantiated, setCurrentItem and
 * arrow scrolls, a horizontal swipe moving one page, and the page-change callbacks.
 */
package androidx.viewpager.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    private PagerAdapter adapter;
    private int currentItem;
    private final SparseArray<Object> items = new SparseArray<>();
    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private OnPageChangeListener listener;
    private int pageMargin;
    private Drawable marginDrawable;
    private float downX, lastX;
    private boolean dragging;
    private final int touchSlop;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.observer = null;
            for (int i = items.size() - 1; i >= 0; i--) {
                this.adapter.destroyItem(this, items.keyAt(i), items.valueAt(i));
            }
            items.clear();
        }
        this.adapter = adapter;
        currentItem = 0;
        scrollTo(0, 0);
        if (adapter != null) {
            adapter.observer = this;
            populate();
        }
        requestLayout();
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        boolean changed = item != currentItem;
        currentItem = item;
        populate();
        // Unlike the library, which animates to the page when smoothScroll is true, this stub
        // ignores smoothScroll and jumps straight to the page, so the scroll callbacks have all
        // fired before the call returns.
        scrollTo(item * pageWidth(), 0);
        onPageScrolled(item, 0, 0);
        if (changed) {
            for (OnPageChangeListener l : allListeners()) {
                l.onPageSelected(item);
            }
        }
        requestLayout();
    }

    public boolean arrowScroll(int direction) {
        int before = currentItem;
        // Unlike the library, which first searches for focus inside the current page, this stub
        // only turns pages, and every direction other than FOCUS_LEFT turns the page right.
        setCurrentItem(direction == FOCUS_LEFT ? currentItem - 1 : currentItem + 1, true);
        return before != currentItem;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    @Deprecated
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void setPageMargin(int marginPixels) {
        pageMargin = marginPixels;
        requestLayout();
    }

    public void setPageMarginDrawable(Drawable d) {
        marginDrawable = d;
        invalidate();
    }

    public void setPageMarginDrawable(int resId) {
        setPageMarginDrawable(getContext().getDrawable(resId));
    }

    /** Tells the listeners how far the pages have moved: subclasses animate the pages here. */
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        for (OnPageChangeListener l : allListeners()) {
            l.onPageScrolled(position, offset, offsetPixels);
        }
    }

    void dataSetChanged() {
        int count = adapter.getCount();
        // Unlike the library, this stub never asks the adapter's getItemPosition: it keeps each
        // page whose position is still below the new count, so that page is not recreated.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.keyAt(i) >= count) {
                adapter.destroyItem(this, items.keyAt(i), items.valueAt(i));
                items.removeAt(i);
            }
        }
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        populate();
        requestLayout();
    }

    private List<OnPageChangeListener> allListeners() {
        List<OnPageChangeListener> all = new ArrayList<>(listeners);
        if (listener != null) {
            all.add(listener);
        }
        return all;
    }

    /** Keeps the current page and its two neighbours instantiated. */
    private void populate() {
        // Unlike the library, this stub never calls the adapter's startUpdate, setPrimaryItem or
        // finishUpdate around the pages it creates and destroys.
        int count = adapter.getCount();
        for (int i = items.size() - 1; i >= 0; i--) {
            int position = items.keyAt(i);
            if (Math.abs(position - currentItem) > 1) {
                adapter.destroyItem(this, position, items.valueAt(i));
                items.removeAt(i);
            }
        }
        for (int position = Math.max(0, currentItem - 1); position <= Math.min(count - 1, currentItem + 1); position++) {
            if (items.indexOfKey(position) < 0) {
                items.put(position, adapter.instantiateItem(this, position));
            }
        }
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight() + pageMargin;
    }

    private int positionOf(View child) {
        for (int i = 0; i < items.size(); i++) {
            if (adapter.isViewFromObject(child, items.valueAt(i))) {
                return items.keyAt(i);
            }
        }
        return -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int page = (r - l) - getPaddingLeft() - getPaddingRight() + pageMargin;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = adapter == null ? -1 : positionOf(child);
            int left = getPaddingLeft() + Math.max(position, 0) * page;
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
        if (!dragging) {
            scrollTo(currentItem * page, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (marginDrawable != null && pageMargin > 0 && adapter != null) {
            for (int i = 0; i < adapter.getCount() - 1; i++) {
                int left = getPaddingLeft() + (i + 1) * pageWidth() - pageMargin;
                marginDrawable.setBounds(left, getPaddingTop(), left + pageMargin, getHeight() - getPaddingBottom());
                marginDrawable.draw(canvas);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = lastX = ev.getX();
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop && startDrag(ev);
    }

    private boolean startDrag(MotionEvent ev) {
        if (!dragging) {
            dragging = true;
            lastX = ev.getX();
            for (OnPageChangeListener l : allListeners()) {
                l.onPageScrollStateChanged(SCROLL_STATE_DRAGGING);
            }
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    startDrag(ev);
                }
                if (dragging) {
                    int page = Math.max(pageWidth(), 1);
                    int x = (int) Math.max(0, Math.min(getScrollX() + lastX - ev.getX(), (adapter.getCount() - 1) * page));
                    lastX = ev.getX();
                    scrollTo(x, 0);
                    onPageScrolled(getScrollX() / page, (getScrollX() % page) / (float) page, getScrollX() % page);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    float moved = downX - ev.getX();
                    int target = currentItem;
                    // Unlike the library, which also weighs fling velocity, this stub picks the
                    // next page only by distance: a swipe longer than a quarter of the view's
                    // width moves one page.
                    if (Math.abs(moved) > getWidth() / 4f) {
                        target += moved > 0 ? 1 : -1;
                    }
                    // Unlike the library, which reports idle only after the settle animation ends,
                    // this stub reports settling and idle one after the other with no animation
                    // between.
                    for (OnPageChangeListener l : allListeners()) {
                        l.onPageScrollStateChanged(SCROLL_STATE_SETTLING);
                    }
                    setCurrentItem(target, true);
                    for (OnPageChangeListener l : allListeners()) {
                        l.onPageScrollStateChanged(SCROLL_STATE_IDLE);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public static class SimpleOnPageChangeListener implements OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
