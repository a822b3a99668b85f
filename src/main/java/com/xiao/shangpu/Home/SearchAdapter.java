/*
 * Shows search results in a RecyclerView, one row per Room with its name and its store's address.
 * Each row carries five filter buttons. Tapping one passes the row's store id, a filter key and a
 * value to the listener set by the activity, which then loads that store's filtered list. The
 * activity fills the list with setmDatas for a first page and addDatas for later pages, then calls
 * notifyDataSetChanged itself.
 */
package com.xiao.shangpu.Home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.xiao.shangpu.JavaBean.Room;
import com.xiao.shangpu.Litener.SearchOnItemClickLitener;
import com.xiao.shangpu.R;

import java.util.ArrayList;
import java.util.List;

class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {
    private SearchOnItemClickLitener mOnItemClickLitener;

    /**
     * mDatas is only cleared and refilled, never replaced, so getmDatas always returns the list
     * the adapter is drawing from.
     */
    private List<Room> mDatas = new ArrayList<>();
    private LayoutInflater mInflater;

    public SearchAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickLitener(SearchOnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(mInflater.inflate(R.layout.item_search, parent, false));
        return holder;
    }

    public List<Room> getmDatas() {
        return mDatas;
    }

    public void addDatas(List<Room> Datas) {
        mDatas.addAll(Datas);
    }

    /**
     * Copies the given rows into mDatas after clearing it, rather than keeping the caller's list.
     */
    public void setmDatas(List<Room> Datas) {
        mDatas.clear();
        mDatas.addAll(Datas);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Each button's handler captures this row's Room, so a tap sends the store id of the room
        // bound when the handler was set.
        final Room room = mDatas.get(position);
        holder.room_name.setText(room.getName());
        holder.address.setText(room.getStore().getAddress());
        // With no listener set, the buttons get no handlers; the activity sets one before
        // attaching the adapter.
        if (mOnItemClickLitener != null) {
            holder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    // content sends "all", content1 and content2 send "bed_num" with 4 and 6, and
                    // content3 and content4 send "gender" with m and f. For "all", RefreshData
                    // sends only the store id.
                    mOnItemClickLitener.onItemClick(holder.itemView, room.getStore_id(), "all", "全部");
                }
            });
            holder.content1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, room.getStore_id(), "bed_num", "4");
                }
            });
            holder.content2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, room.getStore_id(), "bed_num", "6");
                }
            });
            holder.content3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, room.getStore_id(), "gender", "m");
                }
            });
            holder.content4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, room.getStore_id(), "gender", "f");
                }
            });


        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * The constructor binds the row's views right away, so the fields are set before
     * onBindViewHolder uses them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.room_name)
        TextView room_name;
        @Bind(R.id.address)
        TextView address;
        @Bind(R.id.content)
        TextView content;
        @Bind(R.id.content1)
        TextView content1;
        @Bind(R.id.content2)
        TextView content2;
        @Bind(R.id.content3)
        TextView content3;
        @Bind(R.id.content4)
        TextView content4;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
