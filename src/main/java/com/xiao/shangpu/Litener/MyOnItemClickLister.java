/*
 * Callback handing over the clicked view together with its item object.
 */
package com.xiao.shangpu.Litener;

import android.view.View;

public interface MyOnItemClickLister {
    void onItemClick(View view, Object Bean);
}
