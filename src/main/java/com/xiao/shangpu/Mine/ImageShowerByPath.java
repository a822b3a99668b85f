/*
 * Shows one image whose location arrives as a string in the BitmapPath intent extra. It loads the
 * image through the shared Universal Image Loader instance with the default display options,
 * adding a file scheme to bare local paths first.
 */
package com.xiao.shangpu.Mine;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.Bind;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.xiao.shangpu.Base.BaseActivity;
import com.xiao.shangpu.R;
import com.xiao.shangpu.Utils.ImageManager;

public class ImageShowerByPath extends BaseActivity {
    @Override
    public int setLayout() {
        return R.layout.activity_imageshower;
    }


    @Bind(R.id.imageShow)
    ImageView imageView;

    @Override
    public void initViews(Bundle savedInstanceState) {

        String BitmapPath = getIntent().getStringExtra("BitmapPath");
        // Strings starting with "http", which includes "https", are loaded unchanged as web
        // addresses.
        if (BitmapPath.startsWith("http")) {
            ImageLoader.getInstance().displayImage(BitmapPath, imageView, ImageManager.UNIVERSAL_IMAGE_LOADER_OPTION_DEFAULT);
            return;
        }
        if (!BitmapPath.startsWith("file")) {
            BitmapPath = "file://" + BitmapPath;
        }
        ImageLoader.getInstance().displayImage(BitmapPath, imageView, ImageManager.UNIVERSAL_IMAGE_LOADER_OPTION_DEFAULT);

    }

}
