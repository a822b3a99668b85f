/*
 * Callback handing over the clicked view together with its adapter position.
 */
package com.xiao.shangpu.Litener;

import android.view.View;

/**
 * RecyclerView的点击事件
 */

public interface MyOnItemClickLitener {
    void onItemClick(View view, int position);
}
