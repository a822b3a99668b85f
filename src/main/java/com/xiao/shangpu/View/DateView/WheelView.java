/*
 * A vertical picker view. setViewAdapter swaps the adapter, moves the data observer to it and
 * drops cached rows. setCurrentItem changes the selection and tells change listeners when it
 * differs. onDraw lays out seven rows centred on currentItem, shifted by scrollingOffset, and
 * draws the selection lines. onTouchEvent turns a drag past the touch slop into scroll steps and
 * scroll events, and turns a tap without a drag into a click on the row under the finger. An
 * adapter must be set before the view draws or is touched.
 */
package com.xiao.shangpu.View.DateView;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.xiao.shangpu.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 滚轮: draws the rows of a WheelViewAdapter around the current item between two lines, follows
 * a vertical drag row by row and settles on the nearest row when let go. The rows are drawn, never
 * attached, so the adapter gets no parent (null).
 */
public class WheelView extends View {
    /**
     * The requested height is five item heights; the row cache holds two more so rows partly
     * scrolled in are drawn too.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final int itemHeight;
    private final int touchSlop;
    private final Paint linePaint = new Paint();
    /** Views of the rows from -3 to +3 around the current one, handed back to the adapter. */
    private final View[] rows = new View[VISIBLE_ITEMS + 2];
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final List<OnWheelClickedListener> clickingListeners = new ArrayList<>();
    /**
     * Only redraws on an adapter change, since every row is fetched from the adapter again on each
     * draw.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidate();
        }
    };
    private WheelViewAdapter viewAdapter;
    private int currentItem;
    /** Drag in px not yet turned into a change of the current item. */
    private int scrollingOffset;
    private boolean scrolling;
    private float downY;
    private float lastY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = getResources().getDimensionPixelSize(R.dimen.wheel_item_height);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        linePaint.setColor(ContextCompat.getColor(context, R.color.wheel_line));
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        viewAdapter.registerDataSetObserver(dataObserver);
        // Cached rows came from the old adapter and must not reach the new one as views to reuse.
        Arrays.fill(rows, null);
        invalidate();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int old = currentItem;
        currentItem = index;
        invalidate();
        if (old != index) {
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent's spec; height asks for five rows, and resolveSize lets an
        // exact or smaller limit win.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        // top is the upper edge of the centre row; for example a 250 px view with 50 px rows gives
        // top 100.
        int top = (getHeight() - itemHeight) / 2;
        int half = rows.length / 2;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            // Indices outside the adapter get its empty item; a null row is skipped and leaves
            // blank space.
            View row = index >= 0 && index < viewAdapter.getItemsCount()
                    ? viewAdapter.getItem(index, rows[i + half], null)
                    : viewAdapter.getEmptyItem(rows[i + half], null);
            rows[i + half] = row;
            if (row == null) {
                continue;
            }
            // Rows are never attached as children, so they are measured and laid out by hand to
            // the view width and one item height before drawing.
            row.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            row.layout(0, 0, width, itemHeight);
            canvas.save();
            canvas.translate(0, top + i * itemHeight + scrollingOffset);
            row.draw(canvas);
            canvas.restore();
        }
        canvas.drawLine(0, top, width, top, linePaint);
        canvas.drawLine(0, top + itemHeight, width, top + itemHeight, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = y;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves within the touch slop are ignored so a tap is not taken for a drag.
                if (!scrolling && Math.abs(y - downY) > touchSlop) {
                    scrolling = true;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingStarted(this);
                    }
                }
                if (scrolling) {
                    // Only the whole-pixel part of the move is consumed, and lastY advances by
                    // just that, so fractions carry into the next event.
                    int dy = (int) (y - lastY);
                    lastY += dy;
                    scroll(dy);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrolling) {
                    // Settle on the nearest row.
                    if (Math.abs(scrollingOffset) > itemHeight / 2) {
                        // Over half a row of leftover offset is pushed out to a full row so scroll
                        // steps into the next item; otherwise the offset is dropped and the
                        // current row stays.
                        scroll((scrollingOffset > 0 ? itemHeight : -itemHeight) - scrollingOffset);
                    }
                    scrollingOffset = 0;
                    scrolling = false;
                    invalidate();
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingFinished(this);
                    }
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // Maps the lift point to a row: with 50 px rows in a 250 px view, y 210 gives
                    // round(85 / 50) = 2 rows below the current one.
                    int index = currentItem + Math.round((y - getHeight() / 2f) / itemHeight);
                    if (index >= 0 && index < viewAdapter.getItemsCount()) {
                        for (OnWheelClickedListener listener : clickingListeners) {
                            listener.onItemClicked(this, index);
                        }
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Moves the rows by delta px (down is positive, towards the first item); each whole row
     * passed changes the current item, and neither end can be passed.
     */
    private void scroll(int delta) {
        scrollingOffset += delta;
        // Worked case: itemHeight 50, currentItem 3 and offset 120 give index 3 - 2 = 1, and the
        // offset becomes 120 - 100 = 20.
        int index = currentItem - scrollingOffset / itemHeight;
        index = Math.max(0, Math.min(viewAdapter.getItemsCount() - 1, index));
        scrollingOffset -= (currentItem - index) * itemHeight;
        // At the first row a downward offset, or at the last row an upward one, is dropped so the
        // wheel cannot be pulled past its ends.
        if (index == 0 && scrollingOffset > 0 || index == viewAdapter.getItemsCount() - 1 && scrollingOffset < 0) {
            scrollingOffset = 0;
        }
        setCurrentItem(index);
    }
}
