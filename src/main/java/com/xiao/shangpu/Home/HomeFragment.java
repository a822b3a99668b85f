/*
 * Shows a pull-to-refresh list of rooms, fetched page by page with the user's access token, and
 * opens a room's detail screen when a row is tapped. initView wires the recycler view, adapter and
 * refresh listener, and those must exist before any response arrives. onResume and pull-to-refresh
 * reload from page 1, and load-more asks for the next page. The shared page counter decides
 * whether a response replaces the adapter's rows or is appended to them.
 */
package com.xiao.shangpu.Home;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.xiao.okhttp_xiao.request.DialogResponsHandler;
import com.xiao.okhttp_xiao.request.ServerBaseResult;
import com.xiao.shangpu.Base.BaseFragment;
import com.xiao.shangpu.JavaBean.RoomFY;
import com.xiao.shangpu.Litener.MyOnItemClickLitener;
import com.xiao.shangpu.R;
import com.xiao.shangpu.Server.Server;
import com.xiao.shangpu.Utils.SharedPreferencesUtil;
import com.xiao.shangpu.Utils.Utils;
import com.xiao.shangpu.View.pulltorefresh.MyRecyclerView;
import com.xiao.shangpu.View.pulltorefresh.PullToRefreshLayout2;
import com.xiao.shangpu.View.pulltorefresh.RecycleViewDivider;

import okhttp3.Call;

public class HomeFragment extends BaseFragment {

    @Bind(R.id.search)
    ImageView search;
    @Bind(R.id.call)
    ImageView call;
    @Bind(R.id.home_swipefresh)
    PullToRefreshLayout2 homeSwipefresh;
    private HomeAdapter homeAdapter;
    private MyRecyclerView homeRecyerview;
    /**
     * Starts at 1. Pull-to-refresh and resume reset it to 1, load-more raises it before the
     * request, and an empty or failed later page lowers it again.
     */
    private int page=1;

    public void initView() {
        // The recycler view is owned by the pull-to-refresh layout, so homeSwipefresh must already
        // be bound when this runs.
        homeRecyerview =homeSwipefresh.getRecylerView();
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
                // position indexes the adapter's current data list.
                RoomDetailActivity. StartActivity(getCurActivity(),homeAdapter.getmDatas().get(position).getId());

            }
        });

    }

    /**
     * 数据请求和初始化
     */
    private void initData() {
        getRoomData();
    }

    /**
     * 请求服务器，数据请求
     */
    private void getRoomData() {
        // The page counter is sent as text. The handler runs later and reads page when the
        // response arrives, so page may already have moved if another request was started in
        // between.
        Server.RoomsList(SharedPreferencesUtil.getAccess_Token(getCurActivity()),null,null, null, page+"","20","",new DialogResponsHandler<ServerBaseResult<RoomFY>>( this,true) {
            @Override
            public void onResponse(ServerBaseResult<RoomFY> result) {
                if(result.isSuccess()){
                    // Page 1 is always accepted, even when empty, so a refresh that finds no rooms
                    // clears the list. A later page is accepted only if it has rows. Example: at
                    // page 3 an empty list takes page back to 2 and finishes with 2, so the next
                    // load-more asks for page 3 again.
                    if (result.getData().getList().size() > 0 || page == 1) {
                        if (page == 1) {
                            // Replaces the rows instead of appending them, so a reload from page 1
                            // doesn't duplicate what is already shown.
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

                    // A server-side failure shows the server's message and, like an empty page,
                    // gives back the load-more increment.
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

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the list is requested each time the fragment returns to the
        // foreground, from page 1 so that it replaces the rows instead of appending them again.
        page=1;
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.homefragment;
    }

    @OnClick({R.id.search, R.id.call})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search:
                Intent intent=new Intent(getCurActivity(),SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.call:
                break;
        }
    }

    class MyListener implements PullToRefreshLayout2.OnRefreshListener {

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
