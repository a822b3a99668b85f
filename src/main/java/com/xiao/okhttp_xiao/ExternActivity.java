package com.xiao.okhttp_xiao;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Reference-counted progress dialog: nested show calls share one dialog, and only the last
 * matching close call dismisses it.
 */
public class ExternActivity extends ExternBaseActivity {
    private ProgressDialog mProgressDialog = null;
    private int nPDRef = 0;
	public ExternActivity(Activity activity) {
		super(activity);
	}

	@Override
	public void showProgressDialog() {
		// Each show adds one holder, but a new dialog is built only when none is on screen. A new
		// dialog (also after the user cancelled the last one) is held by this show alone.
		nPDRef++;
		if(mProgressDialog ==null||!mProgressDialog.isShowing()){
			nPDRef = 1;
			mProgressDialog = ProgressDialog.show(getCurActivity(), "asffasfas","asfsafa--", true, true);
			mProgressDialog.setContentView(R.layout.progressdialog);
			mProgressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.show();
		}
	}

	@Override
	public void closeProgressDailog() {
		// With more than one holder, only the count drops. The last close dismisses the dialog and
		// resets the count to zero.
		if (nPDRef > 1){
        	nPDRef--;
        }
        else if((mProgressDialog!=null)&&mProgressDialog.isShowing()){
        	mProgressDialog.dismiss();
        	nPDRef = 0;
        }

	}

}
