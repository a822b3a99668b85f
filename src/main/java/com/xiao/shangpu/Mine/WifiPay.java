package com.xiao.shangpu.Mine;

import android.os.Bundle;

import com.xiao.shangpu.R;

/**
 * Wifi top-up from the balance: WaterEleActivity's screen and payment, sent with kind 2.
 */
public class WifiPay extends WaterEleActivity {

    private static final int WIFI = 2;

    @Override
    protected void initVariables() {
        getIntent().putExtra("water", WIFI);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        mTitle.setText(getString(R.string.wifiPay));
    }
}
