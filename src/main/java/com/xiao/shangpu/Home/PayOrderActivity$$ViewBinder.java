/*
 * Connects PayOrderActivity's views to its fields and clicks. Each id is looked up in source and
 * cast into the matching target field. The three payment boxes, back and commit get listeners that
 * all forward to target.onClick, which tells them apart by view id. Every lookup is required, so a
 * layout lacking any of these ids fails during bind. unbind clears the six fields but leaves the
 * listeners on the views.
 */
package com.xiao.shangpu.Home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xiao.shangpu.R;

public class PayOrderActivity$$ViewBinder<T extends PayOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The last argument only names the member in the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.tvmoney, "field 'tvmoney'");
    target.tvmoney = finder.castView(view, R.id.tvmoney, "field 'tvmoney'");
    view = finder.findRequiredView(source, R.id.ckalipay, "field 'ckalipay' and method 'onClick'");
    target.ckalipay = finder.castView(view, R.id.ckalipay, "field 'ckalipay'");
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // dispatched; the activity adds its own five-second submit check on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ckwechatpay, "field 'ckwechatpay' and method 'onClick'");
    target.ckwechatpay = finder.castView(view, R.id.ckwechatpay, "field 'ckwechatpay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ckfunpay, "field 'ckfunpay' and method 'onClick'");
    target.ckfunpay = finder.castView(view, R.id.ckfunpay, "field 'ckfunpay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl5, "field 'rl5'");
    target.rl5 = finder.castView(view, R.id.rl5, "field 'rl5'");
    view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = finder.castView(view, R.id.tv, "field 'tv'");
    // back and commit have no field, so they are looked up only to attach their listeners.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.commit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvmoney = null;
    target.ckalipay = null;
    target.ckwechatpay = null;
    target.ckfunpay = null;
    target.rl5 = null;
    target.tv = null;
  }
}
