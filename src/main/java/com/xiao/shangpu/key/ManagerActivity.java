/*
 * Shows rooms in a three-column grid that pages in from the server, switches to a keyword search
 * as the user types, and opens a room's door over Bluetooth when a cell is tapped. A tap enables
 * Bluetooth first if it is off, then scans for nearby devices. Only when at least one device
 * serial is reported does it fetch the room's electronic keys and pass each one to the device
 * library. Two page counters are kept, Page for the full list and searchPage for searches. A
 * progress dialog opened after a successful scan is closed when the key request fails, returns no
 * keys, or a device replies.
 */
package com.xiao.shangpu.key;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;

import com.intelligoo.sdk.LibDevModel;
import com.intelligoo.sdk.LibInterface;
import com.intelligoo.sdk.ScanCallback;
import com.xiao.okhttp_xiao.request.DialogResponsHandler;
import com.xiao.okhttp_xiao.request.ServerBaseResult;
import com.xiao.shangpu.Base.BaseActivity;
import com.xiao.shangpu.JavaBean.BlueToothEkey;
import com.xiao.shangpu.JavaBean.Ekey;
import com.xiao.shangpu.JavaBean.Room;
import com.xiao.shangpu.JavaBean.RoomFY;
import com.xiao.shangpu.R;
import com.xiao.shangpu.Server.BlueToothServer;
import com.xiao.shangpu.Server.Server;
import com.xiao.shangpu.Utils.SharedPreferencesUtil;
import com.xiao.shangpu.Utils.Utils;
import com.xiao.shangpu.View.SpacesItemDecoration;
import com.xiao.shangpu.View.pulltorefresh.PullToRefreshLayout2;
import com.xiao.shangpu.adapter.ManagerAdapter;
import com.xiao.shangpu.bluetooth.BluetoothManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ManagerActivity extends BaseActivity {

    @Bind(R.id.note_swipefresh)
    PullToRefreshLayout2 pullToRefreshLayout2;
    /**
     * Both counters start at 1 and are reset to 1 before a fresh load. Each is decremented when
     * its request fails, so it points back at the page last loaded.
     */
    private int Page = 1, searchPage = 1;
    /**
     * The adapter is built on this list, which is empty at creation; rows are supplied later
     * through setDataList.
     */
    private List<Room> initRoom = new ArrayList<>();
    private List<Room> roomList = new ArrayList<>();
    /**
     * Collects the serial numbers reported by a scan, comma-separated. Only its length is read, to
     * decide whether any device was seen.
     */
    private StringBuffer stringBuffer = new StringBuffer();

    private RecyclerView recyclerView;
    private ManagerAdapter mAdapter;
    @Bind(R.id.search_ed)
    EditText searchEd;
    @Bind(R.id.cancel)
    ImageView cancel;
    @Bind(R.id.back)
    ImageView back;
    /**
     * Request code for the system Bluetooth-enable dialog; onActivityResult matches it.
     */
    private static final int REQUEST_CODE_BLUETOOTH_ON = 1313;
    /**
     * Given to every scanDevice call in setScan.
     */
    private static final int SEC = 2;
    /**
     * Position of the last tapped cell, kept so onActivityResult can scan for that room once the
     * user has allowed Bluetooth.
     */
    public int postionON;

    @Override
    public int setLayout() {
        return R.layout.activity_manager;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The RecyclerView belongs to the pull-to-refresh layout, so pull gestures on the grid
        // reach MyListener.
        recyclerView = pullToRefreshLayout2.getRecylerView();
        pullToRefreshLayout2.setOnRefreshListener(new MyListener());

        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3,
                StaggeredGridLayoutManager.VERTICAL));

        recyclerView.addItemDecoration(new SpacesItemDecoration(2));
        mAdapter = new ManagerAdapter(this, initRoom);
        recyclerView.setAdapter(mAdapter);

        searchEd.addTextChangedListener(new EditChangeListener());
        // Taps act only when the adapter holds a list. If Bluetooth exists but is off, the
        // position is stored and the enable dialog is shown. Otherwise, whether Bluetooth is on or
        // unsupported, the scan starts at once with the room's id as a string.
        mAdapter.setOnRecyclerViewListener(new ManagerAdapter.OnRecyclerViewListener() {
            @Override
            public void OnitemClick(int postion) {
                if (mAdapter.getRoomList() != null) {
                    postionON = postion;
                    if (BluetoothManager.isBluetoothSupported() && !BluetoothManager.isBluetoothEnabled()) {
                        turnOnBluetooth();
                    } else {
                        setScan(String.valueOf(mAdapter.getRoomList().get(postion).getId()));
                    }
                }
            }
        });

        // The first page of the unfiltered list is requested as soon as the views are wired.
        initRoomNo();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires EditChangeListener, which reloads the full list from
                // page 1 and hides this button.
                searchEd.setText("");
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Requests page Page of the unfiltered room list, 50 rows per page. A non-empty result goes to
     * the adapter and closes the layout with finish(0). An empty page closes it with finish(2). A
     * server failure or network error closes it with finish(1).
     */
    private void initRoomNo() {
        String token = SharedPreferencesUtil.getAccess_Token(getApplicationContext());
        Server.RoomsList2Forkey(token, "1", String.valueOf(Page), "50", new DialogResponsHandler<ServerBaseResult<RoomFY>>(this, true) {
            @Override
            public void onResponse(ServerBaseResult<RoomFY> response) {
                if (response.isSuccess()) {
                    if (response.getData().getList() != null && response.getData().getList().size() > 0) {
                        mAdapter.setDataList(response.getData().getList());
                        pullToRefreshLayout2.finish(0);
                    } else {
                        pullToRefreshLayout2.finish(2);
                    }
                } else {
                    // Undoes the increment from onLoadMore, so the next load-more asks for the
                    // same page again. For example, a failing Page 3 leaves Page at 2.
                    Page--;
                    Utils.MyToast(response.getMessage());
                    pullToRefreshLayout2.finish(1);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                Utils.MyToast(e.getMessage());
                Page--;
                pullToRefreshLayout2.finish(1);
            }
        });
    }

    /**
     * Follows the same steps as initRoomNo for the keyword search, using searchPage. Here an empty
     * result also closes the layout with finish(1).
     */
    private void searchList(String text) {
        String token = SharedPreferencesUtil.getAccess_Token(getApplicationContext());
        Server.RoomsList2keyword(token, "1", text, String.valueOf(searchPage), "50", new DialogResponsHandler<ServerBaseResult<RoomFY>>() {
            @Override
            public void onResponse(ServerBaseResult<RoomFY> response) {
                if (response.isSuccess()) {
                    if (response.getData().getList() != null && response.getData().getList().size() > 0) {
                        mAdapter.setDataList(response.getData().getList());
                        pullToRefreshLayout2.finish(0);

                    } else {
                        pullToRefreshLayout2.finish(1);
                    }
                } else {
                    Utils.MyToast(response.getMessage());
                    searchPage--;
                    pullToRefreshLayout2.finish(1);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                Utils.MyToast(e.getMessage());
                searchPage--;
                pullToRefreshLayout2.finish(1);
            }
        });
    }

    /**
     * Starts a device scan for the tapped room. The buffer is replaced first so serials from an
     * earlier scan are not counted. scanDevice's return code goes to ScanBackBlue, which shows a
     * toast only when it is non-zero; reported devices are handled in onScanResult.
     */
    private void setScan(final String room_id) {
        stringBuffer = new StringBuffer();
        ScanCallback callback1 = new ScanCallback() {
            @Override
            public void onScanResult(ArrayList<String> serialNoDevs, ArrayList<Integer> rssiList) {
                for (String s : serialNoDevs) {
                    stringBuffer.append(s + ",");
                }
                for (int i : rssiList) {
                }
                // With no serial reported, a toast is shown and no key request is made. Otherwise
                // the progress dialog opens here and one of getKey's paths closes it.
                if (stringBuffer.length() == 0) {
                    Utils.MyToast(getResources().getString(R.string.no_scan));
                } else {
                    showProgressDialog();
                    getKey(room_id);
                }
            }

            @Override
            public void onScanResultAtOnce(String s, final int i) {
            }
        };
        int res = LibDevModel.scanDevice(this, false, SEC, callback1);
        ScanBackBlue.scanResult(this, res);
    }

    /**
     * Fetches the room's Bluetooth keys from the server. When at least one key arrives, each is
     * sent to the device library on the main thread.
     */
    private void getKey(String id) {
        String token = SharedPreferencesUtil.getAccess_Token(getApplicationContext());
        BlueToothServer.getBlueKey(token, id, null, new DialogResponsHandler<ServerBaseResult<BlueToothEkey>>() {
            @Override
            public void onResponse(final ServerBaseResult<BlueToothEkey> response) {
                if (response.isSuccess()) {
                    if (response.getData().getEkeys() != null && response.getData().getEkeys().size() > 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // One callback is shared by every key, so each device reply closes
                                // the dialog and shows its own toast. A result of 0 gets the
                                // success text; any other value gets the long failure toast.
                                LibInterface.ManagerCallback callback = new LibInterface.ManagerCallback() {
                                    @Override
                                    public void setResult(final int i, Bundle bundle) {
                                        // The device library may reply on any thread; the reply is
                                        // handled on the main thread, where the toast and the
                                        // dialog belong.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                closeProgressDailog();
                                                if (i == 0) {
                                                    Utils.MyToast("操作成功");
                                                } else {
                                                    Toast.makeText(ManagerActivity.this, "开门失败",Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        });
                                    }
                                };
                                List<Ekey> ekeys = response.getData().getEkeys();
                                for (Ekey item : ekeys) {
                                    LibDevModel device = new LibDevModel();
                                    device.eKey = item.getKey();
                                    device.devSn = item.getGate_no();
                                    // The MAC is upper-cased before it goes to the SDK; a null
                                    // dev_mac throws here.
                                    device.devMac = item.getDev_mac().toUpperCase();
                                    // Every key of the room is sent, not just the first.
                                    LibDevModel.controlDevice(ManagerActivity.this, 0, device, null, callback);
                                }
                            }
                        });


                    } else {
                        // No keys came back, so the dialog opened after the scan is closed here.
                        Utils.MyToast("没有开门权限");
                        closeProgressDailog();
                    }
                } else {
                    Utils.MyToast(response.getMessage());
                    closeProgressDailog();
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
     * Asks the system to enable Bluetooth; the answer arrives in onActivityResult under
     * REQUEST_CODE_BLUETOOTH_ON.
     */
    private void turnOnBluetooth() {
        Intent requestBluetoothOn = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(requestBluetoothOn, REQUEST_CODE_BLUETOOTH_ON);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_BLUETOOTH_ON) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    // Bluetooth was allowed, so the scan resumes for the room stored at tap time.
                    setScan(String.valueOf(mAdapter.getRoomList().get(postionON).getId()));
                    break;
                case Activity.RESULT_CANCELED:
                    // The user refused, so only a toast is shown and no scan starts.
                    Utils.MyToast(getResources().getString(R.string.blue_premission));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A pull-down reloads page 1 of whichever list matches the trimmed search text, clearing the
     * adapter first. A pull-up fetches the next page of the unfiltered list.
     */
    private class MyListener implements PullToRefreshLayout2.OnRefreshListener {

        @Override
        public void onRefresh(PullToRefreshLayout2 pullToRefreshLayout) {
            String key = searchEd.getText().toString().trim();
            if (TextUtils.isEmpty(key)) {
                Page = 1;
                mAdapter.clearList();
                initRoomNo();
            } else {
                searchPage = 1;
                mAdapter.clearList();
                searchList(key);
            }
        }

        @Override
        public void onLoadMore(PullToRefreshLayout2 pullToRefreshLayout) {
            // Advances before the request; initRoomNo's failure paths step Page back.
            Page++;
            initRoomNo();

        }
    }

    /**
     * Every text change restarts from page 1. Empty text reloads the full list and hides the
     * cancel button; any other text runs a keyword search and shows the button. Unlike onRefresh,
     * the text is not trimmed here, so spaces alone start a search.
     */
    class EditChangeListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String searchtext = searchEd.getText().toString();
            if (TextUtils.isEmpty(searchtext)) {
                Page = 1;
                mAdapter.clearList();
                initRoomNo();
                cancel.setVisibility(View.INVISIBLE);
                searchPage = 1;
            } else {
                mAdapter.clearList();
                searchPage = 1;
                searchList(searchtext);
                cancel.setVisibility(View.VISIBLE);
            }

        }
        @Override
        public void afterTextChanged(Editable s) {

        }
    }

}
