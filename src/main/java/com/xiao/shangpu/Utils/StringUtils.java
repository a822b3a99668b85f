/*
 * Holds fixed two-item label arrays for sharing, photo actions and image sources.
 */
package com.xiao.shangpu.Utils;

public class StringUtils {
    public static String[] share={"微信好友","微信朋友圈"};
    public static String[] imageString={"查看大图","删除照片"};
    public static String[] selectImage={"相册上传","拍照上传"};
}
