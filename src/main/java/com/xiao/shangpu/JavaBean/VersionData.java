/*
 * Pairs a Version with exit_update, where 1 marks a forced upgrade; both read null and 0 until
 * set.
 */
package com.xiao.shangpu.JavaBean;

public class VersionData {

    private Version version;

    public void setExit_update(int exit_update) {
        this.exit_update = exit_update;
    }

    public void setVersion(Version version) {
        this.version = version;
    }

    public int getExit_update() {
        return exit_update;
    }

    //1：强制升级
    private int exit_update;

    public Version getVersion() {
        return version;
    }
}
