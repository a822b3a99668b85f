/*
 * Builds an AlertDialog from two strings in the fragment's arguments: the update message and the
 * download url. The update button starts DownloadService with the url as an extra. The later
 * button has a null listener, so it only closes the dialog.
 */
package com.xiao.shangpu.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import cn.jpush.android.service.DownloadService;

import com.xiao.shangpu.R;

/**
 * Shows the update message that UpdateChecker passes; "update" downloads the url through the same
 * DownloadService as the update notification, "later" closes.
 */
public class UpdateDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The url is read once here so that the click listener can capture it as a final local.
        final String url = getArguments().getString(Constants.APK_DOWNLOAD_URL);
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.newUpdateAvailable)
                .setMessage(getArguments().getString(Constants.APK_UPDATE_CONTENT))
                .setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(getActivity(), DownloadService.class);
                        intent.putExtra(Constants.APK_DOWNLOAD_URL, url);
                        getActivity().startService(intent);
                    }
                })
                .setNegativeButton(R.string.update_later, null)
                .create();
    }
}
