package com.xiao.shangpu.Login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.xiao.shangpu.AppTestBase;
import com.xiao.shangpu.MainActivity;
import com.xiao.shangpu.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import rental.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class EnterpryActivityTest extends AppTestBase {

    @Test
    public void certifiesWithLicencePhotoFromGallery() throws Exception {
        signIn(ENTERPRISE);
        EnterpryActivity activity = start(EnterpryActivity.class);
        click(activity, R.id.btncommit);
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.edtname, "新科技有限公司");
        type(activity, R.id.edtwho, "  ");
        click(activity, R.id.btncommit);
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.edtwho, "钱七");
        click(activity, R.id.btncommit);
        assertEquals("请提交营业执照", ShadowToast.getTextOfLatestToast());

        // The gallery item of the pick dialog asks the picker for an image.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(activity, R.id.ivtakephoto);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        File licence = new File(activity.getCacheDir(), "licence.png");
        ImageIO.write(new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB), "png", licence);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(licence)));

        click(activity, R.id.btncommit);
        waitStarted(activity, MainActivity.class);
        State.Enterprise enterprise = server.state().enterprise(1);
        assertEquals("新科技有限公司", enterprise.name);
        assertEquals("钱七", enterprise.contact_name);
        assertFalse(enterprise.business_license.isEmpty());
        assertEquals(2, server.state().userByMobile(ENTERPRISE).enterprise_audit);
    }
}
