/*
 * Wraps a list of Order items, handed out as is by getList.
 */
package com.xiao.shangpu.JavaBean;

import java.util.List;

public class OrderFY {
    private List<Order> list;

    public List<Order> getList() {
        return list;
    }
}
