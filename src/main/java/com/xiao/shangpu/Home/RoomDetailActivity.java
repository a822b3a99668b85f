/*
 * Shows one room fetched by id and lets the user share it or start an order for it. StartActivity
 * puts the id in the intent. initViews reads it back, finds the pager and the dot row, and calls
 * getRoomMessage; its success handler stores room and passes it to InitView for the image pager
 * and to setData for the text and price totals. setData sets priceNum and priceDeposit, which the
 * months watcher, payMoney and CommitOrder then share, and sharing or committing does nothing
 * until room has loaded. onClick, reached through the view binder, handles every tap by view id.
 */
package com.xiao.shangpu.Home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.nostra13.universalimageloader.core.AsyncImageLoader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xiao.okhttp_xiao.request.DialogResponsHandler;
import com.xiao.okhttp_xiao.request.ServerBaseResult;
import com.xiao.shangpu.Base.BaseActivity;
import com.xiao.shangpu.JavaBean.Room;
import com.xiao.shangpu.JavaBean.Share;
import com.xiao.shangpu.JavaBean.UserInfo;
import com.xiao.shangpu.R;
import com.xiao.shangpu.Server.Server;
import com.xiao.shangpu.Server.ShareServer;
import com.xiao.shangpu.Utils.ImageManager;
import com.xiao.shangpu.Utils.ShareUtils;
import com.xiao.shangpu.Utils.SharedPreferencesUtil;
import com.xiao.shangpu.Utils.StringUtils;
import com.xiao.shangpu.Utils.Utils;
import com.xiao.shangpu.View.DateView.ChangeBirthDialog;
import com.xiao.shangpu.View.dialog.SheetDialog;
import com.xiao.shangpu.adapter.ImagePagerAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

public class RoomDetailActivity extends BaseActivity {


    /**
     * Fields from back to nan are assigned by RoomDetailActivity$$ViewBinder when the activity is
     * bound and are set to null again in its unbind.
     */
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.share)
    ImageView share;
    @Bind(R.id.title_lay)
    LinearLayout titleLay;
    @Bind(R.id.room_content)
    TextView roomContent;
    @Bind(R.id.zuobiao)
    ImageView zuobiao;
    @Bind(R.id.address)
    TextView address;

    @Bind(R.id.price2)
    TextView price2;
    @Bind(R.id.start_time)
    TextView startTime;
    @Bind(R.id.start_time_lay)
    RelativeLayout startTimeLay;
    @Bind(R.id.end_time)
    EditText endTime;
    @Bind(R.id.room_detail)
    TextView roomDetail;

    @Bind(R.id.commit)
    TextView commit;
    @Bind(R.id.tvyingfu)
    TextView tvyingfu;
    @Bind(R.id.tvheji)
    TextView tvheji;
    @Bind(R.id.nan_bg)
    RelativeLayout nanBg;
    @Bind(R.id.bed_bg)
    RelativeLayout bedBd;
    @Bind(R.id.bed)
    TextView bed;
    @Bind(R.id.nan)
    TextView nan;

    /**
     * mviewPager and dotLayout are found by id in initViews rather than bound, and they are filled
     * only in InitView, once the room's images are known.
     */
    private ViewPager mviewPager;
    private LinearLayout dotLayout;
    private int currentItem;

    /**
     * dotViewList holds one dot per page, in the same order that list holds the page images, so
     * MyPageChangeListener can index a dot by page position.
     */
    private List<ImageView> dotViewList;
    private List<ImageView> list;
    private Date startDate;
    private int id;
    /**
     * Null until getRoomMessage succeeds; getShareContent and CommitOrder return early while it is
     * null.
     */
    private Room room;
    /**
     * Share content from the last successful share request, read by ShareWechat.
     */
    private Share RoomShareData;
    private LinearLayout.LayoutParams layoutParams;
    private LayoutInflater inflater;
    private AsyncImageLoader loader;
    /**
     * Monthly price and deposit copied from the room in setData; both stay 0 until setData runs.
     */
    private int priceNum = 0;
    private int priceDeposit = 0;
    private ChangeBirthDialog mChangeBirthDialog;

    /**
     * Values of which that ShareWechat tests; any other value sends nothing.
     */
    private static final int WECHAT = 1;
    private static final int WECHATMOMENTS = 2;

    /**
     * Starts this screen for the given room id; initViews reads it back under the same "id" key.
     */
    public static void StartActivity(Context context, int id) {
        Intent intent = new Intent(context, RoomDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public int setLayout() {
        return R.layout.roomdetail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // A missing extra gives id 0, and that 0 is still sent in the room request.
        id = getIntent().getIntExtra("id", 0);
        // Built only once per instance, with a left margin taken from the x19 dimension.
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(Utils.getPX(getCurActivity().getApplicationContext(), R.dimen.x19), 0, 0, 0);
        }
        loader = new AsyncImageLoader(getCurActivity(), R.mipmap.roombg);
        inflater = LayoutInflater.from(this);
        mviewPager = (ViewPager) findViewById(R.id.myviewPager);
        dotLayout = (LinearLayout) findViewById(R.id.dotLayout);
        // Empties the dot row so that the dots InitView adds are its only children.
        dotLayout.removeAllViews();
        // Requests the room; the rest of the screen is filled later, when the response arrives.
        getRoomMessage();
    }

    /**
     * Builds one pager page and one dot for each room image. If the room has no images, neither
     * the adapter nor the page listener is set, so the pager stays empty. For three images the
     * dots start as pressed, unpressed, unpressed, matching the first page being selected.
     */
    private void InitView(Room room) {
        dotViewList = new ArrayList<ImageView>();
        list = new ArrayList<ImageView>();
        if (room.getImages() != null && room.getImages().size() > 0) {
            for (int i = 0; i < room.getImages().size(); i++) {
                ImageView dotView = new ImageView(this);
                ImageView imgView = (ImageView) inflater.inflate(R.layout.image_pager, null);
                // Each page's picture is loaded by the shared ImageLoader into its inflated view,
                // not synchronously here.
                ImageLoader.getInstance().displayImage(room.getImages().get(i).getImg_b(), imgView, ImageManager.UNIVERSAL_IMAGE_LOADER_OPTION__no_AVATAR);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Only the first dot starts pressed, in line with setCurrentItem(0) below.
                if (i == 0) {
                    dotView.setBackgroundResource(R.mipmap.point_pressed);
                } else {
                    dotView.setBackgroundResource(R.mipmap.point_unpressed);
                }
                dotLayout.addView(dotView, params);
                dotViewList.add(dotView);
                list.add(imgView);
            }
            ImagePagerAdapter adapter = new ImagePagerAdapter((ArrayList<ImageView>) list);
            mviewPager.setAdapter(adapter);
            mviewPager.setCurrentItem(0);
            // Keeps the dots in step with the page the user swipes to.
            mviewPager.setOnPageChangeListener(new MyPageChangeListener());
        }
    }


    /**
     * Requests the room detail with the stored access token. On success with data, the room is
     * stored and InitView and setData run. A success with null data changes nothing, and a failed
     * result or a request error only shows a toast with its message.
     */
    private void getRoomMessage() {
        Server.RoomDetail(SharedPreferencesUtil.getAccess_Token(getCurActivity()), id, new DialogResponsHandler<ServerBaseResult<Room>>(this, true) {

            @Override
            public void onError(Call call, Exception e) {
                Utils.MyToast(e.getMessage());
            }

            @Override
            public void onResponse(ServerBaseResult<Room> result) {
                if (result.isSuccess()) {
                    if (result.getData() != null) {
                        room = result.getData();
                        InitView(room);
                        setData(room);
                    }
                } else {
                    Utils.MyToast(result.getMessage());
                }
            }
        });
    }


    /**
     * Fills in the store name, the address and the two money lines. With price 1000 and deposit
     * 500, tvyingfu shows 1000 × 3 + 500 = 3500, and tvheji shows the deposit alone, 500, until a
     * month count is entered.
     */
    private void setData(final Room room) {
        priceDeposit = room.getDeposit_price();
        priceNum = room.getPrice();
        roomContent.setText(room.getStore().getName());
        String[] ss = {String.format(getResources().getString(R.string.roomcontent_text2), room.getBed_num()), String.format(getResources().getString(R.string.roomcontent_text3), Utils.getGender(getApplicationContext(), room.getGender())), getResources().getString(R.string.roomcontent_text4), getResources().getString(R.string.roomcontent_text5)};
        address.setText(room.getStore().getAddress());
        String tvyingfuText = String.format(getResources().getString(R.string.rent_moeny2), priceNum * 3 + priceDeposit);
        String tvhejiText = String.format(getResources().getString(R.string.rent_moeny1), priceDeposit);
        setTvMoneySpan(tvyingfu, tvyingfuText);
        setTvMoneySpan(tvheji, tvhejiText);
        // The watcher is attached only after the prices are set, so any total built from typed
        // months uses the loaded prices; each call to setData adds one more watcher.
        endTime.addTextChangedListener(new EditChangeListener());
    }

    private class EditChangeListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Runs on every edit of the months field. Empty text leaves tvheji at its last total. A
         * value below 3 shows the minimum-months toast and leaves tvheji unchanged. A value of 3
         * or more goes to payMoney.
         */
        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s)) {
                int number = Integer.valueOf(s.toString());
                if (number < 3) {
                    Utils.MyToast(getString(R.string.min_3));
                } else {
                    payMoney(number);
                }
            }
        }
    }

    /**
     * tvheji becomes monthly price × months + deposit; with price 1000, deposit 500 and 6 months
     * the figure is 6500.
     */
    private void payMoney(int num) {
        String tvhejiText = String.format(getResources().getString(R.string.rent_moeny1), priceNum * num + priceDeposit);
        setTvMoneySpan(tvheji, tvhejiText);
    }

    /**
     * Styles four ranges: text before "（" black, "（" up to "￥" gray, the "￥" sign small red, and
     * the amount after it large red. For "A（B）￥3500" that gives "A", "（B）", "￥", "3500". The
     * string must contain "（" before "￥"; if either is missing indexOf gives -1 and setSpan
     * rejects the range.
     */
    private void setTvMoneySpan(TextView textView, String s) {
        int index_kuohao = s.indexOf("（");
        int index_yuan = s.indexOf("￥");
        SpannableString Sfollow = new SpannableString(s);
        Sfollow.setSpan(new TextAppearanceSpan(getCurActivity(), R.style.text_blackMoney_38), 0, index_kuohao, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Sfollow.setSpan(new TextAppearanceSpan(getCurActivity(), R.style.text_grayMoney_38), index_kuohao, index_yuan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Sfollow.setSpan(new TextAppearanceSpan(getCurActivity(), R.style.text_redMoney_38), index_yuan, index_yuan + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Sfollow.setSpan(new TextAppearanceSpan(getCurActivity(), R.style.text_redMoney_52), index_yuan + 1, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(Sfollow, TextView.BufferType.SPANNABLE);
    }

    @OnClick({R.id.back, R.id.commit, R.id.start_time_lay, R.id.share, R.id.bed_bg, R.id.nan_bg, R.id.ivleft, R.id.ivright})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // The checks run in order, and the first one that fails shows its toast and stops: a
            // start date must be chosen, the months field must hold at least 3, and the stored
            // user info must exist with user type 1. Only then is CommitOrder called.
            case R.id.commit:
                if (TextUtils.isEmpty(startTime.getText().toString())) {
                    Utils.MyToast(getResources().getString(R.string.please_enter_date));
                } else {
                    String number = endTime.getText().toString();
                    if (TextUtils.isEmpty(number) || Integer.valueOf(number) < 3) {
                        Utils.MyToast(getResources().getString(R.string.min_3));
                    } else {
                        UserInfo userInfo = SharedPreferencesUtil.readUserInfo(getApplicationContext());
                        if (userInfo == null || userInfo.getUser_type() != 1) {
                            Utils.MyToast(getString(R.string.pay_premission));
                        } else {
                            CommitOrder();
                        }
                    }
                }
                break;
            case R.id.start_time_lay:
                // Each tap creates a new date dialog. Its listener stores the chosen day in
                // startDate and writes year, month and day joined by "-" into startTime, which the
                // commit check reads.
                mChangeBirthDialog = new ChangeBirthDialog(this);
                mChangeBirthDialog.show();
                mChangeBirthDialog.setBirthdayListener(new ChangeBirthDialog.OnBirthListener() {
                    @Override
                    public void onClick(String year, String month, String day) {
                        // The year minus 1900 and the month minus 1 are the forms java.util.Date's
                        // constructor takes: an offset year and a zero-based month.
                        startDate = new Date(Integer.valueOf(year) - 1900, Integer.valueOf(month) - 1, Integer.valueOf(day));
                        startTime.setText(year + "-" + month + "-" + day);
                    }
                });
                break;
            case R.id.share:
                getShareContent();
                break;
            case R.id.bed_bg:
                View viewNum = LayoutInflater.from(this).inflate(R.layout.roon_num_item, null);
                final AlertDialog dialog = new AlertDialog.Builder(this).setView(viewNum).create();
                viewNum.findViewById(R.id.tv1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                viewNum.findViewById(R.id.tv2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.nan_bg:
                View viewNan = LayoutInflater.from(this).inflate(R.layout.roon_sex_item, null);
                final AlertDialog nanDialog = new AlertDialog.Builder(this).setView(viewNan).create();
                viewNan.findViewById(R.id.tv1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        nanDialog.dismiss();
                    }
                });
                viewNan.findViewById(R.id.tv2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        nanDialog.dismiss();
                    }
                });
                nanDialog.show();
                break;
        }
    }

    private void getShareContent() {
        // Uses the loaded room's id, so a tap before getRoomMessage has succeeded does nothing.
        // The share content is fetched again on every tap.
        if (room == null) {
            return;
        }
        // Requests share data using the room id as a string. On success the result is stored in
        // RoomShareData before the sheet is shown, so ShareWechat, which runs only from a sheet
        // item, reads this request's data. A failure with code 1006 goes to tokenFail, any other
        // failure code shows nothing, and request errors show a toast.
        ShareServer.RoomDetail(room.getId() + "", new DialogResponsHandler<ServerBaseResult<Share>>() {
            @Override
            public void onResponse(ServerBaseResult<Share> result) {
                if (result.isSuccess()) {
                    RoomShareData = result.getData();
                    new SheetDialog(getCurActivity())
                            .setCanceledOnTouchOutside(false)
                            .addSheetItems(StringUtils.share, SheetDialog.SheetItemColor.balck, new SheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    ShareWechat(which);
                                }
                            }).show();
                } else {
                    if (result.getCode() == 1006) {
                        tokenFail(1006);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                Utils.MyToast(e.getMessage());
            }
        });
    }


    /**
     * Uses a fixed image address when the share data has no image, then shares through
     * ShareUtils.wechat to the platform chosen by which. The title is the store name followed
     * directly by the room name, with no separator.
     */
    private void ShareWechat(int which) {
        String imgurl;
        if (TextUtils.isEmpty(RoomShareData.getImage())) {
            imgurl = "http://c.hiphotos.baidu.com/image/pic/item/203fb80e7bec54e73cb95b96bb389b504ec26ae4.jpg";
        } else {
            imgurl = RoomShareData.getImage();
        }
        switch (which) {
            case WECHAT:
                ShareUtils.wechat(this, RoomShareData.getUrl(), Wechat.NAME, room.getStore().getName() + room.getName(), "http://www.baidu.com",
                        RoomShareData.getContent(), imgurl, "上铺公寓", "http://www.baidu.com");
                break;
            case WECHATMOMENTS:
                ShareUtils.wechat(this, RoomShareData.getUrl(), WechatMoments.NAME, room.getStore().getName() + room.getName(), "http://www.rental.example",
                        RoomShareData.getContent(), imgurl, "上铺公寓", "http://www.rental.example");
                break;
        }
    }

    private void CommitOrder() {
        // The order is built from the loaded room; without one there is nothing to commit.
        if (room == null) {
            return;
        }
        // order_name fills the order_commit format with the store address, the bed count and one
        // of two literal labels. The first label is used only when gender is exactly "f"; null or
        // any other value gives the second.
        String order_name = String.format(getResources().getString(R.string.order_commit), room.getStore().getAddress(), room.getBed_num(), (room.getGender() != null && room.getGender().equals("f")) ? "女" : "男");
        // order_date is the startTime text as passed through Utils.setOtherTimeYYYYMMdd.
        String order_date = Utils.setOtherTimeYYYYMMdd(this, startTime.getText().toString());
        // The deposit plus three months' rent, the same figure tvyingfu shows; with price 1000 and
        // deposit 500 it is "￥3500".
        String order_money = "￥" + (priceDeposit + priceNum * 3);
        // The bundle carries the raw order fields: ids and counts as strings, gender as stored,
        // and the start date and months text as typed. The months text is also passed as a
        // separate argument.
        Bundle bundle = new Bundle();
        bundle.putString("store_id", String.valueOf(room.getStore_id()));
        bundle.putString("bed_num", String.valueOf(room.getBed_num()));
        bundle.putString("gender", room.getGender());
        bundle.putString("start_date", startTime.getText().toString());
        bundle.putString("months", endTime.getText().toString());
        ConfirmOrderActivity.StartActivity(this, order_name, order_date, order_money, bundle, endTime.getText().toString());
    }

    /**
     * onPageSelected records the position, puts the pressed image on the dot at that position and
     * the unpressed image on every other dot. Position 2 of four dots gives unpressed, unpressed,
     * pressed, unpressed.
     */
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        public void onPageSelected(int pos) {
            currentItem = pos;
            for (int i = 0; i < dotViewList.size(); i++) {
                if (i == pos) {
                    // Uses pos, which equals i in this branch.
                    dotViewList.get(pos).setBackgroundResource(R.mipmap.point_pressed);
                } else {
                    dotViewList.get(i).setBackgroundResource(R.mipmap.point_unpressed);
                }
            }
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        public void onPageScrollStateChanged(int state) {

        }

    }


    private void setAppSpan(TextView textView, String s) {
        int index_yuan = s.indexOf("￥");
        SpannableString Sfollow = new SpannableString(s);
        Sfollow.setSpan(new TextAppearanceSpan(getCurActivity(), R.style.text_blackMoney), 0, index_yuan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Sfollow.setSpan(new TextAppearanceSpan(getCurActivity(), R.style.text_redMoney), index_yuan, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(Sfollow, TextView.BufferType.SPANNABLE);
    }

}
