/*
 * Adapts PullToRefreshLayout2 for callers whose listener callbacks are typed with this class.
 * setOnRefreshListener wraps the given listener and passes this instance in place of the
 * base-class argument. loadmoreFinish forwards to finish, which ends whichever refresh or load is
 * in progress.
 */
package com.xiao.shangpu.View.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same layout as PullToRefreshLayout2 under the name and listener type that MyListener uses.
 */
public class PullToRefreshLayout extends PullToRefreshLayout2 {

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        super.setOnRefreshListener(new PullToRefreshLayout2.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout2 pullToRefreshLayout) {
                listener.onRefresh(PullToRefreshLayout.this);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout2 pullToRefreshLayout) {
                listener.onLoadMore(PullToRefreshLayout.this);
            }
        });
    }

    /**
     * The result codes are the same as finish's: 0 done, 1 failed, 2 no more data.
     */
    public void loadmoreFinish(int result) {
        finish(result);
    }
}
