/*
 * Collects a kitchen application: the user picks a store, a date, a start time and an end time,
 * then commits them with the stored access token. Opening the screen loads the store list
 * asynchronously, preselects its first entry and fills a list view. The more button toggles
 * between that list and a single row showing the chosen store, and tapping a list item picks that
 * store and collapses the list. The picked values live in the text views plus store_id and
 * staerTime_str, and an end time can only be chosen after a start time. A successful commit closes
 * the screen.
 */
package com.xiao.shangpu.Mine;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.xiao.okhttp_xiao.request.DialogResponsHandler;
import com.xiao.okhttp_xiao.request.ServerBaseResult;
import com.xiao.shangpu.Base.BaseActivity;
import com.xiao.shangpu.JavaBean.Store;
import com.xiao.shangpu.R;
import com.xiao.shangpu.Server.StoreServer;
import com.xiao.shangpu.Utils.SharedPreferencesUtil;
import com.xiao.shangpu.Utils.Utils;
import com.xiao.shangpu.View.DateView.ChangeBirthDialog;
import com.xiao.shangpu.View.DateView.Digit24TimeDialog;
import com.xiao.shangpu.adapter.StoreAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class GetKitchenActivity extends BaseActivity {
    @Override
    public int setLayout() {
        return R.layout.kitchen;
    }

    @Bind(R.id.start_date)
    TextView startDate;
    @Bind(R.id.start_time)
    TextView startTime;
    @Bind(R.id.end_time)
    TextView endTime;
    @Bind(R.id.lv1)
    ListView lv1;
    @Bind(R.id.rlstore)
    RelativeLayout rlstore;
    @Bind(R.id.tvstore)
    TextView tvstore;
    @Bind(R.id.tv2)
    TextView tv2;
    /**
     * Refilled in place on each successful load rather than replaced, since the adapter is handed
     * this same reference.
     */
    private List<Store> storeList = new ArrayList<Store>();
    private StoreAdapter mStoreAdapter;
    /**
     * True while the full store list is expanded; the more button flips it, and an item click
     * flips it back as it collapses the list.
     */
    private boolean mFlag = false;
    /**
     * First of the three values chosen in the start-time dialog; it seeds the end-time dialog and
     * must be set before an end time can be picked.
     */
    private String staerTime_str;
    private ChangeBirthDialog mChangeBirthDialog;
    private Digit24TimeDialog mdigitDialog;
    /**
     * Chosen store id as a string; it stays null until a store loads or is picked, and commit
     * refuses to send without it.
     */
    private String store_id;

    @Override
    public void initViews(Bundle savedInstanceState) {

        initData();
        // Builds three titled blocks, each made of a title string in color #003399 plus a line
        // break, followed by its body string after Utils.Convert.
        tv2.setText(Html.fromHtml("<font color=\'#003399\'>" + getResources().getString(R.string.title1) + "<br/></font>" +
                " <font>" + Utils.Convert(getResources().getString(R.string.jilv)) + "</font>" +
                "<font color=\'#003399\'>" + getResources().getString(R.string.title2) + "<br/></font>" +
                " <font>" + Utils.Convert(getResources().getString(R.string.jilv1)) + "</font>" +
                "<font color=\'#003399\'>" + getResources().getString(R.string.title3) + "<br/></font>" +
                " <font>" + Utils.Convert(getResources().getString(R.string.jilv2)) + "</font>"));
        tv2.setMovementMethod(LinkMovementMethod.getInstance());//用于使TextView的html中的连接可以被点击

    }

    private void initData() {
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An item can only be tapped while the list is expanded, so flipping mFlag returns
                // it to false and the next more tap expands the list again.
                mFlag = !mFlag;
                tvstore.setText(storeList.get(position).getName());
                // Appending "" turns the id into a string, for example 7 becomes "7".
                store_id = storeList.get(position).getId() + "";
                lv1.setVisibility(View.GONE);
                rlstore.setVisibility(View.VISIBLE);
            }
        });
        StoreServer.stores(new DialogResponsHandler<ServerBaseResult<List<Store>>>(GetKitchenActivity.this, true) {
            @Override
            public void onResponse(ServerBaseResult<List<Store>> response) {
                if(response.isSuccess()){
                    // Clearing first stops a repeated load from duplicating entries.
                    storeList.clear();
                    storeList.addAll(response.getData());
                    setData();
                }else{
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
        // An empty response leaves the store name and store_id as they were, so commit still asks
        // for a store if none was picked.
        if(storeList.size()>0){
            tvstore.setText(storeList.get(0).getName());
            store_id = storeList.get(0).getId()+"";
        }
        // The adapter is created on the first load only; later loads just notify it, because it
        // already holds storeList.
        if (mStoreAdapter == null) {
            mStoreAdapter = new StoreAdapter(getApplicationContext(), storeList, true);
            lv1.setAdapter(mStoreAdapter);
        }
        mStoreAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.back, R.id.start_date_lay, R.id.start_time_lay, R.id.more, R.id.commit, R.id.end_time_lay})
    public void onClick(View view) {
        LayoutInflater.from(this).inflate(R.layout.dialog_for_inttime, null);
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.start_date_lay:
                // A new dialog is created on every tap, and its listener joins the three chosen
                // values with hyphens.
                mChangeBirthDialog = new ChangeBirthDialog(GetKitchenActivity.this);
                mChangeBirthDialog.show();
                mChangeBirthDialog.setBirthdayListener(new ChangeBirthDialog.OnBirthListener() {
                    @Override
                    public void onClick(String year, String month, String day) {
                        startDate.setText(year + "-" + month + "-" + day);
                    }
                });
                break;
            case R.id.start_time_lay:

                // The start-time dialog is seeded with "01", while the end-time dialog is seeded
                // with the chosen start value instead.
                mdigitDialog = new Digit24TimeDialog(GetKitchenActivity.this, "01");
                mdigitDialog.show();
                mdigitDialog.setBirthdayListener(new Digit24TimeDialog.OnBirthListener() {
                    @Override
                    public void onClick(String year, String month, String day) {
                        // Values joined with colons, e.g. 09, 30, 00 give "09:30:00"; the first
                        // one is kept for the end-time dialog.
                        startTime.setText(year + ":" + month + ":" + day);
                        staerTime_str = year;
                    }
                });
                break;
            case R.id.end_time_lay:
                // Both the saved first value and the shown start time must be non-empty before the
                // end-time dialog may open.
                if (TextUtils.isEmpty(staerTime_str) || TextUtils.isEmpty(startTime.getText().toString())) {
                    Utils.MyToast(getResources().getString(R.string.please_input_starttime));
                } else {
                    mdigitDialog = new Digit24TimeDialog(GetKitchenActivity.this, staerTime_str);
                    mdigitDialog.show();
                    mdigitDialog.setBirthdayListener(new Digit24TimeDialog.OnBirthListener() {
                        @Override
                        public void onClick(String year, String month, String day) {
                            endTime.setText(year + ":" + month + ":" + day);
                        }
                    });
                }
                break;
            case R.id.more:
                mFlag = !mFlag;
                // Expanding sizes the list for every loaded store; collapsing sizes it for a
                // single row and brings back the chosen-store row.
                if (mFlag) {
                    SetVisible(storeList.size());
                    rlstore.setVisibility(View.GONE);
                    lv1.setVisibility(View.VISIBLE);
                } else {
                    SetVisible(1);
                    rlstore.setVisibility(View.VISIBLE);
                    lv1.setVisibility(View.GONE);
                }
                break;
            case R.id.commit:
                commit();
                break;
            default:
                break;
        }
    }

    private void commit() {
        // Checks run in the order store, date, start, end and stop at the first missing value.
        if (TextUtils.isEmpty(store_id)) {
            Utils.MyToast("请选择门店");
            return;
        }
        if (TextUtils.isEmpty(startDate.getText().toString())) {
            Utils.MyToast("请选择申请日期");
            return;
        }
        if (TextUtils.isEmpty(startTime.getText().toString())) {
            Utils.MyToast("请选择开始时间");
            return;
        }
        if (TextUtils.isEmpty(endTime.getText().toString())) {
            Utils.MyToast("请选择结束时间");
            return;
        }
        // Start and end are each sent as the date converted by Utils.setTimeYYYYMMdd, a space,
        // then the time text, so both share the same date.
        StoreServer.ApplyCook(SharedPreferencesUtil.getAccess_Token(getApplicationContext()),
                store_id,
                Utils.setTimeYYYYMMdd(getApplicationContext(), startDate.getText().toString()) + " " + startTime.getText().toString(),
                Utils.setTimeYYYYMMdd(getApplicationContext(), startDate.getText().toString()) + " " + endTime.getText().toString(),
                new DialogResponsHandler<ServerBaseResult>(GetKitchenActivity.this, true) {
                    @Override
                    public void onResponse(ServerBaseResult response) {
                        if(response.isSuccess()){
                            Utils.MyToast("厨房申请成功");
                            // The screen closes only on success, which keeps the entered values on
                            // screen when the server rejects them.
                            GetKitchenActivity.this.finish();
                        }else{
                            Utils.MyToast(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        Utils.MyToast(e.getMessage());
                    }
                });

    }

    /**
     * Sizes lv1 for size rows: the height comes from Utils.getPX with the y100 dimension and size,
     * and size is also passed to the adapter's setCount.
     */
    private void SetVisible(int size) {
        int x60 = Utils.getPX(getApplicationContext(), R.dimen.x60);
        int y100 = Utils.getPX(getApplicationContext(), R.dimen.y100, size);
        // New LayoutParams replace the old ones entirely, so the left margin and the RIGHT_OF rule
        // against tv1 must be set again each time.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, y100);
        lp.setMargins(x60, 0, 0, 0);
        lp.addRule(RelativeLayout.RIGHT_OF, R.id.tv1);
        lv1.setLayoutParams(lp);
        // mStoreAdapter exists only after the first successful load.
        if (mStoreAdapter != null) {
            mStoreAdapter.setCount(size);
        }
    }
}
