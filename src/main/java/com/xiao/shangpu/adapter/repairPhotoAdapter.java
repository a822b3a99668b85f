/*
 * Feeds a grid of repair photos that can include an add tile, with getCount and getView agreeing
 * on the layout. No photos gives one add tile alone. One to four photos put the add tile first,
 * followed by the photos. Exactly five photos shows just the photos.
 */
package com.xiao.shangpu.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.xiao.shangpu.R;
import com.xiao.shangpu.View.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 报修照片的适配器
 */

public class repairPhotoAdapter extends ArrayAdapter{

    private Context context;
    private List<Bitmap> bitmapList = new ArrayList<>();

    public repairPhotoAdapter(Context context, List<Bitmap> list) {
      super(context,0);

        this.context = context;
        this.bitmapList = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CachaView mCachaView;
        if (convertView == null) {
            mCachaView = new CachaView();
            convertView = LayoutInflater.from(context).inflate(R.layout.repair_photo_gridview_item, null);
            mCachaView.imageView = (RoundImageView) convertView.findViewById(R.id.baoxiu1);
            mCachaView.imageView.setType(1);
            mCachaView.view = convertView.findViewById(R.id.view);
            mCachaView.view.setVisibility(View.INVISIBLE);
            convertView.setTag(mCachaView);

        } else {
            mCachaView = (CachaView) convertView.getTag();
        }

        // With 1 to 4 photos, position 0 is the add tile and position p shows photo p-1, e.g. 2
        // photos: 0 add, 1 photo 0, 2 photo 1.
        if (bitmapList.size()>=1  && position>0 &&bitmapList.size()<5) {
            mCachaView.imageView.setImageBitmap(bitmapList.get(position-1));
        }else if (bitmapList.size()==5){
            mCachaView.imageView.setImageBitmap(bitmapList.get(position));
        }else {
            mCachaView.imageView.setImageResource(R.mipmap.add2);
        }


        return convertView;
    }

    @Override
    public int getCount() {
        return getItenCount();
    }

    /**
     * For example, 0 photos give 1 cell, 3 give 4 and 5 give 5.
     */
    private int getItenCount() {
        if (bitmapList.size() == 0) {
            return 1;
        } else if (bitmapList.size() >= 5) {
            return bitmapList.size();
        } else {
            return bitmapList.size() + 1;
        }
    }

    /**
     * Swaps in a new list without calling notifyDataSetChanged, so the grid changes only when that
     * is called.
     */
    public void setData(List<Bitmap> list) {

        this.bitmapList = list;

    }

    private class CachaView {

        RoundImageView imageView;

        View view;

    }



}
