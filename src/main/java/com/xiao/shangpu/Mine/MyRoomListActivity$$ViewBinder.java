/*
 * Connects MyRoomListActivity to its layout. bind looks up the back button and the pull-to-refresh
 * container by ID, casts them into the activity's fields, and sends back-button clicks to the
 * activity's onClick through a debouncing listener. unbind clears both fields so the activity no
 * longer holds the views.
 */
package com.xiao.shangpu.Mine;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xiao.shangpu.R;
import com.xiao.shangpu.View.pulltorefresh.PullToRefreshLayout2;

public class MyRoomListActivity$$ViewBinder<T extends MyRoomListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.room_swipefresh, "field 'roomSwipefresh'");
    target.roomSwipefresh = finder.castView(view, R.id.room_swipefresh, "field 'roomSwipefresh'");
  }

  /**
   * Clears only the fields; the click listener set in bind stays on the back view.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.roomSwipefresh = null;
  }
}
