/*
 * Tests the repair report screen. It loads a store list, checks address, content and photos before
 * submitting, and keeps picked photos in a grid whose cell 0 adds a photo from the album or the
 * camera. Photos arrive by handing a result back to the activity for the intent it started.
 * Permissions are granted or refused through the application shadow before the matching step, and
 * the submitted repair is read back from server state.
 */
package com.xiao.shangpu.Mine;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.xiao.shangpu.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import rental.server.State;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RepairsActivityTest extends MineTestBase {

    /** Picks a new picture file from the album through the grid's add cell. */
    private static Uri addPhoto(Activity activity, GridView grid, String name) throws Exception {
        // A real 100 × 100 PNG is written so the picked file has image data to decode.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Cell 0 is the add cell, and its dialog item 0 starts the album pick.
        grid.performItemClick(null, 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri uri = Uri.fromFile(file);
        // Returning the file Uri as the pick result is what adds the photo to the grid.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        return uri;
    }

    /** Long-presses a grid cell and picks 查看大图 (0) or 删除照片 (1). */
    private static void photoAction(GridView grid, int position, int item) {
        // Calls the long-click listener directly with a null view; the position alone selects the
        // photo.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, position, position);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(item);
    }

    @Test
    public void reportsARepairWithPhotos() throws Exception {
        // Camera and storage are granted up front, so adding photos needs no permission step.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        signIn(TENANT);
        final Realestate_RepairsActivity activity = start(Realestate_RepairsActivity.class);
        // The first store is filled in once the store list arrives. Picking item 1 of lv1 then
        // switches to the second.
        waitFor(() -> text(activity, R.id.store).equals("示例公寓一店"));
        assertEquals("示例市中山路1号", text(activity, R.id.address));
        click(activity, R.id.more);
        ((ListView) activity.findViewById(R.id.lv1)).performItemClick(null, 1, 1);
        assertEquals("示例公寓二店", text(activity, R.id.store));

        type(activity, R.id.address, "");
        click(activity, R.id.commit);
        // An empty address is rejected before the content and photos are checked.
        assertEquals("请填写报修地址", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.address, "二店101");
        type(activity, R.id.baoxiu_content, "水龙头漏水");
        click(activity, R.id.commit);
        // With address and content set, the missing photo is what stops the commit.
        assertEquals("请添加报修照片", ShadowToast.getTextOfLatestToast());

        GridView grid = (GridView) activity.findViewById(R.id.gridview);
        addPhoto(activity, grid, "first.png");
        Uri second = addPhoto(activity, grid, "second.png");
        // Two photos plus the add cell make 3 cells.
        assertEquals(3, grid.getAdapter().getCount());
        // Cell 1 is the first photo: deleting it leaves the second there.
        photoAction(grid, 1, 1);
        assertEquals(2, grid.getAdapter().getCount());
        // After the deletion, cell 1 holds the second photo, so viewing it passes that photo's Uri
        // under imageBitmap.
        photoAction(grid, 1, 0);
        Intent shown = waitStarted(activity, ImageShower.class);
        assertEquals(second, shown.getParcelableExtra("imageBitmap"));
        // Nothing reaches the server until commit.
        assertTrue(server.state().repairs.isEmpty());

        click(activity, R.id.commit);
        waitToast("上传成功");
        State.Repair repair = server.state().repairs.get(0);
        assertEquals(3, repair.user_id);
        // store_id 2 comes from picking the second store, and user_id 3 is the signed-in tenant.
        assertEquals(2, repair.store_id);
        assertEquals("二店101", repair.address);
        assertEquals("水龙头漏水", repair.content);
        // Only the photo left after the deletion is uploaded.
        assertEquals(1, repair.images.size());
    }

    /** The stores failed to load: "more" still opens the (empty) list. */
    @Test
    public void moreWorksWithoutStores() throws Exception {
        signIn(TENANT);
        // The store load fails here, so the list behind more has no entries.
        Realestate_RepairsActivity activity = startOffline(Realestate_RepairsActivity.class);
        click(activity, R.id.more);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lv1).getVisibility());
    }

    /** The camera grant comes first, a cancelled request is a refusal, and an empty shot adds nothing. */
    @Test
    public void asksForTheCameraFirstThenTakesNoEmptyShot() throws Exception {
        // Storage is granted but not the camera, so picking from the album (item 0) first asks for
        // the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        signIn(TENANT);
        Realestate_RepairsActivity activity = start(Realestate_RepairsActivity.class);
        GridView grid = (GridView) activity.findViewById(R.id.gridview);
        grid.performItemClick(null, 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // No picker starts yet; nextStarted skips the permission screen the request opened and
        // finds nothing after it.
        assertNull(nextStarted(activity));
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);
        // Empty permission and result arrays reach the same branch as a denial and show
        // 关闭权限不能启动相册.
        activity.onRequestPermissionsResult(asked.requestCode, new String[0], new int[0]);
        assertEquals("关闭权限不能启动相册", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowBitmapFactory.setAllowInvalidImageData(false); // an empty file decodes to null, as on a device
        grid.performItemClick(null, 0, 0);
        // Dialog item 1 is the camera.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent shot = nextStarted(activity);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        // Nothing was written to the capture file, so it decodes to null and the grid keeps only
        // the add cell: 1 cell.
        shadowOf(activity).receiveResult(shot, Activity.RESULT_OK, null);
        assertEquals(1, grid.getAdapter().getCount());
    }
}
