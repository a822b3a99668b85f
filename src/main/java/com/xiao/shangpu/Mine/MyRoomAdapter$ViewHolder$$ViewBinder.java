/*
 * Binds the four views of one room-order row to the ViewHolder's fields by id, casting each to its
 * field's type. findRequiredView fails with the given field description when an id is missing from
 * the row layout. The ViewHolder constructor triggers this through ButterKnife.bind.
 */
package com.xiao.shangpu.Mine;

import android.view.View;

public class MyRoomAdapter$ViewHolder$$ViewBinder<T extends com.xiao.shangpu.Mine.MyRoomAdapter.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.xiao.shangpu.R.id.go2, "field 'go2'");
    target.go2 = finder.castView(view, com.xiao.shangpu.R.id.go2, "field 'go2'");
    view = finder.findRequiredView(source, com.xiao.shangpu.R.id.room_state, "field 'room_state'");
    target.room_state = finder.castView(view, com.xiao.shangpu.R.id.room_state, "field 'room_state'");
    view = finder.findRequiredView(source, com.xiao.shangpu.R.id.room_to_pay, "field 'room_to_pay'");
    target.room_to_pay = finder.castView(view, com.xiao.shangpu.R.id.room_to_pay, "field 'room_to_pay'");
    view = finder.findRequiredView(source, com.xiao.shangpu.R.id.tvaddress, "field 'tvaddress'");
    target.tvaddress = finder.castView(view, com.xiao.shangpu.R.id.tvaddress, "field 'tvaddress'");
  }

  /**
   * Clears every field that bind set, so the holder drops its references to the row's views.
   */
  @Override public void unbind(T target) {
    target.go2 = null;
    target.room_state = null;
    target.room_to_pay = null;
    target.tvaddress = null;
  }
}
