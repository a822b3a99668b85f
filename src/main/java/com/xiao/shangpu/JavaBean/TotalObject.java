/*
 * The same list wrapper shape, for any element type T.
 */
package com.xiao.shangpu.JavaBean;

import java.util.List;

public class TotalObject<T> {
    private List<T> list;

    public List<T> getList() {
        return list;
    }
}
