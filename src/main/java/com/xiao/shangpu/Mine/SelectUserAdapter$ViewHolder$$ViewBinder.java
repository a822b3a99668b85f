/*
 * Looks up the username, phone and sex TextViews of one list row by id, stores them in the holder,
 * and clears them again on unbind.
 */
package com.xiao.shangpu.Mine;

import android.view.View;

import butterknife.ButterKnife;

import com.xiao.shangpu.R;

public class SelectUserAdapter$ViewHolder$$ViewBinder<T extends SelectUserAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.username, "field 'username'");
    target.username = finder.castView(view, R.id.username, "field 'username'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.sex, "field 'sex'");
    target.sex = finder.castView(view, R.id.sex, "field 'sex'");
  }

  /**
   * Clears only the holder's fields and leaves the row views themselves untouched.
   */
  @Override public void unbind(T target) {
    target.username = null;
    target.phone = null;
    target.sex = null;
  }
}
