/*
 * Shows the user's notices in a pull-to-refresh list, 20 per page. initViews sets up the recycler
 * view and adapter, makes refresh reload page 1 and load-more fetch the next page, then loads page
 * 1. getNotes sends the access token and page to MessageServer. On reply it either replaces or
 * extends both data and the adapter, then ends the pull with a status code. data mirrors the
 * adapter's rows so a tapped position can be looked up in it.
 */
package com.xiao.shangpu.Mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.xiao.okhttp_xiao.request.DialogResponsHandler;
import com.xiao.okhttp_xiao.request.ServerBaseResult;
import com.xiao.shangpu.Base.BaseActivity;
import com.xiao.shangpu.JavaBean.Message;
import com.xiao.shangpu.JavaBean.TotalObject;
import com.xiao.shangpu.Litener.MyOnItemClickLister;
import com.xiao.shangpu.Notice.NoticeDetailActivity;
import com.xiao.shangpu.R;
import com.xiao.shangpu.Server.MessageServer;
import com.xiao.shangpu.Utils.SharedPreferencesUtil;
import com.xiao.shangpu.Utils.Utils;
import com.xiao.shangpu.View.pulltorefresh.MyRecyclerView;
import com.xiao.shangpu.View.pulltorefresh.PullToRefreshLayout2;
import com.xiao.shangpu.adapter.NoteAdapter;

import okhttp3.Call;

/**
 * 消息: the notices, paged; a tap opens NoticeDetailActivity with the "message" extra.
 */
public class NoteActivity extends BaseActivity {

    @Bind(R.id.note_refresh)
    PullToRefreshLayout2 noteRefresh;
    private NoteAdapter noteAdapter;
    private TotalObject<Message> data;
    /**
     * The 1-based page to ask for; getNotes always reads it, so callers set it before each call.
     */
    private int page = 1;

    @Override
    public int setLayout() {
        return R.layout.activity_note;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        MyRecyclerView recyclerView = noteRefresh.getRecylerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        noteAdapter = new NoteAdapter(this);
        noteAdapter.setOnItemClickLister(new MyOnItemClickLister() {
            @Override
            public void onItemClick(View view, Object position) {
                Intent intent = new Intent(getCurActivity(), NoticeDetailActivity.class);
                // The adapter hands the position as an Object; it indexes data's list, which is
                // kept in step with the adapter rows.
                intent.putExtra("message", data.getList().get((Integer) position));
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(noteAdapter);
        noteRefresh.setOnRefreshListener(new PullToRefreshLayout2.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout2 pullToRefreshLayout) {
                page = 1;
                getNotes();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout2 pullToRefreshLayout) {
                // page is raised before the request and lowered again in getNotes when that page
                // comes back empty.
                page++;
                getNotes();
            }
        });
        getNotes();
    }

    @OnClick(R.id.back)
    public void OnClick(View v) {
        finish();
    }

    private void getNotes() {
        MessageServer.getMessageList(SharedPreferencesUtil.getAccess_Token(getApplicationContext()), page + "", "20",
                new DialogResponsHandler<ServerBaseResult<TotalObject<Message>>>(this, true) {
                    @Override
                    public void onResponse(ServerBaseResult<TotalObject<Message>> result) {
                        if (!result.isSuccess()) {
                            Utils.MyToast(result.getMessage());
                            noteRefresh.finish(1);
                        } else if (page == 1 || result.getData().getList().size() > 0) {
                            // On page 1 data is replaced and the adapter emptied first, so a
                            // refresh does not duplicate rows; later pages are appended to both.
                            if (page == 1) {
                                data = result.getData();
                                noteAdapter.clearData();
                            } else {
                                data.getList().addAll(result.getData().getList());
                            }
                            noteAdapter.addData(result.getData().getList());
                            noteRefresh.finish(0);
                        } else {
                            // An empty later page ends the list: page is put back so the next
                            // load-more asks for the same page, and finish(2) ends the pull apart
                            // from success (0) or failure (1).
                            page--;
                            noteRefresh.finish(2);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        noteRefresh.finish(1);
                    }
                });
    }
}
