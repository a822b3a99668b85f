/*
 * Backs a list or grid widget with stores, showing each store's name over one of two backgrounds
 * chosen at construction. The number of rows shown is capped by a separate count, which starts at
 * one and can be raised with setCount.
 */
package com.xiao.shangpu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xiao.shangpu.JavaBean.Store;
import com.xiao.shangpu.R;

import java.util.List;

public class StoreAdapter extends BaseAdapter {

    private Context mContext;

    private List<Store> mList;

    private int mCount;

    private boolean backFlag;

    public StoreAdapter(Context context, List<Store> storeList, boolean flag) {
        mContext = context;
        mList = storeList;
        // Only the first store (if any) is shown until setCount is called.
        mCount = 1;
        backFlag = flag;
    }

    /**
     * getCount never goes above mList.size(), since getView indexes mList directly.
     */
    public void setCount(int count) {
        this.mCount = count;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // For example, a count of 1 over three stores shows one row, setCount(10) then shows
        // three, and an empty list shows none.
        return Math.min(mCount, mList.size());
    }

    /**
     * Returns the store's id rather than the Store object.
     */
    @Override
    public Object getItem(int position) {
        return mList.get(position).getId();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holer = null;
        // Rows are recycled: a new view stores its holder in its tag, and a reused view gets the
        // holder back from there.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_textview, null);
            holer = new ViewHolder();
            holer.tv = (TextView) convertView.findViewById(R.id.start_store);
            convertView.setTag(holer);
        } else {
            holer = (ViewHolder) convertView.getTag();
        }
        Store mStore = mList.get(position);
        holer.tv.setText(mStore.getName());
        // backFlag picks the round_frame1 drawable; otherwise the background is plain white.
        if (backFlag) {
            holer.tv.setBackground(mContext.getResources().getDrawable(R.mipmap.round_frame1));
        } else {
            holer.tv.setBackground(mContext.getResources().getDrawable(R.color.white));
        }

        return convertView;
    }

    static class ViewHolder {
        TextView tv;
    }

}
