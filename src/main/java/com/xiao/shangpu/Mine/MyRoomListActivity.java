/*
 * Shows the user's room orders as a paged list inside a pull-to-refresh container, and opens a
 * detail screen when a row is tapped. A shared page counter drives every request: onResume and
 * pull-down reset it to 1, pull-up advances it, and initData sends it to OrderServer.GetOrdersList
 * with a page size of 10. The response callback hands the rows and the page number to
 * MyRoomAdapter and switches between the list and an empty placeholder. After an empty or failed
 * later page it steps page back by one, and it reports a finish state to the container.
 */
package com.xiao.shangpu.Mine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.xiao.okhttp_xiao.request.DialogResponsHandler;
import com.xiao.okhttp_xiao.request.ServerBaseResult;
import com.xiao.shangpu.Base.BaseActivity;
import com.xiao.shangpu.JavaBean.Order;
import com.xiao.shangpu.JavaBean.OrderFY;
import com.xiao.shangpu.Litener.RoomOrderOnItemClickLitener;
import com.xiao.shangpu.R;
import com.xiao.shangpu.Server.OrderServer;
import com.xiao.shangpu.Utils.SharedPreferencesUtil;
import com.xiao.shangpu.Utils.Utils;
import com.xiao.shangpu.View.pulltorefresh.MyRecyclerView;
import com.xiao.shangpu.View.pulltorefresh.PullToRefreshLayout2;
import com.xiao.shangpu.View.pulltorefresh.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MyRoomListActivity extends BaseActivity {

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.room_swipefresh)
    PullToRefreshLayout2 roomSwipefresh;
    /**
     * Not bound by ButterKnife; initViews takes it from the refresh container, so it is null until
     * then.
     */
    MyRecyclerView roomRecyerview;
    /**
     * Placeholder inflated from a ViewStub on the first empty result and only shown or hidden
     * after that.
     */
    private View noDataView;

    private MyRoomAdapter myRoomAdapter;

    /**
     * 1-based page number that initData requests next; it is also passed with each result to the
     * adapter.
     */
    private int page = 1;
    private List<Order> orderlist = new ArrayList<>();

    /**
     * Maps a message code to a container finish state (1 to 0, 2 to 1, 3 to 2). Codes above 3 fold
     * back to 1 and reset page to 1. It then loads that page and advances page.
     */
    private Handler handlerRefresh = new Handler() {
        //刷新完成
        @Override
        public void dispatchMessage(Message msg) {
            if (msg.what > 3) {
                msg.what = 1;
                page = msg.what;
            }
            switch (msg.what) {
                //下拉刷新
                case 1:
                    // 千万别忘了告诉控件刷新完毕了哦！
                    roomSwipefresh.finish(0);
                    break;
                case 2:
                    roomSwipefresh.finish(1);
                    break;
                case 3:
                    roomSwipefresh.finish(2);
                    break;
            }
            initData();
            page++;
        }
    };


    @Override
    public int setLayout() {
        return R.layout.my_room;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The RecyclerView sits inside PullToRefreshLayout2, so it has to be fetched after binding
        // and before the layout manager, divider and adapter are set on it.
        roomRecyerview = roomSwipefresh.getRecylerView();
        myRoomAdapter = new MyRoomAdapter(getCurActivity());
        roomRecyerview.setLayoutManager(new LinearLayoutManager(getCurActivity()));
        roomRecyerview.addItemDecoration(new RecycleViewDivider(getCurActivity(),
                LinearLayoutManager.VERTICAL, 2, R.color.line));
        roomSwipefresh.setOnRefreshListener(new MyListener());
        roomRecyerview.setAdapter(myRoomAdapter);

        myRoomAdapter.setOnItemClickLitener(new RoomOrderOnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, int order_id, String title, int bed_num) {
                // order_id is turned into text because the detail screen's starter takes it as a
                // String.
                MyRoomDetailActivity.StartActivity(getCurActivity(), order_id + "", title, bed_num);
            }
        });
    }

    @Override
    public void onResume() {
        // Reloads from page 1 each time the screen comes back to the foreground, so the pages
        // already shown are replaced rather than appended again.
        page = 1;
        initData();
        super.onResume();
    }

    private void initData() {
        // Reads the access token from preferences on every call and asks for 10 rows of the
        // current page.
        OrderServer.GetOrdersList(SharedPreferencesUtil.getAccess_Token(getApplicationContext()), "2",
                "", page + "", "10", new DialogResponsHandler<ServerBaseResult<OrderFY>>(this, true) {
                    @Override
                    public void onResponse(ServerBaseResult<OrderFY> result) {
                        if (result.isSuccess()) {
                            // A non-empty page hides the placeholder, shows the list and hands the
                            // rows to the adapter together with their page number.
                            if (result.getData().getList().size() > 0) {
                                showListView();
                                myRoomAdapter.setmDatas(page, result.getData().getList());
                            } else {
                                // An empty later page means the list ran out. page goes back one,
                                // for example from 4 to 3, so the next pull-up asks for 4 again.
                                if (page != 1) {
                                    page--;
                                    roomSwipefresh.finish(2);
                                } else if (page == 1) {
                                    // An empty first page means there are no orders, so the
                                    // placeholder replaces the list.
                                    showEmptyView();
                                }
                            }
                            // Reports state 0 to the container after every successful reply,
                            // including both empty cases above.
                            roomSwipefresh.finish(0);
                        } else {
                            Utils.MyToast(result.getMessage());
                            // A failed load-more steps back, so the next one asks for the same page.
                            if (page != 1) {
                                page--;
                            }
                            roomSwipefresh.finish(1);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        Utils.MyToast(e.toString());
                        // Same step-back as a failed reply, so a network error while loading page
                        // 3 leaves page at 2.
                        if (page != 1) {
                            page--;
                        }
                        roomSwipefresh.finish(1);
                    }
                });
    }

    public void showEmptyView() {
        roomSwipefresh.setVisibility(View.GONE);
        // ViewStub.inflate can run only once, so later calls just make the already inflated view
        // visible again.
        if (noDataView == null) {
            ViewStub noDataViewStub = (ViewStub) findViewById(R.id.no_data_viewstub);
            noDataView = noDataViewStub.inflate();
        } else
            noDataView.setVisibility(View.VISIBLE);
    }

    public void showListView() {
        roomSwipefresh.setVisibility(View.VISIBLE);

        if (noDataView != null)
            noDataView.setVisibility(View.GONE);
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }

    /**
     * Refresh resets to page 1. Load-more advances the page before the request, and initData steps
     * it back when that page comes back empty or fails.
     */
    class MyListener implements PullToRefreshLayout2.OnRefreshListener {
        @Override
        public void onRefresh(final PullToRefreshLayout2 pullToRefreshLayout) {
            page = 1;
            initData();
        }

        @Override
        public void onLoadMore(final PullToRefreshLayout2 pullToRefreshLayout) {
            // Advances before the request, so initData asks for the following page.
            page++;
            initData();
        }
    }

}
