/*
 * Read-only pair of order and room ids, both kept as strings.
 */
package com.xiao.shangpu.JavaBean;

public class OrderItem {

    private String order_id;
    private String room_id;

    public String getRoom_id() {
        return room_id;
    }

    public String getOrder_id() {
        return order_id;
    }
}
