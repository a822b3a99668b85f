package com.xiao.shangpu.Login;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.xiao.shangpu.Base.BaseActivity;
import com.xiao.shangpu.R;

/**
 * 用户协议
 */
public class AgreenMentActivity extends BaseActivity {

    @Override
    public int setLayout() {
        return R.layout.agreement;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
    }

    @OnClick(R.id.finish)
    public void onClick(View view) {
        finish();
    }
}
