/*
 * Adapter for the select-user list. It holds its own list of UserInfo rows, which setmDatas
 * replaces and addmDatas extends, each time followed by a full notifyDataSetChanged. Each row
 * shows the phone, gender and nickname after their string-resource labels, set through
 * Utils.setRoomSpan. A tap reports the row's current layout position to the listener given to
 * setOnItemClickLitener, and the owner maps that position back to a row with getmDatas.
 */
package com.xiao.shangpu.Mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.xiao.shangpu.JavaBean.UserInfo;
import com.xiao.shangpu.Litener.MyOnItemClickLitener;
import com.xiao.shangpu.R;
import com.xiao.shangpu.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

class SelectUserAdapter extends RecyclerView.Adapter<SelectUserAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Starts empty, so getItemCount is 0 until the first setmDatas.
     */
    private List<UserInfo> mDatas = new ArrayList<>();
    /**
     * Must be set before any row can be tapped, because the row click handler calls it without a
     * null check.
     */
    private com.xiao.shangpu.Litener.MyOnItemClickLitener mOnItemClickLitener;

    public SelectUserAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickLitener(MyOnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(
                R.layout.item_add_user, parent, false));
    }
    /**
     * A position outside the list throws IndexOutOfBoundsException from the ArrayList.
     */
    public UserInfo getmDatas(int position) {
        return mDatas.get(position);
    }


    /**
     * The adapter keeps its own copy of the given rows, so the caller's list is neither emptied
     * nor appended to by a later addmDatas.
     */
    public void setmDatas(List<UserInfo> Datas) {
        this.mDatas.clear();
        this.mDatas.addAll(Datas);
        notifyDataSetChanged();
    }

    /**
     * Appends in order without removing duplicates, so a user who comes back twice is shown twice.
     */
    public void addmDatas(List<UserInfo> Datas) {
        this.mDatas.addAll(Datas);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder( ViewHolder holder, final int position) {
        UserInfo userInfo = mDatas.get(position);
        // Label and value are joined into one string before styling; for example, the phone label
        // followed by the mobile number.
        Utils.setRoomSpan(mContext, holder.phone, mContext.getResources().getString(R.string.phone) + userInfo.getMobile());
        Utils.setRoomSpan(mContext, holder.sex,
                mContext.getResources().getString(R.string.sex) + Utils.getGender(mContext, userInfo));
        Utils.setRoomSpan(mContext, holder.username, mContext.getResources().getString(R.string.name) + userInfo.getNick());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at click time rather than the one captured at bind time, so
                // the index matches where the row sits now.
                int pos = holder.getLayoutPosition();
                mOnItemClickLitener.onItemClick(v,pos);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Binds its three TextViews as soon as it is constructed, so they are ready before
     * onBindViewHolder runs.
     */
    static class ViewHolder extends RecyclerView.ViewHolder  {
        @Bind(R.id.username)
        TextView username;
        @Bind(R.id.phone)
        TextView phone;
        @Bind(R.id.sex)
        TextView sex;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }


}
