/*
 * Wires the balance screen's views to the activity. bind looks up the price text and the refresh
 * layout by id and stores them in the target's fields. It then attaches debounced click listeners
 * to the fund and back views, and both forward to the target's one OnClick method. unbind clears
 * only the two fields.
 */
package com.xiao.shangpu.Mine;

import android.view.View;

public class MyAccountMoney$$ViewBinder<T extends com.xiao.shangpu.Mine.MyAccountMoney> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.xiao.shangpu.R.id.tvfundprice, "field 'tvprice'");
    target.tvprice = finder.castView(view, com.xiao.shangpu.R.id.tvfundprice, "field 'tvprice'");
    view = finder.findRequiredView(source, com.xiao.shangpu.R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, com.xiao.shangpu.R.id.refresh, "field 'refresh'");
    // The fund view is not kept in a field, so only its listener ties it to the target and unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, com.xiao.shangpu.R.id.tvfund, "method 'OnClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, com.xiao.shangpu.R.id.back, "method 'OnClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.tvprice = null;
    target.refresh = null;
  }
}
