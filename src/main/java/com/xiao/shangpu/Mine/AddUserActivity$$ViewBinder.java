/*
 * Connects AddUserActivity's widget fields and its single tap handler to the inflated layout. bind
 * looks up each id in source through the finder and casts and stores the nine fields. It also
 * attaches a debouncing listener that forwards to target.OnClick to eight ids. Four of those ids
 * fill no field; man, women and the three text views get no listener. unbind only clears the nine
 * fields.
 */
package com.xiao.shangpu.Mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xiao.shangpu.R;

public class AddUserActivity$$ViewBinder<T extends AddUserActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails the whole bind if an id is absent from the layout, using its last
   * argument as the description in that failure; castView then converts the found view to the
   * field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same looked-up view both fills the field and receives a listener, so each photo slot can
    // be read by the activity and also tapped.
    view = finder.findRequiredView(source, R.id.just, "field 'just' and method 'OnClick'");
    target.just = finder.castView(view, R.id.just, "field 'just'");
    // DebouncingOnClickListener ignores further clicks until a re-enable posted to the main thread
    // has run, so a quick double tap reaches OnClick once; every listener here calls the same
    // OnClick, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.against, "field 'against' and method 'OnClick'");
    target.against = finder.castView(view, R.id.against, "field 'against'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.photo, "field 'photo' and method 'OnClick'");
    target.photo = finder.castView(view, R.id.photo, "field 'photo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'OnClick'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.man, "field 'man'");
    target.man = finder.castView(view, R.id.man, "field 'man'");
    view = finder.findRequiredView(source, R.id.women, "field 'women'");
    target.women = finder.castView(view, R.id.women, "field 'women'");
    // Field names differ from their ids from here on: R.id.username fills tvusername, R.id.phone
    // fills tvphone and R.id.idcard fills tvidcard.
    view = finder.findRequiredView(source, R.id.username, "field 'tvusername'");
    target.tvusername = finder.castView(view, R.id.username, "field 'tvusername'");
    view = finder.findRequiredView(source, R.id.phone, "field 'tvphone'");
    target.tvphone = finder.castView(view, R.id.phone, "field 'tvphone'");
    view = finder.findRequiredView(source, R.id.idcard, "field 'tvidcard'");
    target.tvidcard = finder.castView(view, R.id.idcard, "field 'tvidcard'");
    // These four ids only get listeners and are not kept in any field, so unbind has nothing of
    // theirs to clear.
    view = finder.findRequiredView(source, R.id.linear_man, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_women, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.commit, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Only the fields are set to null; the listeners attached in bind stay on the views, and code
   * reading a field after this sees null.
   */
  @Override public void unbind(T target) {
    target.just = null;
    target.against = null;
    target.photo = null;
    target.avatar = null;
    target.man = null;
    target.women = null;
    target.tvusername = null;
    target.tvphone = null;
    target.tvidcard = null;
  }
}
