/*
 * Checks the two image viewers. ImageShower takes a Uri under "imageBitmap", and ImageShowerByPath
 * takes a string under "BitmapPath" that may be a file path or an address on the test server.
 * picture writes a blank RGB PNG of a given size through ImageIO, with the width in its name.
 * shownWidth waits until the ImageView holds a BitmapDrawable and returns its bitmap's width, so
 * the width shows which image was loaded.
 */
package com.xiao.shangpu.Mine;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.xiao.shangpu.AppTestBase;
import com.xiao.shangpu.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ImageShowerTest extends AppTestBase {

    private static File picture(int width, int height) throws Exception {
        // The width is part of the name, so pictures of different sizes never overwrite one
        // another.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shown" + width + ".png");
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    private static int shownWidth(final ImageView view) {
        waitFor(() -> view.getDrawable() instanceof BitmapDrawable);
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
    }

    /** ImageShower: a picked picture's uri, shown. */
    @Test
    public void showsAPickedPicture() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageShower.class)
                .putExtra("imageBitmap", Uri.fromFile(picture(120, 90)));
        ImageShower shower = start(ImageShower.class, intent);
        // Robolectric's ImageDecoder gives a stand-in bitmap for any uri: only its presence is checked.
        assertTrue(((ImageView) shower.findViewById(R.id.imageShow)).getDrawable() instanceof BitmapDrawable);
    }

    /** ImageShowerByPath: a plain file path, and a web address. */
    @Test
    public void showsAPathOrAnAddress() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageShowerByPath.class)
                .putExtra("BitmapPath", picture(60, 40).getPath());
        ImageShowerByPath shower = start(ImageShowerByPath.class, intent);
        // A width of 60 matches the file written, so the path was decoded as given.
        assertEquals(60, shownWidth((ImageView) shower.findViewById(R.id.imageShow)));

        // The same intent is reused. putExtra replaces the path with a server address.
        intent.putExtra("BitmapPath", server.baseUrl() + "/uploads/room1.png");
        shower = start(ImageShowerByPath.class, intent);
        // A width of 320 is the width the served picture is expected to have, which tells it apart
        // from the 60-wide file.
        assertEquals(320, shownWidth((ImageView) shower.findViewById(R.id.imageShow)));
    }
}
