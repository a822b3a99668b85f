/*
 * Connects the register layout to a RegisterActivity. bind fills the phone input, agreement
 * checkbox and title fields from source, and sends clicks on the finish, send-code and textView
 * views to the target's onClick. unbind clears the three fields but keeps the listeners.
 */
package com.xiao.shangpu.Login;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.xiao.shangpu.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    // The phone field is bound to R.id.edtphone, not R.id.phone, so this screen's layout must hold
    // a view with that id. The quoted text appears in the error if that view is missing.
    view = finder.findRequiredView(source, R.id.edtphone, "field 'phone'");
    target.phone = finder.castView(view, R.id.edtphone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.checkagreee, "field 'mcheckBox'");
    target.mcheckBox = finder.castView(view, R.id.checkagreee, "field 'mcheckBox'");
    view = finder.findRequiredView(source, R.id.tvtitle, "field 'tvtitle'");
    target.tvtitle = finder.castView(view, R.id.tvtitle, "field 'tvtitle'");
    view = finder.findRequiredView(source, R.id.finish, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnsendcaptch, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
    // The plain textView id is the link that opens the agreement screen in onClick.
    view = finder.findRequiredView(source, R.id.textView, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.phone = null;
    target.mcheckBox = null;
    target.tvtitle = null;
  }
}
