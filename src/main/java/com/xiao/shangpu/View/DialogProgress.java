package com.xiao.shangpu.View;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.xiao.shangpu.R;

/**
 * Keeps the constructor's Context to build the inner dialog and inflate its layout.
 */
public class DialogProgress extends ProgressDialog {

	private Context context;
	ProgressDialog dialog;

	public DialogProgress(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Configures the separate dialog field, not this instance's own window.
		dialog = new ProgressDialog(context);
		View view = LayoutInflater.from(context).inflate(R.layout.progressdialog, null);
		dialog.setView(view);
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		// Outside touches do not dismiss that inner dialog.
		dialog.setCanceledOnTouchOutside(false);
	}
}
