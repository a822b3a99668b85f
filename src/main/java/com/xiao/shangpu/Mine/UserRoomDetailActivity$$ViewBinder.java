/*
 * Binds the title, user detail TextViews and four ImageViews of UserRoomDetailActivity to views
 * found by id in the given source. It routes taps on the four images, the back button and the
 * commit button to the activity's single onClick. Each lookup is required, so a layout missing any
 * of these ids fails at bind time with the description string. Unbind clears only the ten fields
 * it set.
 */
package com.xiao.shangpu.Mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xiao.shangpu.R;

public class UserRoomDetailActivity$$ViewBinder<T extends UserRoomDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvtitle, "field 'tvtitle'");
    target.tvtitle = finder.castView(view, R.id.tvtitle, "field 'tvtitle'");
    // The field names differ from the ids here: the username id fills tvusername, and likewise for
    // gender, phone, idcard and rentdate.
    view = finder.findRequiredView(source, R.id.username, "field 'tvusername'");
    target.tvusername = finder.castView(view, R.id.username, "field 'tvusername'");
    view = finder.findRequiredView(source, R.id.gender, "field 'tvgender'");
    target.tvgender = finder.castView(view, R.id.gender, "field 'tvgender'");
    view = finder.findRequiredView(source, R.id.phone, "field 'tvphone'");
    target.tvphone = finder.castView(view, R.id.phone, "field 'tvphone'");
    view = finder.findRequiredView(source, R.id.idcard, "field 'tvidcard'");
    target.tvidcard = finder.castView(view, R.id.idcard, "field 'tvidcard'");
    view = finder.findRequiredView(source, R.id.rentdate, "field 'tvrentdate'");
    target.tvrentdate = finder.castView(view, R.id.rentdate, "field 'tvrentdate'");
    // Each image is stored and made tappable. The debouncing listener lets a rapid double tap
    // reach onClick only once.
    view = finder.findRequiredView(source, R.id.ivID_frontal, "field 'ivID_fromtal' and method 'onClick'");
    target.ivID_fromtal = finder.castView(view, R.id.ivID_frontal, "field 'ivID_fromtal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivID_negative, "field 'ivID_negative' and method 'onClick'");
    target.ivID_negative = finder.castView(view, R.id.ivID_negative, "field 'ivID_negative'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivID_handheld, "field 'ivID_handheld' and method 'onClick'");
    target.ivID_handheld = finder.castView(view, R.id.ivID_handheld, "field 'ivID_handheld'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar' and method 'onClick'");
    target.ivAvatar = finder.castView(view, R.id.ivAvatar, "field 'ivAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Back and commit get only a click listener and no field, so the activity can reach them only
    // through onClick's view id.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Commit is routed to the same onClick, which tells it apart by R.id.commit.
    view = finder.findRequiredView(source, R.id.commit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Back and commit have no fields, so there is nothing to clear for them; their listeners stay on
   * the views.
   */
  @Override public void unbind(T target) {
    target.tvtitle = null;
    target.tvusername = null;
    target.tvgender = null;
    target.tvphone = null;
    target.tvidcard = null;
    target.tvrentdate = null;
    target.ivID_fromtal = null;
    target.ivID_negative = null;
    target.ivID_handheld = null;
    target.ivAvatar = null;
  }
}
