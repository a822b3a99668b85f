/*
 * ButterKnife binder for NoteActivity. bind looks up the required note_refresh view and stores it
 * in noteRefresh, and wires back to OnClick through a debouncing listener. unbind clears only
 * noteRefresh, because the click listener is held by the view, not by the activity.
 */
package com.xiao.shangpu.Mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xiao.shangpu.R;

/**
 * Binds note_refresh to NoteActivity.noteRefresh and back to its OnClick method.
 */
public class NoteActivity$$ViewBinder<T extends NoteActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.note_refresh, "field 'noteRefresh'");
    target.noteRefresh = finder.castView(view, R.id.note_refresh, "field 'noteRefresh'");
    view = finder.findRequiredView(source, R.id.back, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.noteRefresh = null;
  }
}
