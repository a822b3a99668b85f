/*
 * Shows one full image. It reads a content Uri from the imageBitmap intent extra, decodes it
 * through the content resolver into a Bitmap and puts it in the bound image view. If the file is
 * missing or cannot be read, the exception is caught and printed, and the view stays empty.
 */
package com.xiao.shangpu.Mine;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.Bind;

import com.xiao.shangpu.Base.BaseActivity;
import com.xiao.shangpu.R;

import java.io.FileNotFoundException;
import java.io.IOException;

public class ImageShower extends BaseActivity {
    @Override
    public int setLayout() {
        return R.layout.activity_imageshower;
    }


    @Bind(R.id.imageShow)
    ImageView imageView;

    @Override
    public void initViews(Bundle savedInstanceState) {
        //获取屏幕实际分辨率
        WindowManager wm = getWindowManager();
        wm.getDefaultDisplay().getWidth();
        wm.getDefaultDisplay().getHeight();

        //获取图片Bitmap
        Uri uriImage = getIntent().getParcelableExtra("imageBitmap");
        ContentResolver cr = getContentResolver();
        Bitmap smallBitmap;
        try {
            // getBitmap opens the Uri through the resolver and decodes the image at its stored
            // size.
            smallBitmap = MediaStore.Images.Media.getBitmap(cr, uriImage);
            //将图片设置进imageView
            imageView.setImageBitmap(smallBitmap);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
