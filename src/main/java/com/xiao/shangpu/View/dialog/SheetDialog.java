/*
 * Wraps a title-less Dialog that fills the screen width and sits at the bottom of the window.
 * addSheetItems inflates one TextView per text into the sheet_items container, and the cancel view
 * only dismisses the dialog. Callers build it, optionally call setCanceledOnTouchOutside and
 * addSheetItems, then call show. Every row dismisses the dialog before it calls its listener.
 */
package com.xiao.shangpu.View.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiao.shangpu.R;

/**
 * 底部菜单: rows of choices over a 取消 row. A row's listener gets its number counted from 1.
 */
public class SheetDialog {

    public enum SheetItemColor {
        balck(Color.BLACK);

        private final int color;

        SheetItemColor(int color) {
            this.color = color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private final Dialog dialog;
    private final LinearLayout items;

    public SheetDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_sheet);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        items = (LinearLayout) dialog.findViewById(R.id.sheet_items);
        dialog.findViewById(R.id.sheet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public SheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Rows are appended, so calling this twice adds both sets in call order, and the numbering
     * restarts at 1 for each call.
     */
    public SheetDialog addSheetItems(String[] texts, SheetItemColor color, final OnSheetItemClickListener listener) {
        for (int i = 0; i < texts.length; i++) {
            // Copying the number into a final local gives each row its own number; for texts
            // {"拍照", "相册"} the rows report 1 and 2.
            final int which = i + 1;
            // Inflating against items without attaching applies the container's layout params;
            // addView below does the adding.
            TextView item = (TextView) LayoutInflater.from(dialog.getContext()).inflate(R.layout.dialog_sheet_item, items, false);
            item.setText(texts[i]);
            item.setTextColor(color.color);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismiss is requested before the listener runs, so a listener that opens
                    // another dialog does so after this one has been asked to close.
                    dialog.dismiss();
                    listener.onClick(which);
                }
            });
            items.addView(item);
        }
        return this;
    }

    public void show() {
        dialog.show();
    }
}
