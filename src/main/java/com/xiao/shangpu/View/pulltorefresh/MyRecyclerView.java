/*
 * Tells a pull-to-refresh layout whether this RecyclerView sits at its top or bottom edge.
 * setLayoutManager keeps the manager as either a linear one or a staggered grid. canPullDown and
 * canPullUp read the first or last visible positions through that manager, with findMin and
 * findMax reducing a staggered grid's per-span arrays to one position. A missing or empty adapter
 * allows both pulls.
 */
package com.xiao.shangpu.View.pulltorefresh;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class MyRecyclerView extends RecyclerView implements Pullable {

    /**
     * Set for any LinearLayoutManager; the edge checks use it when no staggered grid has been set.
     */
    public LinearLayoutManager mLayoutManager;
    /**
     * 瀑布流布局
     */
    public StaggeredGridLayoutManager staggeredGridLayoutManager;
    private int lastVisibleItemPosition;
    private int[] lastPositions;
    private int[] firstPositions;
    private int firstVisibleItemPosition;
    /**
     * Kept so item counts can be read. Until setAdapter runs the list counts as empty.
     */
    private Adapter mAdapter;

    public MyRecyclerView(Context context) {
        this(context, null);
    }

    /**
     * For views built in code: no XML attributes, and the given id.
     */
    public MyRecyclerView(Context context, int id) {
        this(context, null);
        setId(id);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        mAdapter = adapter;
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (layout instanceof LinearLayoutManager) {
            mLayoutManager = (LinearLayoutManager) layout;
        } else if (layout instanceof GridLayoutManager) {
            mLayoutManager = (LinearLayoutManager) layout;
        } else if (layout instanceof StaggeredGridLayoutManager) {
            staggeredGridLayoutManager = (StaggeredGridLayoutManager) layout;
            // Sized once, from the first staggered grid's span count, and filled in place by each
            // edge check.
            if (lastPositions == null) {
                lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                firstPositions = new int[staggeredGridLayoutManager.getSpanCount()];
            }
        }
    }

    @Override
    public boolean canPullDown() {
        // With no items (or no adapter yet), pulling is always allowed so an empty list can still
        // be refreshed.
        if (mAdapter == null || mAdapter.getItemCount() == 0) {
            // 没有item的时候也可以下拉刷新
            return true;
        } else if (staggeredGridLayoutManager != null) {
            // Each span reports its own first visible position; the smallest is the top item, e.g.
            // {0, 1, 2} gives 0.
            staggeredGridLayoutManager.findFirstVisibleItemPositions(firstPositions);
            firstVisibleItemPosition = findMin(firstPositions);
            Log.e("BBBB",firstVisibleItemPosition+ "    "+getChildAt(0).getTop());
            // Child 0's top must also be at or below the list's top, so a first row scrolled
            // partly out of view still blocks the pull.
            if (firstVisibleItemPosition == 0 && getChildAt(0).getTop() >= 0) {
                //滑到顶部了
                return true;
            }
        } else if (mLayoutManager.findFirstVisibleItemPosition() == 0 && getChildAt(0).getTop() >= 0) {
            //滑到顶部了
            return true;
        }
        return false;
    }

    @Override
    public boolean canPullUp() {
        // With no items (or no adapter yet), load-more is always allowed.
        if (mAdapter == null || mAdapter.getItemCount() == 0) {
            // 没有item的时候也可以上拉加载
            return true;
        } else if (staggeredGridLayoutManager != null) {
            staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
            lastVisibleItemPosition = findMax(lastPositions);
            staggeredGridLayoutManager.findFirstVisibleItemPositions(firstPositions);
            firstVisibleItemPosition = findMin(firstPositions);
            Log.e("BBBB","canPullUp_true   "+lastVisibleItemPosition+"     "+firstVisibleItemPosition+"     "+mAdapter.getItemCount());
            // The largest last position across spans must be the final index, e.g. 16 items and
            // spans ending at {14, 15, 13} give 15.
            if (lastVisibleItemPosition == mAdapter.getItemCount() - 1) {
                //滑到底部了
                View childAt = getChildAt(lastVisibleItemPosition-firstVisibleItemPosition);
                // getChildAt counts from the first visible item, so last minus first is the child
                // index. For example, first 10 and last 15 give child 5, whose bottom must fit
                // within the measured height.
                if ((childAt!=null) && childAt.getBottom() <= getMeasuredHeight()){
                    Log.e("BBBB", "canPullUp_true");
                    return true;
                }
            }
        } else if (mLayoutManager.findLastVisibleItemPosition() == mAdapter.getItemCount() - 1) {
            //滑到底部了
            if (getChildAt(mLayoutManager.findLastVisibleItemPosition() - mLayoutManager.findFirstVisibleItemPosition())!=null&&getChildAt(mLayoutManager.findLastVisibleItemPosition() - mLayoutManager.findFirstVisibleItemPosition()).getBottom() <= getMeasuredHeight()) {
                // Same test for a linear manager: the last item is attached and ends within the
                // measured height.
                return true;
            }
        }
        return false;
    }

    /**
     * Needs a non-empty array, e.g. {7, 9, 8} gives 9.
     */
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * Needs a non-empty array, e.g. {3, 0, 2} gives 0.
     */
    private int findMin(int[] firstPositions) {
        int min = firstPositions[0];
        for (int value : firstPositions) {
            if (value < min) {
                min = value;
            }
        }
        return min;
    }
}
