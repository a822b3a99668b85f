/*
 * Tests enterprise certification: the form refuses a missing name, a blank contact or a missing
 * licence, and a licence picked from the gallery or taken by the camera is sent with the form.
 * pick() opens the image chooser dialog and returns the request the activity made for the chosen
 * item. image() writes a small PNG file whose URI is fed back as the picker's result. A successful
 * commit is checked on the server's enterprise record and on the user's audit value.
 */
package com.xiao.shangpu.Login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.xiao.shangpu.AppTestBase;
import com.xiao.shangpu.MainActivity;
import com.xiao.shangpu.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import rental.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EnterpryActivityTest extends AppTestBase {

    /** Taps the licence image, takes item (0 gallery, 1 camera) of the pick dialog, returns the request. */
    private static ShadowActivity.IntentForResult pick(EnterpryActivity activity, int item) {
        // Permissions are granted up front so the camera and storage checks pass without a runtime
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(activity, R.id.ivtakephoto);
        // Item 0 must be the gallery entry, which also shows that the chooser, not some other
        // dialog, is the latest one.
        assertEquals("相册上传", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0]);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private static Uri image(Activity activity) throws Exception {
        File licence = new File(activity.getCacheDir(), "licence.png");
        // A 320×200 RGB image, all black by default, is written as PNG into the cache folder.
        ImageIO.write(new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB), "png", licence);
        return Uri.fromFile(licence);
    }

    @Test
    public void certifiesWithLicencePhotoFromGallery() throws Exception {
        signIn(ENTERPRISE);
        EnterpryActivity activity = start(EnterpryActivity.class);
        click(activity, R.id.btncommit);
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.edtname, "新科技有限公司");
        // A contact made only of spaces counts as missing, so the same incomplete-form toast
        // appears.
        type(activity, R.id.edtwho, "  ");
        click(activity, R.id.btncommit);
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.edtwho, "钱七");
        click(activity, R.id.btncommit);
        // With name and contact filled, the missing licence is the only remaining reason for
        // refusal.
        assertEquals("请提交营业执照", ShadowToast.getTextOfLatestToast());

        // The gallery item of the pick dialog asks the picker for an image.
        ShadowActivity.IntentForResult pick = pick(activity, 0);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The picker's reply carries the image URI as its data, as ACTION_PICK results do.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image(activity)));

        click(activity, R.id.btncommit);
        // Reaching MainActivity shows that the upload and the form submit both succeeded.
        waitStarted(activity, MainActivity.class);
        State.Enterprise enterprise = server.state().enterprise(1);
        assertEquals("新科技有限公司", enterprise.name);
        assertEquals("钱七", enterprise.contact_name);
        assertFalse(enterprise.business_license.isEmpty());
        // After this submit, the user's enterprise_audit on the server is 2.
        assertEquals(2, server.state().userByMobile(ENTERPRISE).enterprise_audit);
    }

    /** Deleting the image from the long-press dialog makes a tap open the picker again. */
    @Test
    public void licenceDeletedByLongPressIsPickedAnew() throws Exception {
        signIn(ENTERPRISE);
        EnterpryActivity activity = start(EnterpryActivity.class);
        ShadowActivity.IntentForResult request = pick(activity, 0);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(image(activity)));
        // The long press opens a second dialog whose item 1 removes the image.
        activity.findViewById(R.id.ivtakephoto).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // pick() asserts on the chooser's gallery item again, so the test fails if a tap after
        // deletion does not bring the chooser back.
        pick(activity, 0);
    }

    /** The camera writes into a folder made for it; its photo is the licence sent. */
    @Test
    public void certifiesWithLicencePhotoFromCamera() throws Exception {
        signIn(ENTERPRISE);
        EnterpryActivity activity = start(EnterpryActivity.class);
        type(activity, R.id.edtname, "新科技有限公司");
        type(activity, R.id.edtwho, "钱七");
        // External storage is reported as mounted so the camera branch has somewhere to put its
        // photo.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowActivity.IntentForResult request = pick(activity, 1);
        // The camera request names its output file in EXTRA_OUTPUT, and that file's folder must
        // already exist.
        File photo = new File(((Uri) request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        assertTrue(photo.getParentFile().isDirectory());
        // Writes a JPEG at the path the camera was given, since no photo is taken under
        // Robolectric.
        ImageIO.write(new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // The result intent is empty, as a camera given EXTRA_OUTPUT returns no data, so the
        // activity must read the file it named.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        click(activity, R.id.btncommit);
        waitStarted(activity, MainActivity.class);
        assertFalse(server.state().enterprise(1).business_license.isEmpty());
    }
}
