/*
 * Lets a user submit an enterprise check made of a name, a contact name and one licence image,
 * either taken with the camera or picked from the gallery. Tapping the image slot opens a picker
 * dialog while no image is held, and a view/delete dialog once one is. The picker first secures
 * camera permission, then storage permission, and only then launches the gallery or camera.
 * onActivityResult decodes the result, shows a fifth-scale preview and records originUri, timeTag
 * and mFlag. commit later reads these to upload the file at timeTag with both names.
 */
package com.xiao.shangpu.Login;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.xiao.okhttp_xiao.request.DialogResponsHandler;
import com.xiao.okhttp_xiao.request.ServerBaseResult;
import com.xiao.shangpu.Base.BaseActivity;
import com.xiao.shangpu.JavaBean.Message;
import com.xiao.shangpu.MainActivity;
import com.xiao.shangpu.Mine.ImageShower;
import com.xiao.shangpu.Mine.ImageShowerByPath;
import com.xiao.shangpu.R;
import com.xiao.shangpu.Server.EnterprisesServer;
import com.xiao.shangpu.Utils.ImageTools;
import com.xiao.shangpu.Utils.SharedPreferencesUtil;
import com.xiao.shangpu.Utils.StringUtils;
import com.xiao.shangpu.Utils.Utils;
import com.xiao.shangpu.View.RoundImageView;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;

public class EnterpryActivity extends BaseActivity {

    @Bind(R.id.ivtakephoto)
    RoundImageView ivtakephoto;
    @Bind(R.id.edtname)
    EditText edtname;
    @Bind(R.id.edtwho)
    EditText edtcontactname;
    /**
     * File path of the current image. It is the camera output path, set before capture, or the
     * path resolved from a gallery Uri. commit uploads this file and LookPhoto hands it to
     * ImageShowerByPath.
     */
    private String timeTag;
    /**
     * Uri of the held image, or null when there is none. commit refuses to upload while it is
     * null, and LongClick passes it to ImageShower.
     */
    private Uri originUri;
    /**
     * Set true only once an image decodes. It decides whether a tap offers view/delete or the
     * picker, and whether a long press is consumed.
     */
    private boolean mFlag = false;
    //1:相册 2:拍照
    private int isPhotoOrCamera = 1;

    /**
     * Also serves as the camera activity request code. Its value 1 equals CAMERAIMAGE, which is
     * how onActivityResult recognises a capture.
     */
    private static final int REQUECT_CODE_CAMRA = 0x1;
    private static final int MY_PERMISSIONS_REQUEST_WRITE = 0x6;

    /**
     * Index 0 in the picker dialog, and also the gallery request code that onActivityResult
     * matches.
     */
    private static final int PHOTOIMAGE = 0x0;
    private static final int CAMERAIMAGE = 0x1;//拍照
    /**
     * CHENCKIMAGE and DELETEIMAGE are item indexes into the StringUtils.imageString dialog.
     */
    private static final int CHENCKIMAGE = 0x0;//查看照片
    private static final int DELETEIMAGE = 0x1;//删除照片


    private static final int BITMAP_UNSELECTED = 0x0;//位图设置成未选择
    /**
     * 0x0B is 11. LongClisk ignores tags 0 and R.mipmap.add2, so of the tags set here only this
     * one opens the long-press dialog.
     */
    private static final int BITMAP_SELECTED = 0x0B;//位图设置成已选择

    @Override
    public int setLayout() {
        return R.layout.activity_enterpry;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ivtakephoto.setType(0x1);
        ivtakephoto.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                LongClisk(v);
                // Consumed while an image is shown, so the click's dialog does not open as well
                // when the finger lifts; with no image the click still opens the picker.
                return mFlag;
            }
        });
    }

    /**
     * 长按图片
     * @param v
     */
    private void LongClisk(View v) {
        ImageView iv = (ImageView) v;
        switch (iv.getId()) {
            case R.id.ivtakephoto:
                Integer tag = (Integer) iv.getTag();
                // A missing tag counts as 0, so before any pick a long press does nothing. Tag 11
                // (BITMAP_SELECTED) falls to default and opens the dialog.
                switch (tag == null ? 0 : tag) {
                    default:
                        LongClick();
                        break;
                    case R.mipmap.add2:
                    case 0:
                        break;
                }
                break;

        }
    }

    /**
     * 长按图片出现的对话框
     */
    private void LongClick() {
        // The view item sends originUri to ImageShower. The delete item restores the add2
        // placeholder and clears originUri, the tag and mFlag together, so commit and the tap
        // handler both see no image.
        new AlertDialog.Builder(this).setItems(StringUtils.imageString, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                switch (which) {
                    case CHENCKIMAGE:
                        Intent intent = new Intent(EnterpryActivity.this, ImageShower.class);
                        // A Uri is Parcelable, so it goes into the extra as it is.
                        intent.putExtra("imageBitmap", originUri);
                        startActivity(intent);
                        break;
                    case DELETEIMAGE:
                        ivtakephoto.setImageResource(R.mipmap.add2);
                        originUri = null;
                        ivtakephoto.setTag(BITMAP_UNSELECTED);
                        mFlag = false;
                        break;
                }
            }
        }).show();
    }


    @OnClick({R.id.finish, R.id.btncommit, R.id.ivtakephoto})
    public void onClick(View view) {
        // The image tap branches on mFlag: with an image held it offers view/delete, and without
        // one it offers the gallery/camera picker.
        switch (view.getId()) {
            case R.id.finish:
                finish();
                break;
            case R.id.ivtakephoto:
                if (mFlag) {
                    LookPhoto();
                } else {
                    TakePhoto();
                }
                break;

            case R.id.btncommit:
                commit();
                break;
        }
    }


    /**
     * 查看图片的Dialog
     */
    private void LookPhoto() {
        // Shows the same items as LongClick, but viewing opens ImageShowerByPath with the timeTag
        // file path instead of the Uri.
        new AlertDialog.Builder(this).setItems(StringUtils.imageString, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Intent intent = new Intent(EnterpryActivity.this, ImageShowerByPath.class);
                {
                    switch (which) {
                        case CHENCKIMAGE:
                            intent.putExtra("BitmapPath", timeTag);
                            startActivity(intent);
                            break;
                        case DELETEIMAGE:
                            ivtakephoto.setImageResource(R.mipmap.add2);
                            originUri = null;
                            ivtakephoto.setTag(BITMAP_UNSELECTED);
                            mFlag = false;
                            break;
                    }
                }
            }
        }).show();
    }

    private void commit() {
        // Both fields are trimmed first, so input made only of spaces counts as empty and gets the
        // fill-all toast.
        String enterpryname = edtname.getText().toString().trim();
        String contactName = edtcontactname.getText().toString().trim();
        if (!TextUtils.isEmpty(enterpryname) && !TextUtils.isEmpty(contactName)) {

            // originUri is the marker for a held image; timeTag is not checked because it keeps
            // its old path after a delete.
            if (originUri == null) {
                toast("请提交营业执照");
            } else {
                // The upload reads timeTag, the resolved file path, not originUri. For a gallery
                // pick this is whatever Utils.getRealFilePath returned.
                File pic = new File(timeTag);
                // Sends the stored access token with both names and the file. On success
                // MainActivity is started; otherwise the server's message is toasted, and onError
                // toasts the exception message.
                EnterprisesServer.EnterpryCheck(SharedPreferencesUtil.getAccess_Token(getApplicationContext()), enterpryname, contactName, pic, new DialogResponsHandler<ServerBaseResult<Message>>(this, true) {
                    @Override
                    public void onResponse(ServerBaseResult<Message> message) {
                        if (message.isSuccess()) {
                            Intent intent = new Intent(getCurActivity(), MainActivity.class);
                            startActivity(intent);
                        } else {
                            Utils.MyToast(message.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        Toast.makeText(getCurActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.please_input_all_message), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 请求权限
     */
    private void RequestPermission() {

        // Asks for one permission group at a time: camera first, even for a gallery pick, then
        // storage. Each grant continues in onRequestPermissionsResult, and only when both are held
        // does the isPhotoOrCamera branch run.
        if (ContextCompat.checkSelfPermission(getCurActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // 缺少权限时, 进入权限配置页面
            ActivityCompat.requestPermissions(getCurActivity(), new String[]{Manifest.permission.CAMERA}, REQUECT_CODE_CAMRA);
        } else {

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE);
            } else {
                // 1 opens the gallery and 2 the camera; TakePhoto sets this value just before
                // calling in.
                switch (isPhotoOrCamera) {
                    case 1:
                        startPhoto();
                        break;
                    case 2:
                        OpenCamra();
                        break;
                }
            }

        }
    }

    /**
     * 打开摄像头
     */
    private void OpenCamra() {

        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String status = Environment.getExternalStorageState();
        // Without mounted external storage no output file can be made, so the camera is not
        // launched.
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            // A timestamp of 123 gives the file image123.jpg in
            // Utils.getAppPathPhoto_checkImage(). timeTag records that directory plus name because
            // onActivityResult decodes the capture from it, not from the result intent.
            String timeStamp = String.valueOf(System.currentTimeMillis());
            Uri imageUri = Uri.fromFile(Utils.getTempFile(Utils.getAppPathPhoto_checkImage(), "image" + timeStamp + ".jpg"));
            timeTag = Utils.getAppPathPhoto_checkImage() + "image" + timeStamp + ".jpg";
            //拿到路径
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // REQUECT_CODE_CAMRA (1) equals CAMERAIMAGE, so the result lands in that case of
            // onActivityResult.
            startActivityForResult(openCameraIntent, REQUECT_CODE_CAMRA);
        } else {
            Toast.makeText(getCurActivity(), "请检查SD卡", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUECT_CODE_CAMRA) {
            // Only grantResults[0] is checked. An empty array, as when the request is interrupted,
            // counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 获得了相机权限
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // 缺少读写权限时请求读写权限
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE);
                } else {
                    switch (isPhotoOrCamera) {
                        case 1:
                            startPhoto();
                            break;
                        case 2:
                            OpenCamra();
                            break;
                    }
                }

            } else {
                Toast.makeText(getCurActivity(), "关闭权限不能启动相册", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == MY_PERMISSIONS_REQUEST_WRITE) {

            // Index 0 is WRITE_EXTERNAL_STORAGE, the first permission in the request; the READ
            // result is not examined.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                switch (isPhotoOrCamera) {
                    case 1:
                        startPhoto();
                        break;
                    case 2:
                        OpenCamra();
                        break;
                }
            } else {
                Toast.makeText(this, "关闭权限不能启动相册", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Any other request code goes to the superclass unchanged.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * 拍照的Dialog
     */
    private void TakePhoto() {
        // Item 0 (PHOTOIMAGE) selects the gallery and item 1 (CAMERAIMAGE) the camera. The choice
        // is stored before permissions are sought, because the permission callbacks read it later.
        new AlertDialog.Builder(this).setItems(StringUtils.selectImage, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                switch (which) {
                    case PHOTOIMAGE:
                        isPhotoOrCamera = 1;
                        RequestPermission();
                        break;
                    case CAMERAIMAGE:
                        isPhotoOrCamera = 2;
                        RequestPermission();
                        break;
                }
            }
        }).show();
    }

    /**
     * 选择相册照片
     */
    private void startPhoto() {
        //建立通向相册的意图
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        //根据意图请求返回
        startActivityForResult(intent, PHOTOIMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            Bitmap bm = null;
            // Only an image that decodes is marked as selected; a failed one changes nothing.
            switch (requestCode) {
                case PHOTOIMAGE:
                    // 外界的程序访问ContentProvider所提供数据 可以通过ContentResolver接口
                    ContentResolver resolver = getContentResolver();
                    // Content Uri of the picked image. It is kept only once it decodes, so commit
                    // sees an image.
                    Uri pickedUri = intent.getData();//图库
                    try {

                        // getBitmap decodes the full-size image and throws IOException when the
                        // Uri can't be read; the catch then leaves every field unchanged.
                        bm = MediaStore.Images.Media.getBitmap(resolver, pickedUri);

                        if (bm != null) {
                            // Width and height are integer-divided by 5, so 4000×3000 becomes
                            // 800×600. Scaling happens before recycle because a recycled bitmap
                            // can no longer be read.
                            Bitmap photo_ = ImageTools.zoomBitmap(bm, bm.getWidth() / 5, bm.getHeight() / 5);
                            bm.recycle();
                            // State changes only after decoding succeeds, which keeps mFlag,
                            // originUri and the tag in step.
                            mFlag = true;
                            originUri = pickedUri;
                            ivtakephoto.setTag(BITMAP_SELECTED);
                            // The path is derived here because commit and LookPhoto need a file
                            // path rather than a content Uri.
                            timeTag = Utils.getRealFilePath(getApplicationContext(), originUri);
                            ivtakephoto.setImageBitmap(photo_);
                        }


                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case CAMERAIMAGE:
                    // Null when nothing was captured at timeTag (or timeTag was lost).
                    bm = BitmapFactory.decodeFile(timeTag);
                    if (bm != null) {
                        //将图片压缩
                        Bitmap photo_camera = ImageTools.zoomBitmap(bm, bm.getWidth() / 5, bm.getHeight() /5);
                        // Builds a file Uri from timeTag so originUri is non-null for commit,
                        // which still uploads from timeTag itself.
                        originUri = Uri.parse("file://" + timeTag);
                        bm.recycle();
                        mFlag = true;
                        ivtakephoto.setTag(BITMAP_SELECTED);
                        ivtakephoto.setImageBitmap(photo_camera);
                    }
                    break;
            }
        } else {
            // Leaves mFlag, originUri and the preview as they were. With tag 0, LongClisk opens no
            // dialog until a later image decodes.
            ivtakephoto.setTag(BITMAP_UNSELECTED);
        }
    }
}
