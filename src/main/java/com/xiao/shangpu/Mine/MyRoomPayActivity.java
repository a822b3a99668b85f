/*
 * Lets the user pay off some of a room order's unpaid months. StartActivity launches it with an
 * order ID, a title and a bed count in the intent; initViews reads these and watches the month
 * field. Every onResume fetches the order detail through OrderServer.GetOrderDetail. When the
 * detail arrives it is kept in roomOrderDetail and setData fills the summary labels, and the month
 * watcher and the commit button both check the entry against its arrears months. Commit passes the
 * amount, months times unit price, to PayOrderActivity.
 */
package com.xiao.shangpu.Mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

import java.text.DecimalFormat;

import okhttp3.Call;

public class MyRoomPayActivity extends BaseActivity {
    @Bind(R.id.tvallmoney)
    TextView tvrentPrice;
    @Bind(R.id.tvallmoneyright)
    TextView tvrentPriceright;
    @Bind(R.id.tvmoneypaied)
    TextView tvpaymentprice;
    @Bind(R.id.tvmoneypaiedright)
    TextView tvpaymentpriceright;
    @Bind(R.id.tvmoneyneed)
    TextView tvarrearsprice;
    @Bind(R.id.tvmoneyneedright)
    TextView tvarrearspriceright;
    @Bind(R.id.btncommit)
    Button btncommit;
    @Bind(R.id.tvdate)
    TextView tvdate;
    @Bind(R.id.month)
    EditText edtmonth;
    @Bind(R.id.money)
    EditText edtmoney;
    @Bind(R.id.room_content)
    TextView tvroomtitle;
    @Bind(R.id.room_time)
    TextView tvroomtime;

    /**
     * Intent extra keys shared by StartActivity and initViews.
     */
    private static final String ORDER_ID = "order_id";
    private static final String TITLE = "title";
    private static final String BED_NUM = "bed_num";
    private int bed_num;
    private String title;
    private String order_id;
    /**
     * Order detail from the last successful request. It stays null until that request succeeds,
     * which both the watcher and commit check for.
     */
    private Order roomOrderDetail;

    @Override
    public int setLayout() {
        return R.layout.my_room_pay;
    }

    public static void StartActivity(Activity activity, String Order_id, String title, int bed_num) {
        Intent intent = new Intent(activity, MyRoomPayActivity.class);
        intent.putExtra(ORDER_ID, Order_id);
        intent.putExtra(TITLE, title);
        intent.putExtra(BED_NUM, bed_num);
        activity.startActivity(intent);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        order_id = getIntent().getStringExtra(ORDER_ID);
        title = getIntent().getStringExtra(TITLE);
        // Defaults to 1 when the caller put no bed count in the intent.
        bed_num = getIntent().getIntExtra(BED_NUM, 1);

        // The pattern ".00" keeps exactly two decimals, so 2 months at 1500.0 shows as 3000.00.
        final DecimalFormat df = new DecimalFormat(".00");
        edtmonth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads roomOrderDetail, which is set only after the detail request succeeds, so
                // nothing is worked out before then. The unit price is parsed through its string
                // form.
                if (roomOrderDetail == null) {
                    return;
                }
                double price_month = Double.parseDouble(roomOrderDetail.getUnit_price() + "");
                int month = roomOrderDetail.getArrears_months();
                int entMonth = 0;
                // An empty field leaves entMonth at 0, which falls into the zero-month branch
                // below.
                if (!TextUtils.isEmpty(edtmonth.getText().toString()))
                {
                    entMonth = Integer.valueOf(edtmonth.getText().toString());
                }

                // 定义输入月份大于欠租的返回提示
                if (month < entMonth) {
                    Utils.MyToast(getString(R.string.mouth_more));

                } else if (entMonth == 0) {
                    Utils.MyToast(getString(R.string.fail_num));
                } else if (!TextUtils.isEmpty(edtmonth.getText().toString())) {
                    // Example: arrears of 3, input 2 and a unit price of 1250.5 give ￥2501.00.
                    edtmoney.setText("￥" + df.format(Integer.parseInt(edtmonth.getText().toString()) * price_month));
                } else {
                    edtmoney.setText("");
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    private void initData() {
        // The title comes from the intent, so it shows before the request returns.
        tvroomtitle.setText(title);

        OrderServer.GetOrderDetail(SharedPreferencesUtil.getAccess_Token(getApplicationContext()),
                order_id, new DialogResponsHandler<ServerBaseResult<OrderDetail>>(MyRoomPayActivity.this, true) {
                    @Override
                    public void onResponse(ServerBaseResult<OrderDetail> result) {
                        if (result.isSuccess()) {
                            // Stored before setData runs, because setData reads every label value
                            // from this field.
                            roomOrderDetail = result.getData().getOrder();
                            setData();
                        } else
                            Utils.MyToast(result.getMessage());
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        Utils.MyToast(e.getMessage());
                    }
                });
    }

    /**
     * 显示获得的数据
     */
    private void setData() {
        // 获取待支付总租金
        Utils.setHtmlAppSpan(getApplicationContext(), tvrentPrice,
                String.format(getResources().getString(R.string.rent_pay_monry),
                        getResources().getString(R.string.rent_price),
                        "<u>" + roomOrderDetail.getMonths() + "</u>"));
        // 获得已付租金
        Utils.setHtmlAppSpan(getApplicationContext(), tvpaymentprice,
                String.format(getResources().getString(R.string.rent_pay_monry),
                        getResources().getString(R.string.payment_price), "<u>" +
                                roomOrderDetail
                                        .getPay_months() + "</u>"));
        //设置待支付租期价格
        Utils.setHtmlAppSpan(getApplicationContext(), tvarrearsprice,
                String.format(getResources().getString(R.string.rent_need_monry),
                        "<u>" + roomOrderDetail.getArrears_months() + "</u>"));

        // Lets any clickable spans in these three HTML-styled labels receive taps.
        tvrentPrice.setMovementMethod(LinkMovementMethod.getInstance());
        tvpaymentprice.setMovementMethod(LinkMovementMethod.getInstance());
        tvarrearsprice.setMovementMethod(LinkMovementMethod.getInstance());

        // 设置租期
        tvroomtime.setText(String.format(
                getResources().getString(R.string.rent_time),
                Utils.setOtherTimeYYYYMMdd(getApplicationContext(), roomOrderDetail
                        .getScheduled_start_date()),
                Utils.setOtherTimeYYYYMMdd(getApplicationContext(), roomOrderDetail
                        .getScheduled_end_date())));

        // 月租金
        tvrentPriceright.setText("￥" + roomOrderDetail.getPrice());
        DecimalFormat df = new DecimalFormat(".00");
        // The paid amount is the payment price plus the deposit, each parsed from its string form.
        double fund = Double.parseDouble(roomOrderDetail.getPayment_price()) + Double.parseDouble
                (roomOrderDetail.getDeposit_price());
        // The cast drops the fraction: 1200.5 + 500 = 1700.5 becomes 1700 and shows as ￥1700.00.
        int fundPrice = (int) fund;
        // With fewer than 2 paid months the label shows ￥0.00 whatever the sum is.
        if (roomOrderDetail.getPay_months() < 2) {
            tvpaymentpriceright.setText("￥0.00");
        } else {
            tvpaymentpriceright.setText("￥" + df.format(fundPrice));
        }

        // 设置到期时间
        tvdate.setText(Utils.setOtherTimeYYYYMMdd(getApplicationContext(), roomOrderDetail.getEnd_date()) + "到期");

        // 设置待支付租期租金
        tvarrearspriceright.setText("￥" + roomOrderDetail.getArrears_price());
    }

    @OnClick({R.id.back, R.id.btncommit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btncommit:
                // month stays empty when the field is blank, which triggers the prompt below.
                String month = "";
                if (!TextUtils.isEmpty(edtmonth.getText().toString()))
                    month = edtmonth.getText().toString();
                if (TextUtils.isEmpty(month)) {
                    Utils.MyToast("请输入将支付的月份");
                    return;
                }

                // Nothing can be paid before the order detail has arrived.
                if (roomOrderDetail == null) {
                    return;
                }
                int entMonth = roomOrderDetail.getArrears_months();
                // 定义输入月份大于欠租的返回提示
                if (Integer.valueOf(month) > entMonth) {
                    Utils.MyToast(getString(R.string.mouth_more));

                } else if (Integer.valueOf(month) == 0) {
                    Utils.MyToast(getString(R.string.fail_num));
                } else {
                    double price_month = Double.parseDouble(roomOrderDetail.getUnit_price() + "");
                    DecimalFormat df = new DecimalFormat(".00");
                    // The amount is months times unit price, formatted to two decimals. The order
                    // ID and the month count go along, the latter as a string, and the last two
                    // arguments are passed as given.
                    PayOrderActivity.StartActivity(getCurActivity(), df.format(Integer.parseInt(month) * price_month),
                            roomOrderDetail.getId(), "" + month, "enteryprise", null);
                }
                break;
        }
    }
}
