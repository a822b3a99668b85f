package com.xiao.shangpu.View.DateView;

import android.content.Context;

import com.xiao.shangpu.R;

/**
 * 选择时间: hour (from startHour, e.g. "01", to 23), minute and second wheels. Hands two digits
 * each, e.g. "09", "30", "00".
 */
public class Digit24TimeDialog extends WheelDialog {

    public Digit24TimeDialog(Context context, String startHour) {
        super(context, R.string.wheel_time_title, "%02d");
        first.setViewAdapter(new NumberAdapter(context, Integer.parseInt(startHour), 23, "%02d时"));
        second.setViewAdapter(new NumberAdapter(context, 0, 59, "%02d分"));
        third.setViewAdapter(new NumberAdapter(context, 0, 59, "%02d秒"));
    }
}
