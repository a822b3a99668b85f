package com.unionpay;

import android.content.Context;

/**
 * Stand-in for UnionPay's UPPayAssistEx (the UnionPay SDK is served by no registry here). There is
 * no UnionPay plugin to install, so it does nothing.
 */
public class UPPayAssistEx {

    public static void installUPPayPlugin(Context context) {
    }
}
