package com.xiao.shangpu.View.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.shangpu.R;

/**
 * 下拉刷新、上拉加载: builds its own header, list (a MyRecyclerView of id pull_recylerview) and
 * footer, so a layout needs only the tag. A pull starts only where the list allows it (Pullable);
 * released past the header's (footer's) height it calls onRefresh (onLoadMore) and stays open
 * until finish.
 */
public class PullToRefreshLayout2 extends ViewGroup {

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout2 pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout2 pullToRefreshLayout);
    }

    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2, DONE = 3;
    /** Texts for finish's result codes 0, 1 and 2. */
    private static final int[] REFRESH_RESULT = {R.string.pull_refresh_ok, R.string.pull_refresh_fail, R.string.pull_no_more};
    private static final int[] LOAD_RESULT = {R.string.pull_load_ok, R.string.pull_load_fail, R.string.pull_no_more};

    private final TextView headView;
    private final MyRecyclerView recyclerView;
    private final TextView loadView;
    private OnRefreshListener listener;
    private int state = IDLE;
    /** How far the list is moved: above 0 the header shows, below 0 the footer. */
    private float offset;
    private float lastY;

    public PullToRefreshLayout2(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        headView = addBar(R.string.pull_down);
        recyclerView = new MyRecyclerView(context, R.id.pull_recylerview);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadView = addBar(R.string.pull_up);
    }

    private TextView addBar(int text) {
        TextView bar = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.pull_bar, this, false);
        bar.setText(text);
        addView(bar);
        return bar;
    }

    public MyRecyclerView getRecylerView() {
        return recyclerView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Ends the refresh or load in progress with 0 (done), 1 (failed) or 2 (no more data): shows
     * that for a second, then closes. Does nothing when neither is in progress.
     */
    public void finish(int result) {
        if (state == REFRESHING) {
            headView.setText(REFRESH_RESULT[result]);
        } else if (state == LOADING) {
            loadView.setText(LOAD_RESULT[result]);
        } else {
            return;
        }
        state = DONE;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                state = IDLE;
                moveTo(0);
            }
        }, 1000);
    }

    /**
     * The same as finish: callers end load-more with it too.
     */
    public void refreshFinish(int result) {
        finish(result);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    /**
     * The header sits just above the list and the footer just below it; moveTo shifts all three.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l, height = b - t;
        headView.layout(0, -headView.getMeasuredHeight(), width, 0);
        recyclerView.layout(0, 0, width, height);
        loadView.layout(0, height, width, height + loadView.getMeasuredHeight());
    }

    private void moveTo(float y) {
        offset = y;
        headView.setTranslationY(y);
        recyclerView.setTranslationY(y);
        loadView.setTranslationY(y);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The list follows the finger at half its speed.
                float dy = (ev.getY() - lastY) / 2;
                lastY = ev.getY();
                if (state != IDLE) {
                    break;
                }
                if (offset > 0 || offset == 0 && dy > 0 && recyclerView.canPullDown()) {
                    moveTo(Math.max(0, offset + dy));
                    headView.setText(offset >= headView.getHeight() ? R.string.pull_release_refresh : R.string.pull_down);
                } else if (offset < 0 || offset == 0 && dy < 0 && recyclerView.canPullUp()) {
                    moveTo(Math.min(0, offset + dy));
                    loadView.setText(-offset >= loadView.getHeight() ? R.string.pull_release_load : R.string.pull_up);
                }
                if (offset != 0) {
                    // While pulled, the list itself does not scroll.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state != IDLE) {
                    break;
                }
                if (offset > 0 && offset >= headView.getHeight()) {
                    state = REFRESHING;
                    moveTo(headView.getHeight());
                    headView.setText(R.string.pull_refreshing);
                    listener.onRefresh(this);
                } else if (offset < 0 && -offset >= loadView.getHeight()) {
                    state = LOADING;
                    moveTo(-loadView.getHeight());
                    loadView.setText(R.string.pull_loading);
                    listener.onLoadMore(this);
                } else {
                    moveTo(0);
                }
                break;
        }
        super.dispatchTouchEvent(ev);
        return true;
    }
}
