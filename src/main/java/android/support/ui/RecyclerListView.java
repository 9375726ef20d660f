/*
 * Shows a list in a RecyclerView whose item views are created by caller callbacks over either an
 * ArrayList or a SparseArray. setContent stores the list and installs a fresh adapter. The item
 * count is the callback result for the list's size. Every position gets its own view type, so the
 * view for each position is built by the callback in onCreateViewHolder, and onBindViewHolder does
 * nothing. The layout manager can be switched between vertical, horizontal and staggered grid,
 * which also changes the size given to newly created items. A scroll listener keeps public fields
 * for the edge state and scroll offsets, and optionally reports the offsets.
 */
package android.support.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.attach.CallArrayListView;
import android.support.attach.CallBack;
import android.support.attach.CallSparseArrayView;
import android.support.tool.ArrayList;
import android.support.tool.SparseArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class RecyclerListView<T> extends RecyclerView {

    public RecyclerListView(Context context) {
        super(context);
        // All three constructors run init, so every instance starts with a vertical layout, edge
        // effects off and the scroll listener attached.
        init(context);
    }

    public RecyclerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecyclerListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * When alist is non-null it is used and slist is ignored; setContent(SparseArray) does not
     * clear alist, so slist takes effect only while alist is null.
     */
    public ArrayList<T> alist;
    public SparseArray<T> slist = null;

    private CallArrayListView<T> onGetArrayListView;
    private CallSparseArrayView<T> onGetSparseArrayView;
    /**
     * Maps the list size to the item count the adapter reports; init sets it to return the size
     * unchanged.
     */
    private CallBack<Integer> onGetCount;

    /**
     * Null until the first setContent call; each setContent call replaces it with a new adapter.
     */
    private RecyclerView.Adapter<mViewHolder> adapter;

    private RecyclerListView<T> init(Context context) {

        LinearLayoutManager manager = new LinearLayoutManager(this.getContext());
        this.setLayoutManager(manager);

        // Starts with overscroll glow, scrollbars and fading edges all off.
        this.shadow(false);
        this.onGetCount = new CallBack<Integer>() {
            @Override
            public Integer run(Integer count) {
                return count;
            }
        };

        this.addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Bottom is tested first: scrollState is 1 when the list cannot scroll further
                // down, -1 when it cannot scroll up, and 0 in between, so a list too short to
                // scroll in either direction reports 1.
                if (!recyclerView.canScrollVertically(1))
                    scrollState = 1;
                else if (!recyclerView.canScrollVertically(-1)) scrollState = -1;
                else scrollState = 0;

                // The offsets come from RecyclerView's compute* methods, so they depend on the
                // layout manager's estimate, and the listener gets both values on every scroll
                // event.
                verticalOffset = recyclerView.computeVerticalScrollOffset();
                horizontalOffset = recyclerView.computeHorizontalScrollOffset();
                if (onScrollOffset != null)
                    onScrollOffset.onScroll(verticalOffset, horizontalOffset);
            }
        });

        return this;
    }

    private class mViewHolder extends RecyclerView.ViewHolder {
        public mViewHolder(View itemView) {
            super(itemView);
        }
    }

    public RecyclerListView<T> onGetArrayListView(CallArrayListView<T> call) {
        this.onGetArrayListView = call;
        return this;
    }

    public RecyclerListView<T> onGetSparseArrayView(CallSparseArrayView<T> call) {
        this.onGetSparseArrayView = call;
        return this;
    }

    public RecyclerListView<T> onGetCount(CallBack<Integer> call) {
        this.onGetCount = call;
        return this;
    }

    public RecyclerListView<T> onGetCount(final int count) {
        // Fixes the count regardless of list size, e.g. onGetCount(5) shows 5 items whether the
        // list holds 3 or 30.
        return onGetCount(new CallBack<Integer>() {
            @Override
            public Integer run(Integer value) {
                return count;
            }
        });
    }

    public RecyclerListView<T> setContent(ArrayList<T> alist) {
        this.alist = alist;
        this.initContent();
        return this;
    }

    public RecyclerListView<T> setContent(SparseArray<T> slist) {
        this.slist = slist;
        this.initContent();
        return this;
    }

    private void initContent() {
        // getItemCount and onCreateViewHolder read alist, slist, the callbacks and the item size
        // fields whenever they run, so changes to those take effect without a new adapter.
        this.adapter = new RecyclerView.Adapter<mViewHolder>() {
            @Override
            public int getItemCount() {
                if (alist != null)
                    return onGetCount.run(alist.size());
                else
                    return onGetCount.run(slist.size());
            }

            @Override
            public void onViewAttachedToWindow(mViewHolder holder) {
                super.onViewAttachedToWindow(holder);
                // Full span only takes effect when the item's params are
                // StaggeredGridLayoutManager params, that is, after setStaggeredVertical; with
                // linear managers the check fails and nothing changes.
                if (onItemFullSpan != null) {
                    int position = holder.getLayoutPosition();
                    if (onItemFullSpan.onFullSpan(position)) {
                        android.view.ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                        if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
                        }
                    }
                }

            }

            @Override
            public mViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
                View view;
                // Because getItemViewType returns the position, viewType here is the adapter
                // position, and the callback receives it as its first argument.
                if (alist != null)
                    view = onGetArrayListView.run(viewType, alist, parent);
                else
                    view = onGetSparseArrayView.run(viewType, slist, parent);
                // These params replace any the callback set on the view; the size is fixed when
                // the view is created, so later changes to ItemWidth and ItemHeight reach only
                // views created afterwards.
                view.setLayoutParams(new LayoutParams(ItemWidth, ItemHeight));
                return new mViewHolder(view);
            }

            @Override
            public int getItemViewType(int position) {
                // Giving each position a distinct type keeps the recycler from reusing one
                // position's view for another, which is what lets onBindViewHolder stay empty.
                return position;
            }

            @Override
            public void onBindViewHolder(mViewHolder holder, int position) {
            }

        };
        this.setAdapter(this.adapter);
    }

    /**
     * The size given to each new item view: full width and content height for vertical lists,
     * swapped by setOrientation.
     */
    private int ItemWidth = Pos.MATCH;
    private int ItemHeight = Pos.CONTENT;
    private int pLeft = 0, pTop = 0, pRight = 0, pBottom = 0;

    public static interface OnItemFullSpan {
        boolean onFullSpan(int position);
    }

    public OnItemFullSpan onItemFullSpan = null;

    public RecyclerListView<T> onItemFullSpan(OnItemFullSpan onItemFullSpan) {
        this.onItemFullSpan = onItemFullSpan;
        return this;
    }

    private boolean autoHeight = false;

    /**
     * adapter is set only by setContent, so that must run before this. The notify call is wrapped
     * in a Runnable handed to Thread.runUI.
     */
    public RecyclerListView<T> modify() {
        android.support.tool.Thread.runUI(this.getContext(), new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
        return this;
    }

    /**
     * Switches to a horizontal linear layout; items created afterwards wrap their width and fill
     * the height.
     */
    public RecyclerListView<T> setOrientation() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.setLayoutManager(linearLayoutManager);
        ItemWidth = Pos.CONTENT;
        ItemHeight = Pos.MATCH;
        return this;
    }

    public RecyclerListView<T> setStaggeredVertical(int spanCount) {
        // Lays items out in spanCount vertical columns; this is the only manager here whose params
        // onItemFullSpan can change.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
        this.setLayoutManager(layoutManager);
        ItemWidth = Pos.MATCH;
        ItemHeight = Pos.CONTENT;
        return this;
    }

    public RecyclerListView<T> shadow(boolean status) {
        super.setOverScrollMode(status ? RecyclerView.OVER_SCROLL_ALWAYS : RecyclerView.OVER_SCROLL_NEVER);
        super.setVerticalScrollBarEnabled(status);
        super.setHorizontalScrollBarEnabled(status);
        super.setVerticalFadingEdgeEnabled(status);
        super.setHorizontalFadingEdgeEnabled(status);
        return this;
    }

    public RecyclerListView<T> autosize(boolean status) {
        this.autoHeight = status;
        return this;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // With autosize on and a WRAP_CONTENT height, the height spec becomes AT_MOST
        // Integer.MAX_VALUE >> 2, the largest size that fits MeasureSpec's 30-bit size field, so
        // the view is measured at its full content height; getLayoutParams is read only when
        // autoHeight is true.
        super.onMeasure(widthSpec, (this.autoHeight && getLayoutParams().height == LayoutParams.WRAP_CONTENT) ? MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST) : heightSpec);
    }

    public RecyclerListView<T> onClick(OnClickListener listener) {
        super.setOnClickListener(listener);
        return this;
    }

    public RecyclerListView<T> onLongClick(OnLongClickListener listener) {
        super.setOnLongClickListener(listener);
        return this;
    }

    public static interface OnScrollOffset {
        void onScroll(int verticalOffset, int horizontalOffset);
    }

    /**
     * -1 at the top, 0 between the edges and 1 at the bottom, as set in the scroll listener; all
     * three fields stay at 0 until the first scroll callback.
     */
    public int scrollState = 0;
    public int verticalOffset = 0;
    public int horizontalOffset = 0;

    public OnScrollOffset onScrollOffset = null;

    public RecyclerListView<T> onScrollOffset(OnScrollOffset listener) {
        this.onScrollOffset = listener;
        return this;
    }

    public RecyclerListView<T> onTouch(OnTouchListener listener) {
        super.setOnTouchListener(listener);
        return this;
    }

    public RecyclerListView<T> visible(int visible) {
        super.setVisibility(visible);
        return this;
    }

    public RecyclerListView<T> enabled(boolean status) {
        super.setEnabled(status);
        return this;
    }

    public RecyclerListView<T> clickable(boolean status) {
        super.setClickable(status);
        return this;
    }

    public RecyclerListView<T> longClickable(boolean status) {
        super.setLongClickable(status);
        return this;
    }

    public RecyclerListView<T> rotation(float value) {
        super.setRotation(value);
        return this;
    }

    public RecyclerListView<T> alpha(float alpha) {
        super.setAlpha(alpha);
        return this;
    }

    public RecyclerListView<T> pos(android.view.ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        return this;
    }

    public RecyclerListView<T> back(int color) {
        super.setBackgroundColor(color);
        return this;
    }

    public RecyclerListView<T> back(int colorNormal, int colorPressed) {
        return back(new Selector(colorNormal, colorPressed));
    }

    public RecyclerListView<T> back(Drawable background) {
        // setBackground can replace the padding with the drawable's own, so the values saved by
        // padding() are reapplied right after.
        super.setBackground(background);
        padding(pLeft, pTop, pRight, pBottom);
        return this;
    }

    public RecyclerListView<T> back(Drawable background, Drawable backgroundPressed) {
        return back(new Selector(background, backgroundPressed));
    }

    public RecyclerListView<T> backResource(int id) {
        setBackgroundResource(id);
        return this;
    }

    public RecyclerListView<T> padding(int left, int top, int right, int bottom) {
        // Records the values for back(Drawable); padding set through setPadding() directly is not
        // recorded.
        super.setPadding(left, top, right, bottom);
        pLeft = left;
        pTop = top;
        pRight = right;
        pBottom = bottom;
        return this;
    }

    public RecyclerListView<T> padding(int padding) {
        return this.padding(padding, padding, padding, padding);
    }

    public RecyclerListView<T> id(int id) {
        super.setId(id);
        return this;
    }

    public RecyclerListView<T> tag(Object tag) {
        super.setTag(tag);
        return this;
    }

    public RecyclerListView<T> tag(int key, Object tag) {
        super.setTag(key, tag);
        return this;
    }

    public RecyclerListView<T> minHeight(int minHeight) {
        super.setMinimumHeight(minHeight);
        return this;
    }

    public RecyclerListView<T> minWidth(int minWidth) {
        super.setMinimumWidth(minWidth);
        return this;
    }

    public RecyclerListView<T> ani(Ani ani) {
        super.startAnimation(ani);
        return this;
    }

    @Override
    @Deprecated
    public void setOnLongClickListener(OnLongClickListener l) {
        super.setOnLongClickListener(l);
    }

    @Override
    @Deprecated
    public void setOnKeyListener(OnKeyListener l) {
        super.setOnKeyListener(l);
    }


    @Override
    @Deprecated
    public void setOnTouchListener(OnTouchListener l) {
        super.setOnTouchListener(l);
    }

    @Override
    @Deprecated
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    @Override
    @Deprecated
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    @Override
    @Deprecated
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
    }

    @Override
    @Deprecated
    public void setLongClickable(boolean longClickable) {
        super.setLongClickable(longClickable);
    }

    @Override
    @Deprecated
    public void setRotation(float rotation) {
        super.setRotation(rotation);
    }

    @Override
    @Deprecated
    public void setAlpha(float alpha) {
        super.setAlpha(alpha);
    }

    @Override
    @Deprecated
    public void setElevation(float elevation) {
        super.setElevation(elevation);
    }

    @Override
    @Deprecated
    public void setLayoutParams(android.view.ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
    }

    @Override
    @Deprecated
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
    }

    @Override
    @Deprecated
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
    }

    @Override
    @Deprecated
    public void setBackground(Drawable background) {
        super.setBackground(background);
    }

    @Override
    @Deprecated
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
    }

    @Override
    @Deprecated
    public void setId(int id) {
        super.setId(id);
    }

    @Override
    @Deprecated
    public void setTag(Object tag) {
        super.setTag(tag);
    }

    @Override
    @Deprecated
    public void setTag(int key, Object tag) {
        super.setTag(key, tag);
    }

    @Override
    @Deprecated
    public void setMinimumHeight(int minHeight) {
        super.setMinimumHeight(minHeight);
    }

    @Override
    @Deprecated
    public void setMinimumWidth(int minWidth) {
        super.setMinimumWidth(minWidth);
    }

    @Override
    @Deprecated
    public void startAnimation(Animation animation) {
        super.startAnimation(animation);
    }
}
