/*
 * Turns a list of items into swipeable pages on top of the androidx pager, with setters that
 * return this for chaining. setContent installs an adapter that asks onGetView for each page, adds
 * the view to the pager and records it in viewList by position, while onGetCount turns the list
 * size into the page count. The listener added in initClass forwards selection, scroll and state
 * events to onSelect, onChange and onMove. It also remembers in from the page a drag began on, so
 * onMove can report the two pages that overlap mid-swipe. canScroll gates touch paging and
 * scrollTo.
 */
package android.support.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.attach.Call;
import android.support.attach.CallArrayListView;
import android.support.attach.CallBack;
import android.support.tool.ArrayList;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import androidx.viewpager.widget.PagerAdapter;

@SuppressWarnings({"all", "RedundantSuppression", "unchecked", "UnusedReturnValue", "unused"})
public class ViewPager<T> extends androidx.viewpager.widget.ViewPager {
    //@adapter viewpager适配器
    //@to 将要到达的页

    private int from;
    // from holds the page a drag began on and to holds the neighbour the swipe heads for; to is
    // recomputed on each scroll callback as from plus or minus one.
    private int to;
    private OnPageMoveListener onMove;
    private PagerAdapter adapter;
    private Call<Integer> onSelect;
    // Views the adapter has instantiated, keyed by page position: filled in instantiateItem,
    // entries dropped in destroyItem, emptied by modify.
    private final SparseArray<View> viewList = new SparseArray<>();
    // Builds the page view for a position from the list; initClass sets a default and onGetView
    // replaces it.
    private CallArrayListView<T> onGetView;
    // Maps the list size to the adapter's page count; the default in initClass returns the size
    // unchanged.
    private CallBack<Integer> onGetCount;
    // Items behind the pages, replaced by setContent and read on every getCount and
    // instantiateItem call, so edits to it show once the adapter is refreshed through modify.
    public ArrayList<T> list = new ArrayList<>();
    // When false, touches are consumed without paging and scrollTo ignores requests.
    public boolean canScroll = true;
    // Caller's listener set through onChange or setOnPageChangeListener; the listener registered
    // in initClass invokes it, and it is never added to the pager itself.
    private OnPageChangeListener onChange;

    //横向滚动查看视图

    public ViewPager(Context p1) {
        super(p1);
        // Both constructors end here, so callback defaults and the forwarding listener exist
        // however the view is created.
        this.initClass(p1);
    }

    public ViewPager(Context p1, AttributeSet p2) {
        super(p1, p2);
        this.initClass(p1);
    }

    private void initClass(Context context) {
        // Starts with overscroll glow, scroll bars and fading edges off; shadow(true) turns them
        // back on.
        shadow(false);
        // The only listener this class adds to the pager; it fans events out to the stored
        // callbacks and skips each one while it is null.
        super.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int p1) {

                // For the same selection, onSelect runs before onChange.
                if (onSelect != null) {
                    onSelect.run(p1);
                }

                if (onChange != null) {
                    onChange.onPageSelected(p1);
                }
            }

            @Override
            public void onPageScrolled(int p1, float p2, int p3) {

                if (onChange != null) {
                    onChange.onPageScrolled(p1, p2, p3);
                }

                // Backward drags make the reported position drop below from, and onMove gets (to,
                // from, 1 - offset, offset): starting on page 2 at position 1 with offset 0.75
                // gives (1, 2, 0.25, 0.75). Forward drags keep the position at from while the
                // offset grows from 0.
                if (onMove != null) {
                    if(from > p1) {
                        to = from - 1;
                        onMove.onMove(to, from, 1 - p2, p2);
                    } else {
                        to = from + 1;
                        // All three conditions are evaluated. Offset 0 is excluded, so a page
                        // resting in place reports no move, and the bound is list.size() rather
                        // than the count from onGetCount: from the last page of a 4-item list
                        // (from 3, to 4) nothing is reported.
                        if ((p1 == from) & (to < list.size()) & (p2 > 0)) {
                            onMove.onMove(from, to, 1 - p2, p2);
                        }
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int p1) {
                if (onChange != null) {
                    onChange.onPageScrollStateChanged(p1);
                }

                // Only a drag sets from, so scrolls started by select, scrollLeft or scrollRight
                // are compared with the page where the last drag began.
                if (p1 == SCROLL_STATE_DRAGGING) {
                    from = getCurrentItem();
                }
            }
        });

        // One page per list item until onGetCount replaces this.
        onGetCount = new CallBack<Integer>() {
            @Override
            public Integer run(Integer p1) {
                return p1;
            }
        };
        // Unless onGetView is replaced, every list item must itself be a View, or the cast fails
        // when that page is built.
        onGetView = new CallArrayListView<T>() {
            @Override
            public View run(int p1, ArrayList<T> views, android.view.ViewGroup vp) {
                return (View) views.get(p1);
            }
        };
    }

    //@param list 设置需要查看的列表
    //@return this
    public ViewPager<T> setContent(ArrayList<T> list) {
        // Each call builds a new adapter and hands it to the pager. The callbacks are read through
        // their fields when they are used, so an onGetView or onGetCount set after setContent
        // still applies to pages created later.
        this.list = list;
        super.setAdapter(adapter = new PagerAdapter() {
            @Override
            public Object instantiateItem(android.view.ViewGroup container, int position) {
                // The third argument is null here, so a custom onGetView gets no parent group to
                // inflate against.
                View view = onGetView.run(position, ViewPager.this.list, null);
                // addView throws if the view already has a parent, so onGetView must return a view
                // that is not attached elsewhere.
                container.addView(view);
                viewList.put(position, view);
                return view;
            }

            @Override
            public void destroyItem(android.view.ViewGroup container, int position, Object object) {
                // Removes the page view itself, which is the object argument, so it goes even after
                // modify cleared viewList.
                container.removeView((View) object);
                viewList.remove(position);
            }

            @Override
            public int getCount() {
                // With the default, a 5-item list gives 5 pages; after onGetCount(3) it gives 3
                // whatever the list size.
                return onGetCount.run(ViewPager.this.list.size());
            }

            @Override
            public boolean isViewFromObject(View p1, Object p2) {
                // Matches because instantiateItem returns the page view itself as its key object.
                return p1 == p2;
            }
        });
        return this;
    }

    //设置视图是否可以滑动

    //@param is 是否可以滑动
    //@return this
    public ViewPager<T> canScroll(boolean is) {
        // Read on each touch and each scrollTo, so the change applies from the next event without
        // rebuilding anything.
        canScroll = is;
        return this;
    }

    //使视图刷新

    //@return this
    public ViewPager<T> modify() {
        // Needs setContent first, because adapter is assigned only there; the clearing and the
        // notify are handed to android.support.tool.Thread.runUI with this view's context.
        android.support.tool.Thread.runUI(this.getContext(), new Runnable() {
            @Override
            public void run() {
                // Emptied before notifying, so afterwards the map holds only views instantiated
                // after this refresh.
                viewList.clear();
                adapter.notifyDataSetChanged();
            }
        });
        return this;
    }

    //滚到左边

    //@return this
    public ViewPager<T> scrollLeft() {
        // arrowScroll moves focus inside the page when a focusable view lies that way, and
        // otherwise pages one step; its boolean result is dropped.
        super.arrowScroll(FOCUS_LEFT);
        return this;
    }

    //滚到右边

    //@return this
    public ViewPager<T> scrollRight() {
        super.arrowScroll(FOCUS_RIGHT);
        return this;
    }

    //转到指定页

    //@param position 要跳到的页面
    //@return this
    public ViewPager<T> select(int position) {
        super.setCurrentItem(position);
        return this;
    }

    //转到指定页

    //@param position 页面
    //@param to 是否平滑
    //@return this
    public ViewPager<T> select(int position, boolean to) {
        // to is the smooth-scroll flag passed to setCurrentItem; select(position) leaves that
        // choice to the pager.
        super.setCurrentItem(position, to);
        return this;
    }

    //当视图滑动到页面时触发

    //@param onSelect 回调
    //@return this
    public ViewPager<T> onSelect(Call<Integer> onSelect) {
        this.onSelect = onSelect;
        return this;
    }

    //在视图滑动时与滑动结束时获取重叠的页和移动百分比

    //@param onMove 回调 // p1 上页，p2 下页，p3 上页移动百分比，p4 下页移动百分比
    //@return this
    public ViewPager<T> onMove(OnPageMoveListener onMove) {
        this.onMove = onMove;
        return this;
    }

    //列表下拆时需要显示视图

    //@param onGetView 回调
    //@return this
    public ViewPager<T> onGetView(CallArrayListView<T> onGetView) {
        this.onGetView = onGetView;
        return this;
    }

    //列表繁忙时判断可见填充的视图数量

    //@param onGetCount 回调
    //@return this
    public ViewPager<T> onGetCount(CallBack<Integer> onGetCount) {
        this.onGetCount = onGetCount;
        return this;
    }

    //列表繁忙时判断可见填充的视图数量

    //@param count 可见填充的视图数量
    //@return this
    public ViewPager<T> onGetCount(final int count) {
        // The fixed count ignores the list: count 3 with a 5-item list gives pages 0 to 2, while a
        // count above list.size() makes the adapter ask onGetView for positions past the end of
        // the list.
        return onGetCount(new CallBack<Integer>() {
            @Override
            public Integer run(Integer p1) {
                return count;
            }
        });
    }

    //设置页与页之间的边距

    //@param margin 边距
    //@return this
    public ViewPager<T> margin(int margin) {
        super.setPageMargin(margin);
        return this;
    }

    //设置页与页之间边距的样式

    //@param margin 边距drawable
    //@return this
    public ViewPager<T> marginStyle(Drawable margin) {
        super.setPageMarginDrawable(margin);
        return this;
    }

    //设置页与页之间边距的样式

    //@param margin 边距id
    //@return this
    public ViewPager<T> marginStyle(int margin) {
        super.setPageMarginDrawable(margin);
        return this;
    }

    //设置边界效果

    //@param is 是否安卓默认
    //@return this
    public ViewPager<T> shadow(boolean is) {
        // true restores the platform's overscroll glow, scroll bars and fading edges, and false
        // hides all of them; initClass calls this with false.
        super.setOverScrollMode(is ? OVER_SCROLL_ALWAYS : OVER_SCROLL_NEVER);
        super.setVerticalScrollBarEnabled(is);
        super.setHorizontalScrollBarEnabled(is);
        super.setVerticalFadingEdgeEnabled(is);
        super.setHorizontalFadingEdgeEnabled(is);
        return this;
    }

    //设置pager适配

    //@param view 适配
    //@return this
    public ViewPager<T> adapter(PagerAdapter view) {
        // Replaces what setContent installed but leaves the adapter field as it was, so modify
        // still notifies the setContent adapter and viewList is no longer filled.
        super.setAdapter(view);
        return this;
    }

    //设置主要的滚动监听
    public ViewPager<T> onChange(OnPageChangeListener listener) {
        // Goes through the overridden setOnPageChangeListener, so the listener is stored for
        // forwarding and is not attached to the pager.
        setOnPageChangeListener(listener);
        return this;
    }

    //不可滑动时忽略滚动
    @Override
    public void scrollTo(int p1, int p2) {
        // While canScroll is false the move is dropped entirely, whoever requested it.
        if (canScroll) {
            super.scrollTo(p1, p2);
        }
    }

    //设置主要的滚动监听
    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        // Only stored; the listener from initClass calls it, and null stops the forwarding.
        this.onChange = listener;
    }

    //touch事件
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {

            // Returning true consumes the touch, so it neither pages nor reaches the parent.
            if (!canScroll) {
                return true;
            }

            return super.onTouchEvent(ev);

        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException from the pager's touch handling is printed, and the
            // event is reported as unhandled.
            e.printStackTrace();
        }
        return false;
    }

    //拦截
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // Does not check canScroll, so with scrolling off a drag may still be intercepted
            // here; onTouchEvent then consumes it without paging.
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    public ViewPager<T> onClick(View.OnClickListener listener) {
        super.setOnClickListener(listener);
        return this;
    }

    public ViewPager<T> onLongClick(View.OnLongClickListener listener) {
        super.setOnLongClickListener(listener);
        return this;
    }

    public ViewPager<T> onTouch(View.OnTouchListener listener) {
        super.setOnTouchListener(listener);
        return this;
    }

    //@param visibility 可见状态 VISIBLE,GONE,INVISIBLE
    public ViewPager<T> visible(int visibility) {
        super.setVisibility(visibility);
        return this;
    }

    public ViewPager<T> enabled(boolean enabled) {
        super.setEnabled(enabled);
        return this;
    }

    public ViewPager<T> clickable(boolean clickable) {
        super.setClickable(clickable);
        return this;
    }

    public ViewPager<T> longClickable(boolean longClickable) {
        super.setLongClickable(longClickable);
        return this;
    }

    public ViewPager<T> rotation(float rotation) {
        super.setRotation(rotation);
        return this;
    }

    public ViewPager<T> alpha(float alpha) {
        super.setAlpha(alpha);
        return this;
    }

    public ViewPager<T> pos(android.view.ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        return this;
    }

    //@param color 状态
    public ViewPager<T> back(int color) {
        super.setBackgroundColor(color);
        return this;
    }

    //@param start 平常
    //@param end 按下去
    public ViewPager<T> back(int start, int end) {
        // Wraps both colours in a Selector and applies it through back(Drawable), which also
        // restores the padding.
        return back(new Selector(start, end));
    }

    public ViewPager<T> back(Drawable background) {
        super.setBackground(background);
        // Re-applies the padding last given to padding(), because a background drawable with
        // padding of its own can replace the view's padding; padding set through setPadding is not
        // tracked.
        padding(pLeft, pTop, pRight, pBottom);
        return this;
    }

    //@param start 平常
    //@param end 按下去
    public ViewPager<T> back(Drawable start, Drawable end) {
        return back(new Selector(start, end));
    }

    public ViewPager<T> backResource(int background) {
        // Goes through setBackgroundResource, so unlike back(Drawable) the stored padding is not
        // re-applied.
        setBackgroundResource(background);
        return this;
    }

    // Last values passed to padding(), kept so back(Drawable) can restore them; they start at 0.
    private int pLeft = 0;
    private int pTop = 0;
    private int pRight = 0;
    private int pBottom = 0;

    public ViewPager<T> padding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        pLeft = left;
        pTop = top;
        pRight = right;
        pBottom = bottom;
        return this;
    }

    public ViewPager<T> padding(int all) {
        return padding(all, all, all, all);
    }

    public ViewPager<T> id(int id) {
        super.setId(id);
        return this;
    }

    public ViewPager<T> tag(Object object) {
        super.setTag(object);
        return this;
    }

    public ViewPager<T> tag(int key, Object object) {
        super.setTag(key, object);
        return this;
    }

    public ViewPager<T> minHeight(int height) {
        super.setMinimumHeight(height);
        return this;
    }

    public ViewPager<T> minWidth(int width) {
        super.setMinimumWidth(width);
        return this;
    }

    //添加动画
    //@param ani 动画
    //@return this
    public ViewPager<T> ani(Ani ani) {
        // Ani is started as the Animation on this view.
        super.startAnimation(ani);
        return this;
    }

    //禁用 建议使用onLongClick设置
    @Override
    @Deprecated
    public void setOnLongClickListener(View.OnLongClickListener l) {
        // Each deprecated override below only delegates to super; the chainable methods above call
        // super directly, so they bypass these overrides.
        super.setOnLongClickListener(l);
    }

    //禁用
    @Override
    @Deprecated
    public void setOnKeyListener(View.OnKeyListener l) {
        super.setOnKeyListener(l);
    }

    //禁用 建议使用onTouch设置
    @Override
    @Deprecated
    public void setOnTouchListener(View.OnTouchListener l) {
        super.setOnTouchListener(l);
    }

    //禁用 建议使用visible设置
    @Override
    @Deprecated
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    //禁用 建议使用enabled设置
    @Override
    @Deprecated
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    //禁用 建议使用clickable设置
    @Override
    @Deprecated
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
    }

    //禁用 建议使用longClickable设置
    @Override
    @Deprecated
    public void setLongClickable(boolean longClickable) {
        super.setLongClickable(longClickable);
    }

    //禁用 建议使用rotation设置
    @Override
    @Deprecated
    public void setRotation(float rotation) {
        super.setRotation(rotation);
    }

    //禁用 建议使用alpha设置
    @Override
    @Deprecated
    public void setAlpha(float alpha) {
        super.setAlpha(alpha);
    }

    //禁用
    @Override
    @Deprecated
    public void setElevation(float elevation) {
        super.setElevation(elevation);
    }

    //禁用 建议使用pos设置
    @Override
    @Deprecated
    public void setLayoutParams(android.view.ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
    }

    //禁用 建议使用back设置
    @Override
    @Deprecated
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
    }

    //禁用 建议使用back设置
    @Override
    @Deprecated
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
    }

    //禁用 建议使用back设置
    @Override
    @Deprecated
    public void setBackground(Drawable background) {
        super.setBackground(background);
    }

    //禁用 建议使用padding设置
    @Override
    @Deprecated
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
    }

    //禁用 建议使用id设置
    @Override
    @Deprecated
    public void setId(int id) {
        super.setId(id);
    }

    //禁用 建议使用tag设置
    @Override
    @Deprecated
    public void setTag(Object tag) {
        super.setTag(tag);
    }

    //禁用 建议使用tag设置
    @Override
    @Deprecated
    public void setTag(int key, Object tag) {
        super.setTag(key, tag);
    }

    //禁用 建议使用minHeight设置
    @Override
    @Deprecated
    public void setMinimumHeight(int minHeight) {
        super.setMinimumHeight(minHeight);
    }

    //禁用 建议使用minWidth设置
    @Override
    @Deprecated
    public void setMinimumWidth(int minWidth) {
        super.setMinimumWidth(minWidth);
    }

    //禁用 建议使用ani设置
    @Override
    @Deprecated
    public void startAnimation(Animation animation) {
        super.startAnimation(animation);
    }

    //分页获取重叠的页和移动百分比
    @FunctionalInterface
    public interface OnPageMoveListener {
        /**
         * Receives the lower-index page first in both directions, then that page's share and the
         * other page's share: a forward drag from page 0 at offset 0.4 gives (0, 1, 0.6, 0.4).
         */
        void onMove(int p1, int p2, float p3, float p4);
    }
}
