/*
 * Connects an ImageShower to its layout by finding the imageShow view and storing it in the
 * target's imageView field. unbind clears that field again.
 */
package com.xiao.shangpu.Mine;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.xiao.shangpu.R;

public class ImageShower$$ViewBinder<T extends ImageShower> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageShow, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageShow, "field 'imageView'");
  }

  @Override public void unbind(T target) {
    target.imageView = null;
  }
}
