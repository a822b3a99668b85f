/*
 * Displays a notice handed over as the serializable "message" extra and lets the user share it to
 * WeChat friends or Moments. initViews fills in the content and time, then asynchronously loads
 * share details into sharedata. The share button opens a sheet whose tapped index goes to
 * ShareWechat. ShareWechat needs sharedata to be loaded first and shows a network failure toast
 * until it is.
 */
package com.xiao.shangpu.Notice;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.xiao.okhttp_xiao.request.DialogResponsHandler;
import com.xiao.okhttp_xiao.request.ServerBaseResult;
import com.xiao.shangpu.Base.BaseActivity;
import com.xiao.shangpu.JavaBean.Message;
import com.xiao.shangpu.JavaBean.Share;
import com.xiao.shangpu.R;
import com.xiao.shangpu.Server.ShareServer;
import com.xiao.shangpu.Utils.ShareUtils;
import com.xiao.shangpu.Utils.StringUtils;
import com.xiao.shangpu.Utils.Utils;
import com.xiao.shangpu.View.dialog.SheetDialog;

import okhttp3.Call;

public class NoticeDetailActivity extends BaseActivity {
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.share)
    ImageView share;
    @Bind(R.id.title_lay)
    RelativeLayout titleLay;
    @Bind(R.id.content)
    TextView content;
    @Bind(R.id.from)
    TextView from;
    @Bind(R.id.time)
    TextView time;

    private Message message;
    private  Share  sharedata;


    /**
     * ShareWechat compares the sheet's click index with these values, and any other index shares
     * nothing.
     */
    private static final int   WECHAT       = 1;                     // 微信好友
    private static final int   WECHATMOMENTS        = 2; //  微信朋友圈

    @Override
    public int setLayout() {
        return R.layout.notice_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        // If the extra is missing, message is null and the next line throws NullPointerException.
        message= (Message) getIntent().getSerializableExtra("message");
        content.setText(message.getMsg_content());
        time.setText(message.getCreated_at());
        // The response arrives after the screen is shown, so a share tap made before it arrives
        // finds sharedata still null.
        ShareServer.ShareDetail("", new DialogResponsHandler<ServerBaseResult<Share>>(this,true) {
            @Override
            public void onResponse(ServerBaseResult<Share> result) {
                if(result.isSuccess()){

                    sharedata=result.getData();
                }else {
                    Utils.MyToast(result.getMessage());
                }
            }

            // Errors are ignored, so sharedata stays null and a later share attempt only shows the
            // network failure toast.
            @Override
            public void onError(Call call, Exception e) {

            }
        });

    }


    @OnClick({R.id.back, R.id.share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.share:
                // Touching outside the sheet does not dismiss it.
                new SheetDialog(getCurActivity()).setCanceledOnTouchOutside(false).addSheetItems(StringUtils.share,
                        SheetDialog.SheetItemColor.balck, new SheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                ShareWechat(which);
                            }
                        }).show();
                break;


        }
    }

    private void ShareWechat(int which) {
        // A fixed image address is used for both share targets, whatever the notice is.
        String imgurl="http://c.hiphotos.baidu.com/image/pic/item/203fb80e7bec54e73cb95b96bb389b504ec26ae4.jpg";
        // Nothing to share while the share details are still loading or failed to load.
        if (sharedata == null) {
            Utils.MyToast(getResources().getString(R.string.network_fail));
            return;
        }
        switch (which) {
            case WECHAT:               //微信好友

                // The friends and Moments branches pass the same arguments and differ only in the
                // platform name.
                ShareUtils.wechat(this, sharedata.getUrl(), Wechat.NAME, "上铺公告",  sharedata.getUrl(), message.getMsg_content(), imgurl, "上铺公寓", sharedata.getUrl());

                break;
            case WECHATMOMENTS:  //朋友圈

                ShareUtils.wechat(this, sharedata.getUrl(),WechatMoments.NAME, "上铺公告", sharedata.getUrl(), message.getMsg_content(), imgurl, "上铺公寓",sharedata.getUrl());
                break;

        }
    }
}
