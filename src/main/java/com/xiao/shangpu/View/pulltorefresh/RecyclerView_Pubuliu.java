/*
 * A RecyclerView that always uses a vertical staggered grid of three spans. The grid is installed
 * by the three-argument constructor that the other two chain to, and the view lets the pull layout
 * pull down and up at any scroll position.
 */
package com.xiao.shangpu.View.pulltorefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

public class RecyclerView_Pubuliu extends RecyclerView implements Pullable {


    public RecyclerView_Pubuliu(Context context) {
        this(context, null);

    }

    public RecyclerView_Pubuliu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public RecyclerView_Pubuliu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
    }

    @Override
    public boolean canPullDown() {

        return true;
    }

    @Override
    public boolean canPullUp() {

        return true;
    }
}
