/*
 * Base for the three-wheel number pickers. The constructor builds a bottom-aligned, full-width,
 * untitled dialog from dialog_for_inttime and binds the three WheelViews; subclasses then give
 * each wheel a NumberAdapter. A wheel's value is its adapter's min plus the current row, so each
 * wheel needs a NumberAdapter before number or value is called. Either button dismisses the
 * dialog; only 确定 calls the listener first.
 */
package com.xiao.shangpu.View.DateView;

import android.app.Dialog;
import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.xiao.shangpu.R;

/**
 * A dialog at the bottom of the screen with three number wheels, 取消 and 确定; 确定 hands the three
 * picked numbers, written with valueFormat, to the listener.
 */
public abstract class WheelDialog extends Dialog implements View.OnClickListener {

    public interface OnBirthListener {
        void onClick(String year, String month, String day);
    }

    protected final WheelView first;
    protected final WheelView second;
    protected final WheelView third;
    private final String valueFormat;
    private OnBirthListener listener;

    protected WheelDialog(Context context, int title, String valueFormat) {
        super(context);
        this.valueFormat = valueFormat;
        // Must come before setContentView, because Android refuses window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_for_inttime);
        // Set after setContentView so the window spans the screen width instead of the default
        // dialog width.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        ((TextView) findViewById(R.id.wheel_title)).setText(title);
        first = (WheelView) findViewById(R.id.wheel_first);
        second = (WheelView) findViewById(R.id.wheel_second);
        third = (WheelView) findViewById(R.id.wheel_third);
        findViewById(R.id.wheel_cancel).setOnClickListener(this);
        findViewById(R.id.wheel_confirm).setOnClickListener(this);
    }

    public void setBirthdayListener(OnBirthListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.wheel_confirm) {
            // The numbers go through the subclass's valueFormat, so "%02d" turns 9 into "09" while
            // "%d" leaves it as 9.
            listener.onClick(value(first), value(second), value(third));
        }
        dismiss();
    }

    protected int number(WheelView wheel) {
        // Row 0 shows min, so the value is min plus the row; with min 2016, row 2 gives 2018.
        return ((NumberAdapter) wheel.getViewAdapter()).min + wheel.getCurrentItem();
    }

    private String value(WheelView wheel) {
        return String.format(valueFormat, number(wheel));
    }

    /**
     * The numbers from min to max, each shown through format (e.g. "%d年"). They never change: a
     * new adapter replaces them, so no observer is kept.
     */
    static class NumberAdapter implements WheelViewAdapter {
        private final Context context;
        final int min;
        private final int max;
        private final String format;

        NumberAdapter(Context context, int min, int max, String format) {
            this.context = context;
            this.min = min;
            this.max = max;
            this.format = format;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
        }

        /** Rows before the first and after the last number stay blank. */
        @Override
        public View getEmptyItem(View convertView, ViewGroup parent) {
            return null;
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            // A cached row is reused and only relabelled; the wheel_item layout must have a
            // TextView as its root.
            TextView row = cachedView != null ? (TextView) cachedView
                    : (TextView) LayoutInflater.from(context).inflate(R.layout.wheel_item, parent, false);
            row.setText(String.format(format, min + index));
            return row;
        }

        @Override
        public int getItemsCount() {
            // The range is inclusive: min 1 and max 12 give 12 rows.
            return max - min + 1;
        }
    }
}
