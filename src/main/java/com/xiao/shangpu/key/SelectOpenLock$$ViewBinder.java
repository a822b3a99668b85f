/*
 * Wires the SelectOpenLock screen to its layout. It stores the room list, one-key and phone views
 * in the activity's fields and routes clicks on room list, one-key and back to the activity's
 * Onclick. unbind clears the three stored fields again.
 */
package com.xiao.shangpu.key;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xiao.shangpu.R;

public class SelectOpenLock$$ViewBinder<T extends SelectOpenLock> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string is used only in the error that findRequiredView raises when the
        // id is missing from the layout.
        view = finder.findRequiredView(source, R.id.room_list, "field 'roomList' and method 'Onclick'");
        target.roomList = finder.castView(view, R.id.room_list, "field 'roomList'");
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // handled, so a double tap does not start the action twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Onclick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.one_key, "field 'oneKey' and method 'Onclick'");
        target.oneKey = finder.castView(view, R.id.one_key, "field 'oneKey'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Onclick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
        target.phone = finder.castView(view, R.id.phone, "field 'phone'");

        // Back gets only a listener and no field, so unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.back, "method 'Onclick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Onclick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.roomList = null;
        target.oneKey = null;
        target.phone = null;
    }
}
