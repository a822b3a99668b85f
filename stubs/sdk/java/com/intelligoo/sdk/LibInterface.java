package com.intelligoo.sdk;

import android.os.Bundle;

/**
 * Stand-in for the intelligoo lock SDK's LibInterface (served by no registry here).
 */
public class LibInterface {

    public interface ManagerCallback {
        /** result 0 is success; any other value is an error code. */
        void setResult(int result, Bundle bundle);
    }
}
