/*
 * Shows a room loaded from the server and lets the user pick a start date, a number of months, a
 * bed count and a gender, keeping the price text in step with each choice. initViews reads the
 * room id, prepares the image pager containers and starts getRoomMessage. When that response
 * arrives it stores the room in store, then builds the pager with InitView and fills the text and
 * prices with setData, which also attaches the months watcher. store, priceNum, priceDeposit,
 * bedNum and gender are shared state: the bed dialog rewrites the prices, and the commit path
 * reads all of them. Commit first checks the inputs locally, then roomIsEmpty asks the server
 * before opening ConfirmOrderActivity; share loads share data and then offers two WeChat targets.
 */
package com.xiao.shangpu.Home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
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
import com.xiao.shangpu.JavaBean.OrderItem;
import com.xiao.shangpu.JavaBean.Share;
import com.xiao.shangpu.JavaBean.Store;
import com.xiao.shangpu.JavaBean.UserInfo;
import com.xiao.shangpu.Login.LoginActivity;
import com.xiao.shangpu.R;
import com.xiao.shangpu.Server.ShareServer;
import com.xiao.shangpu.Server.StoreServer;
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

public class RoomDetailActivity2 extends BaseActivity {

    /**
     * The generated ViewBinder fills these fields from the matching ids; its unbind sets them back
     * to null.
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
     * The pager and dot row are not bound by ButterKnife; initViews looks them up by hand before
     * the room loads.
     */
    private ViewPager mviewPager;
    // 图片的集合
    private List<ImageView> list;
    // 小点的图片
    private List<ImageView> dotViewList;

    // 当前选中卡片位置
    private int currentItem;
    private LayoutInflater inflater;
    private LinearLayout dotLayout;
    private AsyncImageLoader loader;
    private Store store;
    /**
     * The values a SheetDialog item click passes to ShareWechat: 1 shares to a friend, 2 to
     * moments, and any other value shares nothing.
     */
    private static final int WECHAT = 1;
    private static final int WECHATMOMENTS = 2;
    /**
     * Set by the share response before the share sheet appears, so ShareWechat can read it without
     * a null check.
     */
    private Share RoomShareData;
    /**
     * Monthly price for the chosen bed count, read from the room's price map under bedNum's key;
     * it stays 0 until setData runs.
     */
    private int priceNum = 0;
    private LinearLayout.LayoutParams layoutParams;
    // 日期框
    private ChangeBirthDialog mChangeBirthDialog;
    private Date startDate;
    private int id;
    /**
     * Always twice priceNum whenever either is set from the price map.
     */
    private int priceDeposit = 0;
    /**
     * Key into the price map and value sent to the server; "4" matches the price setData loads
     * first.
     */
    private String bedNum = "4";
    /**
     * Empty until the gender dialog sets "m" or "f"; commit refuses to continue while it is empty.
     */
    private String gender = "";

    /**
     * The id extra is read back in initViews; a caller that omits it gets 0 there.
     */
    public static void StartActivity(Context context, int id) {
        Intent intent = new Intent(context, RoomDetailActivity2.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public int setLayout() {
        return R.layout.roomdetail;
    }

    /**
     * 初始化一些控件
     **/
    @Override
    public void initViews(Bundle savedInstanceState) {
        id = getIntent().getIntExtra("id", 0);
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(Utils.getPX(getCurActivity().getApplicationContext(), R.dimen.x19), 0, 0, 0);
        }
        loader = new AsyncImageLoader(getCurActivity(), R.mipmap.roombg);
        inflater = LayoutInflater.from(this);
        mviewPager = (ViewPager) findViewById(R.id.myviewPager);
        dotLayout = (LinearLayout) findViewById(R.id.dotLayout);
        // Dots are added one per image in InitView, so the row is emptied before the room loads.
        dotLayout.removeAllViews();
        // The request is asynchronous: store stays null and the prices stay 0 until the response
        // arrives, which is why the bed and share handlers check store first.
        getRoomMessage();
        // The introduction resource is converted by the Utils helper and rendered as HTML;
        // LinkMovementMethod makes any links in it tappable.
        roomDetail.setText(Html.fromHtml(Utils.ConvertAndbr(getResources().getString(R.string.introduce))));
        roomDetail.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * Adds one dot and one page per image at the same index, so a pager position also indexes
     * dotViewList; only dot 0 starts pressed. A null or empty image list leaves the pager with no
     * adapter and no dots.
     */
    private void InitView(Store room) {
        // 把要展示的图片添加到集合中
        dotViewList = new ArrayList<>();
        list = new ArrayList<>();
        if (room.getImages() != null && room.getImages().size() > 0) {
            for (int i = 0; i < room.getImages().size(); i++) {
                ImageView dotView = new ImageView(this);
                ImageView imgView = (ImageView) inflater.inflate(R.layout.image_pager, null);
                // 异步加载图片
                ImageLoader.getInstance().displayImage(room.getImages().get(i).getImg_o(), imgView, ImageManager.UNIVERSAL_IMAGE_LOADER_OPTION__no_AVATAR);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(Utils.getPX(getCurActivity().getApplicationContext(), R.dimen.x13), 0, Utils.getPX(getCurActivity().getApplicationContext(), R.dimen.x13), 0);
                if (i == 0) {
                    dotView.setBackgroundResource(R.mipmap.point_pressed);
                } else {
                    dotView.setBackgroundResource(R.mipmap.point_unpressed);
                }
                dotLayout.addView(dotView, params);
                dotViewList.add(dotView);
                list.add(imgView);
            }
            // list was created as an ArrayList just above, so this cast holds.
            ImagePagerAdapter adapter = new ImagePagerAdapter((ArrayList<ImageView>) list);
            mviewPager.setAdapter(adapter);
            mviewPager.setCurrentItem(0);
            mviewPager.setOnPageChangeListener(new MyPageChangeListener());
        }
    }

    /**
     * 广告图片滑动监听
     */
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * Marks the dot at pos pressed and every other dot unpressed; with three images, selecting
         * page 2 leaves dots 0 and 1 unpressed and dot 2 pressed.
         */
        @Override
        public void onPageSelected(int pos) {
            currentItem = pos;
            for (int i = 0; i < dotViewList.size(); i++) {
                if (i == pos) {
                    dotViewList.get(pos).setBackgroundResource(R.mipmap.point_pressed);
                } else {
                    dotViewList.get(i).setBackgroundResource(R.mipmap.point_unpressed);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }


    /**
     * 获取房屋详细信息
     */
    private void getRoomMessage() {
        StoreServer.getV2Srore(new DialogResponsHandler<ServerBaseResult<Store>>(this, true) {
            @Override
            public void onResponse(ServerBaseResult<Store> result) {

                // store is assigned before InitView and setData, so any click after this point
                // sees the loaded room; a failed result only shows its message.
                if (result.isSuccess()) {
                    store = result.getData();
                    InitView(result.getData());
                    setData(result.getData());
                } else Utils.MyToast(result.getMessage());
            }

            @Override
            public void onError(Call call, Exception e) {
                Utils.MyToast(e.getMessage());
            }
        });

    }

    /**
     * Starts with the four-bed price. For example, if the price map holds "1000" under "4",
     * priceNum is 1000, priceDeposit is 2000, tvyingfu shows 1000 * 3 + 2000 = 5000 and tvheji
     * shows the 2000 deposit. Integer.valueOf fails if that key is absent or not a number.
     */
    private void setData(Store room) {
        priceDeposit = Integer.valueOf(room.getPrice().get("4")) * 2;
        priceNum = Integer.valueOf(room.getPrice().get("4"));
        roomContent.setText(room.getName());
        address.setText(room.getAddress());

        price2.setText("￥" + priceNum);
        String tvyingfuText = String.format(getResources().getString(R.string.rent_moeny2), priceNum * 3 + priceDeposit);
        String tvhejiText = String.format(getResources().getString(R.string.rent_moeny1), priceDeposit);
        setTvMoneySpan(tvyingfu, tvyingfuText);
        setTvMoneySpan(tvheji, tvhejiText);
        // The watcher is added only after the prices are set, so payMoney never computes from the
        // 0 defaults.
        endTime.addTextChangedListener(new EditChangeListener());
    }

    /**
     * Recomputes after a bed-count change with the same formulas as setData. tvheji goes back to
     * the deposit alone and drops the months term until the months field is edited again.
     */
    private void roomMessage() {
        String tvyingfuText = String.format(getResources().getString(R.string.rent_moeny2), priceNum * 3 + priceDeposit);
        String tvhejiText = String.format(getResources().getString(R.string.rent_moeny1), priceDeposit);
        setTvMoneySpan(tvyingfu, tvyingfuText);
        setTvMoneySpan(tvheji, tvhejiText);
        price2.setText("￥" + priceNum);
    }

    /**
     * Total for num months plus deposit: with priceNum 1000 and deposit 2000, entering 5 shows
     * 1000 * 5 + 2000 = 7000.
     */
    private void payMoney(int num) {
        String tvhejiText = String.format(getResources().getString(R.string.rent_moeny1), priceNum * num + priceDeposit);
        setTvMoneySpan(tvheji, tvhejiText);
    }

    /**
     * Splits s into four styled runs: text before "（" in black, from "（" up to "￥" in gray, the
     * "￥" itself in red, and the amount after it in larger red. For "A（B）￥500", that gives black
     * "A", gray "（B）", red "￥" and large red "500". s must contain "（" and a later "￥", or the
     * span ranges are invalid.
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

    /**
     * 查询我是否可以租这个房屋
     */
    private void roomIsEmpty() {
        // The start date and months are copied into finals here, so the bundle holds the values
        // from the tap even if the fields change before the response; order_date below rereads
        // startTime when the response arrives.
        final String starTime1 = startTime.getText().toString();
        if (TextUtils.isEmpty(starTime1)) {
            Utils.MyToast(getResources().getString(R.string.please_input_startTime2));
            return;
        }
        final String endTime1 = endTime.getText().toString();
        if (TextUtils.isEmpty(endTime1)) {
            Utils.MyToast(getResources().getString(R.string.min_3));
            return;
        }
        // Repeats the empty checks already made in onClick; with no room loaded there is no store
        // id to send, so it returns without a message.
        if (store == null) {
            return;
        }
        String token = SharedPreferencesUtil.getAccess_Token(getApplicationContext());
        StoreServer.getRoomIsEmpty(token, String.valueOf(store.getId()), bedNum, gender, starTime1, endTime1,
                new DialogResponsHandler<ServerBaseResult<OrderItem>>(this, true) {
                    @Override
                    public void onResponse(ServerBaseResult<OrderItem> result) {

                        if (result.isSuccess()) {
                            // bedNum is parsed to an int for the format string; gender "m" becomes
                            // 男 and anything else 女.
                            String order_name = String.format(RoomDetailActivity2.this.getResources().getString(R.string.order_commit), store.getAddress(), Integer.valueOf(bedNum), gender.equals("m") ? "男" : "女");
                            String order_date = Utils.setOtherTimeYYYYMMdd(RoomDetailActivity2.this, startTime.getText().toString());
                            // The shown amount is always three months of rent plus the deposit,
                            // whatever number of months was entered; that number travels
                            // separately as the "months" extra.
                            String order_money = "￥" + (priceDeposit + priceNum * 3);

                            Bundle bundle = new Bundle();
                            bundle.putString("store_id", String.valueOf(store.getId()));
                            bundle.putString("bed_num", bedNum);
                            bundle.putString("gender", gender);
                            bundle.putString("start_date", starTime1);
                            bundle.putString("months", endTime1);


                            ConfirmOrderActivity.StartActivity(RoomDetailActivity2.this.getCurActivity(), order_name,
                                    order_date, order_money, bundle, endTime1);
                        } else {
                            Utils.MyToast(result.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        Utils.MyToast(e.getMessage());
                    }
                });
    }


    private class EditChangeListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text is skipped, so clearing the field leaves the last total on screen;
            // entries below 3 only show the minimum-months message and do not update tvheji.
            if (!TextUtils.isEmpty(s)) {

                int number = Integer.valueOf(s.toString());
                if (number < 3)
                    Utils.MyToast(getString(R.string.min_3));
                else payMoney(number);
            }
        }
    }


    /**
     * A single handler for every click id the ViewBinder wires; it branches on the clicked view's
     * id.
     */
    @OnClick({R.id.back, R.id.share, R.id.start_time_lay, R.id.commit, R.id.nan_bg, R.id.bed_bg, R.id.ivleft, R.id.ivright, R.id.call})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // The checks run in this order, and the first failure shows its message and stops:
            // start date, months present, months at least 3, login token, gender, user type 1,
            // then enterprise audit. Only after all of them pass does roomIsEmpty contact the
            // server; for example, months "2" stops at the third check.
            case R.id.commit:
                if (TextUtils.isEmpty(startTime.getText().toString())) {
                    Utils.MyToast(getResources().getString(R.string.please_enter_date));
                } else if (TextUtils.isEmpty(endTime.getText().toString())) {
                    Utils.MyToast(getResources().getString(R.string.min_3));
                } else {
                    if (Integer.valueOf(endTime.getText().toString()) < 3)
                        Utils.MyToast(getResources().getString(R.string.min_3));
                    else {
                        String token = SharedPreferencesUtil.getAccess_Token(getApplicationContext());
                        if (TextUtils.isEmpty(token)) {
                            // The login screen opens over this one, and the return keeps the order
                            // from going ahead without a token.
                            startActivity(new Intent(RoomDetailActivity2.this, LoginActivity.class));
                            Utils.MyToast(getString(R.string.please_login));
                            return;
                        }
                        if (TextUtils.isEmpty(gender)) {
                            Utils.MyToast(getString(R.string.select_sex));
                            return;
                        }
                        UserInfo user = SharedPreferencesUtil.readUserInfo(getApplicationContext());
                        // A missing profile or any user type other than 1 is refused; a type-1
                        // user whose audit flag is 0 is also refused.
                        if (user == null || user.getUser_type() != 1) {
                            Utils.MyToast(getString(R.string.pay_premission));
                            return;
                        } else if (user.getEnterprise_audit() == 0) {
                            Utils.MyToast(getCurActivity().getString(R.string.user_no_audit));
                            return;
                        }
                        roomIsEmpty();
                    }
                }
                break;
            case R.id.start_time_lay:
                // A new dialog is built on each tap; its listener only records the picked date.
                mChangeBirthDialog = new ChangeBirthDialog(RoomDetailActivity2.this);
                mChangeBirthDialog.show();
                mChangeBirthDialog.setBirthdayListener(new ChangeBirthDialog.OnBirthListener() {

                    @Override
                    public void onClick(String year, String month, String day) {
                        // The deprecated Date constructor counts years from 1900 and months from
                        // 0, so year "2017", month "3", day "5" becomes Date(117, 2, 5), which is
                        // 5 March 2017.
                        startDate = new Date(Integer.valueOf(year) - 1900, Integer.valueOf(month) - 1, Integer.valueOf(day));
                        // The parts are joined exactly as the dialog passes them, with no padding
                        // added here.
                        startTime.setText(year + "-" + month + "-" + day);
                    }
                });
                break;
            case R.id.call:
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel://4000000000"));
                startActivity(callIntent);
                break;
            case R.id.share:
                getShareContent();
                break;
            case R.id.bed_bg:
                // The prices come from the loaded store, so the choice waits for it.
                if (store == null) {
                    break;
                }
                // tv1 selects four beds and tv2 two; each option sets bedNum, reprices from that
                // key of the price map and refreshes the totals through roomMessage.
                View viewNum = LayoutInflater.from(this).inflate(R.layout.roon_num_item, null);
                final AlertDialog dialog = new AlertDialog.Builder(this).setView(viewNum).create();
                final TextView num4 = (TextView) viewNum.findViewById(R.id.tv1);
                final TextView num2 = (TextView) viewNum.findViewById(R.id.tv2);

                num4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        bed.setText(num4.getText().toString());
                        bedNum = "4";
                        // For example, "600" under "2" gives priceNum 600 and deposit 1200, so
                        // tvyingfu shows 600 * 3 + 1200 = 3000.
                        int singPrice = Integer.valueOf(store.getPrice().get("4"));
                        priceNum = singPrice;
                        priceDeposit = priceNum * 2;
                        roomMessage();
                    }
                });
                num2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        bed.setText(num2.getText().toString());
                        bedNum = "2";
                        int singPrice = Integer.valueOf(store.getPrice().get("2"));
                        priceNum = singPrice;
                        priceDeposit = priceNum * 2;
                        roomMessage();
                    }
                });
                dialog.show();
                break;
            case R.id.nan_bg:
                // tv1 stores "m" and tv2 "f"; the label shown in nan is the option's own text,
                // while gender holds the code sent to the server.
                View viewNan = LayoutInflater.from(this).inflate(R.layout.roon_sex_item, null);

                final AlertDialog dialog2 = new AlertDialog.Builder(this).setView(viewNan).create();
                final TextView men = (TextView) viewNan.findViewById(R.id.tv1);
                final TextView women = (TextView) viewNan.findViewById(R.id.tv2);

                men.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog2.dismiss();
                        nan.setText(men.getText().toString());
                        gender = "m";
                    }
                });
                women.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog2.dismiss();
                        nan.setText(women.getText().toString());
                        gender = "f";
                    }
                });
                dialog2.show();
                break;
        }
    }

    // 分享房屋
    private void getShareContent() {
        // Uses store's id, so sharing needs the room to have loaded; before that a tap does
        // nothing.
        if (store == null) {
            return;
        }
        // The room id is sent as a string; a successful result is stored in RoomShareData before
        // the sheet is shown, so ShareWechat always has it.
        ShareServer.ShareDetail("" + store.getId(), new DialogResponsHandler<ServerBaseResult<Share>>(this, true) {
            @Override
            public void onResponse(ServerBaseResult<Share> result) {
                if (result.isSuccess()) {
                    RoomShareData = result.getData();
                    // Touching outside does not close the sheet; the index of the tapped item goes
                    // to ShareWechat, where only 1 and 2 match a target.
                    new SheetDialog(RoomDetailActivity2.this.getCurActivity()).setCanceledOnTouchOutside(false)
                            .addSheetItems(StringUtils.share, SheetDialog.SheetItemColor.balck,
                                    new SheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            ShareWechat(which);
                                        }
                                    })
                            .show();
                } else {
                    Utils.MyToast(result.getMessage());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                Utils.MyToast(e.getMessage());
            }
        });
    }

    // 分享微信好友 朋友圈
    private void ShareWechat(int which) {
        // An empty share image falls back to a fixed URL; the two cases differ only in the
        // ShareSDK platform name, friend chat or moments.
        String imgurl;
        if (TextUtils.isEmpty(RoomShareData.getImage())) {
            imgurl = "http://c.hiphotos.baidu.com/image/pic/item/203fb80e7bec54e73cb95b96bb389b504ec26ae4.jpg";
        } else
            imgurl = RoomShareData.getImage();
        switch (which) {
            case WECHAT:
                ShareUtils.wechat(this, RoomShareData.getUrl(), Wechat.NAME, store.getName(), "http://www.rental.example", RoomShareData.getContent(), imgurl, "示例住所", "http://www.rental.example");
                break;
            case WECHATMOMENTS:
                ShareUtils.wechat(this, RoomShareData.getUrl(), WechatMoments.NAME, store.getName(), "http://www.rental.example", RoomShareData.getContent(), imgurl, "示例住所", "http://www.rental.example");
                break;
        }
    }

    private void CommitOrder(String month) {
        String order_name = String.format(getResources().getString(R.string.order_commit), store.getAddress(), Integer.valueOf(bedNum), gender.equals("m") ? "男" : "女");
        String order_date = Utils.setOtherTimeYYYYMMdd(RoomDetailActivity2.this, startTime.getText().toString()) + "-" + Utils.setOtherTimeYYYYMMdd(this, endTime.getText().toString());
        String order_money = "￥" + (priceDeposit + priceNum * 3);
        final String starTime1 = startTime.getText().toString();
        Bundle bundle = new Bundle();
        bundle.putString("store_id", String.valueOf(store.getId()));
        bundle.putString("bed_num", bedNum);
        bundle.putString("gender", gender);
        bundle.putString("start_date", starTime1);
        bundle.putString("months", month);
    }

    /**
     * A two-style form of setTvMoneySpan: the text before "￥" is black and everything from "￥" to
     * the end is red; s must contain "￥" or the first range is invalid.
     */
    private void setAppSpan(TextView textView, String s) {
        int index_yuan = s.indexOf("￥");
        SpannableString Sfollow = new SpannableString(s);
        Sfollow.setSpan(new TextAppearanceSpan(getCurActivity(), R.style.text_blackMoney), 0, index_yuan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Sfollow.setSpan(new TextAppearanceSpan(getCurActivity(), R.style.text_redMoney), index_yuan, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(Sfollow, TextView.BufferType.SPANNABLE);

    }
}
