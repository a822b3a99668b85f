/*
 * Opens a door lock over Bluetooth. A tap on one-key makes sure Bluetooth is on, asking the system
 * if needed, then scans for SEC seconds and picks the device with the strongest signal. It then
 * asks BlueToothServer for that device's keys. Every key whose gate number matches becomes a
 * LibDevModel. The models are sent one after another through the shared callback, which sends the
 * next one on each reply and, after the last reply, reports success if any reply was 0. The
 * progress dialog opened before scanning is closed when no device is found, when the key request
 * fails or matches nothing, and after the last reply.
 */
package com.xiao.shangpu.key;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.intelligoo.sdk.LibDevModel;
import com.intelligoo.sdk.LibInterface;
import com.intelligoo.sdk.ScanCallback;
import com.xiao.okhttp_xiao.request.DialogResponsHandler;
import com.xiao.okhttp_xiao.request.ServerBaseResult;
import com.xiao.shangpu.Base.BaseActivity;
import com.xiao.shangpu.JavaBean.BlueToothEkey;
import com.xiao.shangpu.JavaBean.Ekey;
import com.xiao.shangpu.R;
import com.xiao.shangpu.Server.BlueToothServer;
import com.xiao.shangpu.Utils.SharedPreferencesUtil;
import com.xiao.shangpu.Utils.Utils;
import com.xiao.shangpu.bluetooth.BluetoothManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SelectOpenLock extends BaseActivity {
    @Bind(R.id.room_list)
    ImageView roomList;
    @Bind(R.id.one_key)
    ImageView oneKey;
    @Bind(R.id.phone)
    TextView phone;
    private static final int REQUEST_CODE_BLUETOOTH_ON = 1313;
    private static final int SEC = 2;       // 默认的搜索时间。
    /**
     * Collects the serials of one scan only so that an empty result can be told apart from a
     * non-empty one; setScan replaces it before each scan.
     */
    private StringBuffer stringBuffer = new StringBuffer();
    /**
     * Serial of the strongest device from the last scan, the one whose keys getKey requests.
     */
    private String openNo2 = new String();
    /**
     * Progress counter through libDevModels for the current round. getKey sets it to 1 before the
     * first command. Once the reply handler has adjusted it, openNo - 1 is both the number of
     * commands already sent and the index of the next model to send.
     */
    private int openNo = 1;
    /**
     * Becomes true as soon as any command of the round replies 0; getKey resets it for each round.
     */
    private boolean openFlag = false;
    /**
     * Matching keys of the round, filled in step with libDevModels; only its size is read, as the
     * number of commands to send.
     */
    List<Ekey> openEkey;
    List<LibDevModel> libDevModels;

    @Override
    public int setLayout() {
        return R.layout.activity_select_lock;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        phone.setText(SharedPreferencesUtil.getPhone(getApplicationContext()));
    }

    @OnClick({R.id.back, R.id.one_key, R.id.room_list})
    public void Onclick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.room_list:
                Intent intent = new Intent(this, ManagerActivity.class);
                startActivity(intent);
                break;
            case R.id.one_key:
                // Without Bluetooth support the scan is still started, and scanDevice's return
                // value decides whether the dialog stays open.
                if (BluetoothManager.isBluetoothSupported()) {
                    // When Bluetooth is off, scanning waits for the user's answer to the enable
                    // request, which arrives in onActivityResult.
                    if (!BluetoothManager.isBluetoothEnabled()) {
                        turnOnBluetooth();
                    } else {
                        setScan();
                    }
                } else {
                    setScan();
                }
                break;
        }
    }

    /**
     * 开始搜索蓝牙设备
     */
    private void setScan() {
        showProgressDialog();
        stringBuffer = new StringBuffer();
        ScanCallback callback = new ScanCallback() {
            @Override
            public void onScanResultAtOnce(final String devSn, int rssi) {
            }

            @Override
            public void onScanResult(ArrayList<String> devSns, ArrayList<Integer> arrayList) {
                // Starts far below any real signal strength so that the first reported device
                // becomes the first candidate.
                int rssi = -2000;
                for (String devSn : devSns) {
                    stringBuffer.append(devSn + ",");
                }
                // 选取信号最强的设备
                for (int i = 0; i < arrayList.size(); i++) {
                    // The strict > keeps the earlier device on a tie, and devSns and arrayList are
                    // read by the same index, so they must be parallel lists. Example: signals
                    // -70, -55, -55 select the second serial.
                    if (arrayList.get(i) > rssi) {
                        rssi = arrayList.get(i);
                        openNo2 = devSns.get(i);
                    }
                }
                // An empty buffer means the scan reported no serials, so no key is requested and
                // the dialog is closed here.
                if (stringBuffer.length() == 0) {
                    Utils.MyToast(getResources().getString(R.string.no_scan));
                    closeProgressDailog();
                } else {
                    getKey(openNo2);
                }
            }
        };
        //扫描蓝牙，SEC秒之后关闭扫描
        int ret = LibDevModel.scanDevice(this, false, SEC, callback);
        ScanBackBlue.scanResult(this, ret);
        // A scan that does not start never calls back, so its dialog is closed here.
        if (ret != 0) {
            closeProgressDailog();
        }
    }

    /**
     *  根据设备序列号获得蓝牙开门key
     * @param openNo2
     */
    private void getKey(final String openNo2) {
        final String access_token = SharedPreferencesUtil.getAccess_Token(getApplicationContext());
        BlueToothServer.getBlueKey(access_token, null, openNo2, new DialogResponsHandler<ServerBaseResult<BlueToothEkey>>() {
            @Override
            public void onResponse(ServerBaseResult<BlueToothEkey> response) {
                if (response.isSuccess()) {
                    // A missing or empty key list is handled like no matching key: the dialog is
                    // closed and a no-permission toast is shown.
                    if (response.getData().getEkeys() != null && response.getData().getEkeys().size() > 0) {
                        openEkey = new ArrayList<Ekey>();
                        libDevModels = new ArrayList<LibDevModel>();
                        // Reset here, before the first command, because the shared callback reads
                        // these values on every reply of this round.
                        openNo = 1;
                        openFlag = false;
                        List<Ekey> ekeys = response.getData().getEkeys();
                        for (Ekey ekey : ekeys) {
                            // Only keys for the scanned serial are kept, and each one becomes a
                            // LibDevModel whose MAC is upper-cased. Several keys may match one
                            // serial, and each is tried in turn.
                            if (ekey.getGate_no().equals(openNo2)) {
                                LibDevModel libDev = new LibDevModel();
                                libDev.eKey = ekey.getKey();
                                libDev.devSn = ekey.getGate_no();
                                libDev.devMac = ekey.getDev_mac().toUpperCase();
                                openEkey.add(ekey);
                                libDevModels.add(libDev);
                            }
                        }
                        if (libDevModels.size() > 0) {
                            // Only the first model is sent here, with openNo still 1; the callback
                            // sends the rest.
                            LibDevModel.controlDevice(SelectOpenLock.this, 0, libDevModels.get(0), null, callback);
                        } else {
                            closeProgressDailog();
                            Utils.MyToast("没有开门权限");
                        }
                    } else {
                        closeProgressDailog();
                        Utils.MyToast("没有开门权限");
                    }
                } else {
                    closeProgressDailog();
                    Utils.MyToast(response.getMessage());
                }
            }
            @Override
            public void onError(Call call, Exception e) {
                Utils.MyToast(e.getMessage());
                closeProgressDailog();
            }
        });
    }

    /**
     * 打开蓝牙  必须打开!
     */
    private void turnOnBluetooth() {
        // The system asks the user to turn Bluetooth on, and the answer comes back in
        // onActivityResult under REQUEST_CODE_BLUETOOTH_ON.
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(intent, REQUEST_CODE_BLUETOOTH_ON);
    }

    /**
     * onActivityResult回调
     * 用户操作系统开启蓝牙页面的选择结果回调
     * @param requestCode
     * @param resultCode
     * @param intent
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case REQUEST_CODE_BLUETOOTH_ON:
                switch (resultCode) {
                    // 点击确认按钮
                    case Activity.RESULT_OK:
                        // Scanning starts only after the user agrees. On cancel only a toast is
                        // shown, and no dialog has been opened on that path.
                        setScan();
                        break;
                    // 点击取消按钮或点击返回键
                    case Activity.RESULT_CANCELED:
                        Utils.MyToast(getResources().getString(R.string.blue_premission));
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * LibInterface.ManagerCallback callback 操作完成之后的回调*/
    LibInterface.ManagerCallback callback = new LibInterface.ManagerCallback() {
        @Override
        public void setResult(final int result, Bundle bundle) {
            // The device library may reply on any thread; the reply is handled on the main thread,
            // where the toast, the dialog and the next open command belong.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 0 表示操作成功
                    if (result == 0) {
                        openFlag = true;
                    }
                    // The first reply arrives with openNo still 1, because getKey calls
                    // controlDevice directly rather than through openDoor; this bump brings it in
                    // line with later replies.
                    if (openNo == 1) {
                        openNo++;
                    }
                    if (openEkey != null && openEkey.size() > 0) {
                        // Example with three keys: replies arrive with openNo 2, 3 and 4. The
                        // first two send models 1 and 2, and the third finds 4 > 3 and reports the
                        // result.
                        if (openNo > openEkey.size()) {
                            // A single reply of 0 in the round is enough for the success toast.
                            if (openFlag) {
                                Utils.MyToast("操作成功");
                            } else {
                                Utils.MyToast("操作失败");
                            }
                            closeProgressDailog();
                        } else {
                            openDoor(libDevModels.get(openNo - 1));
                        }
                    }
                }
            });
        }
    };


    private void openDoor(LibDevModel libDev) {
        // The counter is advanced before the command is sent, so the reply handler already sees
        // the new value.
        openNo++;
        LibDevModel.controlDevice(this, 0, libDev, null, callback);
    }


}
