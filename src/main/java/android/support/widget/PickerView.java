/*
 * Keeps its own copy of the items, a selected index, and offset, the pixels the wheel is dragged
 * past the selected row. Moves turn whole rows of offset into index steps, and a release zeros the
 * offset and reports. onDraw places up to seven rows around the selection, using the offset and a
 * row height of one fifth of the view height. Text comes from onText, which is String.valueOf
 * unless set.
 */
package android.support.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.tool.ArrayList;
import android.support.tool.Color;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

/**
 * A vertical wheel: the selected item in the middle, its neighbours above and below, fainter. A
 * drag scrolls through the items; on release it settles on the nearest one and reports it to the
 * select listener. setSelected(int) moves without reporting.
 */
public class PickerView<T> extends View {

    public interface onSelectListener<T> {
        void onSelect(T item);
    }

    public interface onTextEvent<T> {
        String text(T item);
    }

    /**
     * Public, so it can be set directly as well as through setOnSelectListener.
     */
    public onSelectListener<T> mSelectListener;
    private onTextEvent<T> onText = String::valueOf;
    /**
     * setData copies the caller's list, so later changes to that list do not show here.
     */
    private final List<T> data = new java.util.ArrayList<>();
    private int selected;
    private float offset;
    private float lastY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PickerView(Context context) {
        super(context);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSelectListener(onSelectListener<T> listener) {
        mSelectListener = listener;
    }

    public void setOnText(onTextEvent<T> onText) {
        this.onText = onText;
        invalidate();
    }

    public void setData(ArrayList<T> list) {
        data.clear();
        data.addAll(list);
        // New data always restarts at the first item, without reporting it.
        selected = 0;
        offset = 0;
        invalidate();
    }

    public void setSelected(int index) {
        // Out-of-range indexes clamp, e.g. 9 with 5 items selects index 4; with no data the index
        // is left as it was.
        if (!data.isEmpty()) {
            selected = Math.max(0, Math.min(index, data.size() - 1));
        }
        offset = 0;
        invalidate();
    }

    public T getSelected() {
        return data.isEmpty() ? null : data.get(selected);
    }

    private float rowHeight() {
        // At least 1, so the later divisions by the row height never divide by zero before layout.
        return Math.max(getHeight() / 5f, 1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Keeps scrolling parents from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // Whole rows dragged past move the selection; the first and last items stop it.
                while (offset > rowHeight() / 2 && selected > 0) {
                    selected--;
                    offset -= rowHeight();
                }
                while (offset < -rowHeight() / 2 && selected < data.size() - 1) {
                    selected++;
                    offset += rowHeight();
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps to the selected row without animation; the listener is told on every
                // release, even when the item did not change.
                offset = 0;
                invalidate();
                if (mSelectListener != null && !data.isEmpty()) {
                    mSelectListener.onSelect(data.get(selected));
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        // Only three rows are drawn on each side; with five rows in view, the others would be off
        // screen.
        for (int i = Math.max(0, selected - 3); i <= Math.min(data.size() - 1, selected + 3); i++) {
            float y = getHeight() / 2f + (i - selected) * row + offset;
            // Runs from 0 at the centre to 1 at 2.5 rows away or more, and size and alpha fall off
            // linearly with it; e.g. one row away gives 0.4, which means a text size of 0.44 rows
            // and an alpha of 183.
            float distance = Math.min(1, Math.abs(y - getHeight() / 2f) / (2.5f * row));
            paint.setTextSize(row * (0.5f - 0.15f * distance));
            paint.setColor(i == selected ? Color.FONT : Color.GRAY);
            paint.setAlpha((int) (255 * (1 - 0.7f * distance)));
            // Subtracting the mean of ascent and descent centres the glyphs vertically on y.
            canvas.drawText(onText.text(data.get(i)), getWidth() / 2f, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }
}
