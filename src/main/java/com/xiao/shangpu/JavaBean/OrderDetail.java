/*
 * Wraps a single Order, read through getOrder; it has no setter.
 */
package com.xiao.shangpu.JavaBean;

public class OrderDetail {
    private Order order;

    public Order getOrder() {
        return order;
    }
}
