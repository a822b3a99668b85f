/*
 * Runs a room search screen with two modes. Pressing the keyboard's search action with a keyword
 * calls GetRoomData, which sets bflag and lists the matching rooms through SearchAdapter. Tapping
 * one of a row's filter buttons stores the store id and filter, then calls RefreshData, which
 * routes to GetRoomData1; that clears bflag and lists rooms through HomeAdapter. MyListener reads
 * bflag to choose which mode to repeat on refresh and load-more. When a mode shows data it drops
 * the other mode's adapter reference, so switching back builds and attaches a fresh adapter.
 */
package com.xiao.shangpu.Home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.xiao.okhttp_xiao.request.DialogResponsHandler;
import com.xiao.okhttp_xiao.request.ServerBaseResult;
import com.xiao.shangpu.Base.BaseActivity;
import com.xiao.shangpu.JavaBean.RoomFY;
import com.xiao.shangpu.Litener.MyOnItemClickLitener;
import com.xiao.shangpu.Litener.SearchOnItemClickLitener;
import com.xiao.shangpu.R;
import com.xiao.shangpu.Server.Server;
import com.xiao.shangpu.Utils.KeyBoard;
import com.xiao.shangpu.Utils.SharedPreferencesUtil;
import com.xiao.shangpu.Utils.Utils;
import com.xiao.shangpu.View.pulltorefresh.MyRecyclerView;
import com.xiao.shangpu.View.pulltorefresh.PullToRefreshLayout2;
import com.xiao.shangpu.View.pulltorefresh.RecycleViewDivider;

import okhttp3.Call;

public class SearchActivity extends BaseActivity {

    @Bind(R.id.search_ed)
    EditText searchEd;
    @Bind(R.id.cancel)
    TextView cancel;
    @Bind(R.id.pull_resh)
    PullToRefreshLayout2 pullResh;
    private MyRecyclerView myRecyclerView;
    private HomeAdapter homeAdapter;
    private SearchAdapter searchAdapter;
    /**
     * page counts pages for the keyword search and page1 for the filtered list. Refresh resets
     * both and load-more bumps both, so only the counter for the current mode matters; a new
     * keyword resets page and a filter tap resets page1.
     */
    private int page = 1;
    private int page1 = 1;
    /**
     * mstore_id, mkey and mkeyword hold the filter from the last row-button tap and stay null
     * until the first tap.
     */
    private String mstore_id;
    private String mkey;
    private String mkeyword;
    /**
     * Starts false, so a pull before any search goes to RefreshData, which with no filter stored
     * only ends the pull.
     */
    private boolean bflag = false;

    @Override
    public int setLayout() {
        return R.layout.search;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The recycler view lives inside the pull-to-refresh layout, so pullResh must already be
        // bound when initViews runs.
        myRecyclerView = (MyRecyclerView) pullResh.findViewById(R.id.pull_recylerview);
        myRecyclerView.addItemDecoration(new RecycleViewDivider(getCurActivity(), LinearLayoutManager.VERTICAL, Utils.getPX(getCurActivity(), R.dimen.y30), R.color.line));// 添加分割线
        pullResh.setOnRefreshListener(new MyListener());
        myRecyclerView.setLayoutManager(new LinearLayoutManager(getCurActivity()));
        searchEd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions, and an entry that is blank after trimming, return false
                // and leave the event to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyBoard.HideKeyBoard(getCurActivity(), searchEd);
                    if (!searchEd.getText().toString().trim().equals("")) {
                        // A new keyword starts again from its first page.
                        page = 1;
                        GetRoomData(searchEd.getText().toString().trim(), "", "", "");
                        KeyBoard.HideKeyBoard(getCurActivity(), searchEd);
                        return true;
                    }
                }
                return false;
            }
        });

    }

    /**
     * Sends the filtered-list request for page page1 and shows the rows through HomeAdapter.
     * Clearing bflag first makes later pulls repeat this filter rather than the keyword.
     */
    private void GetRoomData1(String key, String store_id, String bed_num, String gender) {
        bflag = false;
        // Asks for pages of 20 rows. The layout is finished with 1 on error or a failure reply, 2
        // when a later page is empty, and 0 after new data is shown.
        Server.RoomsList(SharedPreferencesUtil.getAccess_Token(getCurActivity()), key, store_id, bed_num, page1 + "", "20", gender, new DialogResponsHandler<ServerBaseResult<RoomFY>>(this, true) {
            @Override
            public void onError(Call call, Exception e) {
                // A failed later page steps page1 back, as an empty one does.
                if (page1 != 1) page1--;
                pullResh.finish(1);
            }

            @Override
            public void onResponse(ServerBaseResult<RoomFY> result) {
                if (result.isSuccess()) {
                    // Example: load-more moves page1 from 2 to 3, and page 3 comes back empty, so
                    // page1 returns to 2 and the next load-more asks for 3 again. An empty first
                    // page is not this case: it falls through and clears the list.
                    if (result.getData().getList().size() <= 0 && page1 != 1) {
                        if (page1 != 1) page1--;
                        pullResh.finish(2);
                    } else {
                        // With searchAdapter null, the next keyword result builds a new
                        // SearchAdapter and calls setAdapter. If the old reference were kept, the
                        // null check there would skip setAdapter and this HomeAdapter would stay
                        // on screen.
                        searchAdapter = null;
                        // Tapping a row opens the room detail for the id at the tapped position in
                        // homeAdapter's current list.
                        if (homeAdapter == null) {
                            homeAdapter = new HomeAdapter(getApplicationContext());
                            homeAdapter.setOnItemClickLitener(new MyOnItemClickLitener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    RoomDetailActivity.StartActivity(getCurActivity(), homeAdapter.getmDatas().get(position).getId());
                                }
                            });
                            myRecyclerView.setAdapter(homeAdapter);
                        }
                        // Page 1 replaces the shown rows; later pages are appended after them.
                        if (page1 == 1)
                            homeAdapter.setmDatas(result.getData().getList());
                        else
                            homeAdapter.addDatas(result.getData().getList());
                        homeAdapter.notifyDataSetChanged();
                        pullResh.finish(0);
                    }
                } else {
                    Utils.MyToast(result.getMessage());
                    if (page1 != 1) page1--;
                    pullResh.finish(1);
                }
            }
        });
    }

    /**
     * Works like GetRoomData1, but uses page and SearchAdapter and sets bflag, so pulls repeat the
     * keyword search.
     */
    private void GetRoomData(String key, String store_id, String bed_num, String gender) {
        bflag = true;
        Server.RoomsList(SharedPreferencesUtil.getAccess_Token(getCurActivity()), key, store_id, bed_num, page + "", "20", gender, new DialogResponsHandler<ServerBaseResult<RoomFY>>(this, true) {
            @Override
            public void onError(Call call, Exception e) {
                if (page != 1) page--;
                pullResh.finish(1);
            }

            @Override
            public void onResponse(ServerBaseResult<RoomFY> result) {
                if (result.isSuccess()) {
                    // Uses the same step-back rule as the filtered list: an empty later page
                    // returns page to the last page that had rows.
                    if (result.getData().getList().size() <= 0 && page != 1) {
                        if (page != 1) page--;
                        pullResh.finish(2);
                    } else {
                        // Drops the filtered-list adapter so that a later filter result creates
                        // and attaches a new HomeAdapter.
                        homeAdapter = null;
                        if (searchAdapter == null) {
                            searchAdapter = new SearchAdapter(getCurActivity());
                            searchAdapter.setOnItemClickLitener(new SearchOnItemClickLitener() {
                                @Override
                                public void onItemClick(View view, int store_id, String key, String keyword) {
                                    // The store id comes as an int and is kept as text. The filter
                                    // is stored so refresh and load-more can replay it, from its
                                    // first page.
                                    mstore_id = store_id + "";
                                    mkey = key;
                                    mkeyword = keyword;
                                    page1 = 1;
                                    RefreshData();

                                }
                            });
                            myRecyclerView.setAdapter(searchAdapter);
                        }
                        // The first page replaces the results; later pages are appended.
                        if (page == 1)
                            searchAdapter.setmDatas(result.getData().getList());
                        else
                            searchAdapter.addDatas(result.getData().getList());
                        searchAdapter.notifyDataSetChanged();
                        pullResh.finish(0);
                    }
                } else {
                    Utils.MyToast(result.getMessage());
                    if (page != 1) page--;
                    pullResh.finish(1);
                }
            }
        });
    }

    /**
     * Only a filter tap sets mkey. "all" sends just the store, "bed_num" sends mkeyword as the bed
     * count, and "gender" sends it as the gender. Before any filter tap mkey is null: no request is
     * sent, and a pull in progress ends with no data.
     */
    private void RefreshData() {
        // Comparing with the constant on the left keeps a null mkey from throwing, so the null
        // case reaches the final else.
        if ("all".equals(mkey)) {
            GetRoomData1("", mstore_id + "", "", "");
        } else if ("bed_num".equals(mkey)) {
            GetRoomData1("", mstore_id + "", mkeyword, "");
        } else if ("gender".equals(mkey)) {
            GetRoomData1("", mstore_id + "", "", mkeyword);
        } else {
            pullResh.finish(2);
        }
    }


    @OnClick(R.id.cancel)
    public void onClick() {
        // Closes the search screen and returns to the previous one.
        finish();
    }

    /**
     * Both callbacks move both page counters, then send a request only for the mode given by
     * bflag.
     */
    class MyListener implements PullToRefreshLayout2.OnRefreshListener {
        @Override
        public void onRefresh(PullToRefreshLayout2 pullToRefreshLayout) {
            // 下拉刷新操作
            page = 1;
            page1 = 1;
            if (bflag) {
                // Repeats the search with the text now in the box, which may differ from the
                // keyword last sent if it was edited without pressing search.
                GetRoomData(searchEd.getText().toString().trim(), "", "", "");
            } else
                RefreshData();

        }

        @Override
        public void onLoadMore(PullToRefreshLayout2 pullToRefreshLayout) {
            // 加载操作
            page++;
            // Example: page 1 is shown and load-more asks for page 2. If that page is empty or
            // fails, the callback steps the counter back to 1.
            page1++;
            if (bflag) {
                GetRoomData(searchEd.getText().toString().trim(), "", "", "");
            } else
                RefreshData();
        }
    }
}
