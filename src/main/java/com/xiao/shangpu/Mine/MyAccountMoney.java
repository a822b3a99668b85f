/*
 * Shows the user's balance, taken from cached user info, above a paged list of fund records
 * fetched ten per page inside a pull-to-refresh layout. initViews builds the list and starts the
 * first load. Pull-down resets page to 1 and reloads, and pull-up raises page while hasmore is
 * true. The response callback reads the shared page and hasmore fields to decide whether to
 * replace the list, append to it, show the empty view, or roll page back after a failure. On
 * resume, a set payment flag triggers a re-login with the stored token, and the saved data is then
 * reloaded from page 1.
 */
package com.xiao.shangpu.Mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.xiao.okhttp_xiao.request.DialogResponsHandler;
import com.xiao.okhttp_xiao.request.ServerBaseResult;
import com.xiao.shangpu.Base.BaseActivity;
import com.xiao.shangpu.Home.UserFundActivity;
import com.xiao.shangpu.JavaBean.FundLog;
import com.xiao.shangpu.JavaBean.LoginInfo;
import com.xiao.shangpu.JavaBean.Logs;
import com.xiao.shangpu.JavaBean.UserInfo;
import com.xiao.shangpu.R;
import com.xiao.shangpu.Server.AuthServer;
import com.xiao.shangpu.Server.Server;
import com.xiao.shangpu.Utils.SharedPreferencesUtil;
import com.xiao.shangpu.Utils.Utils;
import com.xiao.shangpu.View.pulltorefresh.MyRecyclerView;
import com.xiao.shangpu.View.pulltorefresh.PullToRefreshLayout2;
import com.xiao.shangpu.View.pulltorefresh.RecycleViewDivider;
import com.xiao.shangpu.adapter.FundRecordAdapter1;
import com.xiao.shangpu.pay.PayCall;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 我的余额
 */
public class MyAccountMoney  extends BaseActivity {

    @Bind(R.id.tvfundprice)
    TextView tvprice;

    @Bind(R.id.refresh)
    PullToRefreshLayout2 refresh;
    /**
     * Not bound by ButterKnife, and null until initViews takes it from the refresh layout.
     */
    MyRecyclerView Recyerview;

    private FundRecordAdapter1 fundRecordAdapter;

    private List<Logs> logs = new ArrayList<>();
    private View noDataView;
    /**
     * One-based page number sent to the server. Load-more raises it, refresh and re-login reset it
     * to 1, and a failed load-more lowers it again.
     */
    private int page = 1;
    /**
     * Cleared only when a later page comes back empty, and set back to true by any successful
     * response.
     */
    private boolean hasmore = true;
    @Override
    public int setLayout() {
        return R.layout.activity_account_money;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Recyerview = refresh.getRecylerView();
        fundRecordAdapter = new FundRecordAdapter1(getCurActivity());
        Recyerview.setLayoutManager(new LinearLayoutManager(getCurActivity()));
        Recyerview.addItemDecoration(new RecycleViewDivider(getCurActivity(),
                LinearLayoutManager.VERTICAL, 2, R.color.line));
        refresh.setOnRefreshListener(new MyListener());
        Recyerview.setAdapter(fundRecordAdapter);

        initData();
    }

    private void initData() {

        final UserInfo userInfo = SharedPreferencesUtil
                .readUserInfo(getApplicationContext());
        // The balance comes from cached user info, not from the fund request, so it changes only
        // after that cache is rewritten and initData runs again.
        tvprice.setText("￥"+userInfo.getFunds());

        String access_token = SharedPreferencesUtil
                .getAccess_Token(getCurActivity());
        // The page goes as a decimal string with a fixed size of "10", and the first two filters
        // are passed empty.
        AuthServer.GetFundDetail(access_token, "", "", page + "", "10",
                new DialogResponsHandler<ServerBaseResult<FundLog>>(this, true) {

                    @Override
                    public void onResponse(
                            ServerBaseResult<FundLog> response) {
                        if (response.isSuccess()) {
                            hasmore = true;
                            // Page 1 replaces the adapter's rows through setmDatas, while later
                            // pages append through addmDatas.
                            if (page == 1) {
                                if (response.getData().getList().size() == 0) {
                                    showEmptyView();
                                    // In these callbacks, finish(0) follows a successful load,
                                    // finish(2) the end of data, and finish(1) a failure.
                                    refresh.finish(0);
                                } else {
                                    showListView();
                                    fundRecordAdapter.setmDatas(response.getData().getList());
                                    refresh.finish(0);
                                }
                            } else {
                                if (response.getData().getList().size() > 0) {
                                   fundRecordAdapter.addmDatas(response.getData().getList());
                                    refresh.finish(0);
                                } else {
                                    // page is not rolled back here. For example, if pages 1 and 2
                                    // hold data and page 3 is empty, page stays 3 with hasmore
                                    // false. Further pull-ups then only call finish(2) until a
                                    // pull-down resets page.
                                    hasmore = false;
                                    refresh.finish(2);
                                }
                            }

                        } else if (response.getCode() == 1006) {
                            // Unlike the general failure branch, this branch does not roll page
                            // back.
                            tokenFail(1006);
                            refresh.finish(1);
                        } else {
                            Utils.MyToast(response.getMessage());
                            // A failed load-more steps back, so the next one asks for the same page.
                            if (page > 1) {
                                page--;
                            }
                            refresh.finish(1);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception error) {
                        Utils.MyToast(error.getMessage());
                        // Network errors roll back a load-more the same way a failed response
                        // does, so page 3 becomes 2 again and the next pull-up retries page 3.
                        if (page > 1) {
                            page--;
                        }
                        refresh.finish(1);
                    }
                });
    }

    /**
     * A ViewStub can be inflated only once and leaves the hierarchy afterwards, so the inflated
     * view is kept and only its visibility is toggled on later calls.
     */
    public void showEmptyView() {
        refresh.setVisibility(View.GONE);
        if (noDataView == null) {
            ViewStub noDataViewStub = (ViewStub) findViewById(R.id.no_data_viewstub);
            noDataView = noDataViewStub.inflate();
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    public void showListView() {
        refresh.setVisibility(View.VISIBLE);
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
    }

    class MyListener implements PullToRefreshLayout2.OnRefreshListener {

        @Override
        public void onRefresh(PullToRefreshLayout2 pullToRefreshLayout) {
            page = 1;
            initData();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout2 pullToRefreshLayout) {
            // When no more data is expected, no request is made and the spinner is stopped right
            // away.
            if (hasmore) {
                page++;
                initData();
            } else {
                refresh.finish(2);
            }
        }

    }

    /**
     * Shared by the back and fund views, whose listeners the generated binder attaches.
     */
    @OnClick({R.id.back, R.id.tvfund})
    public void OnClick(View v){
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.tvfund:
                startActivity(new Intent(getCurActivity(), UserFundActivity.class));
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // PayCall.IsSuccess is a static flag. It is cleared as soon as the refresh starts, not
        // when it succeeds, so a failed re-login is not retried on the next resume.
        if (PayCall.IsSuccess) {
            RefreshUserInfo();
            PayCall.IsSuccess = false;
        }
    }

    /**
     * 支付成功后，重新登录以刷新用户信息
     *
     */
    private void RefreshUserInfo() {

        String access_token = SharedPreferencesUtil
                .getAccess_Token(getApplicationContext());

        // With an empty token nothing is sent, but the flag is still cleared by the caller.
        if (!TextUtils.isEmpty(access_token)) {
            Server.autoLogin(access_token, new DialogResponsHandler<ServerBaseResult<LoginInfo>>(this, true) {
                @Override
                public void onResponse(ServerBaseResult<LoginInfo> response) {
                    if (response.isSuccess()) {
                        // 保存登录后的信息
                        SharedPreferencesUtil.saveAccess_Token(
                                getApplicationContext(), response
                                        .getData().getAccess_token());
                        // The new user info must be saved before initData runs, because initData
                        // reads the balance from this cache.
                        SharedPreferencesUtil.savaUserInfo(
                                getApplicationContext(), response.getData()
                                        .getUser());
                        // Reloading from page 1 replaces the list and redisplays the balance from
                        // the freshly saved user info.
                        page = 1;
                        initData();
                    } else {
                        Utils.MyToast(response.getMessage());
                    }
                }

                @Override
                public void onError(Call call, Exception error) {
                    Utils.MyToast(error.getMessage());
                }
            });
        }
    }
}
