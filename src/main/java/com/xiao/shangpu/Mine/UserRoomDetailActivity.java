/*
 * Shows the residence details of one person on a bed: title, rent date, name, gender, phone, ID
 * number, three ID photos and an avatar, all taken from the Beds object passed in. StartActivity
 * packs the Beds, the title and the rent date into a Bundle stored as a single extra, and initData
 * unpacks it when views are set up. Tapping an image opens ImageShowerByPath with that image's
 * path. Commit asks for confirmation and then sends a delete request for the bed through
 * StoreServer, closing the screen once the server accepts it.
 */
package com.xiao.shangpu.Mine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.xiao.okhttp_xiao.request.DialogResponsHandler;
import com.xiao.okhttp_xiao.request.ServerBaseResult;
import com.xiao.shangpu.Base.BaseActivity;
import com.xiao.shangpu.JavaBean.Beds;
import com.xiao.shangpu.JavaBean.UserInfo;
import com.xiao.shangpu.R;
import com.xiao.shangpu.Server.StoreServer;
import com.xiao.shangpu.Utils.ImageManager;
import com.xiao.shangpu.Utils.SharedPreferencesUtil;
import com.xiao.shangpu.Utils.Utils;

import okhttp3.Call;

/**
 * 人员居住详情
 */
public class UserRoomDetailActivity extends BaseActivity {
    /**
     * Kept after display because the delete request needs its id and bed number.
     */
    private Beds beds;
    private String title;

    private static final String TITLE = "title";
    /**
     * Key of the extra that holds the whole Bundle; the other keys name entries inside that
     * Bundle.
     */
    private static final String BUDDLE_ROOM = "buddle_room";
    private static final String USERINFO = "userinfo";
    private static final String RENT_DATE = "rent_date";
    private static final String USER_ID = "user_id";

    @Bind(R.id.tvtitle)
    TextView tvtitle;
    @Bind(R.id.username)
    TextView tvusername;
    @Bind(R.id.gender)
    TextView tvgender;
    @Bind(R.id.phone)
    TextView tvphone;
    @Bind(R.id.idcard)
    TextView tvidcard;
    @Bind(R.id.rentdate)
    TextView tvrentdate;
    @Bind(R.id.ivID_frontal)
    ImageView ivID_fromtal;
    @Bind(R.id.ivID_negative)
    ImageView ivID_negative;
    @Bind(R.id.ivID_handheld)
    ImageView ivID_handheld;
    @Bind(R.id.ivAvatar)
    ImageView ivAvatar;

    /**
     * Taken from beds in initData and read again by onClick for the image paths.
     */
    private UserInfo user;

    @Override
    public int setLayout() {
        return R.layout.user_room_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // All views are filled once here; nothing reloads them later in the activity's life.
        initData();
    }

    private void initData() {
        // getBundleExtra returns null when the extra is absent, so the screen must be opened
        // through StartActivity, or the next line fails.
        Bundle bundle = getIntent().getBundleExtra(BUDDLE_ROOM);
        beds = (Beds) bundle.getSerializable(USERINFO);
        user = beds.getUser();
        title = bundle.getString(TITLE);
        tvtitle.setText(title);
        tvrentdate.setText(bundle.getString(RENT_DATE));
        tvusername.setText(user.getNick());
        tvgender.setText(Utils.getGender(getApplicationContext(), user));
        tvphone.setText(user.getMobile());
        tvidcard.setText(user.getID_no());
        ImageLoader.getInstance().displayImage(user.getID_frontal(), ivID_fromtal, ImageManager.UNIVERSAL_IMAGE_LOADER_OPTION_AVATAR);
        ImageLoader.getInstance().displayImage(user.getID_negative(), ivID_negative, ImageManager.UNIVERSAL_IMAGE_LOADER_OPTION_AVATAR);
        ImageLoader.getInstance().displayImage(user.getID_handheld(), ivID_handheld, ImageManager.UNIVERSAL_IMAGE_LOADER_OPTION_AVATAR);
        // With no avatar, a fixed drawable URI is shown instead; onClick then opens nothing for
        // the avatar.
        if (user.getAvatar() != null) {
            ImageLoader.getInstance().displayImage(user.getAvatar(), ivAvatar, ImageManager.UNIVERSAL_IMAGE_LOADER_OPTION_AVATAR);
        } else {
            ImageLoader.getInstance().displayImage("drawable://2130903098", ivAvatar, ImageManager.UNIVERSAL_IMAGE_LOADER_OPTION_AVATAR);
        }

    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be called with a non-Activity context, which Android
     * requires for starting an activity from outside an activity.
     */
    public static void StartActivity(Context activity, Beds beds, String title, String rent_date) {
        Intent is = new Intent(activity, UserRoomDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(USERINFO, beds);
        bundle.putString(TITLE, title);
        bundle.putString(RENT_DATE, rent_date);
        is.putExtra(BUDDLE_ROOM, bundle);
        is.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(is);
    }

    @OnClick({R.id.back, R.id.commit,R.id.ivID_frontal, R.id.ivID_negative, R.id.ivID_handheld, R.id.ivAvatar})
    public void onClick(View view) {
        // Built before the switch for every tap, but only the image cases use it.
        Intent is = new Intent(getCurActivity(), ImageShowerByPath.class);
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.commit:
                checkOutDialog().show();
                break;
            case R.id.ivID_frontal:
                is.putExtra("BitmapPath", user.getID_frontal());
                startActivity(is);
                break;
            case R.id.ivID_negative:
                is.putExtra("BitmapPath", user.getID_negative());
                startActivity(is);
                break;
            case R.id.ivID_handheld:
                is.putExtra("BitmapPath", user.getID_handheld());
                startActivity(is);
                break;
            case R.id.ivAvatar:
                // Matches the placeholder shown in initData: with no avatar there is no path to
                // open.
                if (user.getAvatar() != null) {
                    is.putExtra("BitmapPath", user.getAvatar());
                    startActivity(is);
                }
                break;
        }
    }

    //退房确认对话框
    public AlertDialog checkOutDialog() {
        // The dialog uses a custom layout. Cancel only dismisses it, while confirm dismisses it
        // and then sends the delete. The caller must call show on the returned dialog.
        View view1 = LayoutInflater.from(getCurActivity()).inflate(R.layout.confirm_dialog, null);
        final AlertDialog dialog = new AlertDialog.Builder(getCurActivity()).setView(
                view1).create();
        TextView tv1 = (TextView) view1.findViewById(R.id.msg);
        tv1.setText(getString(R.string.delete_msg));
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
                delteRoomUser();
            }
        });
        return dialog;
    }
    /**
     * Sends the access token, the bed id and the bed number as strings. On success it shows a
     * toast saying checkout succeeded and is pending review, then closes the screen. On failure or
     * a transport error it only shows the message and the screen stays open.
     */
    private void delteRoomUser(){
        StoreServer.DeleteRoomUser(SharedPreferencesUtil.getAccess_Token(getApplicationContext())
                , beds.getId() + "", beds.getBed_no() + "",
                new DialogResponsHandler<ServerBaseResult>(this, true) {
            @Override
            public void onResponse(ServerBaseResult result) {
                if (result.isSuccess()) {
                    Utils.MyToast("退房成功，待审核中");
                    finish();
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
}
