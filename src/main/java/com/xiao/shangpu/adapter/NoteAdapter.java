/*
 * Lists messages in a RecyclerView, picking the icon and title by message kind and showing the
 * content and creation time. Messages live in the adapter's own list, which addData grows and
 * clearData empties. Row clicks reach MyOnItemClickLister by one of two paths. One is the
 * adapter's own onClick, set on every new row; the other is a per-bind listener that replaces it
 * once a listener has been set.
 */
package com.xiao.shangpu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiao.shangpu.JavaBean.Message;
import com.xiao.shangpu.Litener.MyOnItemClickLister;
import com.xiao.shangpu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 类备注消息适配器
 */

public class NoteAdapter  extends RecyclerView.Adapter<NoteAdapter.CachaView>implements View.OnClickListener {

    /**
     * Owned by the adapter and empty until addData; addData copies the given items in, so later
     * changes to the caller's list are not seen.
     */
    private List<Message> list = new ArrayList<>();
    private Context context;

    private MyOnItemClickLister myOnItemClickLitener;

    public NoteAdapter(Context context) {
        this.context = context;
    }

    @Override
    public CachaView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.note_item, null);

        CachaView holder = new CachaView(view,myOnItemClickLitener);

        // Default click handler for new rows; onClick reads the position tag that onBindViewHolder
        // stores on the row.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(final CachaView holder, final int position) {
        Message message = list.get(position);

        // Kind 2 gets the repair icon and title; every other kind, including unknown ones, is
        // shown as a notice.
        if (message.getMsg_kind()==2) {
            holder.icon.setImageResource(R.mipmap.ic_repair);
            holder.noteTitle.setText(context.getString(R.string.shangpu_repair));

        }else {
            holder.icon.setImageResource(R.mipmap.ic_note);
            holder.noteTitle.setText(context.getString(R.string.notice_text));
        }
        holder.noteMsg.setText(message.getMsg_content());
        holder.time.setText(message.getCreated_at());
        // The bound position is stored on the time view, the view handed to the item listener, and
        // on the row, which onClick reads when the listener was set after this bind.
        holder.time.setTag(position);
        holder.itemView.setTag(position);


        // When no listener is set, the row keeps whatever click handler it already had, normally
        // the adapter's onClick.
        if (myOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myOnItemClickLitener.onItemClick(holder.time, position);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public void addData(List<Message> messages) {

        this.list.addAll(messages);
        notifyDataSetChanged();
    }

    public void clearData() {
        this.list.clear();
        notifyDataSetChanged();
    }


    public void setOnItemClickLister(MyOnItemClickLister myOnItemClickLister) {
        this.myOnItemClickLitener = myOnItemClickLister;
    }


    class CachaView extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView noteTitle;
        TextView noteMsg;
        TextView time;

        public CachaView(View view, MyOnItemClickLister litener) {
            super(view);


            icon = (ImageView) view.findViewById(R.id.icon);
            noteTitle = (TextView) view.findViewById(R.id.noteTitle);
            noteMsg = (TextView) view.findViewById(R.id.noteMsg);
            time = (TextView) view.findViewById(R.id.time);
        }
    }


    /**
     * Reports the clicked row with the position last bound to it; the tag holds a boxed Integer,
     * unboxed by the cast.
     */
    @Override
    public void onClick(View v) {
        if (myOnItemClickLitener != null) {
            myOnItemClickLitener.onItemClick(v, (int) v.getTag());
        }
    }
}
