/*
 * Connects the room-detail activity's fields and click handling to its inflated layout, in the
 * shape ButterKnife's ViewBinder expects. bind looks up each id in source through the finder,
 * casts the view into the matching field on target, and for nine ids attaches a listener that
 * forwards the tap to target.onClick. Three of those ids (ivleft, ivright, call) get only the
 * listener and no field. unbind sets the eighteen fields back to null; the two methods share
 * nothing but the target's fields.
 */
package com.xiao.shangpu.Home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xiao.shangpu.R;

/**
 * The activity's bound fields have no access modifier, so this class sits in the same package and
 * writes them directly on any T that is a RoomDetailActivity2.
 */
public class RoomDetailActivity2$$ViewBinder<T extends com.xiao.shangpu.Home.RoomDetailActivity2> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the layout lacks an id instead of returning null, so after bind
   * returns every field below is non-null; the quoted text is only the description used in that
   * failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single local view is reused for each id, so each listener must be attached right after
    // its own lookup and before the next one overwrites view.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier one is
    // still pending, so a fast double tap reaches onClick once; the handler passes the clicked
    // View so onClick can switch on its id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.share, "field 'share' and method 'onClick'");
    target.share = finder.castView(view, R.id.share, "field 'share'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // From here, ids with only a field and no click method are looked up and cast but get no
    // listener.
    view = finder.findRequiredView(source, R.id.title_lay, "field 'titleLay'");
    target.titleLay = finder.castView(view, R.id.title_lay, "field 'titleLay'");
    view = finder.findRequiredView(source, R.id.room_content, "field 'roomContent'");
    target.roomContent = finder.castView(view, R.id.room_content, "field 'roomContent'");
    view = finder.findRequiredView(source, R.id.zuobiao, "field 'zuobiao'");
    target.zuobiao = finder.castView(view, R.id.zuobiao, "field 'zuobiao'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.price2, "field 'price2'");
    target.price2 = finder.castView(view, R.id.price2, "field 'price2'");
    view = finder.findRequiredView(source, R.id.start_time, "field 'startTime'");
    target.startTime = finder.castView(view, R.id.start_time, "field 'startTime'");
    view = finder.findRequiredView(source, R.id.start_time_lay, "field 'startTimeLay' and method 'onClick'");
    target.startTimeLay = finder.castView(view, R.id.start_time_lay, "field 'startTimeLay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.end_time, "field 'endTime'");
    target.endTime = finder.castView(view, R.id.end_time, "field 'endTime'");
    view = finder.findRequiredView(source, R.id.room_detail, "field 'roomDetail'");
    target.roomDetail = finder.castView(view, R.id.room_detail, "field 'roomDetail'");
    view = finder.findRequiredView(source, R.id.commit, "field 'commit' and method 'onClick'");
    target.commit = finder.castView(view, R.id.commit, "field 'commit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvyingfu, "field 'tvyingfu'");
    target.tvyingfu = finder.castView(view, R.id.tvyingfu, "field 'tvyingfu'");
    view = finder.findRequiredView(source, R.id.tvheji, "field 'tvheji'");
    target.tvheji = finder.castView(view, R.id.tvheji, "field 'tvheji'");
    view = finder.findRequiredView(source, R.id.nan_bg, "field 'nanBg' and method 'onClick'");
    target.nanBg = finder.castView(view, R.id.nan_bg, "field 'nanBg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The layout id is bed_bg but the field is named bedBd; onClick still matches on R.id.bed_bg,
    // so renaming the field does not affect dispatch.
    view = finder.findRequiredView(source, R.id.bed_bg, "field 'bedBd' and method 'onClick'");
    target.bedBd = finder.castView(view, R.id.bed_bg, "field 'bedBd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bed, "field 'bed'");
    target.bed = finder.castView(view, R.id.bed, "field 'bed'");
    view = finder.findRequiredView(source, R.id.nan, "field 'nan'");
    target.nan = finder.castView(view, R.id.nan, "field 'nan'");
    // These three ids are click-only: findRequiredView still demands that they exist, but nothing
    // is stored on target, so unbind has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.ivleft, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ivright, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.call, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears only the fields; the listeners set in bind stay on the views and keep a reference to
   * target through their forwarding calls.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.share = null;
    target.titleLay = null;
    target.roomContent = null;
    target.zuobiao = null;
    target.address = null;
    target.price2 = null;
    target.startTime = null;
    target.startTimeLay = null;
    target.endTime = null;
    target.roomDetail = null;
    target.commit = null;
    target.tvyingfu = null;
    target.tvheji = null;
    target.nanBg = null;
    target.bedBd = null;
    target.bed = null;
    target.nan = null;
  }
}
