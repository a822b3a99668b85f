/*
 * Places a chosen user into one bed of a reservation for a date span, then sends that to the
 * server. StartActivity packs the title, reservation id, bed number, enterprise id, gender and
 * allowed start and end dates into a nested Bundle, which initData unpacks. The user comes from a
 * temp record in shared preferences that is reread on every onResume and cleared in onDestroy.
 * onClick drives the flow: pick a user, pick start and end dates checked against the allowed span,
 * then confirm, which validates the input and calls OrderServer.AddUserToRoom.
 */
package com.xiao.shangpu.Mine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.xiao.okhttp_xiao.request.DialogResponsHandler;
import com.xiao.okhttp_xiao.request.ServerBaseResult;
import com.xiao.shangpu.Base.BaseActivity;
import com.xiao.shangpu.JavaBean.Message;
import com.xiao.shangpu.JavaBean.UserInfo;
import com.xiao.shangpu.R;
import com.xiao.shangpu.Server.OrderServer;
import com.xiao.shangpu.Utils.SharedPreferencesUtil;
import com.xiao.shangpu.Utils.Utils;
import com.xiao.shangpu.View.DateView.ChangeBirthDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;

@SuppressWarnings("all")
public class AddRoomDetailActivity extends BaseActivity {
    /**
     * Bundle keys shared by StartActivity and initData; both sides must use the same constants, or
     * getString reads back null.
     */
    private static final String ENTERID = "enterprise_id";
    private static final String GENDER = "gender";
    @Bind(R.id.tvtitle)
    TextView tvtitle;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.add_lay)
    TextView addLay;
    @Bind(R.id.start_time_lay)
    RelativeLayout startTimePlay;
    @Bind(R.id.start_time)
    TextView startTime;
    @Bind(R.id.end_time_lay)
    RelativeLayout endTimePlay;
    @Bind(R.id.end_time)
    TextView endTime;
    @Bind(R.id.tvname)
    TextView tvname;
    @Bind(R.id.tvgender)
    TextView tvgender;
    @Bind(R.id.tvphone)
    TextView tvphone;
    @Bind(R.id.tvidno)
    TextView tvidno;
    private String title;
    private String enterprise_id;
    private String gender;
    private static final String TITLE = "title";
    private static final String RESER_ID = "reservation_record_id";
    private static final String BED_NO = "bed_no";
    private static final String BUDDLE = "buddle";
    private static final String START_TIME = "start_time";
    private static final String END_TIME = "end_time";
    private static final String USERINFO = "userinfo";
    private String order_id;
    private String bed_no;
    private UserInfo tempuser;
    private ChangeBirthDialog mChangeBirthDialog;
    /**
     * Last picked start date, used only to preset the end-date dialog; it starts as the current
     * time.
     */
    private Date startDate=new Date();
    private String userStartTime;
    private String userEndTime;

    @Override
    public int setLayout() {
        return R.layout.add_room_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initData();
    }

    private void initData() {
        // Every value sits in one nested Bundle under BUDDLE rather than as direct extras, so the
        // activity must be launched through StartActivity for this bundle to exist.
        Bundle bundle = getIntent().getBundleExtra(BUDDLE);
        title = bundle.getString(TITLE);
        order_id = bundle.getString(RESER_ID);
        bed_no = bundle.getString(BED_NO);
        enterprise_id = bundle.getString(ENTERID);
        gender = bundle.getString(GENDER);
        tvtitle.setText(title);
        userStartTime = bundle.getString(START_TIME);
        userEndTime = bundle.getString(END_TIME);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Rereading on every resume picks up any user stored while another screen was in front.
        tempuser = SharedPreferencesUtil.readTempUserInfo(getApplicationContext());
        initInfo();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the stored temp user keeps a user chosen here from being preset the next time
        // this screen opens.
        SharedPreferencesUtil.savaTempUserInfo(getApplicationContext(), null);
    }

    private void initInfo() {
        // With no stored user, the four fields keep their current text; confirm later rejects this
        // state.
        if (tempuser != null) {
            tvname.setText(tempuser.getNick());
            tvgender.setText(Utils.getGender(getApplicationContext(),tempuser));
            tvphone.setText(tempuser.getMobile());
            tvidno.setText(tempuser.getID_no());
        }
    }

    public static void StartActivity(Context activity, String title, String order_id,
                                     String bed_no, String enterprise_id, String gender,String startTime,
                                     String endTime) {
        Intent intent = new Intent(activity, AddRoomDetailActivity.class);
        Bundle buddle = new Bundle();
        buddle.putString(TITLE, title);
        buddle.putString(RESER_ID, order_id);
        buddle.putString(BED_NO, bed_no);
        buddle.putString(ENTERID, enterprise_id);
        buddle.putString(GENDER, gender);
        intent.putExtra(BUDDLE, buddle);
        buddle.putString(START_TIME,startTime);
        buddle.putString(END_TIME,endTime);
        // NEW_TASK lets callers pass a non-Activity Context, which Android requires this flag for.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);

    }

    /**
     * One handler serves all five ids; the binder forwards each click here, and the switch picks
     * the action by view id.
     */
    @OnClick({R.id.back, R.id.add_lay, R.id.start_time_lay, R.id.end_time_lay,R.id.confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;


            case R.id.add_lay:
                // Opens SelectUserActivity with enterprise_id; this screen only sees a user
                // through the stored temp record read in onResume.
                SelectUserActivity.StartActivity(getCurActivity(), enterprise_id);
                break;
            case R.id.start_time_lay:
                mChangeBirthDialog = new ChangeBirthDialog(this);
                mChangeBirthDialog.show();
                mChangeBirthDialog.setBirthdayListener(new ChangeBirthDialog.OnBirthListener() {
                    @Override
                    public void onClick(String year, String month, String day) {
                        // java.util.Date counts years from 1900 and months from zero, so month "3"
                        // becomes index 2, which is March.
                        startDate = new Date(Integer.valueOf(year) - 1900,Integer.valueOf(month) - 1, Integer.valueOf(day));
                        try {
                            new Date();
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            // Parsing and then reformatting with yyyy-MM-dd zero-pads each part,
                            // so month "3" and day "5" come out as -03-05. That same string goes
                            // to both checks and to the screen.
                            Date date = simpleDateFormat.parse(year+"-"+month+"-"+day);
                            boolean falg1 = Utils.startCompareDate(userStartTime, simpleDateFormat.format(date));
                            boolean flag2 = Utils.endCompareDate(userEndTime, simpleDateFormat.format(date));
                            // The date is shown only when both Utils checks against the allowed
                            // start and end pass; otherwise the field keeps its old value and the
                            // room_outtime toast appears.
                            if(falg1&&flag2) {
                                startTime.setText(simpleDateFormat.format(date));
                            }else{
                                Utils.MyToast(getString(R.string.room_outtime));
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case R.id.end_time_lay:
                mChangeBirthDialog = new ChangeBirthDialog(this);
                // Once a start date is shown, the end dialog opens at that start date; otherwise
                // the dialog keeps its own default.
                if(!TextUtils.isEmpty(startTime.getText().toString())) {
                    mChangeBirthDialog.setDate(startDate);
                }
                mChangeBirthDialog.show();
                mChangeBirthDialog.setBirthdayListener(new ChangeBirthDialog.OnBirthListener() {
                    @Override
                    public void onClick(String year, String month, String day) {
                        try {
                            new Date();
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat
                                    ("yyyy-MM-dd");
                            Date date = simpleDateFormat.parse( year + "-" + month + "-" + day);
                            boolean falg1 = Utils.startCompareDate(userStartTime, simpleDateFormat.format(date));
                            boolean flag2 = Utils.endCompareDate(userEndTime, simpleDateFormat.format(date));
                            // Applies the same two range checks to the end date before it is
                            // shown.
                            if(falg1&&flag2) {
                                endTime.setText(simpleDateFormat.format(date));
                            }else{
                                Utils.MyToast(getString(R.string.room_outtime));
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case R.id.confirm:
                View view1=LayoutInflater.from(this).inflate(R.layout.confirm_dialog,null);
                // Shows the custom confirm layout in an AlertDialog; each button dismisses the
                // dialog before acting.
                final AlertDialog dialog=new AlertDialog.Builder(this).setView(view1).show();
                view1.findViewById(R.id.tvcancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                view1.findViewById(R.id.tvconfim).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Checks run in order: a user must be selected ("please choose a user
                        // first"), then both dates must be shown ("please choose specific times"),
                        // then the gender rule. The first failure shows a toast and sends nothing.
                        if(tempuser==null){
                            Utils.MyToast("请先选择用户");
                        }else if(TextUtils.isEmpty(startTime.getText().toString())||TextUtils.isEmpty(endTime.getText().toString())){
                            Utils.MyToast("请选择具体时间");
                        }else{
                            // A gender of a single space lets either gender take the bed.
                            // Otherwise the selected user's gender must equal it, and a mismatch
                            // shows a toast built from the bed's gender label and returns.
                            if(!gender.equals(" ")&&!tempuser.getGender().equals(gender)){
                                Utils.MyToast(Utils.getGender(getApplicationContext(),gender)+getResources().getString(R.string.text1)+Utils.getGender(getApplicationContext(),gender)+getResources().getString(R.string.text2));
                                return;
                            }
                            // Sends the access token, reservation id, bed number, the user id as a
                            // string and the two shown dates as yyyy-MM-dd text.
                            OrderServer.AddUserToRoom(SharedPreferencesUtil.getAccess_Token
                                    (getApplicationContext()), order_id, bed_no, tempuser.getId()
                                    + "",startTime.getText().toString(),endTime.getText().toString(),new DialogResponsHandler
                                    <ServerBaseResult<Message>>(AddRoomDetailActivity.this,true){
                                @Override
                                public void onResponse(ServerBaseResult<Message> result) {
                                    // On success, the text3 toast appears and the screen closes,
                                    // and onDestroy then clears the temp user. On failure, the
                                    // server's message is shown and the screen stays open.
                                    if(result.isSuccess()){
                                        Utils.MyToast(getResources().getString(R.string.text3));
                                        finish();
                                    }else{
                                        Utils.MyToast(result.getMessage());
                                    }
                                }

                                @Override
                                public void onError(Call call, Exception e) {
                                    // A failed call shows the exception's message and leaves the
                                    // screen open for another try.
                                    Utils.MyToast(e.getMessage());
                                }
                            });
                        }
                    }
                });

                break;

        }
    }
}
