/*
 * A fragment with no view that asks the server for the app's latest version as soon as it is
 * attached to an activity. Callers add it through one of two static methods, which store an
 * argument choosing how a found update is announced. onAttach keeps the activity, reads that
 * argument and starts the request. The response callback saves the version status to preferences,
 * then shows either a dialog or a notification that starts a download service, using a default
 * title when the server sends none.
 */
package com.xiao.shangpu.update;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.Toast;

import cn.jpush.android.service.DownloadService;

import com.xiao.okhttp_xiao.request.DialogResponsHandler;
import com.xiao.okhttp_xiao.request.ServerBaseResult;
import com.xiao.shangpu.JavaBean.VersionData;
import com.xiao.shangpu.R;
import com.xiao.shangpu.Server.VersionServer;
import com.xiao.shangpu.Utils.SharedPreferencesUtil;
import com.xiao.shangpu.Utils.Utils;

import okhttp3.Call;

/**
 * Use this object to check update.
 */
public class UpdateChecker extends Fragment {

    /**
     * Argument key holding the notice type, either NOTICE_DIALOG (1) or NOTICE_NOTIFICATION (2).
     */
    private static final String NOTICE_TYPE_KEY = "type";
    private static final int NOTICE_DIALOG = 1;
    private static final int NOTICE_NOTIFICATION = 2;
    /**
     * Both fields are set in onAttach before the request starts, so the response callback can rely
     * on them.
     */
    private FragmentActivity mContext;
    private int mTypeOfNotice;

    /**
     * create a fragment and use dialog to check update.
     *
     * @param activity the context current used.
     */
    public static void checkForDialog(FragmentActivity activity) {
        FragmentTransaction transaction = activity.getSupportFragmentManager()
                .beginTransaction();
        UpdateChecker updateChecker = new UpdateChecker();
        Bundle args = new Bundle();
        args.putInt(NOTICE_TYPE_KEY, NOTICE_DIALOG);
        updateChecker.setArguments(args);
        // The fragment is added with no container or tag, so it has no UI. The commit is
        // asynchronous, and the check begins only once the fragment is attached.
        transaction.add(updateChecker, null).commit();
    }

    /**
     * create a fragment to check update.
     *
     * @param activity the context current used.
     */
    public static void checkForNotification(FragmentActivity activity) {
        FragmentTransaction transaction = activity.getSupportFragmentManager()
                .beginTransaction();
        UpdateChecker updateChecker = new UpdateChecker();
        Bundle args = new Bundle();
        args.putInt(NOTICE_TYPE_KEY, NOTICE_NOTIFICATION);
        updateChecker.setArguments(args);
        transaction.add(updateChecker, null).commit();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a FragmentActivity. Any other activity throws ClassCastException here.
        mContext = (FragmentActivity) activity;
        Bundle args = getArguments();
        // getInt returns 0 when the key is absent. A fragment made without the two factories
        // therefore matches neither notice type, and a found update is announced in neither way.
        mTypeOfNotice = args.getInt(NOTICE_TYPE_KEY);
        // The check runs each time the fragment is attached, not once per add.
        checkForUpdates();
    }

    /**
     * 检查本App最新版本, 有新版本时按通知类型弹出对话框或发送通知
     */
    private void checkForUpdates() {
        // With no network, only a toast is shown and the server is never called.
        if (!Utils.isNetworkAvailable(mContext)) {                          //没有网络
            Utils.MyToast("网络连接不可用");
            return;
        }
        // The saved access token authenticates the version request. Errors reach the empty
        // onError, so a failed request shows the user nothing.
        VersionServer.UpdateVersion(SharedPreferencesUtil.getAccess_Token(mContext), new DialogResponsHandler<ServerBaseResult<VersionData>>() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(ServerBaseResult<VersionData> versionData) {
                // An unsuccessful result, or one with no version object, ends the check silently,
                // without even the "no update" toast.
                if (!versionData.isSuccess() || versionData.getData().getVersion() == null) {
                    return;
                }
                // A non-null version string is taken to mean an update exists. Its absence leads
                // to the "no new update" toast instead.
                if ( versionData.getData().getVersion().getVersion() != null) {
                    //需要更新
                    SharedPreferencesUtil.sava(mContext, "UpdateStatus", versionData.getData().getVersion().getStatus() + "");
                    //本app最新版有更新
                    if (mTypeOfNotice == NOTICE_NOTIFICATION) {
                        // Example: a server title of "" or null falls back to the
                        // newUpdateAvailable string, while "v2 ready" is shown as is.
                        if (TextUtils.isEmpty(versionData.getData().getVersion().getTitle())) {                                         //没有title
                            showNotification(mContext.getString(R.string.newUpdateAvailable), versionData.getData().getVersion().getUrl());                      //默认的title
                        } else {
                            showNotification(versionData.getData().getVersion().getTitle(), versionData.getData().getVersion().getUrl());            //服务器定制的title
                        }
                    } else if (mTypeOfNotice == NOTICE_DIALOG) {
                        if (TextUtils.isEmpty(versionData.getData().getVersion().getTitle())) {
                            showDialog(mContext.getString(R.string.newUpdateAvailable), versionData.getData().getVersion().getUrl());
                        } else {
                            showDialog(versionData.getData().getVersion().getTitle(), versionData.getData().getVersion().getUrl());
                        }
                    }

                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.app_no_new_update), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * show the UpdateDialog to let the user update.
     *
     * @param title the notice.
     * @param url   the downloading url
     */
    public void showDialog(String title, String url) {
        // The "IsFirst" preference is set to "NO" before the dialog is shown.
        SharedPreferencesUtil.sava(mContext, "IsFirst", "NO");
        UpdateDialog updateDialog = new UpdateDialog();
        Bundle bundle = new Bundle();
        bundle.putString(Constants.APK_UPDATE_CONTENT, title);
        bundle.putString(Constants.APK_DOWNLOAD_URL, url);
        updateDialog.setArguments(bundle);
        // Because the dialog is not cancelable, back presses and outside touches cannot dismiss
        // it. Only the dialog's own controls can close it.
        updateDialog.setCancelable(false);
        updateDialog.show(mContext.getSupportFragmentManager(), null);
    }

    /**
     * 显示新版本通知, 点击后启动下载服务
     *
     * @param title the notice shown as the notification text.
     * @param url   the downloading url
     */
    public void showNotification(String title, String url) {
        // Tapping the notification starts DownloadService with the download URL passed under the
        // shared key.
        Intent myIntent = new Intent(mContext, DownloadService.class);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        myIntent.putExtra(Constants.APK_DOWNLOAD_URL, url);
        // Request code 0 with FLAG_UPDATE_CURRENT makes a later call reuse the same PendingIntent
        // but with the newest URL extra.
        PendingIntent pendingIntent = PendingIntent.getService(mContext, 0, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        int icon = mContext.getApplicationInfo().icon;
        Notification noti = new NotificationCompat.Builder(mContext)
                .setTicker(getString(R.string.newUpdateAvailable))
                .setContentTitle(getString(R.string.newUpdateAvailable))
                .setContentText(title)
                .setSmallIcon(icon)
                .setContentIntent(pendingIntent)
                .build();
        // Assigning, not OR-ing, leaves FLAG_AUTO_CANCEL as the only flag, so the notification
        // disappears when tapped.
        noti.flags = Notification.FLAG_AUTO_CANCEL;
        NotificationManager notificationManager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 0 makes each new update notice replace the previous one rather than stack.
        notificationManager.notify(0, noti);
    }
}
