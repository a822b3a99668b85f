package com.xiao.shangpu.View.DateView;

import android.content.Context;

import com.xiao.shangpu.R;

import java.util.Calendar;
import java.util.Date;

/**
 * 选择日期: year (ten years back to ten ahead), month and day wheels, opened on today. Hands the
 * numbers as plain digits, e.g. "2016", "3", "5".
 */
public class ChangeBirthDialog extends WheelDialog implements OnWheelChangedListener {
    private final int minYear;

    public ChangeBirthDialog(Context context) {
        super(context, R.string.wheel_date_title, "%d");
        Calendar today = Calendar.getInstance();
        minYear = today.get(Calendar.YEAR) - 10;
        first.setViewAdapter(new NumberAdapter(context, minYear, minYear + 20, "%d年"));
        second.setViewAdapter(new NumberAdapter(context, 1, 12, "%d月"));
        setDate(today);
        first.addChangingListener(this);
        second.addChangingListener(this);
    }

    /** Opens on the given day. */
    public void setDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        setDate(calendar);
    }

    private void setDate(Calendar date) {
        first.setCurrentItem(date.get(Calendar.YEAR) - minYear);
        second.setCurrentItem(date.get(Calendar.MONTH));
        updateDays();
        third.setCurrentItem(date.get(Calendar.DAY_OF_MONTH) - 1);
    }

    /** A new year or month changes the number of days. */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        updateDays();
    }

    private void updateDays() {
        Calendar month = Calendar.getInstance();
        month.set(number(first), number(second) - 1, 1);
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        int day = Math.min(third.getCurrentItem(), days - 1);
        third.setViewAdapter(new NumberAdapter(getContext(), 1, days, "%d日"));
        third.setCurrentItem(day);
    }
}
