/*
 * Connects a GetKitchenActivity to its layout. bind finds seven views by id and stores them in the
 * target's fields, casting each to the type declared on the target. It then attaches a listener to
 * each of six clickable views, and all of them forward to the target's single onClick. unbind
 * nulls the seven field references and leaves the listeners on the views.
 */
package com.xiao.shangpu.Mine;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xiao.shangpu.R;

public class GetKitchenActivity$$ViewBinder<T extends GetKitchenActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id or a view of the wrong type for its field makes bind fail here, before the
    // activity uses any field.
    view = finder.findRequiredView(source, R.id.start_date, "field 'startDate'");
    target.startDate = finder.castView(view, R.id.start_date, "field 'startDate'");
    view = finder.findRequiredView(source, R.id.start_time, "field 'startTime'");
    target.startTime = finder.castView(view, R.id.start_time, "field 'startTime'");
    view = finder.findRequiredView(source, R.id.end_time, "field 'endTime'");
    target.endTime = finder.castView(view, R.id.end_time, "field 'endTime'");
    view = finder.findRequiredView(source, R.id.lv1, "field 'lv1'");
    target.lv1 = finder.castView(view, R.id.lv1, "field 'lv1'");
    view = finder.findRequiredView(source, R.id.rlstore, "field 'rlstore'");
    target.rlstore = finder.castView(view, R.id.rlstore, "field 'rlstore'");
    view = finder.findRequiredView(source, R.id.tvstore, "field 'tvstore'");
    target.tvstore = finder.castView(view, R.id.tvstore, "field 'tvstore'");
    view = finder.findRequiredView(source, R.id.tv2, "field 'tv2'");
    target.tv2 = finder.castView(view, R.id.tv2, "field 'tv2'");
    // Back, the date and time rows, the store toggle and submit share one handler, which
    // dispatches on the view id.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The listeners go on the *_lay views, which have different ids from the startTime and endTime
    // text fields filled in above.
    view = finder.findRequiredView(source, R.id.start_time_lay, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.end_time_lay, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.commit, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.start_date_lay, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.more, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the seven fields are cleared; the click listeners stay attached.
   */
  @Override
  public void unbind(T target) {
    target.startDate = null;
    target.startTime = null;
    target.endTime = null;
    target.lv1 = null;
    target.rlstore = null;
    target.tvstore = null;
    target.tv2 = null;
  }
}
