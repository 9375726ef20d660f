/*
 * Wraps a content view in a vertical stack of header loading view, content container and footer
 * loading view, and turns vertical drags at the content's edge into pull-to-refresh gestures.
 * onInterceptTouchEvent records the touch start and claims a move only when the content sits at
 * its top or bottom. onTouchEvent then scrolls the stack by a third of the drag, rotates the
 * loading icons, and on release either animates back or hands off to runRefresh. runRefresh holds
 * the header or footer in view and runs the matching callback, and finishRefresh animates the
 * stack back to rest. The distance field is the shared scroll offset that each of these steps
 * reads and writes.
 */
package android.support.ui;

import android.animation.Animator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.support.attach.Call;
import android.view.MotionEvent;
import android.view.View;

public class RefreshLayout extends RelativeLayout {
    /**
     * Run on a release after dragging the finger upward, which scrolls the footer into view; it
     * receives the content view.
     */
    private Call<View> onUpRefresh;
    /**
     * Run on a release after dragging the finger downward, which scrolls the header into view; it
     * also receives the content view.
     */
    private Call<View> onDownRefresh;
    /**
     * upSize and downSize are the pixel thresholds a release must reach on the footer side
     * (positive distance) and on the header side (negative distance) to trigger a refresh instead
     * of only animating back.
     */
    private int upSize;
    private int downSize;
    /**
     * Height of the header and footer, which is also the offset held during a refresh and the
     * distance for one full icon turn.
     */
    private int loadingHeight = 0;
    /**
     * Touch position at ACTION_DOWN; the drag deltas in both touch handlers are measured from it.
     */
    private PointF start;
    /**
     * False until onRefresh or enableRefresh(true) is called; while false, no move is taken away
     * from the children.
     */
    private boolean refreshEnable;
    /**
     * When true, the refresh callback runs through android.support.tool.Thread and both loading
     * views are started; when false, it runs inline in the animation end callback.
     */
    private boolean thread = true;

    public LinearLayout root;
    public LoadingView header;
    public LoadingView footer;
    public View content;

    /**
     * Holds the actual content; this class's add, remove and padding methods are redirected here,
     * so they never affect the header or footer.
     */
    private final RelativeLayout contentRoot;

    public RefreshLayout(Context context, AniStyle headerStyle, AniStyle footerStyle, int color, int height) {
        super(context);

        // A height of 0 selects the default of 50 dp.
        loadingHeight = (height == 0 ? dp(50) : height);

        root = new LinearLayout(context).vertical();
        // super.add is needed here because this class's add forwards to contentRoot, which is
        // still null at this point.
        super.add(root, new Pos(Pos.MATCH, Pos.MATCH));

        if (headerStyle == null) {
            header = new LoadingView(context);
            root.add(header, new PosLi(Pos.MATCH, loadingHeight));
        } else {
            header = new LoadingView(context, headerStyle, color, loadingHeight);
            root.add(header, new PosLi(Pos.MATCH, loadingHeight));
        }

        contentRoot = new RelativeLayout(context);
        // Weight 1 lets the content fill whatever space the two fixed-height loading views leave.
        root.add(contentRoot, new PosLi(Pos.MATCH, Pos.MATCH, 1f));

        if (footerStyle == null) {
            footer = new LoadingView(context);
            root.add(footer, new PosLi(Pos.MATCH, loadingHeight));
        } else {
            footer = new LoadingView(context, footerStyle, color, loadingHeight);
            root.add(footer, new PosLi(Pos.MATCH, loadingHeight));
        }

        // negative padding keeps header and footer outside the visible area
        root.padding(0, -loadingHeight, 0, -loadingHeight);

        // Default thresholds are a tenth of the loading height: a height of 150 px needs a 15 px
        // scroll, which is a 45 px drag, since the scroll is a third of the drag.
        upSize = loadingHeight / 10;
        downSize = loadingHeight / 10;
    }

    public RefreshLayout(Context context) {
        this(context, null, null, 0, 0);
    }

    /**
     * Clears contentRoot only and puts the view there, filling it; content is also what the
     * callbacks receive and what the intercept logic checks for ScrollView, ListView or
     * RecyclerListView.
     */
    public RefreshLayout setContent(View content) {
        this.content = content;
        removeAllViews();
        add(content, new Pos(Pos.MATCH, Pos.MATCH));
        return this;
    }

    /**
     * Replaces the layout params of both loading views with new ones of the loading height that
     * carry the given margins.
     */
    public RefreshLayout iconMargin(int left, int top, int right, int bottom) {
        header.pos(new PosLi(Pos.MATCH, loadingHeight).margin(left, top, right, bottom));
        footer.pos(new PosLi(Pos.MATCH, loadingHeight).margin(left, top, right, bottom));
        return this;
    }

    public void removeAllViews() {
        contentRoot.removeAllViews();
    }

    public void removeView(View child) {
        contentRoot.removeView(child);
    }

    public RefreshLayout add(View view) {
        contentRoot.add(view);
        return this;
    }

    public RefreshLayout add(View view, Pos layout) {
        contentRoot.add(view, layout);
        return this;
    }

    /**
     * Pads the content container, not the outer stack, so the negative padding that hides the
     * header and footer stays intact.
     */
    public RefreshLayout padding(int left, int top, int right, int bottom) {
        contentRoot.padding(left, top, right, bottom);
        return this;
    }

    public RefreshLayout padding(int padding) {
        contentRoot.padding(padding);
        return this;
    }

    /**
     * Either callback may be null; onTouchEvent ignores a drag direction that has no callback, and
     * setting the callbacks also enables refresh.
     */
    public RefreshLayout onRefresh(Call<View> onup,Call<View> ondown){
        onUpRefresh = onup;
        onDownRefresh = ondown;
        refreshEnable = true;
        return this;
    }

    /**
     * The values are compared with the absolute scroll distance, which is a third of the finger
     * travel.
     */
    public RefreshLayout onRefreshSize(int sizeUp, int sizeDown) {
        upSize = sizeUp;
        downSize = sizeDown;
        return this;
    }

    public RefreshLayout onThreadRefresh(boolean is) {
        thread = is;
        return this;
    }

    public RefreshLayout enableRefresh(boolean is){
        refreshEnable = is;
        return this;
    }

    /**
     * Animates distance from its current value to 0 over 300 ms and scrolls root each frame, then
     * stops both loading views; distance is kept in step, so a new drag or release starts from the
     * visible offset.
     */
    public void finishRefresh() {
        new AniValue(new int[]{distance, 0}).time(300).type(2)
                .onInt(new Call<Integer>() {
                    @Override
                    public void run(Integer integer) {
                        root.scrollTo(0, integer);
                        distance = integer;
                    }
                }).onEnd(new Call<Animator>() {
            @Override
            public void run(Animator animator) {
                header.stop();
                footer.stop();
            }
        }).start();
    }

    /**
     * With a callback, the stack first animates to a full loading height on the side of the
     * current offset (footer for positive, header otherwise). The callback runs only after that
     * animation ends, and finishRefresh follows it in both branches. A null callback only animates
     * back.
     */
    private void runRefresh(final Call<View> event) {
        if (event != null) {
            new AniValue(new int[]{distance, (distance > 0 ? loadingHeight : -loadingHeight)}).time(300).type(2)
                    .onInt(new Call<Integer>() {
                        @Override
                        public void run(Integer integer) {
                            root.scrollTo(0, integer);
                            distance = integer;
                        }
                    }).onEnd(new Call<Animator>() {
                @Override
                public void run(Animator animator) {
                    if (thread) {
                        header.start();
                        footer.start();
                        // finishRefresh is the end action of this thread helper, so the stack
                        // stays open until the callback has returned.
                        new android.support.tool.Thread(new Runnable() {
                            @Override
                            public void run() {
                                event.run(content);
                            }
                        }).onEnd(context, new Runnable() {
                            @Override
                            public void run() {
                                finishRefresh();
                            }
                        }).start();
                    } else {
                        event.run(content);
                        finishRefresh();
                    }
                }
            }).start();
        } else {
            finishRefresh();
        }
    }

    /**
     * Current vertical scroll of root: negative shows the header, positive shows the footer, and 0
     * is rest.
     */
    int distance = 0;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(refreshEnable) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    start = new PointF(ev.getX(), ev.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Moves that are mostly horizontal are left to the children, so horizontal
                    // scrolling inside the content still works.
                    int x = (int) (ev.getX() - start.x);
                    int y = (int) (ev.getY() - start.y);
                    if (Math.abs(x) > Math.abs(y)) {
                        return false;
                    }
                    // Each content type claims the gesture only when dragging down at its top or
                    // dragging up at its bottom; for any other content type, moves are never
                    // intercepted.
                    if (content instanceof android.widget.ScrollView) {
                        android.widget.ScrollView sv = (android.widget.ScrollView) content;
                        // A ScrollView with no child has nothing to scroll, so it is at its bottom.
                        boolean dtop = y > 0 & sv.getScrollY() == 0;
                        // At the bottom only when the visible height plus the scroll offset
                        // exactly equals the child's measured height.
                        boolean dbottom = y < 0 && (sv.getChildAt(0) == null || sv.getHeight() + sv.getScrollY() == sv.getChildAt(0).getMeasuredHeight());
                        if (dtop | dbottom)
                            return true;
                    } else if (content instanceof android.widget.ListView) {
                        android.widget.ListView lv = (android.widget.ListView) content;
                        // An empty list, or one with no laid-out child, has no scroll position to
                        // respect, so any vertical move is claimed.
                        if (lv.getCount() < 1)
                            return true;
                        if (lv.getChildAt(0) == null)
                            return true;
                        // At the top when the first item is shown and its top edge sits exactly on
                        // the top padding; at the bottom when the last item is shown and its
                        // bottom plus the bottom padding fits within the list height.
                        boolean dtop = y > 0 & lv.getFirstVisiblePosition() == 0 & lv.getChildAt(0).getTop() - lv.getPaddingTop() == 0;
                        boolean dbottom = y < 0 & lv.getLastVisiblePosition() == lv.getCount() - 1 &
                                lv.getHeight() >= lv.getChildAt(lv.getLastVisiblePosition() - lv.getFirstVisiblePosition()).getBottom()
                                        + lv.getPaddingBottom();
                        if (dtop | dbottom)
                            return true;
                    } else if (content instanceof RecyclerListView) {
                        RecyclerListView lv = (RecyclerListView) content;
                        if (lv.getChildAt(0) == null)
                            return true;
                        // The edges are read from scrollState: -1 counts as the top and 1 as the
                        // bottom.
                        boolean dtop = y > 0 && lv.scrollState == -1 ;
                        boolean dbottom = y < 0 && lv.scrollState == 1 ;
                        if (dtop | dbottom)
                            return true;
                    }
                    break;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // A move without a recorded ACTION_DOWN has no origin and is ignored.
                if (start == null)
                    break;
                int y = (int) (event.getY() - start.y);
                // Moving the finger up needs onUpRefresh and moving it down needs onDownRefresh; a
                // direction without a callback leaves the stack where it is.
                boolean dtop = y < 0 & onUpRefresh != null;
                boolean dbottom = y > 0 && onDownRefresh != null;
                if (dtop | dbottom) {
                    // The scroll is a third of the drag with the opposite sign: dragging down 90
                    // px gives distance -30, which scrolls root up by 30 px to expose the header.
                    distance = -y / 3;
                    root.scrollTo(0, distance);
                    // One full turn per loading height: with a height of 150 and distance -30, -30
                    // % 150 * 360 / 150 gives -72 degrees, and the footer turns the other way.
                    int angle = distance % loadingHeight * 360 / loadingHeight;
                    if (onDownRefresh != null)
                        header.iconRotate(angle);
                    if (onUpRefresh != null)
                        footer.iconRotate(-angle);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Positive distance is the footer side and anything else is the header side; a
                // release at distance 0 falls into the header branch and, when downSize is above
                // 0, only animates back.
                if (distance > 0) {
                    if (Math.abs(distance) < upSize) {
                        finishRefresh();
                    } else {
                        runRefresh(onUpRefresh);
                    }
                } else {
                    if (Math.abs(distance) < downSize) {
                        finishRefresh();
                    } else {
                        runRefresh(onDownRefresh);
                    }
                }
                break;
        }
        // Always consumes the event, so the rest of the gesture keeps arriving here after
        // interception.
        return true;
    }

    /**
     * These overrides only narrow the return type to RefreshLayout, so call chains keep access to
     * this class's methods; the cast holds because each parent method returns this.
     */
    @Override
    public RefreshLayout onClick(OnClickListener onClickListener) {
        return (RefreshLayout) super.onClick(onClickListener);
    }

    @Override
    public RefreshLayout onLongClick(OnLongClickListener onLongClickListener) {
        return (RefreshLayout) super.onLongClick(onLongClickListener);
    }

    @Override
    public RefreshLayout onTouch(OnTouchListener onTouchListener) {
        return (RefreshLayout) super.onTouch(onTouchListener);
    }

    @Override
    public RefreshLayout visible(int visibility) {
        return (RefreshLayout) super.visible(visibility);
    }

    @Override
    public RefreshLayout enabled(boolean enabled) {
        return (RefreshLayout) super.enabled(enabled);
    }

    @Override
    public RefreshLayout clickable(boolean clickable) {
        return (RefreshLayout) super.clickable(clickable);
    }

    @Override
    public RefreshLayout longClickable(boolean longClickable) {
        return (RefreshLayout) super.longClickable(longClickable);
    }

    @Override
    public RefreshLayout rotation(float rotation) {
        return (RefreshLayout) super.rotation(rotation);
    }

    @Override
    public RefreshLayout alpha(float alpha) {
        return (RefreshLayout) super.alpha(alpha);
    }

    @Override
    public RefreshLayout pos(android.view.ViewGroup.LayoutParams layout) {
        return (RefreshLayout) super.pos(layout);
    }

    @Override
    public RefreshLayout back(int color) {
        return (RefreshLayout) super.back(color);
    }

    @Override
    public RefreshLayout back(int color, int colorPressed) {
        return (RefreshLayout) super.back(color, colorPressed);
    }

    @Override
    public RefreshLayout back(Drawable unpressed) {
        return (RefreshLayout) super.back(unpressed);
    }

    @Override
    public RefreshLayout back(Drawable unpressed, Drawable pressed) {
        return (RefreshLayout) super.back(unpressed, pressed);
    }

    @Override
    public RefreshLayout backResource(int resid) {
        return (RefreshLayout) super.backResource(resid);
    }

    @Override
    public RefreshLayout id(int id) {
        return (RefreshLayout) super.id(id);
    }

    @Override
    public RefreshLayout tag(Object value) {
        return (RefreshLayout) super.tag(value);
    }

    @Override
    public RefreshLayout tag(int id, Object tag) {
        return (RefreshLayout) super.tag(id, tag);
    }

    @Override
    public RefreshLayout minHeight(int minHeight) {
        return (RefreshLayout) super.minHeight(minHeight);
    }

    @Override
    public RefreshLayout minWidth(int minWidth) {
        return (RefreshLayout) super.minWidth(minWidth);
    }

    @Override
    public RefreshLayout ani(Ani ani) {
        return (RefreshLayout) super.ani(ani);
    }

}
