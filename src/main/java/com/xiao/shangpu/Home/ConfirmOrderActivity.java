/*
 * Shows an order confirmation screen: StartActivity packs the order name, start date, amount, a
 * bundle and a month count into the intent, and initViews reads them back to fill three text
 * views, each styled in parts around a separator character. The commit button passes the amount
 * and the untouched bundle on to PayOrderActivity, while back simply closes the screen.
 */
package com.xiao.shangpu.Home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.xiao.shangpu.Base.BaseActivity;
import com.xiao.shangpu.R;
import com.xiao.shangpu.Utils.Utils;

public class ConfirmOrderActivity extends BaseActivity {
    @Bind(R.id.tv1)
    TextView tv1;
    @Bind(R.id.tv2)
    TextView tv2;
    @Bind(R.id.tv3)
    TextView tv3;

    private static final String ORDER_NAME = "Order_name";
    private static final String ORDER_DATE = "Order_date";
    private static final String ORDER_MONEY = "Order_money";
    private static final String ORDER_BUNDLE = "Order_bundle";
    private static final String MOUTH = "mouth";
    /**
     * Month count parsed from the MOUTH extra and passed with the start date to Utils.getNtime to
     * derive the end date shown in tv2.
     */
    private int mouths = 0;

    @Override
    public int setLayout() {
        return R.layout.activity_confirm_order;
    }

    /**
     * Every value travels as an intent extra under the keys above; mouth is a string that must
     * hold a decimal integer, because initViews parses it.
     */
    public static void StartActivity(Context context, String Order_name, String Order_date, String Order_money, Bundle bundle, String mouth) {
        Intent intent = new Intent(context, ConfirmOrderActivity.class);
        intent.putExtra(ORDER_NAME, Order_name);
        intent.putExtra(ORDER_DATE, Order_date);
        intent.putExtra(ORDER_MONEY, Order_money);
        intent.putExtra(ORDER_BUNDLE, bundle);
        intent.putExtra(MOUTH, mouth);
        context.startActivity(intent);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Integer.valueOf throws NumberFormatException when the extra is missing or not numeric,
        // so callers must always pass a number string.
        mouths = Integer.valueOf(getIntent().getStringExtra(MOUTH));
        setAppSpan(tv1, String.format(getResources().getString(R.string.order_name), getIntent().getStringExtra(ORDER_NAME)));
        // The date line reads start date, a dash, then the date formatted from Utils.getNtime
        // applied to the start date and the month count.
        setAppSpan(tv2, String.format(getResources().getString(R.string.order_date), getIntent().getStringExtra(ORDER_DATE) + "-" + Utils.setTimeYYYYMMdd(this, Utils.getNtime(getIntent().getStringExtra(ORDER_DATE), mouths))));
        setAppSpan2(tv3, String.format(getResources().getString(R.string.order_money), getIntent().getStringExtra(ORDER_MONEY)));
    }

    private void setAppSpan(TextView textView, String text) {

        // The formatted text must contain the full-width colon; without it indexOf gives -1 and
        // setSpan rejects the range. For label：value, the label gets the black style and the colon
        // with the value gets the gray style.
        int index_yuan = text.indexOf("：");
        SpannableString Sfollow = new SpannableString(text);
        Sfollow.setSpan(new TextAppearanceSpan(getCurActivity(), R.style.text_blackMoney_40), 0, index_yuan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Sfollow.setSpan(new TextAppearanceSpan(getCurActivity(), R.style.text_grayMoney_40), index_yuan, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(Sfollow, TextView.BufferType.SPANNABLE);
    }

    private void setAppSpan2(TextView textView, String text) {

        // Splits at the yuan sign: the text before it gets text_blackMoney_40, the sign alone
        // text_redMoney_40 and the digits after it text_redMoney_52, so Total￥1200 is styled as
        // Total, ￥ and 1200. A missing sign makes setSpan throw on index -1.
        int index_yuan = text.indexOf("￥");
        SpannableString Sfollow = new SpannableString(text);
        Sfollow.setSpan(new TextAppearanceSpan(getCurActivity(), R.style.text_blackMoney_40), 0, index_yuan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Sfollow.setSpan(new TextAppearanceSpan(getCurActivity(), R.style.text_redMoney_40), index_yuan, index_yuan + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Sfollow.setSpan(new TextAppearanceSpan(getCurActivity(), R.style.text_redMoney_52), index_yuan + 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(Sfollow, TextView.BufferType.SPANNABLE);


    }

    @OnClick({R.id.back, R.id.commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.commit:
                // The bundle received through StartActivity is forwarded as is, together with the
                // amount string.
                PayOrderActivity.StartActivity(getCurActivity(), getIntent().getStringExtra(ORDER_MONEY), 1, null, "enteryprise", getIntent().getBundleExtra(ORDER_BUNDLE));
                break;
        }
    }
}
