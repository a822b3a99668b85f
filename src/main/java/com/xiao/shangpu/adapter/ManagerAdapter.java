/*
 * Shows rooms in a RecyclerView, one row per Room with its room number, and reports row clicks by
 * position to an optional listener. The adapter keeps a reference to the list passed in.
 * setDataList appends to that list and clearList empties it, each followed by a full data-set
 * notification.
 */
package com.xiao.shangpu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.shangpu.JavaBean.Room;
import com.xiao.shangpu.R;

import java.util.List;

public class ManagerAdapter extends RecyclerView.Adapter {


    private List<Room> roomList;

    private OnRecyclerViewListener onRecyclerViewListener;


    public ManagerAdapter(Context context, List<Room> list) {

        this.roomList = list;
    }

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    /**
     * Appends rather than replaces, and the caller's list given to the constructor grows with it.
     */
    public void setDataList(List<Room> list) {

        roomList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy; changes made through it are not announced to the
     * view.
     */
    public List<Room> getRoomList() {
        return roomList;
    }

    public void clearList() {
        roomList.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_textview_manager, null);


        return new ManagerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ManagerViewHolder mHoder = (ManagerViewHolder) holder;
        mHoder.roomNo.setText(roomList.get(position).getRoom_no());
        // The listener field is read at click time, so a listener set after binding still receives
        // the click; the position is the one captured at this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRecyclerViewListener != null) {
                    onRecyclerViewListener.OnitemClick(position);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return roomList.size();
    }


    public interface OnRecyclerViewListener {
        void OnitemClick(int position);
    }

    class ManagerViewHolder extends RecyclerView.ViewHolder implements OnRecyclerViewListener{

        private TextView roomNo;

        public ManagerViewHolder(View itemView) {
            super(itemView);

            // The room number goes into the view with id start_store in item_textview_manager.
            roomNo = (TextView) itemView.findViewById(R.id.start_store);
        }

        @Override
        public void OnitemClick(int position) {
            if (onRecyclerViewListener != null) {
                onRecyclerViewListener.OnitemClick(position);
            }
        }
    }
}
