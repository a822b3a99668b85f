/*
 * Collects a new member's name, phone, ID number, gender and four photos, then uploads them with
 * AuthServer.AddUserInEntryprise. Tapping an empty photo slot records the slot in visibleImage and
 * opens a gallery-or-camera dialog. RequestPermission and onRequestPermissionsResult obtain camera
 * and storage permission before startPhoto or startCamera runs, and onActivityResult shows a
 * scaled preview in the chosen slot and stores the saved file's path as that view's tag. The falg
 * fields tell OnClick whether a slot already holds a photo, in which case checkPhoto offers view
 * or delete instead. AddUser reads the text fields, man's gender tag and the four photo tags, so
 * the tags must be filled before commit.
 */
package com.xiao.shangpu.Mine;

import android.Manifest;
import android.app.Activity;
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
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.xiao.okhttp_xiao.request.DialogResponsHandler;
import com.xiao.okhttp_xiao.request.ServerBaseResult;
import com.xiao.shangpu.Base.BaseActivity;
import com.xiao.shangpu.R;
import com.xiao.shangpu.Server.AuthServer;
import com.xiao.shangpu.Utils.ImageTools;
import com.xiao.shangpu.Utils.ImageUtils;
import com.xiao.shangpu.Utils.SharedPreferencesUtil;
import com.xiao.shangpu.Utils.StringUtils;
import com.xiao.shangpu.Utils.Utils;
import com.xiao.shangpu.View.RoundImageView;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;

public class AddUserActivity extends BaseActivity {
    /**
     * The four photo slots; each one's tag is read by AddUser as the path of the file to upload,
     * and checkPhoto sets it back to null on delete.
     */
    @Bind(R.id.just)
    RoundImageView just;
    @Bind(R.id.against)
    RoundImageView against;
    @Bind(R.id.photo)
    RoundImageView photo;
    @Bind(R.id.avatar)
    RoundImageView avatar;
    /**
     * man and women are checkbox images; only man's tag carries the gender, set to "m" or "f" by
     * initViews and the two gender taps.
     */
    @Bind(R.id.man)
    ImageView man;
    @Bind(R.id.women)
    ImageView women;
    @Bind(R.id.username)
    TextView tvusername;
    @Bind(R.id.phone)
    TextView tvphone;
    @Bind(R.id.idcard)
    TextView tvidcard;
    /**
     * Request codes for startActivityForResult: PHOTO_IMAGE0 marks a gallery pick and PHOTO_IMAGE1
     * a camera shot, and onActivityResult switches on them.
     */
    private final static int PHOTO_IMAGE1 = 1;
    private final static int PHOTO_IMAGE2 = 2;
    private final static int PHOTO_IMAGE3 = 3;
    private final static int PHOTO_IMAGE0 = 0;
    /**
     * Full path of the file the camera was told to write into; set by startCamera and decoded
     * again in onActivityResult.
     */
    private String timeTag;
    /**
     * Slot that the next picked photo goes to: 0 just, 1 against, 2 photo, 3 avatar.
     */
    private int visibleImage = 0;
    /**
     * true while the matching slot (falg1 just, falg2 against, falg3 photo, falg4 avatar) shows a
     * picked photo; set in onActivityResult and cleared by delete in checkPhoto.
     */
    private boolean falg1 = false;
    private boolean falg2 = false;
    private boolean falg3 = false;
    private boolean falg4 = false;

    @Override
    public int setLayout() {
        return R.layout.add_user;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Male is the default, so a commit made without touching either gender option sends "m".
        man.setTag("m");
        just.setType(1);
        against.setType(1);
        photo.setType(1);
        avatar.setType(1);

    }
    /**
     * Every listener bound for this screen lands here and is routed by view id; a photo slot opens
     * the source dialog while its flag is false and the view-or-delete dialog once it is true.
     */
    @OnClick({R.id.commit, R.id.linear_man, R.id.linear_women, R.id.back, R.id.just, R.id.against, R.id.photo, R.id.avatar})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.commit:
                //提交
                AddUser();
                break;
            // The checkbox images and man's tag change together so what the screen shows and the
            // submitted gender stay the same.
            case R.id.linear_man:
                man.setImageResource(R.mipmap.ic_checkbox_true);
                women.setImageResource(R.mipmap.ic_checkbox_false);
                man.setTag("m");
                break;
            case R.id.linear_women:
                man.setImageResource(R.mipmap.ic_checkbox_false);
                women.setImageResource(R.mipmap.ic_checkbox_true);
                man.setTag("f");
                break;
            case R.id.just:
                if (!falg1)  {
                    openPhotoDialog();
                    // show() does not block, so visibleImage is already set when the user picks a
                    // source and is in place by the time the result arrives.
                    visibleImage = 0;
                } else {
                    checkPhoto(v);
                }
                break;
            case R.id.against:
                if (!falg2)  {
                    openPhotoDialog();
                    visibleImage = 1;
                } else {
                    checkPhoto(v);
                }
                break;
            case R.id.photo:
                if (!falg3)  {
                    openPhotoDialog();
                    visibleImage = 2;
                } else {
                    checkPhoto(v);
                }
                break;
            case R.id.avatar:
                if (!falg4)  {
                    openPhotoDialog();
                    visibleImage = 3;
                } else {
                    checkPhoto(v);
                }
                break;
        }
    }
    /**
     * Checks run in this order: all three texts non-empty, phone format, ID format, four photo
     * tags present, four files existing; the two format checks return with no message from this
     * method, while the other failures show a toast.
     */
    private void AddUser(){
        String name = tvusername.getText().toString();
        String phone = tvphone.getText().toString();
        String idcard = tvidcard.getText().toString();
        if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone)&&!TextUtils.isEmpty(idcard)){
            if (!Utils.checkPhone(phone)){
                return;
            }else{
                if (!Utils.checkIdno(idcard)){
                    return;
                }
            }
            if (just.getTag()==null||against.getTag()==null||photo.getTag()==null||avatar.getTag()==null) {
                Utils.MyToast("请上传全部的照片");
                return;
            }
            // A slot emptied in checkPhoto has a null tag and was stopped above, so each tag read
            // here is a stored path.
            String gender = (String) man.getTag();
            File fileidfront = new File((String) just.getTag());
            File fileidback = new File((String) against.getTag());
            File fileidhandle = new File((String) photo.getTag());
            File fileidavatar = new File((String) avatar.getTag());
            // The empty branch is the pass case; any stored path that no longer names an existing
            // file stops the upload with the same toast as a missing photo.
            if (Utils.fileIsExists(just.getTag().toString()) && Utils.fileIsExists(against.getTag().toString())
                    && Utils.fileIsExists(photo.getTag().toString())&& Utils.fileIsExists(avatar.getTag().toString())){
            }else {
                Utils.MyToast("请上传全部的照片");
                return;
            }
            // The access token comes from shared preferences; on success a toast is shown and the
            // screen closes, otherwise the server's message is shown and the form stays open.
            AuthServer.AddUserInEntryprise(SharedPreferencesUtil.getAccess_Token(getApplicationContext()), phone, name, idcard, gender, fileidfront, fileidback, fileidhandle, fileidavatar, new DialogResponsHandler<ServerBaseResult>(this,true) {
                @Override
                public void onResponse(ServerBaseResult result) {
                    if (result.isSuccess()) {
                        Utils.MyToast("新增成员成功");
                        AddUserActivity.this.finish();
                    } else {
                        Utils.MyToast(result.getMessage());
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    // A transport error is only printed, leaving the form and its photos as they
                    // were so the user can commit again.
                    e.printStackTrace();
                }
            });

        }else {
            Utils.MyToast("请输入完整信息");
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs ImageUtils.deleteWorkFolder after the superclass clean-up whenever this screen is
        // destroyed.
        ImageUtils.deleteWorkFolder();
    }

    private int isPhotoOrCamera = 1;//1为图库，2为相机
    /**
     * Item 0 of StringUtils.selectImage chooses the gallery and item 1 the camera; the choice is
     * kept in isPhotoOrCamera because a permission round trip may pass before it is used.
     */
    private void openPhotoDialog() {
        new AlertDialog.Builder(this)
                .setItems(StringUtils.selectImage, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0://从图库选择照片
                                isPhotoOrCamera = 1;
                                RequestPermission();
                                break;
                            case 1://拍照
                                isPhotoOrCamera = 2;
                                RequestPermission();
                                break;
                        }
                    }
                }).show();
    }
    /**
     * The camera request code shares the value 1 with PHOTO_IMAGE1; the two never meet, since
     * permission results and activity results arrive in different callbacks.
     */
    private static final int REQUECT_CODE_CAMRA = 1;
    private static final int MY_PERMISSIONS_REQUEST_WRITE = 6;
    /**
     * Each missing permission ends this call and resumes from onRequestPermissionsResult; only
     * when camera and storage are both held does it launch the source saved in isPhotoOrCamera.
     */
    private void RequestPermission(){
        //先请求相机的拍照权限，再向SDCard动态添加权限
        if (ContextCompat.checkSelfPermission(getCurActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat
                    .requestPermissions(
                            getCurActivity(),
                            new String[]{Manifest.permission.CAMERA},
                            REQUECT_CODE_CAMRA);
        } else {
            //检查SDCard读写相关权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat
                        .requestPermissions(this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE},
                                MY_PERMISSIONS_REQUEST_WRITE);
            } else {
                switch (isPhotoOrCamera) {
                    case 1:
                        startPhoto();
                        break;
                    case 2:
                        startCamera();
                        break;
                }
            }
        }

    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // A camera grant goes back through RequestPermission, which checks storage and then
            // opens the chosen source.
            case REQUECT_CODE_CAMRA:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    RequestPermission();
                } else {
                    Toast.makeText(getCurActivity(), "Permission Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            // Covers the storage request: a refusal is reported and not asked again, otherwise
            // launches the chosen source.
            default:
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getCurActivity(), "Permission Denied", Toast.LENGTH_SHORT).show();
                } else {
                    switch (isPhotoOrCamera) {
                        case 1:
                            startPhoto();
                            break;
                        case 2:
                            startCamera();
                            break;
                    }
                }
                // Only the storage branch passes the result on to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * v's tag is the saved path shown by ImageShowerByPath. Deleting resets the image, flag and tag
     * so the next tap opens the picker again and the photo is no longer sent.
     */
    private void checkPhoto(View v) {
        // Item 0 of StringUtils.imageString views the photo and item 1 deletes it; the intent is
        // built for either choice but started only for viewing.
        new AlertDialog.Builder(AddUserActivity.this)
                .setItems(StringUtils.imageString, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(AddUserActivity.this, ImageShowerByPath.class);
                        switch (which) {
                            case 0: //查看照片
                                // The path passed as BitmapPath is the tag that onActivityResult
                                // stored for this slot.
                                intent.putExtra("BitmapPath", (String) v.getTag());
                                startActivity(intent);
                                break;
                            case 1: //删除当前照片
                                switch (v.getId()) {
                                    case R.id.just:
                                        just.setImageResource(R.mipmap.add2);
                                        falg1 = false;
                                        break;
                                    case R.id.against:
                                        falg2= false;
                                        against.setImageResource(R.mipmap.add2);
                                        break;
                                    case R.id.photo:
                                        falg3 = false;
                                        photo.setImageResource(R.mipmap.add2);
                                        // photo and avatar also lose the background that a camera
                                        // shot gave them in onActivityResult.
                                        photo.setBackground(null);
                                        break;
                                    case R.id.avatar:
                                        falg4 = false;
                                        avatar.setImageResource(R.mipmap.add2);
                                        avatar.setBackground(null);
                                        break;
                                }
                                v.setTag(null);
                                break;
                        }
                    }
                }).show();
    }
    /**
     * The result comes back as PHOTO_IMAGE0 with the chosen image's content URI in the result
     * intent's data.
     */
    private void startPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, PHOTO_IMAGE0);
    }

    private void startCamera() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without mounted external storage no output file can be prepared, so the camera is not
        // opened and a toast asks the user to check the SD card.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The millisecond timestamp gives each shot its own file name, of the form
            // image<millis>.jpg.
            String time = String.valueOf(System.currentTimeMillis());
            Uri imageUrl = Uri.fromFile(Utils.getTempFile(Utils.getAppPathPhoto_checkImage(), "image" + time + ".jpg"));
            // timeTag repeats the same directory and name so onActivityResult can decode the very
            // file the camera filled.
            timeTag = Utils.getAppPathPhoto_checkImage() + "image" + time + ".jpg";
            //指定存储路径，这样就可以保存原图了
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUrl);
            startActivityForResult(openCameraIntent, PHOTO_IMAGE1);
        } else {
            Toast.makeText(getCurActivity(), "请检查SD卡", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or shot returns another result code and leaves the slot, its tag and
        // its flag unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PHOTO_IMAGE1:
                    Bitmap bitmap = BitmapFactory.decodeFile(timeTag);
                    // If the camera file cannot be decoded, the slot stays empty and its flag
                    // stays false.
                    if (bitmap == null) {
                        break;
                    }
                    // The preview keeps a quarter of each side, e.g. 4000x3000 becomes 1000x750;
                    // the tag below gets saveBitmap2file's result for the file at timeTag, so the
                    // upload is not taken from this preview.
                    Bitmap newBitmap = ImageTools.zoomBitmap(bitmap, bitmap.getWidth() / 4, bitmap.getHeight() / 4);
                    Uri.parse("file://" + timeTag);
                    switch (visibleImage) {
                        case 0:
                            just.setImageBitmap(newBitmap);
                            just.setTag(ImageUtils.saveBitmap2file(timeTag));
                            falg1 = true;
                            break;
                        case 1:
                            against.setImageBitmap(newBitmap);
                            against.setTag(ImageUtils.saveBitmap2file(timeTag));
                            falg2 = true;
                            break;
                        case 2:
                            photo.setImageBitmap(newBitmap);
                            photo.setTag(ImageUtils.saveBitmap2file(timeTag));
                            // Camera shots in the photo and avatar slots also get the add_photo_bg
                            // background, which a delete removes again.
                            photo.setBackground(getResources().getDrawable(R.drawable.add_photo_bg));
                            falg3 = true;
                            break;
                        case 3:
                            avatar.setImageBitmap(newBitmap);
                            avatar.setTag(ImageUtils.saveBitmap2file(timeTag));
                            avatar.setBackground(getResources().getDrawable(R.drawable.add_photo_bg));
                            falg4 = true;
                            break;
                    }
                    // The full-size decode is released once the preview has been made from it.
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                    break;
                case PHOTO_IMAGE0:
                    ContentResolver contentResolver = getContentResolver();
                    // data carries the picked image's content URI.
                    Uri originUri = data.getData();
                    try {
                        // This local photo shadows the photo field, so the slot below has to be
                        // reached through this.photo.
                        Bitmap photo = MediaStore.Images.Media.getBitmap(contentResolver, originUri);
                        if (photo != null) {
                            // Gallery previews shrink to a fifth of each side, e.g. 4000x3000
                            // becomes 800x600.
                            Bitmap smallBitmap = ImageTools.zoomBitmap(photo, photo.getWidth() / 5,
                                    photo.getHeight() / 5);
                            //缩小后资源拷贝到内存
                            switch (visibleImage) {
                                case 0:
                                    just.setImageBitmap(smallBitmap);
                                    // The tag is saveBitmap2file's result for the file path that
                                    // ImageUtils.serverPath derives from the URI.
                                    just.setTag(ImageUtils.saveBitmap2file(ImageUtils.serverPath(originUri)));
                                    falg1 = true;
                                    break;
                                case 1:
                                    against.setImageBitmap(smallBitmap);
                                    against.setTag(ImageUtils.saveBitmap2file(ImageUtils.serverPath(originUri)));
                                    falg2 = true;
                                    break;
                                case 2:
                                    this.photo.setImageBitmap(smallBitmap);
                                    this.photo.setTag(ImageUtils.saveBitmap2file(ImageUtils.serverPath(originUri)));
                                    falg3 = true;
                                    break;
                                case 3:
                                    avatar.setImageBitmap(smallBitmap);
                                    avatar.setTag(ImageUtils.saveBitmap2file(ImageUtils.serverPath(originUri)));
                                    falg4 = true;
                                    break;
                            }
                            // The local full-size bitmap, not the slot view, is released after its
                            // preview is set.
                            if (photo != null) {
                                photo.recycle();
                            }
                        }
                    } catch (IOException e) {
                        // A load failure is only printed; the slot, its tag and its flag stay as
                        // they were.
                        e.printStackTrace();
                    }
                    break;
            }

        }
    }
}
