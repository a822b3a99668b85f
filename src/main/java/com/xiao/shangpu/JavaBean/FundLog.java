/*
 * Wraps a list of Logs entries, handed out as is by getList.
 */
package com.xiao.shangpu.JavaBean;

import java.util.List;

public class FundLog {
    private List<Logs> list;

    public List<Logs> getList() {
        return list;
    }
}
