/*
 * Wraps a list of Ekey records, which getEkeys returns as stored.
 */
package com.xiao.shangpu.JavaBean;

import java.util.List;

public class BlueToothEkey {
    private List<Ekey> ekeys;

    public List<Ekey> getEkeys() {
        return ekeys;
    }

}
