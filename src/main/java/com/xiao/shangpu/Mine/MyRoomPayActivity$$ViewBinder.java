/*
 * Connects MyRoomPayActivity to its layout. bind looks up each summary label, the two input fields
 * and the commit button by ID and casts them into the activity's fields. It then attaches
 * debouncing click listeners to the commit and back views, and both listeners call onClick with
 * the clicked view. unbind clears the fields again.
 */
package com.xiao.shangpu.Mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xiao.shangpu.R;

public class MyRoomPayActivity$$ViewBinder<T extends MyRoomPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Field names differ from the IDs they read. For example, tvroomtitle comes from
    // R.id.room_content and tvrentPrice from R.id.tvallmoney, so layout changes must keep these
    // pairs matched.
    view = finder.findRequiredView(source, R.id.room_content, "field 'tvroomtitle'");
    target.tvroomtitle = finder.castView(view, R.id.room_content, "field 'tvroomtitle'");
    view = finder.findRequiredView(source, R.id.room_time, "field 'tvroomtime'");
    target.tvroomtime = finder.castView(view, R.id.room_time, "field 'tvroomtime'");
    view = finder.findRequiredView(source, R.id.tvallmoney, "field 'tvrentPrice'");
    target.tvrentPrice = finder.castView(view, R.id.tvallmoney, "field 'tvrentPrice'");
    view = finder.findRequiredView(source, R.id.tvallmoneyright, "field 'tvrentPriceright'");
    target.tvrentPriceright = finder.castView(view, R.id.tvallmoneyright, "field 'tvrentPriceright'");
    view = finder.findRequiredView(source, R.id.tvmoneypaied, "field 'tvpaymentprice'");
    target.tvpaymentprice = finder.castView(view, R.id.tvmoneypaied, "field 'tvpaymentprice'");
    view = finder.findRequiredView(source, R.id.tvmoneypaiedright, "field 'tvpaymentpriceright'");
    target.tvpaymentpriceright = finder.castView(view, R.id.tvmoneypaiedright, "field 'tvpaymentpriceright'");
    view = finder.findRequiredView(source, R.id.tvdate, "field 'tvdate'");
    target.tvdate = finder.castView(view, R.id.tvdate, "field 'tvdate'");
    view = finder.findRequiredView(source, R.id.tvmoneyneed, "field 'tvarrearsprice'");
    target.tvarrearsprice = finder.castView(view, R.id.tvmoneyneed, "field 'tvarrearsprice'");
    view = finder.findRequiredView(source, R.id.tvmoneyneedright, "field 'tvarrearspriceright'");
    target.tvarrearspriceright = finder.castView(view, R.id.tvmoneyneedright, "field 'tvarrearspriceright'");
    view = finder.findRequiredView(source, R.id.month, "field 'edtmonth'");
    target.edtmonth = finder.castView(view, R.id.month, "field 'edtmonth'");
    view = finder.findRequiredView(source, R.id.money, "field 'edtmoney'");
    target.edtmoney = finder.castView(view, R.id.money, "field 'edtmoney'");
    // The commit view is both stored in a field and given a listener, and the description names
    // both uses in the error raised if the view is absent.
    view = finder.findRequiredView(source, R.id.btncommit, "field 'btncommit' and method 'onClick'");
    target.btncommit = finder.castView(view, R.id.btncommit, "field 'btncommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back view only gets a listener and has no field; onClick tells it apart from commit by
    // view ID.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears only the stored fields; the listeners stay on their views, and back has no field to
   * clear.
   */
  @Override public void unbind(T target) {
    target.tvroomtitle = null;
    target.tvroomtime = null;
    target.tvrentPrice = null;
    target.tvrentPriceright = null;
    target.tvpaymentprice = null;
    target.tvpaymentpriceright = null;
    target.tvdate = null;
    target.tvarrearsprice = null;
    target.tvarrearspriceright = null;
    target.edtmonth = null;
    target.edtmoney = null;
    target.btncommit = null;
  }
}
