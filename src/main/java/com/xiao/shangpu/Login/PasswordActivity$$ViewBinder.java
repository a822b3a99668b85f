/*
 * Connects the password layout to a PasswordActivity. bind fills the title, input and button
 * fields from source and routes clicks on the next-step button and the finish view to the target's
 * onClick. unbind clears the three fields and leaves the listeners.
 */
package com.xiao.shangpu.Login;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.xiao.shangpu.R;

public class PasswordActivity$$ViewBinder<T extends PasswordActivity> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvtitle, "field 'tvtitle'");
    target.tvtitle = finder.castView(view, R.id.tvtitle, "field 'tvtitle'");
    view = finder.findRequiredView(source, R.id.edtcaptcha, "field 'edtcaptcha'");
    target.edtcaptcha = finder.castView(view, R.id.edtcaptcha, "field 'edtcaptcha'");
    // The next-step view is looked up once and used both as the btnnext field and as a click
    // source, so its description names both.
    view = finder.findRequiredView(source, R.id.btnnextstep, "field 'btnnext' and method 'onClick'");
    target.btnnext = finder.castView(view, R.id.btnnextstep, "field 'btnnext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.finish, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvtitle = null;
    target.edtcaptcha = null;
    target.btnnext = null;
  }
}
