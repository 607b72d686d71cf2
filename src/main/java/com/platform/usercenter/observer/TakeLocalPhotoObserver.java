/*
 * Takes a photo with the camera, sends it to a system crop activity for a square 200x200 cut, and
 * publishes the result as UpdateAvatarData on the view model's avatarLiveData. launchPicker
 * creates an empty new.jpg and starts the camera with an output URI. A successful capture passes
 * that URI to startCrop, and a successful crop is decoded into a bitmap. A cancelled capture or
 * crop posts UpdateAvatarData.cancel(). onCreate must run first so both launchers exist, and
 * onDestroy drops the fragment reference.
 */
package com.platform.usercenter.observer;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.jalrovik.io.FileUtils2;
import com.jalrovik.log.Logger2;
import com.platform.usercenter.data.UpdateAvatarData;
import com.platform.usercenter.dialog.SelectPictureFragment;
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 拍照并裁剪头像
 */
public class TakeLocalPhotoObserver implements SelectPictureFragment.IObserverlaunch {
    public static final String TAG = "TakeLocalPhotoObserver";

    //拍照
    private Uri captureUri;
    /**
     * Where the crop writes its output: the capture URI itself on Android N and later, and a
     * separate cutNew.jpg on older versions; onCropResult reads it back from here.
     */
    private Uri cropUri;

    private ActivityResultLauncher<Intent> captureLauncher;

    private SettingUserInfoViewModel viewModel;
    private Fragment fragment;
    private ActivityResultLauncher<Intent> cropLauncher;

    public TakeLocalPhotoObserver(Fragment fragment, SettingUserInfoViewModel viewModel, Uri uri) {
        this.fragment = fragment;
        this.viewModel = viewModel;
    }

    /**
     * 拿到bitmap对象
     *
     * @param uri      图片uri
     * @param activity activity
     */
    private Bitmap decodeBitmap(Uri uri, Activity activity) {
        // Returns null when the URI cannot be opened (the exception is logged) or when
        // BitmapFactory cannot decode the stream; the stream is closed in both cases.
        Bitmap bitmap = null;
        InputStream inputStream = null;
        try {
            inputStream = activity.getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (FileNotFoundException e) {
            Logger2.logInfo(TAG, "catch exception = " + e.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }


    private void onCaptureResult(ActivityResult result) {
        // A null result or any code other than RESULT_OK, such as the user backing out, is
        // reported as a cancel.
        if (result != null && result.getResultCode() == Activity.RESULT_OK) {
            startCrop(captureUri);
        } else {
            Logger2.logInfo("take picture is denied");
            UpdateAvatarData data = UpdateAvatarData.cancel();
            this.viewModel.avatarLiveData.setValue(data);
        }
    }


    private void onCropResult(ActivityResult result) {
        if (result != null && result.getResultCode() == Activity.RESULT_OK) {
            Bitmap bitmap = decodeBitmap(cropUri, fragment.requireActivity());
            // A crop that reports OK but yields no decodable bitmap posts nothing to
            // avatarLiveData.
            if (bitmap != null) {
                UpdateAvatarData data = UpdateAvatarData.success(bitmap, "capture");
                viewModel.avatarLiveData.setValue(data);

                // Removes new.jpg from getFilesDir, the location launchCamera uses on Android N
                // and later.
                FileUtils2.deleteFile(new File(fragment.requireActivity().getFilesDir() + "/new.jpg"));
            }
        } else {
            UpdateAvatarData data = UpdateAvatarData.cancel();
            this.viewModel.avatarLiveData.setValue(data);
        }

    }

    private void launchCamera() {
        File cacheFile;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cacheFile = fragment.getContext().getFilesDir();
        } else {
            cacheFile = fragment.getContext().getExternalCacheDir();
        }
        File dir = new File(cacheFile, "new.jpg");
        // Recreating the file clears any photo left from an earlier capture; if creation fails,
        // the error is only logged and the camera is still launched.
        if (dir.exists()) {
            dir.delete();
        }
        try {
            dir.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            Logger2.logException(TAG, e);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // The authority must match a FileProvider the app declares under its package name plus
            // this suffix; the grant flags let the camera app write to the content URI.
            captureUri = FileProvider.getUriForFile(fragment.getActivity(),
                    fragment.getActivity().getPackageName() + ".usercenter.fileprovider",
                    dir);
        } else {
            captureUri = Uri.fromFile(dir);
        }
        // With EXTRA_OUTPUT the camera writes the full image to this URI instead of returning it
        // in the result, which is why onCaptureResult only checks the result code.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
        captureLauncher.launch(intent);
    }

    @Override
    public void launchPicker() {
        launchCamera();
    }

    public void startCrop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        Logger2.logDebug(TAG, "Uri====" + uri);
        intent.putExtra("crop", "true");
        // A 1:1 aspect ratio and a 200x200 output make a square avatar crop.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // Intent grant flags apply to the data and ClipData URIs, so adding the output URI
            // here lets the crop app write to it.
            intent.setClipData(ClipData.newRawUri("output", uri));
            cropUri = uri;
        } else {
            cropUri = Uri.parse("file:///" + fragment.getContext().getExternalFilesDir(null).getPath() + "/cutNew.jpg");
        }
        Logger2.logDebug(TAG, "cutOutUri=" + cropUri);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        // return-data false asks for the image in the output URI rather than in the result intent,
        // which matches onCropResult reading from cropUri.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        cropLauncher.launch(intent);
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // Both launchers must be registered here, before the fragment is started; launchCamera and
        // startCrop depend on them being set.
        captureLauncher = fragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> this.onCaptureResult(result));
        cropLauncher = fragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> this.onCropResult(result));
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Releases the fragment reference when the owner is destroyed.
        fragment = null;
    }

}
