package com.xiao.shangpu.Litener;

import android.view.View;

public interface RoomOrderOnItemClickLitener {
    /**
     * 参数类型
     * @param view 控件
     * @param position 点击的位置
     * @param floor 获取点击的对象 :楼层
     * @param Id 房间id
     * @param looktype 看房方式
     */
    void onItemClick(View view, int position, int floor, String Id, int looktype);
}
