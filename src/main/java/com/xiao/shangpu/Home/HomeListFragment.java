/*
 * Shows one filtered, paged list of rooms with pull-to-refresh and load-more, and opens a room's
 * detail screen on a tap. The filter value comes from the fragment's arguments and is sent on
 * every request, with no access token. initView wires the list and then makes the first request;
 * after that, only a pull or a load-more requests again. Paging, and whether a response replaces
 * or extends the rows, follow the same page counter rules as HomeFragment.
 */
package com.xiao.shangpu.Home;

import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import butterknife.Bind;

import com.xiao.okhttp_xiao.request.DialogResponsHandler;
import com.xiao.okhttp_xiao.request.ServerBaseResult;
import com.xiao.shangpu.Base.BaseFragment;
import com.xiao.shangpu.JavaBean.RoomFY;
import com.xiao.shangpu.Litener.MyOnItemClickLitener;
import com.xiao.shangpu.R;
import com.xiao.shangpu.Server.Server;
import com.xiao.shangpu.Utils.Utils;
import com.xiao.shangpu.View.pulltorefresh.MyRecyclerView;
import com.xiao.shangpu.View.pulltorefresh.PullToRefreshLayout2;
import com.xiao.shangpu.View.pulltorefresh.RecycleViewDivider;

import okhttp3.Call;

public class HomeListFragment extends BaseFragment{


    @Bind(R.id.home_swipefresh)
    PullToRefreshLayout2 homeSwipefresh;
    private MyRecyclerView homeRecyerview;
    private HomeAdapter homeAdapter;
    /**
     * Filter read from the arguments under the key "args" in initView, so the fragment must be
     * created with an arguments bundle.
     */
    private int args;
    /**
     * Moves like in HomeFragment: reset by refresh, raised by load-more, lowered after an empty
     * or failed later page.
     */
    private int page=1;

    public HomeListFragment() {
        super();
    }



    public void initView() {

        args=getArguments().getInt("args");
        homeRecyerview = homeSwipefresh.getRecylerView();
        homeAdapter = new HomeAdapter(getCurActivity());
        homeRecyerview.addItemDecoration(new RecycleViewDivider(getCurActivity(),
                LinearLayoutManager.VERTICAL, 30,
                R.color.line));
        homeSwipefresh.setOnRefreshListener(new MyListener());
        homeRecyerview.setLayoutManager(new LinearLayoutManager(getCurActivity()));
        homeRecyerview.setAdapter(homeAdapter);
        homeAdapter.setOnItemClickLitener(new MyOnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                RoomDetailActivity. StartActivity(getCurActivity(),homeAdapter.getmDatas().get(position).getId());

            }
        });

        // Comes last, after the adapter and listener are in place, because the response writes to
        // homeAdapter and homeSwipefresh.
        getRoomData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list_home;
    }

    /**
     * 请求服务器，数据请求
     */
    private void getRoomData() {
        Log.e("test", "getRoomData");
        // The filter goes in the third position, where HomeFragment passes null, and the first
        // position, where HomeFragment sends the token, is null.
        Server.RoomsList(null,null, String.valueOf(args),null, String.valueOf(page),"20","",new DialogResponsHandler<ServerBaseResult<RoomFY>>( this,true) {
            @Override
            public void onResponse(ServerBaseResult<RoomFY> result) {
                if(result.isSuccess()){
                    // Page 1 always replaces the rows, even with an empty list. A later page with
                    // no rows is dropped and page goes back by one, so the next load-more asks for
                    // that page again.
                    if (result != null && (result.getData().getList().size() > 0 || page == 1)) {
                        if (page == 1) {
                            homeAdapter.setmDatas(result.getData().getList());
                        } else {
                            homeAdapter.addDatas(result.getData().getList());
                        }
                        homeAdapter.notifyDataSetChanged();
                        homeSwipefresh.finish(0);
                    } else {
                        if (page != 1) {
                            page--;
                        }
                        homeSwipefresh.finish(2);
                    }
                }else{
                    Utils.MyToast(result.getMessage());
                    if (page != 1) {
                        page--;
                    }
                    homeSwipefresh.finish(1);

                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // A failed later page undoes the increment from onLoadMore, as an empty one does.
                if (page != 1) {
                    page--;
                }
                homeSwipefresh.finish(1);
            }
        });

    }




    private class MyListener implements PullToRefreshLayout2.OnRefreshListener {

        @Override
        public void onRefresh(PullToRefreshLayout2 pullToRefreshLayout) {
            page=1;
            getRoomData();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout2 pullToRefreshLayout) {
            // Raised before the request so that the response is judged against the page that was
            // asked for.
            page++;
            getRoomData();
        }
    }

}
