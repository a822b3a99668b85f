/*
 * Feeds a RecyclerView with Room items: each row shows the room's first image, its store address,
 * a styled price line and a bed count with gender text, and row clicks go to an optional listener
 * with the row's current position. The adapter keeps its own list, which callers replace or
 * extend, but they must then notify the view themselves, since neither method does.
 */
package com.xiao.shangpu.Home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.AsyncImageLoader;
import com.xiao.shangpu.JavaBean.Room;
import com.xiao.shangpu.Litener.MyOnItemClickLitener;
import com.xiao.shangpu.R;
import com.xiao.shangpu.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder> {
	private LayoutInflater mInflater;

	/**
	 * The adapter's own list; getmDatas returns this same instance, so changes made through it
	 * show up in the rows after the next notify.
	 */
	private List<Room> mDatas = new ArrayList<>();

	private Context mContext;

	public void setmDatas(List<Room> Datas) {
		// Copies the elements into the internal list, so later changes to the caller's list do not
		// affect the adapter; a null list throws.
		mDatas.clear();
		mDatas.addAll(Datas);
	}

	public void addDatas(List<Room> Datas){
		mDatas.addAll(Datas);
	}

	public HomeAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
		loader = new AsyncImageLoader(mContext, R.mipmap.roombg);
	}

	private MyOnItemClickLitener mOnItemClickLitener;

	private AsyncImageLoader loader;

	public void setOnItemClickLitener(MyOnItemClickLitener mOnItemClickLitener) {
		this.mOnItemClickLitener = mOnItemClickLitener;
	}

	public List<Room> getmDatas() {
		return mDatas;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		ViewHolder holder = new ViewHolder(mInflater.inflate(R.layout.item_home, parent, false));

		return holder;
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {
		Room room = mDatas.get(position);
		// The price line comes from rent_text1 filled with the unit and price; setAppSpan then
		// styles it around its yuan sign.
		String n = String.format(mContext.getResources().getString(R.string.rent_text1), room.getUnit(), room.getPrice());
		setAppSpan(holder.price, n);
		// A recycled holder still shows the room bound before, so each field is reset when the
		// room has no value for it.
		if (room.getStore() != null) {
			holder.address.setText(room.getStore().getAddress());
		} else {
			holder.address.setText("");
		}

		if (room.getGender() != null) {
			n = String.format(mContext.getResources().getString(R.string.roomcontent_text1), room.getBed_num(), Utils.getGender(mContext, room.getGender()));
			holder.content.setText(n);
		} else {
			holder.content.setText("");
		}

		// Only the first image is loaded. No image loads an empty address, which stops a load
		// still running for this holder and shows the placeholder.
		if (room.getImages() != null && room.getImages().size() > 0) {
			loader.load(room.getImages().get(0).getImg_o(), holder.img);
		} else {
			loader.load(null, holder.img);
		}
		if (mOnItemClickLitener != null) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The position is read at click time rather than captured at bind time, since
					// inserts or removals can move the row without rebinding it.
					int pos = holder.getLayoutPosition();
					mOnItemClickLitener.onItemClick(holder.itemView, pos);
				}
			});
		}
	}


	private void setAppSpan(TextView textView, String text) {
		// Everything before the yuan sign gets text_red, and the sign through the end gets
		// text_redMoney_52, so for Rent￥3000 Rent takes the first style and ￥3000 the second. The
		// text must contain the sign, or the -1 index makes setSpan throw.
		int index_yuan = text.indexOf("￥");
		SpannableString Sfollow = new SpannableString(text);
		Sfollow.setSpan(new TextAppearanceSpan(mContext,
				R.style.text_red), 0, index_yuan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		Sfollow.setSpan(new TextAppearanceSpan(mContext,
				R.style.text_redMoney_52), index_yuan, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(Sfollow, TextView.BufferType.SPANNABLE);
	}

	@Override
	public int getItemCount() {
		return mDatas.size();
	}


	/**
	 * Holds the five row views, filled by ButterKnife when the holder is built, so
	 * onBindViewHolder can set them without lookups.
	 */
	static class ViewHolder extends RecyclerView.ViewHolder {
		@Bind(R.id.img)
		ImageView img;
		@Bind(R.id.zuobiao)
		ImageView zuobiao;
		@Bind(R.id.address)
		TextView address;
		@Bind(R.id.price)
		TextView price;
		@Bind(R.id.content)
		TextView content;
		public ViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}

}
