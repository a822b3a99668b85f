/*
 * Shows one rental order. It reads the order id, title and bed count from the launching intent,
 * builds a header of price, date and payment fields, and fetches the order detail from the server
 * on every resume. When the response arrives, setData fills the header, decides whether the pay
 * button and the noTime notice show, and builds a bed adapter whose first row is that header.
 * onPause drops the adapter, so the next resume rebuilds it from freshly fetched data.
 */
package com.xiao.shangpu.Mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.xiao.okhttp_xiao.request.DialogResponsHandler;
import com.xiao.okhttp_xiao.request.ServerBaseResult;
import com.xiao.shangpu.Base.BaseActivity;
import com.xiao.shangpu.Home.PayOrderActivity;
import com.xiao.shangpu.JavaBean.Order;
import com.xiao.shangpu.JavaBean.OrderDetail;
import com.xiao.shangpu.R;
import com.xiao.shangpu.Server.OrderServer;
import com.xiao.shangpu.Utils.SharedPreferencesUtil;
import com.xiao.shangpu.Utils.Utils;
import com.xiao.shangpu.View.pulltorefresh.RecycleViewDivider;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

public class MyRoomDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys shared by StartActivity, which writes them, and initView, which reads
     * them.
     */
    private static final String ORDER_ID = "order_id";
    private static final String TITLE = "title";
    private static final String BED_NUM = "bed_num";

    Button btnToPay;
    private TextView tvroomtitle;
    private TextView tvroomtime;
    private TextView tvrentPrice;
    private TextView tvrentPriceright;
    private TextView tvpaymentprice;
    private TextView tvpaymentpriceright;
    private TextView tvarrearsprice;
    private TextView tvdate;
    private TextView tvarrearspriceright;


    private List strings = new ArrayList();
    private int page = 1;
    private List<Order> orderlist = new ArrayList<>();

    private String order_id;
    private String title;
    private int bed_num;
    private MyRoomDetailAdapter myRoomAdapter;
    /**
     * Set from each successful detail response; setData and the pay click both read it.
     */
    private Order roomOrderDetail;
    /**
     * Inflated once in initView and handed to each new adapter as its position-0 row, so its views
     * keep whatever setData last wrote.
     */
    private View header;
    private TextView noTime;

    /**
     * Handles the back image, bound through ButterKnife, and the pay button, whose listener
     * initView sets by hand because the button lives in the header.
     */
    @Override
    @OnClick(R.id.back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn2pay:
                // The pay button sits in the header, which reaches the screen only through the
                // adapter built in setData, so roomOrderDetail is already loaded here.
                if (roomOrderDetail.getPay_months() < 2) {
                    // With fewer than two months paid, the total is three times the unit price
                    // plus the deposit, truncated to whole units: a unit price of 500.5 and a
                    // deposit of 200 give 1701.5, which is sent as "1701".
                    float all_price = Float.valueOf(roomOrderDetail.getUnit_price()) * 3 + Float.valueOf(roomOrderDetail.getDeposit_price());
                    int all = (int) all_price;
                    PayOrderActivity.StartActivity(getCurActivity(), String.valueOf(all), roomOrderDetail.getId(), "3", "enteryprise", null);
                } else {
                    // With two or more paid months, the monthly payment screen takes over using
                    // the intent values.
                    MyRoomPayActivity.StartActivity(getCurActivity(), order_id, title, bed_num);
                }


                break;
        }
    }

    @Override
    public int setLayout() {
        return R.layout.my_room_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initView();
    }

    /**
     * Launching through this keeps the three extras under the keys that initView reads.
     */
    public static void StartActivity(Activity activity, String Order_id, String title, int bed_num) {
        Intent intent = new Intent(activity, MyRoomDetailActivity.class);
        intent.putExtra(ORDER_ID, Order_id);
        intent.putExtra(TITLE, title);
        intent.putExtra(BED_NUM, bed_num);

        activity.startActivity(intent);
    }


    @Bind(R.id.recy_list)
    RecyclerView recyList;
    @Bind(R.id.back)
    ImageView back;


    private void initView() {
        order_id = getIntent().getStringExtra(ORDER_ID);
        title = getIntent().getStringExtra(TITLE);
        // Without the extra, the bed count falls back to 1.
        bed_num = getIntent().getIntExtra(BED_NUM, 1);

        // Inflated without a parent; the adapter later places it as the list's first row.
        header = LayoutInflater.from(this).inflate(R.layout.header_room, null);
        btnToPay = (Button) header.findViewById(R.id.btn2pay);
        btnToPay.setOnClickListener(this);
        tvroomtitle = (TextView) header.findViewById(R.id.room_content);
        tvroomtime = (TextView) header.findViewById(R.id.room_time);
        tvrentPrice = (TextView) header.findViewById(R.id.tvallmoney);
        tvrentPriceright = (TextView) header.findViewById(R.id.tvallmoneyright);
        tvpaymentprice = (TextView) header.findViewById(R.id.tvpaymentprice);
        tvpaymentpriceright = (TextView) header.findViewById(R.id.tvpaymentpriceright);
        tvdate = (TextView) header.findViewById(R.id.tvdate);
        tvarrearsprice = (TextView) header.findViewById(R.id.tvarrearsprice);
        tvarrearspriceright = (TextView) header.findViewById(R.id.tvarrearspriceright);
        noTime = (TextView) header.findViewById(R.id.no_time);

    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dropping the adapter makes the next setData build a new one with the refetched order
        // instead of only refreshing the old one.
        myRoomAdapter = null;
    }

    private void initData() {

        tvroomtitle.setText(title);

        OrderServer.GetOrderDetail(SharedPreferencesUtil.getAccess_Token(getApplicationContext()), order_id, new DialogResponsHandler<ServerBaseResult<OrderDetail>>(this, true) {

            @Override
            public void onResponse(ServerBaseResult<OrderDetail> response) {
                // On success the order is stored before setData reads it; on failure, code 1006
                // first triggers tokenFail, and the server message is shown in every failure case.
                if (response.isSuccess()) {
                    roomOrderDetail = response.getData().getOrder();
                    setData();
                } else {
                    if (response.getCode() == 1006)
                        tokenFail(1006);
                    Utils.MyToast(response.getMessage());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                Utils.MyToast(e.getMessage());
            }
        });

    }

    private void setData() {
        // Each summary line embeds its month count, underlined, in an HTML string; the
        // LinkMovementMethod calls below let links in these views respond to taps.
        Utils.setHtmlAppSpan(getApplicationContext(), tvrentPrice, String.format(getResources().getString(R.string.rent_pay_monry), getResources().getString(R.string.rent_price), "<u>" + roomOrderDetail.getMonths() + "</u>"));
        Utils.setHtmlAppSpan(getApplicationContext(), tvpaymentprice, String.format(getResources().getString(R.string.rent_pay_monry), getResources().getString(R.string.payment_price), "<u>" + roomOrderDetail.getPay_months() + "</u>"));
        Utils.setHtmlAppSpan(getApplicationContext(), tvarrearsprice, String.format(getResources().getString(R.string.rent_need_monry), "<u>" + roomOrderDetail.getArrears_months() + "</u>"));
        tvrentPrice.setMovementMethod(LinkMovementMethod.getInstance());
        tvpaymentprice.setMovementMethod(LinkMovementMethod.getInstance());
        tvarrearsprice.setMovementMethod(LinkMovementMethod.getInstance());
        tvroomtime.setText(String.format(getResources().getString(R.string.rent_time), Utils.setOtherTimeYYYYMMdd(getApplicationContext(), roomOrderDetail.getScheduled_start_date()), Utils.setOtherTimeYYYYMMdd(getApplicationContext(), roomOrderDetail.getScheduled_end_date())));

        // The current time is formatted so the start-date and end-date checks can compare it with
        // the scheduled dates; both checks must pass for the bed rows to appear.
        Date curDate = new Date(System.currentTimeMillis());
        String nowTime = Utils.getTimeString(curDate);

        boolean falg1 = Utils.startCompareDate(roomOrderDetail.getScheduled_start_date(), nowTime);
        boolean falg2 = Utils.endCompareDate(roomOrderDetail.getScheduled_end_date(), nowTime);

        tvrentPriceright.setText("￥" + roomOrderDetail.getPrice());

        // The ".00" pattern always prints two decimals and drops a zero integer part: 1234.5
        // becomes "1234.50" and 0.5 becomes ".50".
        DecimalFormat df = new DecimalFormat(".00");
        // The paid total is payment plus deposit; both strings must parse as floats.
        float allPay = Float.valueOf(roomOrderDetail.getPayment_price()) + Float.valueOf(roomOrderDetail.getDeposit_price());
        // Under two paid months or a status below 2, the paid column shows zero and the end-date
        // check is forced false, which hides the bed rows and shows noTime.
        if (roomOrderDetail.getPay_months() < 2 || roomOrderDetail.getStatus() < 2) {
            falg2 = false;
            tvpaymentpriceright.setText("￥0.00");
        } else {
            tvpaymentpriceright.setText("￥" + df.format(allPay));
        }

        if (roomOrderDetail.getStatus() == -1) { // 已经取消,不能再支付
            btnToPay.setVisibility(View.VISIBLE);
            btnToPay.setText(getString(R.string.order_cancel));
            btnToPay.setEnabled(false);
            btnToPay.setAlpha(0.4f);
            falg2 = false;
        }
        // This runs after the cancel branch and overrides its visibility: a cancelled order whose
        // paid total reaches the price, such as 3000 paid against 3000, still hides the button.
        if (allPay >= Float.valueOf(roomOrderDetail.getPrice()))
            btnToPay.setVisibility(View.GONE);
        else
            btnToPay.setVisibility(View.VISIBLE);

        tvdate.setText(Utils.setOtherTimeYYYYMMdd(getApplicationContext(), roomOrderDetail.getEnd_date()) + "到期");

        tvarrearspriceright.setText("￥" + roomOrderDetail.getArrears_price());

        // The adapter is null only on first load or after onPause, so its flags stay fixed until
        // the next pause and later calls only refresh it.
        if (myRoomAdapter == null) {
            recyList.setLayoutManager(new LinearLayoutManager(getCurActivity()));
            // The list outlives the adapter, which onPause drops, so its divider is added once.
            if (recyList.getItemDecorationCount() == 0) {
                recyList.addItemDecoration(new RecycleViewDivider(getCurActivity(), LinearLayoutManager.VERTICAL, 2, R.color.line));
            }
            // The adapter shows bed rows only when both date checks passed; otherwise it shows the
            // header alone.
            boolean flag3 = falg1 && falg2;
            myRoomAdapter = new MyRoomDetailAdapter(getCurActivity(), roomOrderDetail, bed_num, header, flag3, roomOrderDetail.getScheduled_start_date(), roomOrderDetail.getScheduled_end_date());
            recyList.setAdapter(myRoomAdapter);
        }

        // noTime follows the same two checks and is visible exactly when the bed rows are hidden.
        if (falg1 && falg2) {
            noTime.setVisibility(View.GONE);
        } else {
            noTime.setVisibility(View.VISIBLE);
        }
        recyList.invalidate();
        // Rebinding makes an existing adapter redraw after the header values change.
        myRoomAdapter.notifyDataSetChanged();
    }
}
