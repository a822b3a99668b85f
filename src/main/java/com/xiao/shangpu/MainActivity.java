/*
 * Main screen with two tabs, home and mine, swapped inside one frame, and a one-key button that
 * opens nearby doors over Bluetooth. The button runs getBlueKey, which checks the login and user
 * type and then starts setScan. The scan callback picks the device with the strongest signal and
 * passes its id to getKey. getKey fetches keys from the server and keeps only those for that gate.
 * Through the shared callback, it sends them to the device library one at a time, counted by
 * openNo, and then shows a result toast and closes the progress dialog. Back pressed twice within
 * about ten seconds exits the app.
 */
package com.xiao.shangpu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.intelligoo.sdk.LibDevModel;
import com.intelligoo.sdk.LibInterface;
import com.intelligoo.sdk.ScanCallback;
import com.xiao.okhttp_xiao.request.DialogResponsHandler;
import com.xiao.okhttp_xiao.request.ServerBaseResult;
import com.xiao.shangpu.Base.BaseFragmentActivity;
import com.xiao.shangpu.Home.HomeFragment2;
import com.xiao.shangpu.JavaBean.BlueToothEkey;
import com.xiao.shangpu.JavaBean.Ekey;
import com.xiao.shangpu.JavaBean.UserInfo;
import com.xiao.shangpu.Login.LoginActivity;
import com.xiao.shangpu.Mine.MineFragment;
import com.xiao.shangpu.Server.BlueToothServer;
import com.xiao.shangpu.Utils.SharedPreferencesUtil;
import com.xiao.shangpu.Utils.Utils;
import com.xiao.shangpu.bluetooth.BluetoothManager;
import com.xiao.shangpu.key.ScanBackBlue;
import com.xiao.shangpu.key.SelectOpenLock;
import com.xiao.shangpu.update.UpdateChecker;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MainActivity extends BaseFragmentActivity {

    @Bind(R.id.tab_content)
    FrameLayout tabContent;
    @Bind(R.id.home)
    FrameLayout home;
    @Bind(R.id.mine)
    FrameLayout mine;
    @Bind(R.id.one_key)
    ImageView oneKey;
    private MineFragment mineFragment;
    private Fragment fragment;
    /**
     * The tab fragment now on screen; onClick compares against it so that tapping the shown tab
     * does no transaction.
     */
    private Fragment mCurFragment;
    private HomeFragment2 homeFragment;
    private Bundle mBundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mBundle = savedInstanceState;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // ButterKnife.bind must run before init, because init calls onClick, which uses the bound
        // home and mine fields.
        init();
        setLinstener();
        String phone = SharedPreferencesUtil.getPhone(this.getApplicationContext());
        if (!TextUtils.isEmpty(phone)) {
        }
        // When the stored version flag is set, the update check runs once and the flag is cleared.
        // The Back-press exit path sets the flag again, so the check runs on the next launch after
        // such an exit.
        if (SharedPreferencesUtil.getVersion(getApplicationContext())) {
            UpdateChecker.checkForDialog(this);
            SharedPreferencesUtil.savaVersion(getApplicationContext(), false);
        }

    }

    private void setLinstener() {
        oneKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBlueKey();
            }
        });
    }

    private void init() {

        // The "count" extra picks the starting tab: 0 or no extra shows home, and 1 shows mine.
        // Any other value leaves the frame empty until a tab is tapped.
        switch (getIntent().getIntExtra("count", 0)) {
            case 0:
                onClick(home);
                break;
            case 1:
                onClick(mine);
                break;

        }
    }

    /**
     * Shared by both tab frames and by init. It marks the tapped tab selected and the other
     * unselected, and builds each fragment once and reuses it.
     */
    @OnClick({R.id.home, R.id.mine})
    public void onClick(View view) {
        String tag = "";
        Fragment tmp = null;
        FragmentManager manager = getSupportFragmentManager();

        switch (view.getId()) {
            case R.id.home:
                view.setSelected(true);
                mine.setSelected(false);
                if (homeFragment == null) {
                    homeFragment = new HomeFragment2();
                }
                tmp = homeFragment;
                tag = "homeFragment";
                break;
            case R.id.mine:
                view.setSelected(true);
                home.setSelected(false);
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                }
                tmp = mineFragment;
                tag = "mineFragment";
                break;
        }

        // The frame is replaced only when the chosen fragment differs from the current one; an
        // unknown view id leaves tmp null and changes nothing.
        if (tmp != null && mCurFragment != tmp) {
            mCurFragment = tmp;
            FragmentTransaction trans = manager.beginTransaction();
            trans.replace(R.id.tab_content, mCurFragment, tag);
            trans.commit();
        }
    }

    /**
     * Request code that onActivityResult matches to start scanning once the user answers the
     * enable-Bluetooth prompt.
     */
    private static final int REQUEST_CODE_BLUETOOTH_ON = 1313;

    private void turnOnBluetooth() {
        Intent requestBluetoothOn = new Intent(
                "android.bluetooth.adapter.action.REQUEST_ENABLE");
        startActivityForResult(requestBluetoothOn, REQUEST_CODE_BLUETOOTH_ON);
    }


    /**
     * Entry point of the one-key open. With no token or no stored user info, the user is sent to
     * login. User type 2 goes to the lock picker screen and type 1 only sees a toast. Any other
     * type goes on to the Bluetooth check and the scan.
     */
    private void getBlueKey() {
        String token = SharedPreferencesUtil.getAccess_Token(getApplicationContext());
        if (TextUtils.isEmpty(token)) {
            Utils.MyToast(getString(R.string.no_login));
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            UserInfo userInfo = SharedPreferencesUtil.readUserInfo(getApplicationContext());
            if (userInfo != null) {
                if (userInfo.getUser_type() == 2) {
                    Intent intent = new Intent(this, SelectOpenLock.class);
                    startActivity(intent);
                } else if (userInfo.getUser_type() == 1) {
                    Utils.MyToast(getString(R.string.no_manager));
                } else {
                    // Only a device that has Bluetooth with it switched off is asked to enable it.
                    // If Bluetooth is unsupported, this condition is false and the scan is still
                    // tried.
                    if (BluetoothManager.isBluetoothSupported() && !BluetoothManager.isBluetoothEnabled()) {
                        turnOnBluetooth();

                    } else {
                        // The dialog opened here stays up through the scan, the key fetch and the
                        // door sends; each path that ends the flow calls dismissProgressDialog.
                        showProgressDialog();
                        setScan();
                    }
                }
            } else {
                Utils.MyToast(getString(R.string.no_login));
                startActivity(new Intent(this, LoginActivity.class));
            }


        }
    }

    /**
     * Keys from the last server reply that match the scanned gate, in the same order as
     * libDevModels; its size decides when the open chain stops.
     */
    List<Ekey> openEkey;

    /**
     * Fetches the user's keys for the scanned gate id and starts the open chain. The handler is
     * built with the no-argument constructor, so it opens no dialog of its own. The dialog shown
     * in getBlueKey is closed here on each failure path, or by callback when the chain ends.
     */
    private void getKey(final String open2) {
        BlueToothServer.getBlueKey(SharedPreferencesUtil.getAccess_Token(getApplicationContext()),
                null, open2,
                new DialogResponsHandler<ServerBaseResult<BlueToothEkey>>() {
                    @Override
                    public void onError(Call call, Exception e) {
                        Utils.MyToast(e.getMessage());
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(ServerBaseResult<BlueToothEkey> response) {
                        if (response.isSuccess()) {
                            // Each successful reply starts a fresh chain: both lists are rebuilt,
                            // openNo goes back to 1 and openFlag to false, so nothing from an
                            // earlier tap carries over.
                            openEkey = new ArrayList<>();

                            libDevModels = new ArrayList<>();
                            openNo = 1;
                            openFlag = false;
                            if (response.getData().getEkeys() != null && response.getData().getEkeys().size() > 0) {

                                List<Ekey> ekeys = response.getData().getEkeys();
                                for (Ekey item : ekeys) {
                                    // Only keys whose gate number equals the scanned id are kept;
                                    // the MAC is upper-cased before it is stored on the device
                                    // entry.
                                    if (item.getGate_no().equals(open2)) {
                                        LibDevModel device = new LibDevModel();
                                        device.eKey = item.getKey();
                                        device.devSn = item.getGate_no();
                                        device.devMac = item.getDev_mac().toUpperCase();
                                        openEkey.add(item);
                                        libDevModels.add(device);
                                    }
                                }
                                // Only the first device is sent here; callback sends the rest one
                                // by one as each reply comes back.
                                if (libDevModels.size() > 0) {
                                    LibDevModel.controlDevice(MainActivity.this, 0,
                                            libDevModels.get(0), null, callback);

                                } else {
                                    Utils.MyToast("没有开门权限");
                                    dismissProgressDialog();
                                }
                            } else {
                                Utils.MyToast("没有开门权限");
                                dismissProgressDialog();
                            }
                        } else {
                            Utils.MyToast(response.getMessage());
                            dismissProgressDialog();
                        }
                    }
                });
    }

    /**
     * Scanned ids joined by commas; only whether it is empty is checked, to tell whether the scan
     * found anything.
     */
    private StringBuffer stringBuffer = new StringBuffer();

    /**
     * Starts a device scan whose results arrive in callback1. A fresh buffer for each scan keeps
     * ids from an earlier scan from counting as found.
     */
    private void setScan() {
        stringBuffer = new StringBuffer();
        ScanCallback callback1 = new ScanCallback() {
            @Override
            public void onScanResult(ArrayList<String> result, ArrayList<Integer> rssis) {
                for (String item : result) {
                    stringBuffer.append(item + ",");
                }
                // pick the device with the strongest signal
                int number = -2000;
                // The start value -2000 lies below the readings, so the first entry replaces it.
                // For example, rssis [-70, -55, -80] end with number -55 and openNo2 =
                // result.get(1).
                for (int i = 0; i < rssis.size(); i++) {
                    if (rssis.get(i) > number) {
                        number = rssis.get(i);
                        openNo2 = result.get(i);
                    }
                }

                // An empty result ends the flow here with the dialog closed; otherwise the
                // strongest id goes on to the server.
                if (stringBuffer.length() == 0) {
                    dismissProgressDialog();
                    Utils.MyToast(getResources().getString(R.string.no_scan));
                } else {
                    getKey(openNo2);


                }
            }

            @Override
            public void onScanResultAtOnce(String sn, int rssi) {
                Utils.MyToast("onScanResultAtOnce" + sn + "--" + rssi);
            }
        };


        // The returned status is passed to ScanBackBlue.scanResult before the check below.
        int res = LibDevModel.scanDevice(this, false, 2, callback1);
        ScanBackBlue.scanResult(this, res);
        // A scan that does not start never calls back, so its dialog is closed here.
        if (res != 0) {
            dismissProgressDialog();
        }
    }

    /**
     * Id of the strongest device from the last scan, passed to getKey as the gate number to match.
     */
    private String openNo2 = new String();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_BLUETOOTH_ON:
                switch (resultCode) {
                    case RESULT_OK:
                        setScan();
                        break;
                    case RESULT_CANCELED:
                        Utils.MyToast(getResources().getString(R.string.blue_premission));

                        break;
                }
                break;
        }
    }


    /**
     * Set when any device in the current chain replies with code 0, and read once the chain ends
     * to choose between the success and failure toasts. One success among several doors therefore
     * counts as success.
     */
    private boolean openFlag = false;
    /**
     * Reply handler for every controlDevice call. It drives the chain with openNo, the 1-based
     * number of the next device to send.
     */
    LibInterface.ManagerCallback callback = new LibInterface.ManagerCallback() {
        @Override
        public void setResult(final int i, Bundle bundle) {
            // The device library may reply on any thread; the reply is handled on the main thread,
            // where the toast, the dialog and the next open call belong.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (i == 0) {
                        openFlag = true;
                    }

                    // getKey sends the first device without moving openNo, so that device's reply
                    // moves openNo from 1 to 2 here; later sends move it in openDoor instead. For
                    // example, with 3 keys the replies see openNo 2, 3 and 4: devices 2 and 3 are
                    // sent, and at 4 > 3 the chain ends.
                    if (openNo == 1) {
                        openNo++;


                    }

                    // A reply that arrives while openEkey is null or empty changes nothing else,
                    // and the dialog is left as it is.
                    if (openEkey != null && openEkey.size() > 0) {
                        if (openNo > openEkey.size()) {
                            if (openFlag) {
                                Utils.MyToast("操作成功");
                            } else {
                                Utils.MyToast("操作失败");
                            }
                            dismissProgressDialog();
                        } else {
                            openDoor(libDevModels.get(openNo - 1));
                        }
                    }
                }
            });
        }


    };
    /**
     * Device entries built in getKey, in the same order as openEkey; openNo - 1 indexes the next
     * one to send.
     */
    List<LibDevModel> libDevModels;
    private int openNo = 1;

    /**
     * Moves openNo on before sending, so when this device's reply arrives, openNo already points
     * past it.
     */
    private void openDoor(LibDevModel gate) {
        ++openNo;
        LibDevModel.controlDevice(this, 0, gate, null, MainActivity.this.callback);
    }


    /**
     * Back presses seen in the current exit window: 0 or 1.
     */
    int count = 0;
    /**
     * Seconds left in the exit window; runnable counts it down from 10 and resets count when it
     * reaches 0.
     */
    private int time = 10;

    Handler handler = new Handler();

    /**
     * Applies only when no fragments are on the back stack. A first Back press shows a toast and
     * opens the exit window. A second press inside the window finishes the activity, sets the
     * version flag so that the update check runs at the next launch, and ends the process.
     * Held-down repeats and key-up events pass through.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            //按下的如果是BACK，同时没有重复
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {
                if (count == 1) {
                    finish();
                    SharedPreferencesUtil.savaVersion(this, true);
                    System.exit(0);
                } else {
                    count++;
                    handler.postDelayed(runnable, 1000);
                    Toast.makeText(this, getString(R.string.exit_app), Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Runs once a second after the first Back press. time goes 10, 9 and so on down to 0 over ten
     * runs, and then count and time reset and no further post is made.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            time--;
            if (time == 0) {
                count = 0;
                time = 10;
                handler.removeCallbacks(runnable);
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        // Reports this screen's pause, and its resume below, to the push SDK as a matched pair.
        JPushInterface.onPause(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }


    public void tokenFail(int code) {
        // Only code 1006 shows a toast; any other code is ignored here.
        if (code == 1006) {
            Utils.MyToast(getString(R.string.token_msg));
        }
    }
}
