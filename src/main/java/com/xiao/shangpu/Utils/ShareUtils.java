/*
 * Shares content through the ShareSDK library: showShare opens the one-key share panel with a
 * caller-given title and fixed text and links, while wechat and wei skip the panel, fill a
 * webpage-type ShareParams, attach a result listener and call share on a named platform. wechat
 * takes every field and the platform name from its caller and reports success or cancel with a
 * toast; wei uses fixed values and always targets Wechat.NAME.
 */
package com.xiao.shangpu.Utils;

import android.content.Context;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;

import com.xiao.shangpu.R;

import java.util.HashMap;

public class ShareUtils {
   static public void showShare(Context context,String sharetype) {
        // Nothing is shown until oks.show is called, so every setter below must run before it.
        final OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
        oks.setTitle(sharetype);
        // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
        oks.setTitleUrl("http://sharesdk.cn");
        // text是分享文本，所有平台都需要这个字段
        oks.setText("我是分享文本");
        // url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl("http://sharesdk.cn");
        // comment是我对这条分享的评论，仅在人人网和QQ空间使用
        oks.setComment("我是测试评论文本");
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite("上铺公寓");
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl("http://sharesdk.cn");

// 启动分享GUI
        oks.show(context);
    }


  /**
   * type is passed to ShareSDK.getPlatform as the platform name, e.g. Wechat.NAME; context is
   * final because the anonymous listener reads it.
   */
  public static  void wechat(final Context context, String url, String type, String title, String titleUrl, String contont, String imageUrl, String siteName, String siteUrl) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setTitleUrl(titleUrl); // 标题的超链接
        sp.setUrl(url);
        sp.setText(contont);
        sp.setImageUrl(imageUrl);
        sp.setSite(siteName);
        sp.setSiteUrl(siteUrl);
        // Sends the share as the webpage type, which uses the url field.
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform object = ShareSDK.getPlatform(type);
        // The listener is set before share so this share's outcome reaches it; completion and
        // cancel each show a toast, errors show nothing.
        object.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Toast.makeText(context, context.getString(R.string.share_succeed), Toast.LENGTH_LONG).show();

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Toast.makeText(context, context.getString(R.string.share_cancel), Toast.LENGTH_LONG).show();
            }
        });
        object.share(sp);
    }


    public static void wei() {
        // Same flow as wechat with fixed values and the WeChat friends platform; its listener
        // callbacks do nothing, so the result is not reported.
        Wechat.ShareParams sp = new Wechat.ShareParams();
        sp.setTitle("测试分享的标题");
        sp.setTitleUrl("http://sharesdk.cn"); // 标题的超链接
        sp.setText("测试分享的文本");
        sp.setUrl("http://sharesdk.cn");
        sp.setImageUrl("http://c.hiphotos.baidu.com/image/pic/item/203fb80e7bec54e73cb95b96bb389b504ec26ae4.jpg");
        sp.setSite("发布分享的网站名称");
        sp.setSiteUrl("http://sharesdk.cn");

        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
        weixin.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });  // 设置分享事件回调
// 执行图文分享
        weixin.share(sp);

    }
}
