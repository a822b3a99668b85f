package com.xiao.shangpu.bluetooth;

import android.bluetooth.BluetoothAdapter;

/**
 * Asks the device's default Bluetooth adapter about its state before lock scans.
 */
public class BluetoothManager {

    /**
     * False when the device has no Bluetooth adapter.
     */
    public static boolean isBluetoothSupported() {
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    /**
     * True while Bluetooth is on; false when it is off or missing.
     */
    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }
}
