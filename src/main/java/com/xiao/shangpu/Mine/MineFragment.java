/*
 * Shows the signed-in user's profile page: a header, a balance panel and a list of tappable rows,
 * all drawn from one UserInfo held in a field. initView first draws from the copy cached in
 * SharedPreferences. When a token is stored, onResume fetches fresh details, caches them and
 * redraws through the same three steps: Date picks the row labels and panel by user type,
 * Updatefunction inflates the rows, and UpdateUserInfo fills the header. Taps go through onClick,
 * which sends users with no token to LoginActivity and users who fail the login check to the
 * dialog from tokenFail.
 */
package com.xiao.shangpu.Mine;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.nostra13.universalimageloader.core.AsyncImageLoader;
import com.xiao.okhttp_xiao.request.DialogResponsHandler;
import com.xiao.okhttp_xiao.request.ServerBaseResult;
import com.xiao.shangpu.Base.BaseFragment;
import com.xiao.shangpu.JavaBean.UserInfo;
import com.xiao.shangpu.Login.LoginActivity;
import com.xiao.shangpu.R;
import com.xiao.shangpu.Server.Server;
import com.xiao.shangpu.Utils.FastBlur;
import com.xiao.shangpu.Utils.SharedPreferencesUtil;
import com.xiao.shangpu.Utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.grobas.view.PolygonImageView;

import okhttp3.Call;

public class MineFragment extends BaseFragment {

    @Bind(R.id.content_lay)
    LinearLayout contentLay;
    @Bind(R.id.head_bg)
    ImageView headBg;
    @Bind(R.id.head_view)
    PolygonImageView headView;
    @Bind(R.id.nick)
    TextView nick;
    @Bind(R.id.phone)
    TextView phone;
    @Bind(R.id.wifi_time)
    TextView wifiTime;
    @Bind(R.id.water_balance)
    TextView waterBalance;
    @Bind(R.id.electric_balance)
    TextView electricBalance;
    @Bind(R.id.account_balance)
    TextView accountBalance;
    @Bind(R.id.user_balance)
    LinearLayout userBalance;
    private Bitmap bitmap;


    private AsyncImageLoader asyncImageLoader;
    /**
     * The field has the same name as its type. Java tells them apart by context, so the local
     * declaration at the "我的订房" case still names the class.
     */
    private UserInfo UserInfo;
    private boolean tokenStatu = true;

    /**
     * Shared by every row that Updatefunction inflates. Each row fills the width, and its height
     * comes from the y178 dimension.
     */
    private RelativeLayout.LayoutParams layoutParams;
    /**
     * Row labels for the current user type. Date rebuilds the list and Updatefunction reads it, so
     * Date must run first.
     */
    private List<String> strings;


    @Override
    public int getLayoutId() {
        return R.layout.minefragment;
    }

    @Override
    public void initView() {
        // The params are built once and kept across later initView calls. Updatefunction needs
        // them, so initView must run before any redraw.
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.getPX(getCurActivity().getApplicationContext(), R.dimen.y178));
        }
        asyncImageLoader = new AsyncImageLoader(getCurActivity(), R.mipmap.logo);
        // Draws the cached profile at once, so the page has content before the network reply in
        // onResume arrives.
        UpdateUserLayout();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 判断该用户是否登录
        String token = SharedPreferencesUtil.getAccess_Token(getCurActivity());
        // With no stored token nothing is fetched, and the page keeps whatever initView drew from
        // the cache.
        if (!TextUtils.isEmpty(token)) {
            Server.getUserDetail("0", SharedPreferencesUtil.getAccess_Token(getCurActivity()), new DialogResponsHandler<ServerBaseResult<UserInfo>>() {
                @Override
                public void onResponse(ServerBaseResult<UserInfo> result) {
                    // A reply that arrives after the fragment left its activity draws nothing:
                    // getResources and the dialogs need it attached.
                    if (!isAdded()) {
                        return;
                    }
                    // On success the cached copy is overwritten, and the labels, rows, balances
                    // and header are all drawn again from it.
                    if (result.isSuccess()) {
                        // 获取信息
                        UserInfo = result.getData();
                        // 存储信息
                        SharedPreferencesUtil.savaUserInfo(getCurActivity(), UserInfo);
                        Date(UserInfo.getUser_type());
                        Updatefunction();
                        UpdateUserInfo();

                    } else {
                        // The token dialog appears only for the result codes 1006 and 1001. Any
                        // other failure is ignored and the old data stays on screen.
                        if (result.getCode() == 1006 || result.getCode() == 1001) {
                            tokenFail().show();
                        }

                    }

                }

                @Override
                public void onError(Call call, Exception e) {
                    // A 1006 error can also arrive as the exception message, and it gets the same
                    // dialog. Every other error shows the network-failure toast.
                    if ("1006".equals(e.getMessage())) {
                        tokenFail().show();
                    } else {
                        Utils.MyToast(getCurActivity().getString(R.string.network_fail));
                    }
                }


            });

        }
    }

    private void UpdateUserLayout() {
        // The cache may be empty, for example before the first login. In that case nothing is
        // drawn and the bound views keep their layout defaults.
        UserInfo = SharedPreferencesUtil.readUserInfo(getCurActivity());
        if (UserInfo != null) {
            Date(UserInfo.getUser_type());
            Updatefunction();
            UpdateUserInfo();

        }

    }

    private void UpdateUserInfo() {
        // The "nick" view shows the mobile number, and the "phone" view shows the bed name built
        // by Utils.getBedname.
        nick.setText(UserInfo.getMobile());
        phone.setText(Utils.getBedname(UserInfo));
        if (!TextUtils.isEmpty(UserInfo.getAvatar())) {
            asyncImageLoader.load(UserInfo.getAvatar(), headView);
        } else {
            // With no avatar URL, a fixed drawable URI is loaded instead, so an old avatar never
            // stays on a reused view.
            asyncImageLoader.load("drawable://2130903044", headView);
        }

    }

    /**
     * Picks the rows and the panel from the user type. Type 0 gets the balance panel and three
     * rows (account money, kitchen, repair). Type 1 gets two rows (account money, my home) and no
     * panel. Any other type gets no rows and a hidden panel.
     */
    private void Date(int type) {
        if (strings == null) {
            strings = new ArrayList<String>();
        }

        strings.clear();

        // The panel is hidden first, so only type 0 turns it back on. A redraw for another type
        // never leaves a stale panel showing.
        userBalance.setVisibility(View.GONE);

        if (type == 0) {
            userBalance.setVisibility(View.VISIBLE);
            // The balances are filled by a Runnable posted with zero delay. It runs on a later
            // turn of this thread's message loop, after the current redraw has finished.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    userBalance();
                }
            }, 0);

            strings.add(getResources().getString(R.string.account_money));
            strings.add(getResources().getString(R.string.get_kitchen));
            strings.add(getResources().getString(R.string.repair));
        } else if (type == 1) {
            strings.add(getResources().getString(R.string.account_money));
            strings.add(getResources().getString(R.string.my_home));
        }

    }

    /**
     * Each balance goes through a resource template and then ChangeText, which sets sizes on parts
     * of the text. The templates must produce the marker characters that ChangeText searches for.
     */
    private void userBalance() {
        //wifi剩余天数
        ChangeText(wifiTime, String.format(getString(R.string.residue_day), UserInfo.getWifi_residual()));
        //水余额
        ChangeText(waterBalance, String.format(getString(R.string.water_balance_text), UserInfo.getWater_balance()));
        //电余额
        ChangeText(electricBalance, String.format(getString(R.string.electric_balance_text), UserInfo.getElectricity_balance()));
        //账户余额
        ChangeText(accountBalance, String.format(getString(R.string.account_balance_text2), UserInfo.getFunds()));
    }

    /**
     * Sets text sizes on parts of one string. The wifi line and the money lines are split by
     * different rules.
     */
    private void ChangeText(TextView tv, String str) {
        SpannableString Sfollow = new SpannableString(str);
        // In the wifi text, the last "天" is drawn small and everything before it is drawn large.
        // For "wifi 12天", index is 7: characters 0–6 are large and character 7 is small.
        if (str.contains("wifi")) {
            int index = str.lastIndexOf("天");
            Sfollow.setSpan(new TextAppearanceSpan(getActivity(), R.style.mine_small_text), index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            Sfollow.setSpan(new TextAppearanceSpan(getActivity(), R.style.mine_nb_text), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // In money texts, the first character is small and the run from index 1 up to the
            // first space is large. For "￥12.5 x", the space is at 5, so "12.5" (1–4) is large and
            // "￥" is small.
            int index = str.indexOf(" ");
            Sfollow.setSpan(new TextAppearanceSpan(getActivity(), R.style.mine_nb_text), 1, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            Sfollow.setSpan(new TextAppearanceSpan(getActivity(), R.style.mine_small_text), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        tv.setText(Sfollow, TextView.BufferType.SPANNABLE);
    }

    /**
     * The first character is drawn in the small black style and the rest in the regular black
     * style. For "￥30", "￥" is small and "30" is regular.
     */
    private void ChangeColor(TextView tv, String str) {
        SpannableString Sfollow = new SpannableString(str);
        Sfollow.setSpan(new TextAppearanceSpan(getActivity(), R.style.black_text), 1, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Sfollow.setSpan(new TextAppearanceSpan(getActivity(), R.style.black_text_small), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(Sfollow, TextView.BufferType.SPANNABLE);
    }

    /**
     * Rebuilds every row from scratch each time. Removing the old rows first keeps a second
     * redraw, such as cache and then network, from adding duplicates.
     */
    private void Updatefunction() {
        contentLay.removeAllViews();
        for (final String str : strings) {
            // The row is inflated with no parent, so it gets no layout params of its own. The
            // shared params set next supply its width and height.
            View v = LayoutInflater.from(getCurActivity()).inflate(R.layout.mine_content_item, null);
            v.setLayoutParams(layoutParams);
            String addResources = "";
            // The "my home" label is read only while the fragment is attached. When it is
            // detached, the empty string matches no label, so the room-count cell is skipped.
            if (isAdded()) {
                addResources = getResources().getString(R.string.my_home);
            }
            if (str.equals(addResources)) {

                TextView tv1 = (TextView) v.findViewById(R.id.content_text2);
                // The room count is formatted into the template and underlined through HTML <u>.
                tv1.setText(Html.fromHtml("<u>" + String.format(getResources().getString(R.string.room_count), UserInfo.getReserves_count()) + "</u>"));
            }

            if (str.equals(getResources().getString(R.string.account_money))) {
                TextView tv1 = (TextView) v.findViewById(R.id.content_text2);
                ChangeColor(tv1, "￥" + UserInfo.getFunds());
            }

            ((TextView) v.findViewById(R.id.content_text)).setText(str);
            // The tag is the label text itself. The click handler switches on it, so a row does
            // something only when its resource text equals one of the case literals exactly. Any
            // other label falls through and nothing happens.
            v.setTag(str);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each row tap checks the login again, so a session that ended after the rows
                    // were drawn shows the token dialog instead of opening a screen.
                    if (!Utils.IsLogin(getCurActivity())) {
                        tokenFail().show();
                        return;
                    }
                    switch (v.getTag().toString()) {

                        case "物业保修":

                            startActivity(new Intent(getCurActivity(), Realestate_RepairsActivity.class));
                            break;
                        case "厨房申请":

                            startActivity(new Intent(getCurActivity(), GetKitchenActivity.class));
                            break;
                        case "我的订房":
                            // Bookings read the cached user, not the field. A cache with
                            // enterprise_audit of 0 gives a toast and stops, and an empty cache
                            // gives the not-logged-in toast.
                            UserInfo userInfo = SharedPreferencesUtil.readUserInfo(getActivity());
                            if (userInfo != null) {
                                if (userInfo.getEnterprise_audit() == 0) {
                                    Utils.MyToast(getCurActivity().getString(R.string.user_no_audit));
                                    return;
                                }
                                startActivity(new Intent(getCurActivity(), MyRoomListActivity.class));

                            } else {
                                Utils.MyToast(getCurActivity().getString(R.string.no_login));
                            }

                            break;
                        case "账户余额":
                            startActivity(new Intent(getCurActivity(), MyAccountMoney.class));
                            break;

                    }

                }
            });

            contentLay.addView(v);
        }

    }

    /**
     * Blurs a bitmap into an ImageView cheaply. It draws the part of bkg under the view at one
     * seventh of the size, blurs that with radius 20 and sets it as the image. The elapsed time is
     * logged.
     */
    @SuppressLint("NewApi")
    private void blur(Bitmap bkg, ImageView view) {
        long startMs = System.currentTimeMillis();

        float radius = 20;
        float scaleFactor = 7;

        view.getMeasuredWidth();

        // The overlay is one seventh of the view's measured size. A 700×350 view gives a 100×50
        // bitmap, so the view must already be measured.
        Bitmap overlay = Bitmap.createBitmap((int) (view.getMeasuredWidth() / scaleFactor),
                (int) (view.getMeasuredHeight() / scaleFactor), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        // Shifting by the view's left and top, scaled by the same factor, lines up the part of bkg
        // that sits under the view with the overlay's origin.
        canvas.translate(-view.getLeft() / scaleFactor, -view.getTop() / scaleFactor);
        canvas.scale(1 / scaleFactor, 1 / scaleFactor);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bkg, 0, 0, paint);

        overlay = FastBlur.doBlur(overlay, (int) radius, true);
        view.setImageBitmap(overlay);
        Log.i("jerome", "blur time:" + (System.currentTimeMillis() - startMs));

    }

    @OnClick({R.id.sao_sao, R.id.bell, R.id.wetChat, R.id.babyPay, R.id.head_view, R.id.wifi_time, R.id.water_balance, R.id.electric_balance, R.id.account_balance})
    public void onClick(View v) {
        // An empty stored token sends every tap to login. The flags clear the current task, so
        // Back cannot return to this page.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getAccess_Token(getCurActivity()))) {
            Intent intent = new Intent(getCurActivity(), LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);


        } else {
            // A token is stored, but Utils.IsLogin can still reject it. Then the token dialog is
            // shown and no screen is opened.
            if (!Utils.IsLogin(getCurActivity())) {
                tokenFail().show();
                return;
            }
            // One intent is built ahead of time and shared by the water and electric cases. They
            // differ only in the "water" extra: 0 for water, 1 for electric.
            Intent intent = new Intent(getCurActivity(), WaterEleActivity.class);
            switch (v.getId()) {
                case R.id.head_view:
                    // The avatar tap only shows a dialog, and its confirm button closes it.
                    View avatarView = LayoutInflater.from(getActivity()).inflate(R.layout.avatar_dialog, null);
                    TextView avatarText = (TextView) avatarView.findViewById(R.id.tvconfim);

                    final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).setView(avatarView).create();
                    alertDialog.show();
                    avatarText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });

                    break;
                case R.id.sao_sao:
                    startActivity(new Intent(getCurActivity(), SettingActivity.class));
                    break;
                case R.id.bell:
                    startActivity(new Intent(getCurActivity(), NoteActivity.class));
                    break;
                case R.id.wetChat:
                    try {
                        Intent intentWetChat = new Intent();
                        // WeChat is opened by its explicit launcher component. If it cannot be
                        // started, the exception is caught and the install-WeChat toast is shown.
                        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                        intentWetChat.setAction(Intent.ACTION_MAIN);
                        intentWetChat.addCategory(Intent.CATEGORY_LAUNCHER);
                        intentWetChat.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intentWetChat.setComponent(cmp);
                        startActivityForResult(intentWetChat, 0);
                    } catch (Exception e1) {
                        Utils.MyToast(getString(R.string.install_weChat));
                    }
                    break;
                case R.id.babyPay:
                    try {
                        // Alipay is started from its launch intent. An app with no launch intent
                        // makes the lookup or the start throw, and the catch turns that into the
                        // install toast.
                        Intent intentBaby = getCurActivity().getPackageManager().getLaunchIntentForPackage("com.eg.android.AlipayGphone");
                        startActivity(intentBaby);
                    } catch (Exception e1) {
                        Utils.MyToast(getString(R.string.install_baby));
                    }
                    break;
                case R.id.wifi_time:
                    startActivity(new Intent(getCurActivity(), WifiPay.class));
                    break;
                case R.id.water_balance:
                    intent.putExtra("water", 0);
                    startActivity(intent);
                    break;
                case R.id.electric_balance:
                    intent.putExtra("water", 1);
                    startActivity(intent);
                    break;
                case R.id.account_balance:
                    startActivity(new Intent(getCurActivity(), MyAccountMoney.class));
                    break;
            }
        }

    }

    //==============================设置极光别名==================================================
    private static final String TAG = "Jpsuh";
    private static final int MSG_SET_ALIAS = 1001;
    /**
     * Handles messages on the thread that creates the fragment. For MSG_SET_ALIAS, it passes
     * msg.obj as the JPush alias with no tags and sends the result to mTagAliasCallback.
     */
    private final Handler handleAlias = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.i(TAG, "set alias in handle");
                    JPushInterface.setAliasAndTags(getCurActivity(), (String) msg.obj, null, mTagAliasCallback);
                    break;

                default:
                    Log.i(TAG, "Unhandled msg -" + msg.what);
            }
        }
    };

    /**
     * Only logs the JPush result. Code 0 logs success and code 6002 logs the timeout text. Every
     * other code is ignored, and nothing is retried.
     */
    public TagAliasCallback mTagAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.d(TAG, logs);
                    break;

                case 6002:
                    logs = "Failed to set alias and tags due to timeout.Try again after 60";
                    Log.d(TAG, logs);

                    break;

                default:
                    break;
            }

        }
    };


    //====================================token失效================================================

    public AlertDialog tokenFail() {
        // Builds the session-expired dialog but does not show it, so every caller must call show()
        // on the result. Cancel only closes the dialog.
        View view1 = LayoutInflater.from(getCurActivity()).inflate(R.layout.confirm_dialog, null);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(view1).create();
        ((TextView) view1.findViewById(R.id.msg)).setText(getString(R.string.token_msg));
        view1.findViewById(R.id.tvcancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        // Confirm closes the dialog and starts login with the task cleared, the same way onClick
        // does when no token is stored.
        view1.findViewById(R.id.tvconfim).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(getCurActivity(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);


            }
        });

        return dialog;
    }
}
