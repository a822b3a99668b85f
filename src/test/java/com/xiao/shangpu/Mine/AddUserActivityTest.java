/*
 * Drives AddUserActivity, which refuses incomplete or malformed member details and missing photos,
 * then creates a member of enterprise 1 on the test server. addPhoto writes a real PNG into the
 * cache and taps a photo slot. It picks the first dialog item and returns the file's uri as the
 * result of the ACTION_PICK the slot started. fill types name, phone and ID number and always ends
 * with commit, so each call is one submission attempt. Other tests cover a deleted photo, the
 * order of permission requests for the gallery, and SelectUserActivity reloading its first page
 * when its screen comes back.
 */
package com.xiao.shangpu.Mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;

import com.xiao.shangpu.R;
import com.xiao.shangpu.View.pulltorefresh.PullToRefreshLayout2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import rental.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A new member of the enterprise with the four ID photos. */
public class AddUserActivityTest extends MineTestBase {

    /** Taps a photo slot, picks 相册上传 and hands back a new picture file. */
    private static void addPhoto(Activity activity, int slot, String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        // A genuine 100 by 100 bitmap makes the file decodable. PNG is lossless, so the quality of
        // 100 has no effect.
        Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        click(activity, slot);
        // The slot's dialog must have opened. Its item 0 is the gallery choice.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // This throws unless the slot started an activity for a result, and its action must be
        // ACTION_PICK.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The uri comes back as if the gallery had returned it, so the screen reads the PNG
        // written above.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private static void fill(Activity activity, String name, String phone, String idno) {
        type(activity, R.id.username, name);
        type(activity, R.id.phone, phone);
        type(activity, R.id.idcard, idno);
        click(activity, R.id.commit);
    }

    @Test
    public void refusesBadInputThenAddsTheMemberWithPhotos() throws Exception {
        // All three permissions are granted up front, so photo picks never stop at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        signIn(ENTERPRISE);
        ActivityController<AddUserActivity> controller = Robolectric.buildActivity(AddUserActivity.class).setup();
        AddUserActivity activity = controller.get();
        // An empty phone fails the completeness check before any format check.
        fill(activity, "赵七", "", "110101199001011237");
        waitToast("请输入完整信息");
        // 12800000009 has eleven digits but is refused, so the phone check looks at more than
        // length.
        fill(activity, "赵七", "12800000009", "110101199001011237");
        waitToast("手机号码格式错误");
        // Only the last digit differs from the ID used later, and this one is refused, so the
        // final digit is checked.
        fill(activity, "赵七", "13800000009", "110101199001011238");
        waitToast("身份证号码格式错误");
        fill(activity, "赵七", "13800000009", "110101199001011237");
        // Every field is valid, but no photo has been added yet.
        waitToast("请上传全部的照片");
        addPhoto(activity, R.id.just, "front.png");
        addPhoto(activity, R.id.against, "back.png");
        addPhoto(activity, R.id.photo, "hand.png");
        // Three photos without the avatar still create no member, as the next line checks.
        fill(activity, "赵七", "13800000009", "110101199001011237");
        assertNull(server.state().userByMobile("13800000009"));
        addPhoto(activity, R.id.avatar, "avatar.png");
        // The women option is what makes the stored gender "f" rather than the default.
        click(activity, R.id.linear_women);
        click(activity, R.id.commit);
        waitToast("新增成员成功");
        assertTrue(activity.isFinishing());

        State.User member = server.state().userByMobile("13800000009");
        assertEquals("赵七", member.nick);
        assertEquals("f", member.gender);
        assertEquals("110101199001011237", member.ID_no);
        assertEquals(1, member.enterprise_id);
        // The four stored photo fields must all be non-empty.
        assertFalse(member.ID_frontal.isEmpty() || member.ID_negative.isEmpty()
                || member.ID_handheld.isEmpty() || member.avatar.isEmpty());
        // the upload copies go with the screen
        File work = new File(Environment.getExternalStorageDirectory(), "Android/data/com.xiao.shangpu/temp2");
        assertTrue(new File(work, "front.jpg").exists());
        controller.destroy();
        // Destroying the screen removes the whole temp2 folder, not just the files.
        assertFalse(work.exists());

        // the members list shows the new member
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectUserActivity.class);
        intent.putExtra("enterprise_id", "1");
        SelectUserActivity select = start(SelectUserActivity.class, intent);
        final RecyclerView list = ((PullToRefreshLayout2) select.findViewById(R.id.pull_resh)).getRecylerView();
        // Four rows on enterprise 1's list puts the new member at index 3.
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("姓名：赵七", rowText(list, 3, R.id.username));
        assertEquals("性别：女", rowText(list, 3, R.id.sex));
    }

    /** A deleted photo is no longer there to send, and an empty shot does not replace it. */
    @Test
    public void aDeletedPhotoMustBeReplaced() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        signIn(ENTERPRISE);
        AddUserActivity activity = start(AddUserActivity.class);
        addPhoto(activity, R.id.just, "front.png");
        addPhoto(activity, R.id.against, "back.png");
        addPhoto(activity, R.id.photo, "hand.png");
        addPhoto(activity, R.id.avatar, "avatar.png");
        click(activity, R.id.just);
        // With the front slot filled, item 1 clears its photo.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // a shot that wrote no picture does not fill the slot again
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Storage is mounted so a shot can start, and invalid image data is no longer accepted, so
        // an unreadable capture yields no bitmap.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        click(activity, R.id.just);
        // With the slot now empty, item 1 starts a capture.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // RESULT_OK with null data is a shot that produced no picture.
        shadowOf(activity).receiveResult(nextStarted(activity), Activity.RESULT_OK, null);
        fill(activity, "赵七", "13800000009", "110101199001011237");
        // The front slot is still empty, so the commit is refused.
        waitToast("请上传全部的照片");
        assertNull(server.state().userByMobile("13800000009"));
    }

    /** 相册上传 waits for the camera grant, then for storage, and a refusal is not asked again. */
    @Test
    public void galleryWaitsForEachGrant() throws Exception {
        // Storage is granted but the camera is not, so the gallery path must first ask for the
        // camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        signIn(ENTERPRISE);
        AddUserActivity activity = start(AddUserActivity.class);
        click(activity, R.id.just);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // The grant is recorded before the result is delivered, so a later permission check also
        // sees it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Once the camera is granted, the gallery picker starts without a second request.
        assertEquals(Intent.ACTION_PICK, nextStarted(activity).getAction());

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(activity, R.id.against);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        asked = shadowOf(activity).getLastRequestedPermission();
        // The storage request lists WRITE_EXTERNAL_STORAGE first.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // The last request is the same object, so the refusal triggered no new request.
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
    }

    /** Back from adding a member, the list starts again at page 1 instead of repeating a page. */
    @Test
    public void membersListReloadsFromTheFirstPageOnReturn() {
        signIn(ENTERPRISE);
        // Ten extra members for enterprise 1, so the list needs a second page.
        for (int i = 0; i < 10; i++) {
            State.User u = new State.User();
            u.id = 400 + i;
            u.mobile = "1390000000" + i;
            u.nick = "成员" + i;
            u.gender = "m";
            u.enterprise_id = 1;
            server.state().users.add(u);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectUserActivity.class);
        intent.putExtra("enterprise_id", "1");
        ActivityController<SelectUserActivity> controller = Robolectric.buildActivity(SelectUserActivity.class, intent).setup();
        PullToRefreshLayout2 refresh = (PullToRefreshLayout2) controller.get().findViewById(R.id.pull_resh);
        final RecyclerView list = refresh.getRecylerView();
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        loadMore(refresh);
        // Paging brings the list to 13 rows.
        waitFor(() -> list.getAdapter().getItemCount() == 13);
        click(controller.get(), R.id.Addeds);
        waitStarted(controller.get(), AddUserActivity.class);
        controller.pause().resume();
        // The wait ends when the count leaves 13. Exactly 10 then shows the list was reloaded from
        // page 1, not extended or repeated.
        waitFor(() -> list.getAdapter().getItemCount() != 13);
        assertEquals(10, list.getAdapter().getItemCount());
    }
}
