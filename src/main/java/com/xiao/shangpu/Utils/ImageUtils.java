package com.xiao.shangpu.Utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.xiao.shangpu.MyApp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Makes the compressed upload copies of picked photos in a work folder, and removes them. The
 * screens that upload photos share these steps.
 */
public class ImageUtils {

    /**
     * The file path behind a picked or captured photo's uri; "" for null.
     */
    public static String serverPath(Uri uri) {
        if (uri != null) {
            if (uri.toString().contains("file://")) {
                return uri.toString().replace("file://", "");
            } else {
                return Utils.getRealFilePath(MyApp.getApp().getApplicationContext(), uri);
            }
        } else {
            return "";
        }
    }

    /**
     * Downscales and recompresses srcPath, writes it as JPEG under the work folder's temp2 and
     * returns that path. The name comes from the source file with a .jpg extension.
     */
    public static String saveBitmap2file(String srcPath) {
        Bitmap bmp = getimage(srcPath);
        File file = new File(srcPath);
        String fileName;
        if (file.isFile()) {
            fileName = file.getName();
        } else {
            fileName = "aa";
        }
        fileName = pngTOjpg(fileName);
        try {
            File file1 = new File(getWorkFolder() + "temp2/" + fileName);
            if (!file1.exists()) {
                file1.getParentFile().mkdirs();
            }
            OutputStream stream = new FileOutputStream(file1);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return getWorkFolder() + "temp2/" + fileName;
    }

    /**
     * Removes temp2 and the copies in it.
     */
    public static void deleteWorkFolder() {
        File folder = new File(getWorkFolder() + "temp2");
        if (folder.exists()) {
            if (folder.isDirectory()) {
                File[] files = folder.listFiles();
                if (files != null) {
                    for (File child : files) {
                        child.delete();
                    }
                }
            }
            folder.delete();
        }
    }

    private static String getWorkFolder() {
        return Environment.getExternalStorageDirectory() + "/Android/data/" + "com.xiao.shangpu" + "/";
    }

    /**
     * Decodes at a sample size that brings the picture near 480×800, then compresses it.
     */
    private static Bitmap getimage(String srcPath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 800f;
        float ww = 480f;
        int be = 1;
        if (w > h && w > ww) {
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0)
            be = 1;
        newOpts.inSampleSize = be;
        return compressImage(BitmapFactory.decodeFile(srcPath, newOpts));
    }

    /**
     * Lowers the JPEG quality in steps of 10 until the picture is at most 100 KB.
     */
    private static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        while (baos.toByteArray().length / 1024 > 100) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        return BitmapFactory.decodeStream(isBm, null, null);
    }

    /**
     * "IMG_1.PNG" gives "img_1.jpg"; a name without a dot gives "".
     */
    private static String pngTOjpg(String oldName) {
        if (oldName != null && oldName.indexOf(".") != -1) {
            return oldName.substring(0, oldName.lastIndexOf(".") + 1).trim().toLowerCase() + "jpg";
        } else {
            return "";
        }
    }
}
