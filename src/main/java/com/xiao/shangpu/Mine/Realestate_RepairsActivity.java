/*
 * Lets the user file a repair request for a store with an address, a description and photos. On
 * start it loads the store list from StoreServer. It preselects the first store, filling the store
 * label, store_id and the address field, and offers a list that folds open under the label to pick
 * another store. Photos come in through the grid: a dialog picks album or camera, then the camera
 * and storage permissions are asked for, and the chosen action starts. The returned image is
 * shrunk to a fifth of its size and recorded at the same index in uriList, bitmapList and
 * pathList. Commit sends the token, store_id, address, description and pathList through
 * RepairServer.
 */
package com.xiao.shangpu.Mine;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.xiao.okhttp_xiao.request.DialogResponsHandler;
import com.xiao.okhttp_xiao.request.ServerBaseResult;
import com.xiao.shangpu.Base.BaseActivity;
import com.xiao.shangpu.JavaBean.Store;
import com.xiao.shangpu.R;
import com.xiao.shangpu.Server.RepairServer;
import com.xiao.shangpu.Server.StoreServer;
import com.xiao.shangpu.Utils.ImageTools;
import com.xiao.shangpu.Utils.ImageUtils;
import com.xiao.shangpu.Utils.SharedPreferencesUtil;
import com.xiao.shangpu.Utils.StringUtils;
import com.xiao.shangpu.Utils.Utils;
import com.xiao.shangpu.adapter.StoreAdapter;
import com.xiao.shangpu.adapter.repairPhotoAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class Realestate_RepairsActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.address)
    EditText address;
    @Bind(R.id.baoxiu_content)
    EditText baoxiuContent;
    @Bind(R.id.commit)
    TextView commit;
    @Bind(R.id.gridview)
    GridView gridView;
    @Bind(R.id.lv1)
    ListView lv1;
    @Bind(R.id.store)
    TextView store;
    /**
     * 调用照相机返回图片文件
     */
    private static final int CAMERAIMAGE = 0X01;
    //查看图片
    private static final int CHENCKIMAGE = 0X00;
    //删除图片
    private static final int DELETEIMAGE = 0X01;
    //调用本地相册
    private static final int PHOTOIMAGE = 0X00;
    /**
     * Built over bitmapList. Every add or remove on the photo lists below is followed by
     * notifyDataSetChanged so the grid shows the change.
     */
    repairPhotoAdapter adapter;
    /**
     * Full path of the file the camera was told to write. OpenCamra sets it and the CAMERAIMAGE
     * branch of onActivityResult reads it back.
     */
    private String timeTag;
    private boolean mFlag = false;
    /**
     * Kept in a field because the permission callbacks run later and must still know which action
     * to start once access is granted.
     */
    private int photoOrCamera = 1; //1：调用系统相册 2：调用系统拍摄
    /**
     * bitmapList, uriList and pathList are parallel. Every add appends to all three and every
     * delete removes the same index from all three, so index i always refers to one photo.
     */
    private List<Bitmap> bitmapList = new ArrayList<>();
    private List<Uri> uriList = new ArrayList<>();
    private List<String> pathList = new ArrayList<>();
    /**
     * This is a permission request code, so it can share the value 1 with CAMERAIMAGE, which is an
     * activity result code.
     */
    private static final int REQUECT_CODE_CAMRA = 1;
    private static final int MY_PERMISSIONS_REQUEST_WRITE = 6;
    private StoreAdapter mStoreAdapter;
    private List<Store> storeList = new ArrayList<>();
    /**
     * Decimal text of the selected store's id. It stays null until a non-empty store list has
     * arrived, and commit sends it as it is.
     */
    private String store_id;

    @Override
    public int setLayout() {
        return R.layout.relastate_repairs;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The grid handles both taps, which may open the add-photo dialog, and long presses, which
        // may open the view/delete dialog.
        gridView.setOnItemClickListener(this);
        gridView.setOnItemLongClickListener(this);
        adapter = new repairPhotoAdapter(this, bitmapList);
        gridView.setAdapter(adapter);
        // Starts the asynchronous store load and attaches the store list's item listener.
        initStoreList();
        address.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
    }

    @OnClick({R.id.back, R.id.commit,R.id.more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.commit:
                // A non-empty address and at least one photo are required. The description may be
                // empty.
                String areaName = address.getText().toString();
                if(TextUtils.isEmpty(address.getText().toString())){
                    Utils.MyToast(getString(R.string.address_isEmpty));
                    break;
                }
                // The photo check uses pathList, the list whose paths are uploaded.
                if (pathList.size() <= 0) {
                    Utils.MyToast(getString(R.string.add_repair_photo));
                    break;
                }
                // The result is only reported by a toast. The screen stays open and the photo
                // lists are kept after a successful upload.
                RepairServer.repairMessage(SharedPreferencesUtil.getAccess_Token(getApplicationContext()), store_id,
                        areaName, baoxiuContent.getText().toString(), pathList, new DialogResponsHandler<ServerBaseResult>(this, true) {
                            @Override
                            public void onError(Call call, Exception e) {
                                Utils.MyToast(e.getMessage());
                            }

                            @Override
                            public void onResponse(ServerBaseResult mServerBaseResult) {
                                if (mServerBaseResult.isSuccess()) {
                                    Utils.MyToast("上传成功");
                                } else {
                                    Utils.MyToast(mServerBaseResult.getMessage());
                                }
                            }
                        });
                break;
            case R.id.more:
                // Toggles the store picker. If it is hidden, it is sized for every store (for
                // example 4 stores gives SetVisible(4)), shown, and the label is hidden. Otherwise
                // it is sized back to 1 and the label returns.
                if(lv1.getVisibility() == View.GONE){
                    SetVisible(storeList.size());
                    lv1.setVisibility(View.VISIBLE);
                    store.setVisibility(View.GONE);
                }else{
                    SetVisible(1);
                    store.setVisibility(View.VISIBLE);
                    lv1.setVisibility(View.GONE);
                }
                break;
        }
    }

    private void initStoreList(){
        // The request runs asynchronously, and the dialog handler is created with true. storeList
        // is replaced wholesale on success, so a repeated load leaves no duplicates.
        StoreServer.stores(new DialogResponsHandler<ServerBaseResult<List<Store>>>(this, true) {
            @Override
            public void onResponse(ServerBaseResult<List<Store>> mServerBaseResult) {
                if (mServerBaseResult.isSuccess()) {
                    storeList.clear();
                    storeList.addAll(mServerBaseResult.getData());
                    setData();
                } else {
                    // Code 1006 is passed to BaseActivity.tokenFail before the server message is
                    // shown. Other failure codes only show the message.
                    if(mServerBaseResult.getCode() == 1006){
                        tokenFail(1006);
                    }
                    Utils.MyToast(mServerBaseResult.getMessage());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                Utils.MyToast(e.getMessage());
            }
        });
        // The listener is set right away. Positions only come in once setData has attached an
        // adapter over storeList.
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
                // position indexes storeList directly because the adapter is built over that same
                // list. Picking a store changes the label and store_id but leaves the address
                // field as it is.
                store.setText(Html.fromHtml("<u>"+storeList.get(position).getName()+"</u>"));
                store_id = ""+storeList.get(position).getId();
                lv1.setVisibility(View.GONE);
                store.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Does nothing for a null or empty list, so store_id then stays null. Otherwise index 0
     * becomes the selection: name and address are shown inside <u> tags and its id goes into
     * store_id.
     */
    private void setData() {
        if (storeList != null && storeList.size() > 0) {
            store.setText(Html.fromHtml("<u>"+ storeList.get(0).getName()+"</u>"));
            store_id = ""+storeList.get(0).getId();
            if (storeList != null && storeList.size() > 0) {
                store.setText(Html.fromHtml("<u>" + storeList.get(0).getName() + "</u>"));
                address.setText(Html.fromHtml("<u>" + storeList.get(0).getAddress() + "</u>"));
                store_id = "" + storeList.get(0).getId();
            }
            // The adapter is created only once, over the shared storeList. Later loads just
            // refresh it.
            if (mStoreAdapter == null) {
                mStoreAdapter = new StoreAdapter(getApplicationContext(), storeList, false);
                lv1.setAdapter(mStoreAdapter);
            }
            mStoreAdapter.notifyDataSetChanged();
        }

    }
    private void SetVisible(int size){
        // The height comes from Utils.getPX with the y100 dimension and the row count. The width
        // wraps its content.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                Utils.getPX(getApplicationContext(), R.dimen.y100,size));
        lv1.setLayoutParams(lp);
        // mStoreAdapter exists only once a non-empty store list has loaded.
        if (mStoreAdapter != null) {
            mStoreAdapter.setCount(size);
        }
    }
    /**
     * Code 1 (camera) chains into code 6 (storage) when storage is still missing. Once granted,
     * photoOrCamera decides whether the album or the camera opens. Only grantResults[0] is read.
     * For code 6 that is the WRITE_EXTERNAL_STORAGE result. A cancelled request has no results
     * and counts as refused.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUECT_CODE_CAMRA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (ContextCompat.checkSelfPermission(Realestate_RepairsActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Realestate_RepairsActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE);
                } else {
                    // Values other than 1 and 2 start nothing.
                    switch (photoOrCamera) {
                        case 1:
                            startPhoto();
                            break;
                        case 2:
                            OpenCamra();
                            break;
                    }
                }
            } else {
                Toast.makeText(this, "关闭权限不能启动相册", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == MY_PERMISSIONS_REQUEST_WRITE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                switch (photoOrCamera) {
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
            // Request codes other than the two handled above go to the base class.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /***
     * 显示dialog对话框
     */
    private void ShowDialog() {
        // Item 0 (PHOTOIMAGE) chooses the album and item 1 (CAMERAIMAGE) the camera. Any other
        // index is ignored.
        new AlertDialog.Builder(Realestate_RepairsActivity.this)
                .setItems(StringUtils.selectImage, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case PHOTOIMAGE:
                                photoOrCamera = 1;
                                // The field is set before the call because RequestPermission and
                                // the permission callbacks read photoOrCamera, not the argument.
                                RequestPermission(photoOrCamera);
                                break;
                            case CAMERAIMAGE:
                                photoOrCamera = 2;
                                RequestPermission(photoOrCamera);
                                break;
                        }
                    }
                }).show();
    }

    /***
     * 跳转到本地图库
     */
    private void startPhoto() {
        // The pick result comes back to onActivityResult under request code PHOTOIMAGE (0).
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // 开启一个带有返回值的Activity，请求码是PHOTOIMAGE
        startActivityForResult(intent, PHOTOIMAGE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            default:
                // The dialog opens for cell 0, or for any cell once bitmapList holds more than 5
                // images. For example, with 3 photos a tap on cell 2 does nothing, while with 6
                // photos every cell opens it.
                if (bitmapList.size() > 5 || position == 0)
                    ShowDialog();
                break;
        }
    }

    /***
     * 申请相机权限，和SD卡权限
     * @param optional 打开相册1 打开相机2
     */
    private void RequestPermission(int optional) {
        /**申请相机权限*/
        if (ContextCompat.checkSelfPermission(getCurActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The camera permission is asked for even when the album was chosen, and the album
            // choice waits on it as well.
            ActivityCompat.requestPermissions(getCurActivity(), new String[]{Manifest.permission.CAMERA},
                    REQUECT_CODE_CAMRA);
            // onRequestPermissionsResult goes on to storage and then opens the album or camera.
            return;
        }
        /***保存图片到sd卡上*/
        if (ContextCompat.checkSelfPermission(Realestate_RepairsActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(Realestate_RepairsActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE);

        } else {

            // Reached only when both permissions are already held, so the action starts directly.
            switch (photoOrCamera) {
                case 1:
                    startPhoto();
                    break;
                case 2:
                    OpenCamra();
                    break;
            }
        }
    }

    /***
     * 打开相机
     */
    private void OpenCamra() {
        //启动相机程序
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera is started only when external storage is mounted. Otherwise a toast is shown
        // and timeTag keeps its old value.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // The millisecond time makes each capture name unique, in the form image<millis>.jpg.
            String time = String.valueOf(System.currentTimeMillis());
            Uri imageUrl = Uri.fromFile(Utils.getTempFile(Utils.getAppPathPhoto_checkImage(), "image" + time + ".jpg"));
            // Built from the same directory and name given to getTempFile, so it is the path of
            // the file handed to the camera through EXTRA_OUTPUT.
            timeTag = Utils.getAppPathPhoto_checkImage() + "image" + time + ".jpg";
            //下面这句指定调用相机拍照后的照片存储的路径
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUrl);
            //开启有返回值的Activity 请求码是：CAMERAIMAGE
            startActivityForResult(openCameraIntent, CAMERAIMAGE);
        } else {
            Toast.makeText(getCurActivity(), "请检查SD卡", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            default:
                if (position != 0)
                    new AlertDialog.Builder(Realestate_RepairsActivity.this)
                            .setItems(StringUtils.imageString, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {

                                        case CHENCKIMAGE://查看图片
                                            Intent intent = new Intent(Realestate_RepairsActivity.this, ImageShower.class);
                                            // Maps the grid cell to a list index. With fewer than
                                            // 5 images the index is position-1 (for example 3
                                            // photos and cell 2 gives uriList index 1). With 5 or
                                            // more it is position itself.
                                            if (bitmapList.size() >= 5)
                                                intent.putExtra("imageBitmap", uriList.get(position));
                                            else
                                                intent.putExtra("imageBitmap", uriList.get(position - 1));
                                            startActivity(intent);
                                            break;
                                        case DELETEIMAGE://删除该图片
                                            // The delete uses the same cell-to-index mapping and
                                            // removes that index from all three lists together so
                                            // they stay aligned.
                                            if (bitmapList.size() >= 5) {
                                                uriList.remove(position);
                                                bitmapList.remove(position);
                                                pathList.remove(position);
                                            } else {
                                                uriList.remove(position - 1);
                                                bitmapList.remove(position - 1);
                                                pathList.remove(position - 1);
                                            }

                                            // Only the grid is refreshed. The removed Bitmap is
                                            // dropped from the list but not recycled here.
                                            adapter.notifyDataSetChanged();
                                            break;
                                    }
                                }
                            }).show();
                break;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //是否选择，没选择就不会继续
        if (resultCode == RESULT_OK) {
            // Only RESULT_OK results are handled. A cancelled pick or capture changes nothing.
            switch (requestCode) {
                // 如果是直接从相册获取
                case PHOTOIMAGE:
                    ContentResolver resolver = getContentResolver();
                    // 照片的原始资源地址
                    Uri originalUri = data.getData();
                    try {
                        // 使用ContentProvider通过URI获取原始图片
                        Bitmap photo = MediaStore.Images.Media.getBitmap(resolver,
                                originalUri);
                        // A null bitmap, or an IOException from getBitmap, adds nothing to any
                        // list, so the three lists stay the same length.
                        if (photo != null) {
                            // 为防止原始图片过大导致内存溢出，这里先缩小原图显示，然后释放原始Bitmap占用的内存
                            Bitmap smallBitmap = ImageTools.zoomBitmap(photo,
                                    photo.getWidth() / 5, photo.getHeight() / 5);
                            // 释放原始图片占用的内存，防止out of memory异常发生
                            uriList.add(originalUri);
                            photo.recycle();
                            bitmapList.add(smallBitmap);
                            // The saved file path is what commit uploads. The scaled bitmap is
                            // only for the grid.
                            pathList.add(ImageUtils.saveBitmap2file(ImageUtils.serverPath(originalUri)));
                            adapter.notifyDataSetChanged();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                // 如果是调用相机拍照时
                case CAMERAIMAGE:
                    // timeTag must still hold the path set by the last OpenCamra call. A recreated
                    // screen or a camera that wrote no file leaves nothing to decode.
                    Bitmap bitmap = BitmapFactory.decodeFile(timeTag);
                    // Nothing is added when decodeFile returns null.
                    if (bitmap == null) {
                        break;
                    }
                    Bitmap newBitmap = ImageTools.zoomBitmap(bitmap,
                            bitmap.getWidth() / 5, bitmap.getHeight() / 5);
                    Uri url = Uri.parse("file://" + timeTag);
                    uriList.add(url);
                    // 释放原始图片占用的内存，防止out of memory异常发生
                    bitmap.recycle();
                    // 将处理过的图片显示在界面上，并保存到本地
                    bitmapList.add(newBitmap);
                    pathList.add(ImageUtils.saveBitmap2file(ImageUtils.serverPath(url)));
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base class teardown and empties ImageUtils' work folder when the screen
        // is destroyed.
        ImageUtils.deleteWorkFolder();
    }
}
