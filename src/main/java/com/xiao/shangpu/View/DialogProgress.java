package com.xiao.shangpu.View;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.xiao.shangpu.R;

/**
 * Keeps the constructor's Context to inflate its layout.
 */
public class DialogProgress extends ProgressDialog {

	private Context context;

	public DialogProgress(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The progress dialog is built first, then its content is replaced by the layout.
		super.onCreate(savedInstanceState);
		View view = LayoutInflater.from(context).inflate(R.layout.progressdialog, null);
		setContentView(view);
		getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		// Outside touches do not dismiss this dialog.
		setCanceledOnTouchOutside(false);
	}
}
