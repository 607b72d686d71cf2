/*
 * Runs the avatar photo flow: check the camera permission, take a picture into imageUri, crop it
 * in place through a gallery crop activity, then decode the result and publish it to
 * viewModel.avatarLiveData as success, cancel or denied. onCreate must run first, because it
 * registers the three launchers that launchPicker, launchCamera and startCrop use. Each step hands
 * off through its launcher's callback: the permission result leads to launchCamera, a successful
 * capture leads to startCrop, and the crop result leads to loadBitmap. The single imageUri is
 * shared by all steps, as capture output, crop input and crop output. The read/write grants given
 * for it in startCrop are revoked when the crop finishes or fails.
 */
package com.platform.usercenter.observer;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.jalrovik.acutil.AppInfoUtil2;
import com.platform.account.base.utils.security.UCXor8Util;
import com.jalrovik.io.FileUtils2;
import com.jalrovik.log.Logger2;
import com.jalrovik.os.OsVersionUtil;
import com.platform.usercenter.account.dialog.BottomAuthorityDialog;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.data.UpdateAvatarData;
import com.platform.usercenter.dialog.SelectPictureFragment;
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class TakePhotoObserver implements SelectPictureFragment.IObserverlaunch {
    public static final String TAG = TakePhotoObserver.class.getSimpleName();
    private SettingUserInfoViewModel viewModel;
    private Fragment fragment;

    private ActivityResultLauncher<String> permissionLauncher;
    private ActivityResultLauncher<Intent> cameraLauncher;
    private ActivityResultLauncher<Intent> cropLauncher;

    /**
     * Used only by startCrop, on OS versions above 5, to choose which of two fixed gallery
     * packages receives the crop intent.
     */
    boolean useOnePlusGallery;
    /**
     * Capture writes here, crop reads and overwrites it, and loadBitmap decodes it at the end.
     */
    private Uri imageUri;

    public TakePhotoObserver(Fragment fragment, SettingUserInfoViewModel viewModel,
                             Boolean useOnePlusGallery, Uri imageUri) {
        this.fragment = fragment;
        this.viewModel = viewModel;
        this.useOnePlusGallery = useOnePlusGallery;
        this.imageUri = imageUri;
    }

    /**
     * Opens the uri through the content resolver and decodes it, closing the stream in the inner
     * finally even if decoding throws. Returns null only when the uri cannot be opened; an
     * IOException on close is printed and ignored. decodeStream's result is returned as is.
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    private Bitmap loadBitmap(Uri uri, Activity activity) {
        Bitmap bitmap;
        InputStream in = null;
        try {
            try {
                in = activity.getContentResolver().openInputStream(uri);
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return bitmap;
        } catch (FileNotFoundException e) {
            Logger2.error(TAG, "catch exception = " + e.getMessage());
            return null;
        }
    }


    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // All launchers are registered here, while the fragment is being created, as the Activity
        // Result API requires; until then they are null.
        permissionLauncher = fragment.registerForActivityResult(
                new ActivityResultContracts.RequestPermission(), this::onPermissionResult);

        cameraLauncher = fragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // Only RESULT_OK continues to cropping; back-out, failure or a null result all
                // publish cancel.
                if (result != null && result.getResultCode() == Activity.RESULT_OK) {
                    startCrop();
                } else {
                    Logger2.info("take picture is cancelled");
                    viewModel.avatarLiveData.setValue(UpdateAvatarData.cancel());
                }
            }
        });

        cropLauncher = fragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result != null && result.getResultCode() == Activity.RESULT_OK) {
                    // Reads the cropped image that the crop activity wrote to imageUri, because
                    // startCrop asks for "return-data" false. If decoding yields null, no avatar
                    // value is published.
                    Bitmap bmp = loadBitmap(imageUri, fragment.requireActivity());
                    if (bmp != null) {
                        viewModel.avatarLiveData.setValue(UpdateAvatarData.success(bmp, "capture"));
                        FileUtils2.deleteFile(new File(fragment.requireActivity().getFilesDir() + "/new.jpg"));
                    }
                } else {
                    viewModel.avatarLiveData.setValue(UpdateAvatarData.cancel());
                }
                // Runs on both branches, undoing the grants that startCrop gave to the crop
                // packages.
                fragment.requireActivity().revokeUriPermission(imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        });
    }

    private void onPermissionResult(Boolean granted) {
        if (granted) {
            launchCamera();
        } else {
            Logger2.info("take picture is denied");
            viewModel.avatarLiveData.setValue(UpdateAvatarData.denied());
        }
    }

    /**
     * 授权回调
     */
    private void onAuthorityResult(String permission, FragmentActivity activity, String requestKey, Bundle result) {
        // The dialog reports its choice through this boolean in the fragment result; agreeing
        // starts the system permission request, and refusing closes the hosting activity.
        if (result.getBoolean("authority_bundle_key", false)) {
            permissionLauncher.launch(permission);
        } else {
            // 不同意授权，直接退出。
            activity.finish();
        }
    }

    private void launchCamera() {
        // EXTRA_OUTPUT makes the camera app write the full picture to imageUri; the read flag lets
        // it open that uri.
        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        imageCaptureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        cameraLauncher.launch(imageCaptureIntent);
    }

    @Override
    public void launchPicker() {
        final FragmentActivity activity = fragment.requireActivity();
        // When CAMERA is already granted, the request still goes through permissionLauncher, which
        // returns granted without asking, so both branches reach launchCamera through
        // onPermissionResult.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            permissionLauncher.launch(Manifest.permission.CAMERA);
        } else {
            String permission = Manifest.permission.CAMERA;
            BottomAuthorityDialog authorityDialog = BottomAuthorityDialog.newInstance(
                    activity.getString(R.string.ac_userinfo_photograph_authority_dialog_content,
                            AppInfoUtil2.getAppLabel(activity, activity.getPackageName())));
            // The listener is scoped to the activity's lifecycle and answers the key
            // "authority_request_key" that the dialog is expected to set.
            activity.getSupportFragmentManager().setFragmentResultListener("authority_request_key", activity, (requestKey, result) -> onAuthorityResult(permission, activity, requestKey, result));
            authorityDialog.show(activity.getSupportFragmentManager(), "BottomAuthorityDialog");
        }
    }

    public void startCrop() {
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            // Only one gallery package is targeted, so if it is absent the launch throws and is
            // reported below as a cancel.
            if (OsVersionUtil.getOsVersion() <= 5) {
                // On OS version 5 or lower, the package name comes from UCXor8Util.encrypt applied
                // to a stored string.
                intent.setPackage(UCXor8Util.encrypt("kge&gxxg&oiddmzq;l"));
            } else if (useOnePlusGallery) {
                intent.setPackage("com.oneplus.gallery");
            } else {
                intent.setPackage("com.coloros.gallery3d");
            }

            // The crop reads from and writes back to the same uri, so the captured photo is
            // replaced by its crop.
            intent.setDataAndType(imageUri, "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra("crop", "true");
            // 1:1 aspect scaled to a 200 by 200 JPEG, written to imageUri instead of being
            // returned in the result intent.
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 200);
            intent.putExtra("outputY", 200);
            intent.putExtra("scale", true);
            intent.putExtra("output", imageUri);
            intent.putExtra("return-data", false);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", true);

            // Because the package is fixed above, only that package's activities can match; each
            // matching package gets read and write access to imageUri.
            List<ResolveInfo> resInfoList = fragment.requireActivity().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                fragment.requireActivity().grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            cropLauncher.launch(intent);
        } catch (Throwable e) {
            Logger2.error(TAG, e.getMessage());
            viewModel.avatarLiveData.setValue(UpdateAvatarData.cancel());
            // getActivity rather than requireActivity, so this path does not throw again when the
            // fragment is detached.
            Activity current = fragment.getActivity();
            if (current != null) {
                current.revokeUriPermission(imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Drops the fragment reference once the owner is destroyed.
        fragment = null;
    }
}
