/*
 * Connects UserFundActivity to its layout for ButterKnife. bind finds each required view in source
 * by id, stores four of them in the activity's fields and gives five of them a debouncing listener
 * that forwards the tap to the single OnClick method, which then switches on the view id. The back
 * and commit views get only a listener and no field. unbind nulls the four fields so the activity
 * stops holding those views, while the listeners stay attached to the views.
 */
package com.xiao.shangpu.Home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xiao.shangpu.R;

public class UserFundActivity$$ViewBinder<T extends com.xiao.shangpu.Home.UserFundActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, quoting the description, when source has no view with that id, so
    // every id used here must exist in the layout the activity sets.
    view = finder.findRequiredView(source, R.id.ckalipay, "field 'checkpayFlag' and method 'OnClick'");
    target.checkpayFlag = finder.castView(view, R.id.ckalipay, "field 'checkpayFlag'");
    // Every clickable view gets its own debouncing listener, but all of them call the same
    // OnClick, so adding a clickable view means adding its id to the switch there as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // tvMoney gets no listener; the activity only reads its text and clears it.
    view = finder.findRequiredView(source, R.id.tv, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.clearText, "field 'clearText' and method 'OnClick'");
    target.clearText = finder.castView(view, R.id.clearText, "field 'clearText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ckwechatpay, "field 'weixinBox' and method 'OnClick'");
    target.weixinBox = finder.castView(view, R.id.ckwechatpay, "field 'weixinBox'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.commit, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.checkpayFlag = null;
    target.tvMoney = null;
    target.clearText = null;
    target.weixinBox = null;
  }
}
