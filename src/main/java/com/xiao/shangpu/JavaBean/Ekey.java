/*
 * Read-only holder of a key string with a gate number and device MAC; the class itself never
 * assigns these fields.
 */
package com.xiao.shangpu.JavaBean;

public class Ekey {
    private String key;
    private String gate_no;
    private String dev_mac;

    public String getKey() {
        return key;
    }

    public String getGate_no() {
        return gate_no;
    }

    public String getDev_mac() {
        return dev_mac;
    }
}
