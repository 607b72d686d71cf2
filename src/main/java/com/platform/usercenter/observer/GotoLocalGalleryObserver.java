/*
 * Lets the user pick an avatar from the shared image collection, crop it, and posts the decoded
 * result to avatarLiveData. The flow runs through three launchers registered in onCreate.
 * launchPicker asks for read and write storage permission, and a grant of both starts the pick.
 * The picked file is copied to new.jpg in app storage and handed to the system crop action, and
 * the crop result is decoded from cropOutputUri. Denials, cancelled activities, a failed copy and
 * a failed decode each post cancel, and onCreate must run before launchPicker.
 */
package com.platform.usercenter.observer;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.jalrovik.uri.UriUtils;
import com.jalrovik.file.FileUtils2;
import com.jalrovik.log.Logger2;
import com.platform.usercenter.data.UpdateAvatarData;
import com.platform.usercenter.dialog.SelectPictureFragment;
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * Description : 跳转到系统相册
 */
public class GotoLocalGalleryObserver implements SelectPictureFragment.IObserverlaunch {

    public static final String TAG = GotoLocalGalleryObserver.class.getSimpleName();

    private Fragment fragment;

    private SettingUserInfoViewModel settingUserInfoViewModel;

    /**
     * Set by startCrop just before the crop activity launches and read by the crop callback, so it
     * holds the target of the latest crop when the result arrives.
     */
    private Uri cropOutputUri;


    /**
     * Registered in onCreate together with the two launchers below; launchPicker starts the chain
     * with this one.
     */
    private ActivityResultLauncher<String[]> permissionLauncher;

    private ActivityResultLauncher<Intent> pickImageLauncher;

    private ActivityResultLauncher<Intent> cropLauncher;

    public GotoLocalGalleryObserver(Fragment fragment,
                                    SettingUserInfoViewModel settingUserInfoViewModel,
                                    boolean allowCrop, Uri outputUri) {
        this.fragment = fragment;
        this.settingUserInfoViewModel = settingUserInfoViewModel;
    }

    /**
     * 开启裁切
     */
    private void startCrop(Uri skinCamera) {
        // Sends skinCamera to the system crop action with a 1:1 box scaled to 200 by 200 pixels.
        // return-data false means the result comes back through EXTRA_OUTPUT, not inline.
        Intent intent = new Intent("com.android.camera.action.CROP");

        intent.setDataAndType(skinCamera, "image/*");
        Logger2.d(TAG, "Uri====" + skinCamera);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);// 输出图片大小
        intent.putExtra("outputY", 200);
        //FLAG_GRANT_READ_URI_PERMISSION和FLAG_GRANT_WRITE_URI_PERMISSION
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 a content Uri needs read and write grants, and the ClipData entry
            // carries those grants to the crop app. The output target is the same Uri as the
            // input, which is the copied new.jpg.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setClipData(ClipData.newRawUri("output", skinCamera));
            cropOutputUri = skinCamera;
        } else {
            // Below API 24 the output is a file Uri to cutNew.jpg in the external files dir.
            // getPath returns an absolute path starting with '/', so the Uri text has four slashes
            // after "file:".
            cropOutputUri = Uri.parse("file:///" + fragment.getContext().getExternalFilesDir(null).getPath() + "/cutNew.jpg");
        }
        Logger2.d(TAG, "cutOutUri=" + cropOutputUri);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        cropLauncher.launch(intent);
    }


    /**
     * Decode bitmap from $uri.
     *
     * @param uri  The uri to decode.
     * @param hostActivity The host activity.
     * @return The decoded bitmap, Null if failed.
     */
    @Nullable
    private Bitmap decodeBitmap(@NonNull Uri uri, @NonNull Activity hostActivity) {
        // Only FileNotFoundException from openInputStream is caught. decodeStream returns null for
        // data it cannot decode, and the crop callback treats that like a failure. The finally
        // block closes the stream whenever it was opened.
        InputStream inputStream = null;
        try {
            inputStream = hostActivity.getContentResolver().openInputStream(uri);
            return BitmapFactory.decodeStream(inputStream);
        } catch (FileNotFoundException e) {
            Logger2.e(TAG, "catch exception = " + e.getMessage());
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Its result goes to the callback built by registerPickImageLauncher.
     */
    private void pickFromGallery() {
        // Picks from the shared-storage image collection.
        Intent intentPick = new Intent(Intent.ACTION_PICK, null);
        intentPick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        pickImageLauncher.launch(intentPick);
    }

    /**
     * Called only from onCreate, so this registration also happens before the fragment is started.
     */
    private ActivityResultLauncher<Intent> registerPickImageLauncher() {
        return fragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // The picked image is copied to new.jpg in app storage, so the crop works on a
                // file this app owns. An IOException is logged and cancel is posted.
                if (result.getData() != null) {
                    // UriUtils.getPath resolves the picked content Uri to a file path so it can be
                    // copied as a plain File.
                    File src = new File(UriUtils.getPath(fragment.getContext(), result.getData().getData()));
                    File cropSrcFile = new File(fragment.getContext().getFilesDir(), "new.jpg");
                    try {
                        FileUtils2.copy(src, cropSrcFile);
                        // From API 24 the copy is shared through the app's FileProvider under the
                        // package name followed by .usercenter.fileprovider, because handing a
                        // file Uri to another app throws on those versions. Older versions pass a
                        // file Uri directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Uri contentUri = FileProvider.getUriForFile(fragment.getActivity(), fragment.getActivity().getPackageName() + ".usercenter.fileprovider", cropSrcFile);
                            startCrop(contentUri);
                        } else {
                            startCrop(Uri.fromFile(cropSrcFile));
                        }
                    } catch (IOException e) {
                        Logger2.exception(TAG, e);
                        settingUserInfoViewModel.avatarLiveData.setValue(UpdateAvatarData.cancel());
                    }
                } else {
                    Logger2.w(TAG, "CROP_PHOTO__FROM_ALBUM is not success");
                    settingUserInfoViewModel.avatarLiveData.setValue(UpdateAvatarData.cancel());
                }
            }
        });
    }


    @Override
    public void launchPicker() {
        // Both storage permissions are requested each time; the callback goes on only when both
        // come back granted.
        permissionLauncher.launch(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        permissionLauncher = fragment.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new ActivityResultCallback<Map<String, Boolean>>() {
            @Override
            public void onActivityResult(Map<String, Boolean> result) {
                // Each entry is null-checked before unboxing, because a permission missing from
                // the map gives null and unboxing null would throw. A missing or false value for
                // either permission posts cancel.
                if (result.get(Manifest.permission.READ_EXTERNAL_STORAGE) != null && result.get(Manifest.permission.READ_EXTERNAL_STORAGE)
                        && result.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) != null && result.get(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    pickFromGallery();
                } else {
                    Logger2.i("go to gallery is denied!!!");
                    settingUserInfoViewModel.avatarLiveData.setValue(UpdateAvatarData.cancel());
                }
            }
        });

        pickImageLauncher = registerPickImageLauncher();

        cropLauncher = fragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // A null result or any code other than RESULT_OK posts cancel. The returned data
                // Intent is not read, since the crop writes to cropOutputUri.
                if (result == null || result.getResultCode() != Activity.RESULT_OK) {
                    settingUserInfoViewModel.avatarLiveData.setValue(UpdateAvatarData.cancel());
                } else {
                    Bitmap decodeBitmap = decodeBitmap(cropOutputUri, fragment.requireActivity());
                    // If decoding fails cancel is posted.
                    if (decodeBitmap != null) {
                        settingUserInfoViewModel.avatarLiveData.setValue(UpdateAvatarData.success(decodeBitmap, "picture"));
                        // The crop source new.jpg is deleted only after a successful decode; on
                        // failure it stays in the files directory.
                        FileUtils2.delete(new File(fragment.requireActivity().getFilesDir() + "/new.jpg"));
                    } else {
                        settingUserInfoViewModel.avatarLiveData.setValue(UpdateAvatarData.cancel());
                    }
                }
            }
        });

    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Clears the fragment reference when the owner is destroyed, so this observer no longer
        // holds it.
        fragment = null;
    }

}
