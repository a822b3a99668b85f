/*
 * Holds its own list of Logs: setmDatas replaces it and addmDatas extends it, and each is followed
 * by a full notifyDataSetChanged. onCreateViewHolder inflates a row, and FundView looks up its
 * three text views once. onBindViewHolder copies the log at the given position into those views.
 * getItemCount is the list size, so an empty list shows no rows.
 */
package com.xiao.shangpu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.shangpu.JavaBean.Logs;
import com.xiao.shangpu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Fund records of the balance screen: one row per log with its description, time and amount.
 */
public class FundRecordAdapter1 extends RecyclerView.Adapter<FundRecordAdapter1.FundView> {

    /**
     * The elements are copied into this list, so later changes to the caller's list do not reach
     * the adapter until another set or add call.
     */
    private List<Logs> mDatas = new ArrayList<>();
    private Context context;

    public FundRecordAdapter1(Context context) {
        this.context = context;
    }

    /**
     * Replaces the rows (the first page).
     */
    public void setmDatas(List<Logs> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Appends the rows of a later page.
     */
    public void addmDatas(List<Logs> datas) {
        // Duplicates are not filtered: adding the same page twice shows its rows twice.
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public FundView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.fund_record_item, parent, false);
        return new FundView(view);
    }

    @Override
    public void onBindViewHolder(FundView holder, int position) {
        Logs log = mDatas.get(position);
        holder.desc.setText(log.getDesc());
        holder.time.setText(log.getCreated_at());
        holder.fund.setText(log.getFund());
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class FundView extends RecyclerView.ViewHolder {
        TextView desc;
        TextView time;
        TextView fund;

        public FundView(View view) {
            super(view);
            desc = (TextView) view.findViewById(R.id.fund_desc);
            time = (TextView) view.findViewById(R.id.fund_time);
            fund = (TextView) view.findViewById(R.id.fund_price);
        }
    }
}
