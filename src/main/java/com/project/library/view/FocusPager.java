/*
 * An auto-rotating pager with a row of indicator dots, placed either over the pager near its
 * bottom or below it. setContent wires it all up: it hands the views to the inner pager, creates
 * one dot per view and starts a repeating UI timer that moves to the next page. Page changes come
 * back through the pager's select callback. That callback updates index and animates the old dot's
 * width from 10 to 4 dp and the new dot's width from 4 to 10 dp. Settings such as time and
 * dotColor read their state once, so they must be called in the right order relative to
 * setContent.
 */
package com.project.library.view;

import android.content.Context;
import android.support.attach.Call;
import android.support.jar.JazzyViewPager;
import android.support.tool.ArrayList;
import android.support.tool.Timer;
import android.support.ui.AniValue;
import android.support.ui.LinearLayout;
import android.support.ui.Panel;
import android.support.ui.Pos;
import android.support.ui.PosLi;
import android.support.ui.RelativeLayout;
import android.support.ui.Style;
import android.support.ui.TextView;
import android.view.MotionEvent;
import android.view.View;

import com.project.library.base.Theme;

public class FocusPager extends RelativeLayout {

    /**
     * Holds one pill-shaped indicator per page, added by setContent in page order.
     */
    private final ArrayList<Panel> dots = new ArrayList<>();
    /**
     * The page whose dot is currently wide; it stays in step with the pager only through the
     * onSelect callback.
     */
    public int index;
    /**
     * The auto-advance period in milliseconds. It is read once when setContent starts the timer,
     * so time() must be called before setContent to take effect.
     */
    private int time = 5000;
    public ViewPager pager;
    public LinearLayout dotPanel;
    public LinearLayout root;
    public TextView text;

    public FocusPager(Context context, boolean overlay) {
        super(context);
        // With overlay set, the dots overlay the pager 5 dp above the bottom; otherwise they sit in
        // a row below a pager that takes the remaining height.
        if (overlay) {
            add(pager = new ViewPager(context), new Pos(Pos.MATCH, Pos.MATCH));
            add(dotPanel = new LinearLayout(context), new Pos(Pos.CONTENT, Pos.CONTENT).toHcenter().toBottom(dp(5)));
        } else {
            add(root = new LinearLayout(context).vertical(), new Pos(Pos.MATCH, Pos.MATCH));
            root.add(pager = new ViewPager(context), new PosLi(Pos.MATCH, Pos.MATCH, 1));
            root.add(dotPanel = new LinearLayout(context), new PosLi(Pos.CONTENT, Pos.CONTENT).toHcenter());
        }
    }

    public FocusPager(Context context) {
        this(context, false);
    }

    /**
     * Meant to run once per instance: each call adds more dots and starts another timer.
     */
    public FocusPager setContent(ArrayList<View> list) {
        pager.onSelect(new Call<Integer>() {
            @Override
            public void run(Integer position) {
                // The old dot is saved into view before index changes, because the shrink
                // animation keeps running after index already points at the new page.
                dots.get(index).setSelected(false);
                View view = dots.get(index);
                new AniValue(dp(10), dp(4)).onInt(new Call<Integer>() {
                    @Override
                    public void run(Integer integer) {
                        view.setLayoutParams(new PosLi(integer, dp(4)).toVcenter().right(dp(6)));
                    }
                }).start();
                index = position;
                dots.get(index).setSelected(true);
                new AniValue(dp(4), dp(10)).onInt(new Call<Integer>() {
                    @Override
                    public void run(Integer integer) {
                        // This callback reads dots.get(index) on every frame, so it resizes
                        // whichever page is current when that frame runs.
                        dots.get(index).setLayoutParams(new PosLi(integer, dp(4)).toVcenter().right(dp(6)));
                    }
                }).start();
            }
        }).setContent(list);

        for (int i = 0; i < list.size(); i++) {
            // Each dot gets two rounded styles, one per selection state, and setSelected switches
            // between them later.
            dots.add(new Panel(context).back(
                    new Style(Theme.FONT).radius(dp(10)),
                    new Style(Theme.MAIN).radius(dp(10))
            ));
        }
        for (Panel dot : dots) {
            dotPanel.add(dot, new PosLi(dp(4), dp(4)).toVcenter().right(dp(6)));
        }
        // Page 0 starts selected and wide. With an empty list no dot is created or highlighted.
        if (dots.size() > 0) {
            dots.get(0).setSelected(true);
            dots.get(0).setLayoutParams(new PosLi(dp(10), dp(4)).toVcenter().right(dp(6)));
        }

        new Timer().onUi(context).start(time, time, new Call<Timer>() {
            @Override
            public void run(Timer timer) {
                // Wraps to the first page after the last one: with 3 views, index 2 moves to 0;
                // otherwise index goes up by one.
                select(index < list.size() - 1 ? index + 1 : 0);
            }
        });
        return this;
    }

    public FocusPager time(int time) {
        this.time = time;
        return this;
    }

    public FocusPager effect(JazzyViewPager.TransitionEffect effect) {
        pager.setTransitionEffect(effect);
        return this;
    }

    public FocusPager margin(int margin) {
        pager.margin(margin);
        return this;
    }

    public FocusPager modify() {
        pager.modify();
        return this;
    }

    /**
     * Rebuilds the backgrounds of dots that already exist, so it only has an effect after
     * setContent. The unselected style becomes a fixed light grey.
     */
    public FocusPager dotColor(int color) {
        for (Panel dot : dots) {
            dot.back(new Style(0xFFD7D7D7).radius(dp(10)), new Style(color).radius(dp(10)));
        }
        return this;
    }

    /**
     * Only asks the pager to move; index and the dots change when the pager reports the selection
     * back through onSelect.
     */
    public FocusPager select(int position) {
        pager.select(position);
        return this;
    }

    /**
     * A pager subclass that decides whether a drag belongs to the pager or to a parent that
     * scrolls.
     */
    private class ViewPager extends JazzyViewPager<View> {

        private float mDownX;
        private float mDownY;

        public ViewPager(Context context) {
            super(context);
        }

        // Keep horizontal swipes inside the pager and let vertical ones reach the parent
        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = ev.getX();
                    mDownY = ev.getY();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // For example, a move of 30 px across and 10 px down keeps the gesture in the
                    // pager, while 5 px across and 20 px down lets the parent take it.
                    if (Math.abs(ev.getX() - mDownX) > Math.abs(ev.getY() - mDownY)) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Releasing the claim on up or cancel keeps it from carrying over into the
                    // next gesture.
                    getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
            return super.dispatchTouchEvent(ev);
        }

    }

}
