/*
 * RecyclerView adapter listing orders with the room name, a room-state line and the amount owed.
 * Data arrives through setmDatas, which clears the list for page 1 and appends for any other page.
 * onBindViewHolder builds the title and state text from the room's gender and bed count, choosing
 * the no-gender formats when Utils.getGender returns the nogender string. Clicks pass the order
 * id, title and capacity to the item click listener.
 */
package com.xiao.shangpu.Mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.xiao.shangpu.JavaBean.Order;
import com.xiao.shangpu.JavaBean.Room;
import com.xiao.shangpu.Litener.RoomOrderOnItemClickLitener;
import com.xiao.shangpu.R;
import com.xiao.shangpu.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

class MyRoomAdapter extends
        RecyclerView.Adapter<MyRoomAdapter.ViewHolder> {
    /**
     * getmDatas returns this same list, so changes made through it are not shown until a notify
     * call.
     */
    private List<Order> mDatas = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;

    public MyRoomAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public List<Order> getmDatas() {
        return mDatas;
    }

    // 设置数据
    public void setmDatas(int page,List<Order> Datas) {
        // For example, page 1 with 10 orders and then page 2 with 5 gives 15 rows. Passing page 2
        // twice appends the same orders again.
        if (page == 1) {
            mDatas.clear();
        }
        mDatas.addAll(Datas);
        notifyDataSetChanged();
    }

    /**
     * item的子view对象
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tvaddress)
        TextView tvaddress;

        @Bind(R.id.room_state)
        TextView room_state;

        @Bind(R.id.room_to_pay)
        TextView room_to_pay;

        @Bind(R.id.go2)
        ImageView go2;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }



    /**
     * Read only while binding, so rows bound before this is set get no click listener until they
     * are bound again.
     */
    private RoomOrderOnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(RoomOrderOnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(
                R.layout.item_myroom, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Order order = mDatas.get(position);
        Room room = order.getRoom();
        // When room is null the row is cleared, so a recycled holder keeps neither the earlier
        // order's text nor its listener.
        if (room != null){

            String orderTitle;
            String roomState;

            String gender = Utils.getGender(mContext, room.getGender());
            // The no-gender strings are picked by comparing the localized text, not a code, so
            // they depend on getGender returning exactly R.string.nogender.
            if (gender.equals(mContext.getResources().getString(
                    R.string.nogender))) {
                orderTitle = String.format(mContext.getResources().getString(
                        R.string.order_commit_nogender), room.getName(),
                        room.getBed_num(), gender);
                roomState = String.format(mContext.getResources().getString(
                        R.string.room_state_nogender), room.getBed_num(),
                        gender);
            } else {
                orderTitle = String.format(mContext.getResources().getString(
                        R.string.order_commit), room.getName(),
                        room.getBed_num(), gender);
                roomState = String.format(mContext.getResources().getString(
                        R.string.room_state), room.getBed_num(), gender);
            }

            holder.tvaddress.setText(room.getName());
            holder.room_state.setText(roomState);
            // The arrears price is formatted into the money_to_pay resource string.
            holder.room_to_pay.setText(String.format(
                    mContext.getResources().getString(R.string.money_to_pay),
                    order.getArrears_price()));
            // These are copied into finals so a click reports the order that was bound, even after
            // the list changes.
            final int order_id = order.getId();
            final int roomCapacity = room.getBed_num();
            final String title = orderTitle;
            if (mOnItemClickLitener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The position is read at click time and may differ from the bind-time
                        // position if rows moved since then.
                        int pos = holder.getLayoutPosition();
                        mOnItemClickLitener.onItemClick(holder.itemView, pos,
                                order_id,title,roomCapacity);
                    }
                });
            }

        } else {
            holder.tvaddress.setText("");
            holder.room_state.setText("");
            holder.room_to_pay.setText("");
            holder.itemView.setOnClickListener(null);
        }

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

}
