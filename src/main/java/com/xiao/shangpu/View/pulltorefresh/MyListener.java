/*
 * Answers both pull callbacks after a fixed five-second delay: each posts an empty message to a
 * new Handler, and its handleMessage then tells the same layout that the refresh or load ended
 * with result 0.
 */
package com.xiao.shangpu.View.pulltorefresh;

import android.os.Handler;
import android.os.Message;

/**
 * 功能: 实现刷新和加载回调接口
 */
public class MyListener implements PullToRefreshLayout.OnRefreshListener{
    @Override
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
        // 下拉刷新操作
        new Handler() {
            // Runs on the looper of the thread that called onRefresh, since the Handler is built
            // without one.
            @Override
            public void handleMessage(Message msg) {
                // 千万别忘了告诉控件刷新完毕了哦！
                pullToRefreshLayout.refreshFinish(0);
            }
        }.sendEmptyMessageDelayed(0, 5000);
    }

    @Override
    public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
        // 加载操作
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 千万别忘了告诉控件加载完毕了哦！
                pullToRefreshLayout.loadmoreFinish(0);
            }
        }.sendEmptyMessageDelayed(0, 5000);
    }
}
