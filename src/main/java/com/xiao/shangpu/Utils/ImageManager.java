package com.xiao.shangpu.Utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.xiao.shangpu.R;

/**
 * Display options for ImageLoader.getInstance(), which MyApp sets up at start.
 */
public class ImageManager {

    /**
     * Plain pictures (the picture viewer): cached, no placeholder.
     */
    public static final DisplayImageOptions UNIVERSAL_IMAGE_LOADER_OPTION_DEFAULT = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * People's pictures (avatar, ID photos): the default avatar while loading, when empty or on
     * failure.
     */
    public static final DisplayImageOptions UNIVERSAL_IMAGE_LOADER_OPTION_AVATAR = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.default_user_avatar)
            .showImageForEmptyUri(R.mipmap.default_user_avatar)
            .showImageOnFail(R.mipmap.default_user_avatar)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .build();

    /**
     * Room pictures: the room background instead of an avatar.
     */
    public static final DisplayImageOptions UNIVERSAL_IMAGE_LOADER_OPTION__no_AVATAR = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.roombg)
            .showImageForEmptyUri(R.mipmap.roombg)
            .showImageOnFail(R.mipmap.roombg)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();
}
