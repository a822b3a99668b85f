/*
 * Wires the activity's layout views into its fields and sends their clicks to the activity,
 * mirroring its @Bind and @OnClick annotations. bind looks up each id in the source view and casts
 * it into the matching target field. For the five clickable ids it also attaches a listener that
 * forwards to the target's single onClick, which then branches on the view id. unbind nulls only
 * the fields, so bind must run after the layout is set and unbind before the target is dropped.
 */
package com.xiao.shangpu.Mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xiao.shangpu.R;

public class AddRoomDetailActivity$$ViewBinder<T extends AddRoomDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, which fails with the quoted description if the id is absent
   * from the layout. A renamed or removed view therefore breaks here, not later as a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvtitle, "field 'tvtitle'");
    target.tvtitle = finder.castView(view, R.id.tvtitle, "field 'tvtitle'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener filters quick repeat taps and then passes the tapped view to
    // target.onClick, so the target tells the buttons apart by view.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_lay, "field 'addLay' and method 'onClick'");
    target.addLay = finder.castView(view, R.id.add_lay, "field 'addLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.start_time_lay, "field 'startTimePlay' and method 'onClick'");
    target.startTimePlay = finder.castView(view, R.id.start_time_lay, "field 'startTimePlay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.start_time, "field 'startTime'");
    target.startTime = finder.castView(view, R.id.start_time, "field 'startTime'");
    view = finder.findRequiredView(source, R.id.end_time_lay, "field 'endTimePlay' and method 'onClick'");
    target.endTimePlay = finder.castView(view, R.id.end_time_lay, "field 'endTimePlay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.end_time, "field 'endTime'");
    target.endTime = finder.castView(view, R.id.end_time, "field 'endTime'");
    view = finder.findRequiredView(source, R.id.tvname, "field 'tvname'");
    target.tvname = finder.castView(view, R.id.tvname, "field 'tvname'");
    view = finder.findRequiredView(source, R.id.tvgender, "field 'tvgender'");
    target.tvgender = finder.castView(view, R.id.tvgender, "field 'tvgender'");
    view = finder.findRequiredView(source, R.id.tvphone, "field 'tvphone'");
    target.tvphone = finder.castView(view, R.id.tvphone, "field 'tvphone'");
    view = finder.findRequiredView(source, R.id.tvidno, "field 'tvidno'");
    target.tvidno = finder.castView(view, R.id.tvidno, "field 'tvidno'");
    // Confirm is bound for clicks only; no field keeps a reference to it, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.confirm, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the view references so the target holds no views after teardown; the click listeners
   * stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.tvtitle = null;
    target.back = null;
    target.addLay = null;
    target.startTimePlay = null;
    target.startTime = null;
    target.endTimePlay = null;
    target.endTime = null;
    target.tvname = null;
    target.tvgender = null;
    target.tvphone = null;
    target.tvidno = null;
  }
}
