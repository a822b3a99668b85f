/*
 * Lists the users already added under one enterprise in a paged pull-to-refresh list, and lets the
 * user pick one. Picking a row saves it as the temporary user through SharedPreferencesUtil and
 * closes the screen. Callers open it through StartActivity, which passes the enterprise id as an
 * extra that initViews reads back. Every load goes through initData, which either replaces or
 * appends rows in the adapter and switches between the list and an empty placeholder. The shared
 * page counter is set by onResume, refresh and load-more before each request, and it is stepped
 * back when a later page comes back empty or fails.
 */
package com.xiao.shangpu.Mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.xiao.okhttp_xiao.request.DialogResponsHandler;
import com.xiao.okhttp_xiao.request.ServerBaseResult;
import com.xiao.shangpu.Base.BaseActivity;
import com.xiao.shangpu.JavaBean.UserInfoFY;
import com.xiao.shangpu.Litener.MyOnItemClickLitener;
import com.xiao.shangpu.R;
import com.xiao.shangpu.Server.AuthServer;
import com.xiao.shangpu.Utils.SharedPreferencesUtil;
import com.xiao.shangpu.Utils.Utils;
import com.xiao.shangpu.View.pulltorefresh.PullToRefreshLayout2;

import okhttp3.Call;

/**
 * 选择已添加的用户界面
 */
public class SelectUserActivity extends BaseActivity {
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.Addeds)
    TextView Addeds;
    @Bind(R.id.pull_resh)
    PullToRefreshLayout2 mRefresh;
    /**
     * Not bound by id; initViews takes it from the refresh layout, so mRefresh must already be
     * bound.
     */
    RecyclerView addUserRecy;
    /**
     * This is a 1-based page index. Pull-to-refresh and resume reset it to 1, and load-more
     * increments it before the request.
     */
    private int page = 1;
    /**
     * Extra key shared by StartActivity, which writes it, and initViews, which reads it.
     */
    private static final String ENTERID = "enterprise_id";
    private SelectUserAdapter selectUserAdapter;
    private String enterprise_id;
    @Override
    public int setLayout() {
        return R.layout.selector_user;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        addUserRecy = mRefresh.getRecylerView();
        enterprise_id = getIntent().getStringExtra(ENTERID);
        // The null check means the adapter and layout manager are attached only once per activity
        // instance.
        if (selectUserAdapter == null) {
            selectUserAdapter = new SelectUserAdapter(getCurActivity());
            addUserRecy.setLayoutManager(new LinearLayoutManager(getCurActivity()));
            addUserRecy.setAdapter(selectUserAdapter);
        }
        selectUserAdapter.setOnItemClickLitener(new MyOnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position comes from the adapter's click handler, so getmDatas returns the
                // row that sits at that spot at tap time.
                SharedPreferencesUtil.savaTempUserInfo(getApplicationContext(),selectUserAdapter.getmDatas(position));
                finish();
            }
        });
        mRefresh.setOnRefreshListener(new PullToRefreshLayout2.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout2 pullToRefreshLayout) {
                page = 1;
                initData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout2 pullToRefreshLayout) {
                page++;
                initData();
            }
        });
    }

    /**
     * Placeholder view inflated lazily from the ViewStub. A ViewStub can be inflated only once, so
     * later calls only toggle the kept view.
     */
    private View noDataView;
    public void showEmptyView() {
        mRefresh.setVisibility(View.GONE);
        if (null == noDataView) {
            ViewStub noDataViewStub = (ViewStub) findViewById(R.id.no_data_viewstub);
            noDataView = noDataViewStub.inflate();
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Undoes showEmptyView; if the placeholder was never inflated, only the list is shown.
     */
    public void showListView() {
        mRefresh.setVisibility(View.VISIBLE);
        if (null != noDataView) {
            noDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This reloads on every resume from page 1, which replaces the list.
        page = 1;
        initData();
    }

    /**
     * Any screen that needs a user picked for an enterprise should open it this way, so that the
     * id extra is present.
     */
    public static void StartActivity(Activity activity,String enterprise_id) {
        Intent is = new Intent(activity, SelectUserActivity.class);
        is.putExtra(ENTERID,enterprise_id);
        activity.startActivity(is);
    }

    /**
     * The request carries the type "0", the enterprise id, the saved access token, the current
     * page as a string and "10". The response handler reads page when the reply arrives, so it
     * acts on whatever the counter holds at that moment.
     */
    private void initData() {
            AuthServer.GetUserInEntryprise(
                    "0",
                    enterprise_id,
                    SharedPreferencesUtil.getAccess_Token(getApplicationContext()),
                    page + "",
                    "10",
                    new DialogResponsHandler<ServerBaseResult<UserInfoFY>>(this, true) {
                        @Override
                        public void onResponse(ServerBaseResult<UserInfoFY> result) {
                            if (result.isSuccess()) {
                                // A non-empty page means data exists, so the list is shown again
                                // even if an earlier empty page 1 hid it.
                                if (result.getData().getList().size() > 0) {
                                    showListView();
                                    // Page 1 replaces the rows and later pages append. For
                                    // example, after a refresh followed by two load-mores, the
                                    // adapter holds pages 1, 2 and 3 in order.
                                    if (page == 1) {
                                        selectUserAdapter.setmDatas(result.getData().getList());
                                    } else {
                                        selectUserAdapter.addmDatas(result.getData().getList());
                                    }
                                }else{
                                    // An empty later page is the end of the list. Stepping back
                                    // lets the next load-more ask for the same page again: an
                                    // empty page 3 resets page to 2, so the next attempt requests
                                    // 3 once more.
                                    if (page != 1) {
                                        page--;
                                        mRefresh.refreshFinish(2);
                                    }else{
                                        if (page==1){
                                            // An empty first page hides the list and shows the
                                            // placeholder.
                                            showEmptyView();
                                        }
                                    }
                                }
                                // Runs after every successful reply, including both empty cases.
                                mRefresh.refreshFinish(0);
                            } else {
                                // A failed result only shows the server's message. The page
                                // counter keeps the value it had when the request was made.
                                Utils.MyToast(result.getMessage());
                            }
                        }
                        @Override
                        public void onError(Call call, Exception e) {
                            Utils.MyToast(e.getMessage());
                            // A failed later page is asked for again by the next load-more.
                            if (page != 1) {
                                page--;
                            }
                            // Transport errors end the refresh with code 1, where the success path
                            // uses 0 and 2.
                            mRefresh.refreshFinish(1);
                        }

                    });
    }
    /**
     * When AddUserActivity returns, onResume reloads page 1, so a newly added user shows up in the
     * list.
     */
    @OnClick({R.id.back, R.id.Addeds})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.Addeds:
         startActivity(new Intent(getCurActivity(), AddUserActivity.class));
                break;
        }
    }
}
