/*
 * Lists an order's beds beneath a header view: position 0 is the header supplied by the activity,
 * and positions 1 to bed_num are bed rows labelled A铺 onward. The constructor fills a list with
 * one placeholder per bed and slots the order's real beds in by bed number. A row whose user id is
 * NO_USERID offers an add action, while an occupied row opens the occupant's detail screen. When
 * the flag passed in is false, only the header is shown.
 */
package com.xiao.shangpu.Mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.shangpu.JavaBean.Beds;
import com.xiao.shangpu.JavaBean.Order;
import com.xiao.shangpu.JavaBean.UserInfo;
import com.xiao.shangpu.Litener.MyOnItemClickLitener;
import com.xiao.shangpu.R;
import com.xiao.shangpu.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

class MyRoomDetailAdapter extends RecyclerView.Adapter<MyRoomDetailAdapter.ViewHolder> {

	private static final int ITEM_VIEW_TYPE_HEADER = 0;
	private static final int ITEM_VIEW_TYPE_ITEM = 1;
	private Context mContext;
	private LayoutInflater mInflater;
	private List<Beds> mDatas = new ArrayList<>();
	private int bed_num;
	private int enterprise_id;
	/**
	 * order_id, enterprise_id, gender, startTime and endTime are kept only to pass on to the add
	 * screen.
	 */
	private final int order_id;
	private final View header;
	private final String gender;
	private boolean flag;
	private String startTime;
	private String endTime;
	/**
	 * Row labels are indexed by position minus one, so they cover beds 1 to 8.
	 */
	private String[] ben_char = {"A铺", "B铺", "C铺", "D铺", "E铺", "F铺", "G铺", "H铺"};

	/**
	 * Sentinel user id marking a bed with no occupant.
	 */
	private static final int NO_USERID = 999999999;


	public boolean isHeader(int position) {
		return position ==0;
	}

	private MyOnItemClickLitener mOnItemClickLitener;

	public void setOnItemClickLitener(MyOnItemClickLitener mOnItemClickLitener) {
		this.mOnItemClickLitener = mOnItemClickLitener;
	}

	/**
	 *
	 * @param context
	 * @param datas    订单详情
	 * @param bed_num  床位的数量
	 */
	public MyRoomDetailAdapter(Context context, Order datas, int bed_num, View header1, boolean falg1, String startTime, String endTime) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		initData(bed_num,datas.getBeds());
		this.bed_num = bed_num;
		// The order's user, room and bed list must be present, because the constructor reads from
		// each of them.
		enterprise_id = datas.getUser().getEnterprise_id();
		order_id = datas.getId();
		header = header1;
		gender=datas.getRoom().getGender();
		flag = falg1;
		this.startTime=startTime;
		this.endTime=endTime;
	}

	private void initData(int bed_num, List<Beds> datas) {
		// A single placeholder whose fields all read 无 stands in for every empty bed; all bed_num
		// slots hold that same object.
		Beds beds=new Beds();
		UserInfo userInfo=new UserInfo();
		userInfo.setNick("无");
		userInfo.setGender("无");
		userInfo.setMobile("无");
		userInfo.setId(NO_USERID);
		beds.setUser_id(NO_USERID);
		beds.setUser(userInfo);
		int i=0;
		for (i=0;i<bed_num;i++){
			beds.setBed_no(i+1);
			mDatas.add(beds);
		}

		// Inserting at bed_no minus one pushes later placeholders right, so when beds arrive in
		// ascending number order each lands at its own index: four beds with occupied beds 2 and 4
		// give P, B2, P, B4, P, P, and only the first four are shown.
		for (i=0;i<datas.size();i++){
			mDatas.add(datas.get(i).getBed_no()-1,datas.get(i));
		}


	}


	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Every header-type holder wraps the same header view, while each bed row gets a freshly
		// inflated item layout.
		return viewType ==ITEM_VIEW_TYPE_HEADER?new ViewHolder(header):new ViewHolder(mInflater.inflate(
				R.layout.item_myroom_detail, parent, false));
	}

	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		if(!isHeader(position)){

			// Position 1 is bed A, so position minus one indexes both the labels and mDatas.
			holder.content.setText(ben_char[position-1]);
			final Beds beds = mDatas.get(position-1);
			final String title=String.format(mContext.getResources().getString(R.string.ruzhu_info), bed_num, ben_char[position-1]);
            final String simple_rent_time=String.format(mContext.getString(R.string.simple_rent_time),Utils.setOtherTimeYYYYMMdd(mContext, beds.getStart_date()),Utils.setOtherTimeYYYYMMdd(mContext, beds.getEnd_date()));

			Utils.setRoomSpan(mContext, holder.username, mContext.getResources().getString(R.string.username)+beds.getUser().getNick());
			// The placeholder value 无 is shown as is; real genders go through Utils.getGender.
			if (!beds.getUser().getGender().equals("无")) {
				Utils.setRoomSpan(mContext, holder.gender, mContext.getResources().getString(R.string.sex)+ Utils.getGender(mContext, beds.getUser().getGender()));
			} else {
				Utils.setRoomSpan(mContext, holder.gender, mContext.getResources().getString(R.string.sex)+beds.getUser().getGender());
			}
			Utils.setRoomSpan(mContext, holder.phone, mContext.getResources().getString(R.string.phone)+beds.getUser().getMobile());
			setState(holder.state, beds.getStatus());

			// The sentinel id switches the row between the add control and the occupant's details
			// and state.
			if (beds.getUser_id() == NO_USERID) {
				holder.add.setVisibility(View.VISIBLE);
				holder.you_lay.setVisibility(View.GONE);
				holder.state.setVisibility(View.GONE);
			}
			else{
                holder.you_lay.setVisibility(View.VISIBLE);
                holder.add.setVisibility(View.GONE);
				holder.state.setVisibility(View.VISIBLE);
            }

            holder.add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position doubles as the bed number sent to the add screen, since the
                    // header takes position 0.
                    AddRoomDetailActivity.StartActivity(mContext, title, order_id + "", position + "",enterprise_id+"",gender,startTime,endTime);
                }
            });
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(beds.getUser_id() != NO_USERID)
						UserRoomDetailActivity.StartActivity(mContext, beds, title, simple_rent_time);
					else {
						AddRoomDetailActivity.StartActivity(mContext, title, order_id + "", position + "",enterprise_id+"",gender,startTime,endTime);
					}
				}
			});
		}
	}

	/**
	 * Status values other than 0, 1 and 2 leave the text as it was.
	 */
	private void setState(TextView state, int status) {
		if (status == 0) {
			state.setText(mContext.getResources().getString(R.string.wait));
		} else if (status == 1) {
			state.setText(mContext.getResources().getString(R.string.normal));
		} else if (status == 2) {
			state.setText(mContext.getResources().getString(R.string.delete));
		}
	}

	@Override
	public int getItemCount() {
		// Returns the header plus one row per bed when the flag is set, and the header alone
		// otherwise.
		return flag?bed_num+1:1;
	}


	/**
	 * The header's holder runs the same lookups, but onBindViewHolder skips position 0, so its
	 * fields are never read.
	 */
	static class ViewHolder extends RecyclerView.ViewHolder {

		TextView state;
		TextView username;
		TextView phone;
		TextView gender;
		TextView content;
		View add;
		View you_lay;


		ViewHolder(View view) {
			super(view);
			content= (TextView) view.findViewById(R.id.content);
			username = (TextView) view.findViewById(R.id.room_username);
			phone = (TextView) view.findViewById(R.id.phone);
			gender = (TextView) view.findViewById(R.id.room_gender);
			state = (TextView) view.findViewById(R.id.tvstate);
			add=view.findViewById(R.id.add);
			you_lay=view.findViewById(R.id.you_lay);
		}
	}

	@Override
	public int getItemViewType(int position) {
		return isHeader(position) ? ITEM_VIEW_TYPE_HEADER : ITEM_VIEW_TYPE_ITEM;
	}

}
