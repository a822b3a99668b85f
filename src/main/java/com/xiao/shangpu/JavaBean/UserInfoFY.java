/*
 * Wraps a list of UserInfo items, handed out as is by getList.
 */
package com.xiao.shangpu.JavaBean;

import java.util.List;

public class UserInfoFY {
    private List<UserInfo> list;

    public List<UserInfo> getList() {
        return list;
    }
}
