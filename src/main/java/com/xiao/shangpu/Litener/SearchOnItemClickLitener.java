package com.xiao.shangpu.Litener;

import android.view.View;

public interface SearchOnItemClickLitener {
    /**
     * 参数类型
     * @param view 控件
     * @param position 点击的位置
     * @param Id 房间id
     * @param Address 地址
     */
    void onItemClick(View view, int position, String Id, String Address);
}
