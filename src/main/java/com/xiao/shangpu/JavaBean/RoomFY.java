/*
 * Wraps a list of Room items, handed out as is by getList.
 */
package com.xiao.shangpu.JavaBean;

import java.util.List;

public class RoomFY {
    private List<Room> list;

    public List<Room> getList() {
        return list;
    }
}
