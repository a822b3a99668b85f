/*
 * Shows or hides the soft keyboard through static helpers: one hide variant dismisses it via
 * InputMethodManager for an EditText's window, the other sets an Activity window's soft-input
 * state, and showKeyBoard forces it up for a field.
 */
package com.xiao.shangpu.Utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBoard {
    /**
     * 隐藏键盘
     *
     * @param context
     * @param mEditText
     */
    public static void HideKeyBoard(Context context, EditText mEditText) {
        if (mEditText == null || context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides only when the input method is active and the field is focusable.
        if (imm.isActive() && mEditText.isFocusable()) {
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }
    public static void HideKeyBoard(Activity context) {
        if (context == null ) {
            return;
        }
        // Acts only when the whole mode field is unspecified, so an explicitly set mode is left
        // alone.
        if (context.getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED){
            context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }


    /**
     * 显示键盘
     *
     * @param context
     * @param v
     */
    public static void showKeyBoard(Context context, EditText v) {
        if (v == null || context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);

    }

}
