/*
 * Connects the water and electricity payment screen's four text views to the activity's fields,
 * and sends clicks on four controls to its single OnClick handler. findRequiredView fails with the
 * given description when an id is absent from the inflated layout. unbind later clears the field
 * references.
 */
package com.xiao.shangpu.Mine;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xiao.shangpu.R;

public class WaterEleActivity$$ViewBinder<T extends com.xiao.shangpu.Mine.WaterEleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.tvfund, "field 'mFund'");
    target.mFund = finder.castView(view, R.id.tvfund, "field 'mFund'");
    view = finder.findRequiredView(source, R.id.edtnum, "field 'edtnum'");
    target.edtnum = finder.castView(view, R.id.edtnum, "field 'edtnum'");
    view = finder.findRequiredView(source, R.id.tvroom, "field 'tvroom'");
    target.tvroom = finder.castView(view, R.id.tvroom, "field 'tvroom'");
    view = finder.findRequiredView(source, R.id.back, "method 'OnClick'");
    // A debouncing listener drops a repeat click fired in quick succession, so a double tap on the
    // commit control does not start two payment requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnClick(view);
      }
    });
    // Each of the four clickable ids gets its own listener, and every listener calls the same
    // OnClick, which then switches on the view id.
    view = finder.findRequiredView(source, R.id.tvcommit, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ivdelete, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ivothers, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnClick(view);
      }
    });
  }

  /**
   * Only the four view fields are cleared; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mFund = null;
    target.edtnum = null;
    target.tvroom = null;
  }
}
