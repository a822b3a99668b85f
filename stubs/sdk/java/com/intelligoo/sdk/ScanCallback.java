package com.intelligoo.sdk;

import java.util.ArrayList;

/**
 * Stand-in for the intelligoo lock SDK's ScanCallback (served by no registry here).
 */
public interface ScanCallback {
    /** All locks found: serials and, at the same indexes, signal strengths. */
    void onScanResult(ArrayList<String> devSns, ArrayList<Integer> rssis);

    void onScanResultAtOnce(String devSn, int rssi);
}
