/*
 * findRequiredView throws when an id is missing, so the layout must hold tvtitle, edtcaptcha,
 * finish and btnnextstep. Both click listeners forward to the same onClick, which switches on the
 * view id.
 */
package com.xiao.shangpu.Login;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.xiao.shangpu.R;

/**
 * Binds the title and the captcha field, and the back and next-step clicks.
 */
public class CaptchaActivity$$ViewBinder<T extends CaptchaActivity> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvtitle, "field 'tvtitle'");
    target.tvtitle = finder.castView(view, R.id.tvtitle, "field 'tvtitle'");
    view = finder.findRequiredView(source, R.id.edtcaptcha, "field 'edtcaptcha'");
    target.edtcaptcha = finder.castView(view, R.id.edtcaptcha, "field 'edtcaptcha'");
    view = finder.findRequiredView(source, R.id.finish, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
    // Same listener shape as finish; the target tells the two apart by getId().
    view = finder.findRequiredView(source, R.id.btnnextstep, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the two fields are cleared; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.tvtitle = null;
    target.edtcaptcha = null;
  }
}
