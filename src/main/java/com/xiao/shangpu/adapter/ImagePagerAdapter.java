/*
 * Serves the ImageViews of the given list as pages. instantiateItem adds the view at that position
 * to the container and returns it as the page key, isViewFromObject matches by identity, and
 * destroyItem removes the view again.
 */
package com.xiao.shangpu.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * One page per ImageView, in list order.
 */
public class ImagePagerAdapter extends PagerAdapter {

    /**
     * This is the caller's list itself, so its size at each call is the page count.
     */
    private ArrayList<ImageView> mList;

    public ImagePagerAdapter(ArrayList<ImageView> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = mList.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
