/*
 * Picks an avatar from the gallery with a square crop written into imageUri and reports the
 * outcome to SettingUserInfoViewModel.mUpdateAvatarData. onCreate must run first, since it
 * registers galleryLauncher on the fragment. launch then builds the pick intent, pins it to a
 * gallery package chosen by OS version and useOnePlusGallery, and starts it. The result callback
 * posts either success, with the local avatar path and the tag picture, or a cancel value.
 * onDestroy drops the fragment, and after that neither launch nor the callback may run.
 */
package com.platform.account.userinfo.observer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.platform.account.userinfo.utils.AvatarUtil;

import com.platform.account.userinfo.data.UpdateAvatarData;

import com.platform.account.userinfo.dialog.SelectPictureFragment;

import com.platform.account.base.constant.PackageConstant;

import com.jalrovik.os.OsVersionUtil;

import java.util.List;

import com.platform.account.base.log.AccountLogUtil;

import com.platform.account.userinfo.viewmodel.SettingUserInfoViewModel;

public class GotoGalleryObserver implements SelectPictureFragment.IObserverlaunch {
    public final SettingUserInfoViewModel viewModel;
    public boolean useOnePlusGallery;
    /**
     * 图库选择回调
     */
    public ActivityResultLauncher<Intent> galleryLauncher;
    public Uri imageUri;
    public Fragment fragment;

    public GotoGalleryObserver(Fragment fragment, SettingUserInfoViewModel viewModel,
                               boolean useOnePlusGallery, Uri imageUri) {
        this.fragment = fragment;
        this.viewModel = viewModel;
        this.imageUri = imageUri;
        this.useOnePlusGallery = useOnePlusGallery;
    }

    @Override
    public void launch() {
        // If the pinned package cannot take the intent, launching throws and the catch retries
        // with an unpinned intent so any handler can answer.
        try {
            Intent intent = createGalleryIntent();
            // For example, an OS version of 5 or lower always uses the old gallery package
            // constant and ignores useOnePlusGallery; from 6 on, the flag selects between the two
            // newer packages.
            if (OsVersionUtil.getOsVersion() <= 5) {
                intent.setPackage(PackageConstant.HT_GALLERY3D_OLD_PKGNAME);
            } else {
                if (useOnePlusGallery) {
                    intent.setPackage("com.oneplus.gallery");
                } else {
                    intent.setPackage("com.coloros.gallery3d");
                }
            }
            galleryLauncher.launch(intent, null);
        } catch (Throwable t) {
            try {
                Intent intent = createGalleryIntent();
                galleryLauncher.launch(intent, null);
            } catch (Exception e) {
                AccountLogUtil.e("GotoGalleryObserver", e.getMessage());
            }
        }
    }


    @SuppressLint("ObsoleteSdkInt")
    public final Intent createGalleryIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        // The same imageUri serves as the input data and, through EXTRA_OUTPUT below, as the crop
        // target; with return-data false, the extras ask for the image to be written there rather
        // than returned inside the result intent.
        intent.setDataAndType(imageUri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // These crop extras ask for a 1:1 aspect and a 960 by 960 output, saved as JPEG.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 960);
        intent.putExtra("outputY", 960);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        // This query runs before launch pins a package, so read and write access to imageUri is
        // granted to every activity that matches the unpinned intent.
        List<ResolveInfo> resInfos = fragment.requireActivity()
                .getPackageManager().queryIntentActivities(intent,
                        PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resInfo : resInfos) {
            String packageName = resInfo.activityInfo.packageName;
            fragment.requireActivity().grantUriPermission(packageName, imageUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        return intent;
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        // 从图库选择图片
        galleryLauncher =
                fragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                        new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // Success needs both RESULT_OK and non-null result data, while the path
                        // itself comes from AvatarUtil rather than from that data.
                        if (result != null && result.getData() != null &&
                                result.getResultCode() == Activity.RESULT_OK) {
                            String uiPath =
                                    AvatarUtil.getAvatarLocalFilePath(fragment.getActivity());
                            viewModel.mUpdateAvatarData.setValue(UpdateAvatarData.success(uiPath,
                                    "picture"));
                        } else {
                            viewModel.mUpdateAvatarData.setValue(UpdateAvatarData.cancel());
                            AccountLogUtil.w("GotoGalleryObserver", "CROP_PHOTO__FROM_ALBUM is not success");
                        }
                    }
                });
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        fragment = null;
    }
}
