/*
 * Connects the views of MineFragment's layout to its fields and routes taps to its single onClick
 * method. bind runs once per inflated layout: it looks up each id, casts the view to the field's
 * type and stores it, and adds a debouncing click listener where a tap is handled. unbind clears
 * the same fields so the fragment no longer holds the views. bind must run before any field is
 * read, and unbind undoes it.
 */
package com.xiao.shangpu.Mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xiao.shangpu.R;

import net.grobas.view.PolygonImageView;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is "required": a layout that lacks one of these ids makes binding fail right here
   * instead of leaving a null field. The quoted text names the field or method and appears only in
   * that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_bg, "field 'headBg'");
    target.headBg = finder.castView(view, R.id.head_bg, "field 'headBg'");
    view = finder.findRequiredView(source, R.id.head_view, "field 'headView' and method 'onClick'");
    target.headView = finder.castView(view, R.id.head_view, "field 'headView'");
    // Every listener forwards to the same target.onClick, which tells the views apart by id. The
    // debouncing base class drops a second tap that comes right after the first, so a double tap
    // cannot open a screen twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.nick, "field 'nick'");
    target.nick = finder.castView(view, R.id.nick, "field 'nick'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.wifi_time, "field 'wifiTime' and method 'onClick'");
    target.wifiTime = finder.castView(view, R.id.wifi_time, "field 'wifiTime'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.water_balance, "field 'waterBalance' and method 'onClick'");
    target.waterBalance = finder.castView(view, R.id.water_balance, "field 'waterBalance'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.electric_balance, "field 'electricBalance' and method 'onClick'");
    target.electricBalance = finder.castView(view, R.id.electric_balance, "field 'electricBalance'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.account_balance, "field 'accountBalance' and method 'onClick'");
    target.accountBalance = finder.castView(view, R.id.account_balance, "field 'accountBalance'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.user_balance, "field 'userBalance'");
    target.userBalance = finder.castView(view, R.id.user_balance, "field 'userBalance'");
    view = finder.findRequiredView(source, R.id.content_lay, "field 'contentLay'");
    target.contentLay = finder.castView(view, R.id.content_lay, "field 'contentLay'");
    // bell, wetChat, babyPay and sao_sao only get a click listener. They have no field, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.bell, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.wetChat, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.babyPay, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.sao_sao, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the ten fields set in bind are cleared. The listeners stay on the views and still point
   * at the target.
   */
  @Override public void unbind(T target) {
    target.headBg = null;
    target.headView = null;
    target.nick = null;
    target.phone = null;
    target.wifiTime = null;
    target.waterBalance = null;
    target.electricBalance = null;
    target.accountBalance = null;
    target.userBalance = null;
    target.contentLay = null;
  }
}
