/*
 * Lets a tenant pay a water or electricity amount from their account balance for one of their
 * rooms. initData reads the mode from the "water" intent extra and the cached user info, then
 * picks the first bed's room and shows the balance. Others lets users with several beds switch the
 * room. Commit checks the typed amount against the cached balance and posts the payment, and a
 * successful payment triggers RefreshUserInfo, which stores the new token and user before closing.
 * The fields roomid, fund and userInfo carry state between these steps.
 */
package com.xiao.shangpu.Mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.xiao.okhttp_xiao.request.DialogResponsHandler;
import com.xiao.okhttp_xiao.request.ServerBaseResult;
import com.xiao.shangpu.Base.BaseActivity;
import com.xiao.shangpu.JavaBean.LoginInfo;
import com.xiao.shangpu.JavaBean.Message;
import com.xiao.shangpu.JavaBean.UserInfo;
import com.xiao.shangpu.R;
import com.xiao.shangpu.Server.Server;
import com.xiao.shangpu.Server.StoreServer;
import com.xiao.shangpu.Utils.SharedPreferencesUtil;
import com.xiao.shangpu.Utils.Utils;

import okhttp3.Call;

public class WaterEleActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.tvfund)
    TextView mFund;
    @Bind(R.id.edtnum)
    TextView edtnum;
    @Bind(R.id.tvroom)
    TextView tvroom;

    private int waterOrEle;                  //水费还是电
    /**
     * WATER (0) and ELE (1) are the values read from the intent, and they are sent to the server
     * as text in Commit.
     */
    private interface Type                   //水费 电
    {
        int WATER = 0;
        int ELE = 1;
    }
    /**
     * Sentinel room id meaning the user has no bed; the commit click checks it and refuses to pay.
     */
    private static final int NO_ROOMID = 99999999;            //表示还没有房间
    private UserInfo userInfo;
    private double fund;
    private  int roomid;
    @Override
    public int setLayout() {
        return R.layout.activity_waterpay;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initData();

    }

    private void initData() {

        // When the extra is absent, the mode defaults to 0, which is water.
        waterOrEle=getIntent().getIntExtra("water",0);
        userInfo= SharedPreferencesUtil.readUserInfo(getApplicationContext());
        //房间名称是多个房间的 第一个房间  没有房间 房间名称设置为还没有入住
        if (userInfo.getBeds()!=null && userInfo.getBeds().size()>0)
        {
            roomid=userInfo.getBeds().get(0).getRoom_id();
            tvroom.setText(userInfo.getBeds().get(0).getRoom().getName());
        }else {
            roomid=NO_ROOMID;
            tvroom.setText("您还未入住");
        }
        // A funds string that is not numeric throws NumberFormatException here, and a null one
        // throws NullPointerException.
        fund=Double.parseDouble(userInfo.getFunds());
        // Appending to an empty string uses Java's double formatting, so a balance of 100 shows as
        // "100.0".
        mFund.setText(fund+"");
        // Any mode other than 0 or 1 leaves the title as the layout set it.
        switch (waterOrEle) {
            case Type.WATER:
                mTitle.setText(getResources().getString(R.string.waterPay2));
                break;
            case Type.ELE:
                mTitle.setText(getString(R.string.elePay));
                break;
        }
    }

    @OnClick({R.id.back,  R.id.tvcommit,R.id.ivdelete,R.id.ivothers})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ivothers:
                Others();
                break;
            case R.id.ivdelete:
                edtnum.setText("");
                break;
            case R.id.tvcommit:
                if(roomid==NO_ROOMID){
                    Utils.MyToast("您还没有入住");
                    break;
                  }
                Commit();
                break;
        }
    }

    private void Others() {
        // The room picker opens only with two or more beds, because with one bed there is nothing
        // to switch to.
        if(userInfo.getBeds()!=null && userInfo.getBeds().size()>1){
            new AlertDialog.Builder(this).setItems(getStrings(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    setText(which);
                }
            }).show();

        }else {
            Utils.MyToast("当前只入住了一个房间");

        }
    }

    /**
     * which is the tapped position in getStrings' array, which is built in the same order as
     * getBeds, so it indexes the matching bed.
     */
    private void setText(int which) {
        tvroom.setText(userInfo.getBeds().get(which).getRoom().getName());
        roomid=userInfo.getBeds().get(which).getRoom().getId();
    }

    private String[] getStrings() {
        String[] temp=new String[userInfo.getBeds().size()];
        for(int i=0;i<userInfo.getBeds().size();i++){
            temp[i]=userInfo.getBeds().get(i).getRoom().getName();
        }
        return temp;
    }


    private void Commit() {
        if (TextUtils.isEmpty(edtnum.getText().toString())) {
            Utils.MyToast(getResources().getString(R.string.please_input_fund_price));
            return;
        }
        // Text that is not a number, for example ".", throws NumberFormatException here.
        Double num=Double.parseDouble(edtnum.getText().toString());
        // The check uses the balance cached at start. With fund 50.0, an amount of 60 only shows a
        // toast, while 50 is allowed because the comparison is strict.
        if(num>fund)
        {         Utils.MyToast("余额不足");
         }
        else {
            // All arguments go as strings. For example, mode 1, room 12 and amount 30 become "1",
            // "12" and "30.0".
            StoreServer.PayWaterOrele(SharedPreferencesUtil.getAccess_Token(getApplicationContext()),waterOrEle+"",roomid+"",num+"", new DialogResponsHandler<ServerBaseResult<Message>>(true) {
                @Override
                public void onResponse(ServerBaseResult<Message> result) {
                    if(result.isSuccess()){
                        Utils.MyToast("充值成功");
                        // The cached fund is not reduced here; the refreshed user info replaces
                        // the stored balance.
                        RefreshUserInfo();   //充值 成功 更新个人信息
                    }else {
                        Utils.MyToast(result.getMessage());
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    Utils.MyToast(e.getMessage());
                }
            });
        }
    }
    /**
     * Re-fetches login info after a payment so the stored token and user are updated; the screen
     * closes only when a successful result arrives.
     */
    private void RefreshUserInfo() {
        Server.autoLogin(SharedPreferencesUtil.getAccess_Token(getApplicationContext()), new DialogResponsHandler<ServerBaseResult<LoginInfo>>() {
            @Override
            public void onResponse(ServerBaseResult<LoginInfo> loginInfo) {
                if(loginInfo!=null&&loginInfo.isSuccess()){
                    SharedPreferencesUtil.saveAccess_Token(getCurActivity(),loginInfo.getData().getAccess_token());
                    SharedPreferencesUtil.savaUserInfo(getCurActivity(),loginInfo.getData().getUser());
                    finish();
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                Utils.MyToast(e.getMessage());
            }
        });
    }
}
