/*
 * Splash screen that records screen metrics, tries an automatic login with a stored access token
 * and then, about two seconds after that attempt settles, moves on to MainActivity. On a
 * successful login the new token and user are saved and the user id is registered as the JPush
 * alias. Before leaving, it asks the user to turn on Bluetooth when the device supports it but has
 * it off, and MainActivity is then opened once that request returns, whatever the answer. All of
 * this flows through the handleAlias handler.
 */
package com.xiao.shangpu;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.xiao.okhttp_xiao.request.DialogResponsHandler;
import com.xiao.okhttp_xiao.request.ServerBaseResult;
import com.xiao.shangpu.Base.BaseActivity;
import com.xiao.shangpu.JavaBean.LoginInfo;
import com.xiao.shangpu.Server.Server;
import com.xiao.shangpu.Utils.SharedPreferencesUtil;
import com.xiao.shangpu.Utils.Utils;
import com.xiao.shangpu.bluetooth.BluetoothManager;

import java.util.Set;

import okhttp3.Call;

public class SpashActivity extends BaseActivity {
	private static final String TAG = "Jpsuh";
	private static final int REQUEST_CODE_BLUETOOTH_ON = 1313;
	private final static int LOGIN = 1;
	private final static int SEC = 2;
	private static final int MSG_SET_ALIAS = 1001;
	private String access_token;
	@Override
	public void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}

	@Override
	public int setLayout() {
		return R.layout.activity_spash;
	}

	@Override
	public void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	@Override
	public void initViews(Bundle savedInstanceState) {

		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);

		// Width and height in pixels plus density are saved so other screens can read them from
		// preferences.
		SharedPreferencesUtil.savePhone_w(this, dm.widthPixels);
		SharedPreferencesUtil.savePhone_h(this, dm.heightPixels);
		SharedPreferencesUtil.savePhone_Scale(this, dm.density);
		AtuoLoginByAccessToken();
	}

	private void AtuoLoginByAccessToken() {
		SharedPreferencesUtil.savaVersion(this, true);
		access_token = SharedPreferencesUtil.getAccess_Token(this.getApplicationContext());
		// Every branch ends by posting LOGIN with a 2000 ms delay, so the splash stays up at least
		// two seconds after the token check finishes, whether or not login worked.
		if (!TextUtils.isEmpty(access_token)) {
			Server.autoLogin(access_token, new DialogResponsHandler<ServerBaseResult<LoginInfo>>() {

				@Override
				public void onResponse(ServerBaseResult<LoginInfo> result) {
					if (result.isSuccess()) {
						// The server returns a fresh token, which replaces the stored one before
						// the user record is saved.
						SharedPreferencesUtil.saveAccess_Token(getApplicationContext(), result.getData().getAccess_token());
						Log.v("access_token", "after" + SharedPreferencesUtil.getAccess_Token(getApplicationContext()));
						SharedPreferencesUtil.savaUserInfo(getApplicationContext(), result.getData().getUser());
						// The alias message is sent with no delay, so it is handled before the
						// delayed LOGIN message.
						handleAlias.sendMessage(handleAlias.obtainMessage(MSG_SET_ALIAS, String.valueOf(result.getData().getUser().getId())));
						handleAlias.sendEmptyMessageDelayed(LOGIN, 2000);
					} else {
						// A rejected token keeps the stored user data; only a network error or a
						// missing token clears it.
						handleAlias.sendEmptyMessageDelayed(LOGIN, 2000);
					}
				}

				@Override
				public void onError(Call call, Exception e) {
					Utils.clearUserData(getCurActivity());
					handleAlias.sendEmptyMessageDelayed(LOGIN, 2000);
				}
			});
		} else {

			Utils.clearUserData(getCurActivity());
			handleAlias.sendEmptyMessageDelayed(LOGIN, 2000);
		}

	}

	/**
	 * Created with the default constructor while the activity is built, so its messages run on the
	 * main thread, where starting activities and calling JPush are done.
	 */
	private final Handler handleAlias = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case LOGIN:
					// With Bluetooth off on a supporting device, the switch to MainActivity is
					// left to onActivityResult.
					if (BluetoothManager.isBluetoothSupported() && !BluetoothManager.isBluetoothEnabled()) {
						turnOnBluetooth();
					} else {
						Intent intent = new Intent(getCurActivity(), MainActivity.class);
						startActivity(intent);
						finish();
					}

					break;
				case MSG_SET_ALIAS:
					Log.i(TAG, "set alias in handle");
					JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mTagAliasCallback);
					break;
				default:
					Log.i(TAG, "Unhandled msg -" + msg.what);
			}
		}
	};
	/**
	 * Only success (0) and timeout (6002) are logged; other result codes are ignored and nothing
	 * is retried.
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

	/**
	 * 打开蓝牙设置页面。
	 */
	private void turnOnBluetooth() {

		Intent requestBluetoothOn = new Intent( BluetoothAdapter.ACTION_REQUEST_ENABLE);
		// 设置蓝牙可见性
		requestBluetoothOn.setAction( BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);

		// setAction above replaced the enable action, so the request started asks for
		// discoverability; REQUEST_CODE_BLUETOOTH_ON lets onActivityResult recognise its answer.
		startActivityForResult(requestBluetoothOn, REQUEST_CODE_BLUETOOTH_ON);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// MainActivity opens and this screen finishes for every result, before the request code is
		// checked; a cancelled Bluetooth request only adds a toast.
		Intent intent = new Intent(getCurActivity(), MainActivity.class);
		startActivity(intent);
		finish();
		switch (requestCode) {
			case REQUEST_CODE_BLUETOOTH_ON:
				switch (resultCode) {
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

}
