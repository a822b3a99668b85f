/*
 * Shows the agreement layout under a fixed title string, with one button that closes the screen.
 */
package com.xiao.shangpu.Login;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.xiao.shangpu.Base.BaseActivity;
import com.xiao.shangpu.R;

/**
 * 用户协议
 */
public class AgreenMentActivity extends BaseActivity {

    @Bind(R.id.tvtitle)
    TextView tvtitle;

    @Override
    public int setLayout() {
        return R.layout.agreement;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        tvtitle.setText(getString(R.string.user_agreement));
    }

    /**
     * Only the finish view is wired, so every click reaching here just closes the screen.
     */
    @OnClick(R.id.finish)
    public void onClick(View view) {
        finish();
    }
}
