/*
 * Converts a whole sp value to pixels with the application's display metrics and font scale,
 * truncating any fraction.
 */
package com.xiao.shangpu.Utils;

import android.util.TypedValue;

import com.xiao.shangpu.MyApp;

public class ViewUtils {


    /**
     * 字体大小转换
     *
     * @param _sp
     * @return
     */
    public static int sp_to_px(int _sp) {

        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, _sp,
                MyApp.getApp().getApplicationContext().getResources()
                        .getDisplayMetrics());
    }


}
