package com.intelligoo.sdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the intelligoo lock SDK's LibDevModel (served by no registry here). There is no
 * Bluetooth: the nearby locks are those listed in the class-path resource /locks.json, a JSON
 * array of {devSn, devMac (upper case), rssi, eKey}.
 */
public class LibDevModel {

    /** controlDevice's codes: no listed lock with this serial and MAC, or a wrong key. */
    private static final int NOT_NEARBY = 152;
    private static final int WRONG_KEY = 11;

    public String devSn;
    public String devMac;
    public String eKey;

    /** One entry of /locks.json. */
    private static class Lock {
        String devSn;
        String devMac;
        int rssi;
        String eKey;
    }

    private static List<Lock> nearbyLocks() {
        InputStreamReader reader = new InputStreamReader(LibDevModel.class.getResourceAsStream("/locks.json"));
        return new Gson().fromJson(reader, new TypeToken<List<Lock>>() {
        }.getType());
    }

    /**
     * Answers 0 (scan started) and reports every listed lock in one onScanResult, posted to the
     * main thread. The flag and the scan time change nothing here.
     */
    public static int scanDevice(Context context, boolean flag, int seconds, final ScanCallback callback) {
        final ArrayList<String> devSns = new ArrayList<String>();
        final ArrayList<Integer> rssis = new ArrayList<Integer>();
        for (Lock lock : nearbyLocks()) {
            devSns.add(lock.devSn);
            rssis.add(lock.rssi);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onScanResult(devSns, rssis);
            }
        });
        return 0;
    }

    /**
     * Opens the lock the model names: answers through setResult on a new worker thread, 0 when a
     * listed lock has the model's serial, MAC and key, else a non-zero code. The operation and the
     * bundle change nothing here. The threads are daemons.
     */
    public static void controlDevice(Context context, int operation, final LibDevModel device, Bundle bundle,
                                     final LibInterface.ManagerCallback callback) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                int result = NOT_NEARBY;
                for (Lock lock : nearbyLocks()) {
                    if (lock.devSn.equals(device.devSn) && lock.devMac.equals(device.devMac)) {
                        result = lock.eKey.equals(device.eKey) ? 0 : WRONG_KEY;
                    }
                }
                callback.setResult(result, null);
            }
        });
        thread.setDaemon(true);
        thread.start();
    }
}
