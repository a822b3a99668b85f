/*
 * Connects EnterpryActivity to its layout. bind looks up each view by id in source and stores
 * ivtakephoto, edtname and edtcontactname into the activity's fields. It routes clicks on
 * ivtakephoto, finish and btncommit to target.onClick through DebouncingOnClickListener, which
 * filters rapid repeat clicks. unbind clears the three fields again.
 */
package com.xiao.shangpu.Login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xiao.shangpu.R;

public class EnterpryActivity$$ViewBinder<T extends com.xiao.shangpu.Login.EnterpryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when an id is absent, so the layout must
    // contain all five ids.
    view = finder.findRequiredView(source, R.id.ivtakephoto, "field 'ivtakephoto' and method 'onClick'");
    target.ivtakephoto = finder.castView(view, R.id.ivtakephoto, "field 'ivtakephoto'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.edtname, "field 'edtname'");
    target.edtname = finder.castView(view, R.id.edtname, "field 'edtname'");
    // The layout id edtwho fills the field named edtcontactname.
    view = finder.findRequiredView(source, R.id.edtwho, "field 'edtcontactname'");
    target.edtcontactname = finder.castView(view, R.id.edtwho, "field 'edtcontactname'");
    view = finder.findRequiredView(source, R.id.finish, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btncommit, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay attached to the views.
    target.ivtakephoto = null;
    target.edtname = null;
    target.edtcontactname = null;
  }
}
