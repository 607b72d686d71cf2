/*
 * Takes a new avatar photo with the camera, has a gallery app crop it, and reports the outcome
 * through SettingUserInfoViewModel.mUpdateAvatarData. onCreate must run first, because it
 * registers the three result launchers that launch() and the callbacks chain through: a camera
 * permission request, then an image capture, then a crop. The capture and the crop both read and
 * write the same imageUri, and the crop callback reads the finished file path from AvatarUtil. A
 * denied permission, a cancelled capture or crop, or a failure while starting the crop posts
 * UpdateAvatarData.cancel(); a finished crop with a non-empty path posts success tagged "capture".
 */
package com.platform.account.userinfo.observer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.platform.account.base.utils.app.AppInfoUtil;

import com.platform.account.base.dialog.BottomAuthorityDialog;

import com.platform.account.userinfo.utils.AvatarUtil;

import com.heytap.usercenter.R;
import com.platform.account.base.permission.PermissionsManager;
import com.platform.account.userinfo.data.UpdateAvatarData;

import com.platform.account.userinfo.dialog.SelectPictureFragment;

import com.platform.account.base.constant.PackageConstant;

import com.platform.account.base.utils.os.DeviceUtil;
import com.jalrovik.os.OsVersionUtil;


import java.util.List;

import com.platform.account.base.log.AccountLogUtil;

import com.platform.account.userinfo.viewmodel.SettingUserInfoViewModel;

public class TakePhotoObserver implements SelectPictureFragment.IObserverlaunch {
    public Fragment fragment;
    public SettingUserInfoViewModel viewModel;
    public boolean useOnePlusGallery;
    //摄像头权限申请回调
    public ActivityResultLauncher<String> permissionLauncher;
    /**
     * 拍摄返回回调
     */
    public ActivityResultLauncher<Intent> captureLauncher;
    /**
     * 裁剪完成回调
     */
    public ActivityResultLauncher<Intent> cropLauncher;
    /**
     * Used as the camera's output target and as both the crop input and crop output, so the
     * cropped image overwrites the captured one in place.
     */
    public Uri imageUri;

    /**
     * useOnePlusGallery is unboxed on assignment, so passing null throws NullPointerException.
     */
    public TakePhotoObserver(Fragment fragment, SettingUserInfoViewModel viewModel,
                             Boolean useOnePlusGallery, Uri imageUri) {
        this.fragment = fragment;
        this.viewModel = viewModel;
        this.useOnePlusGallery = useOnePlusGallery;
        this.imageUri = imageUri;
    }

    /**
     * Every path ends in the same camera permission request; the branches only decide whether an
     * explanation dialog comes first.
     */
    @Override
    public void launch() {
        FragmentActivity activity = fragment.requireActivity();
        if (PermissionsManager.getInstance().hasPermission(activity,
                android.Manifest.permission.CAMERA)) {
            // With the permission already held, the request returns granted without prompting and
            // goes straight on to the capture.
            permissionLauncher.launch(android.Manifest.permission.CAMERA, null);
        } else {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            // Only when DeviceUtil.isExp() is true does the user first see a bottom dialog naming
            // this app; otherwise the permission is requested at once.
            if (DeviceUtil.isExp()) {
                String appName = AppInfoUtil.getAppName(activity, activity.getPackageName());
                String content = activity.getString(R.string
                        .ac_string_userinfo_photograph_authority_dialog_content, appName);
                BottomAuthorityDialog dialog = BottomAuthorityDialog.newInstance(content);
                // The listener is tied to the activity's lifecycle and fires only when the dialog
                // posts a result under "authority_request_key"; a false or missing flag ends the
                // flow without posting any avatar result.
                fragmentManager.setFragmentResultListener("authority_request_key", activity,
                        (requestKey, bundle) -> {
                            // Confirming the explanation dialog goes on to the camera permission
                            // request.
                            if (bundle.getBoolean("authority_bundle_key", false)) {
                                permissionLauncher.launch(android.Manifest.permission.CAMERA, null);
                            }
                        });
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // Container id 0 attaches the dialog fragment without placing it in any view of
                // the layout.
                fragmentTransaction.add(0, dialog,
                        "BottomAuthorityDialog");
                // Commits synchronously, so the dialog is in the fragment manager before launch()
                // returns.
                fragmentTransaction.commitNow();
            } else {
                permissionLauncher.launch(android.Manifest.permission.CAMERA, null);
            }
        }
    }

    /**
     * registerForActivityResult must run before the fragment reaches STARTED, so the three
     * launchers are registered here; until then they are null and launch() would fail.
     */
    @Override
    public void onCreate(LifecycleOwner owner) {
        // 获取摄像头权限
        permissionLauncher = fragment.registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                isGranted -> {
                    if (isGranted) {
                        try {
                            // 拍照之后，将拍摄好的图片保存，然后给imageUri绑定一个地址
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            //输出地址
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                            //输出格式
                            intent.putExtra("outputFormat",
                                    Bitmap.CompressFormat.JPEG.toString());
                            // captureLauncher is assigned further down in this same method, but
                            // this callback only runs after the permission result, when it is
                            // already set.
                            captureLauncher.launch(intent, null);
                        } catch (Exception e) {
                            // A failure here is only logged; no value is posted to
                            // mUpdateAvatarData, so observers get no cancel for this case.
                            AccountLogUtil.e("TakePhotoObserver", e.getMessage());
                        }
                    } else {
                        viewModel.mUpdateAvatarData.setValue(UpdateAvatarData.cancel());
                    }
                });
        // 拍摄的照片信息返回
        captureLauncher =
                fragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                        new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result != null &&
                                result.getResultCode() == Activity.RESULT_OK) {
                            try {
                                Intent intent = new Intent("com.android.camera.action.CROP");
                                // The crop intent is pinned to one package: the old gallery
                                // constant when OsVersionUtil reports 5 or lower, otherwise one of
                                // two gallery packages chosen by useOnePlusGallery.
                                if (OsVersionUtil.getOsVersion() <= 5) {
                                    intent.setPackage(PackageConstant.HT_GALLERY3D_OLD_PKGNAME);    //图库裁剪
                                } else {
                                    if (useOnePlusGallery) {
                                        intent.setPackage("com.oneplus.gallery");    //图库裁剪
                                    } else {
                                        intent.setPackage("com.coloros.gallery3d");    //图库裁剪
                                    }
                                }
                                // The URI is also granted explicitly below, because these flags on
                                // the intent cover only the activity that finally receives it.
                                intent.setDataAndType(imageUri, "image/*");
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                intent.putExtra("crop", "true");
                                // Aspect 1:1 with an output of 960 by 960 pixels gives a fixed
                                // square avatar.
                                intent.putExtra("aspectX", 1);
                                intent.putExtra("aspectY", 1); // 固定1:1
                                intent.putExtra("outputX", 960);
                                intent.putExtra("outputY", 960);
                                intent.putExtra("scale", true);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                // With no bitmap in the result intent, the crop callback has to
                                // find the image on disk rather than in the returned data.
                                intent.putExtra("return-data", false);
                                intent.putExtra("outputFormat",
                                        Bitmap.CompressFormat.JPEG.toString());
                                intent.putExtra("noFaceDetection", true); // no face detection
                                // Grants read and write on imageUri to every activity that matches
                                // the pinned crop intent; the crop callback revokes these grants
                                // once the result is back.
                                List<ResolveInfo> resInfos = fragment.requireActivity()
                                        .getPackageManager().queryIntentActivities(intent,
                                                PackageManager.MATCH_DEFAULT_ONLY);
                                for (ResolveInfo resInfo : resInfos) {
                                    String packageName = resInfo.activityInfo.packageName;
                                    fragment.requireActivity().grantUriPermission(packageName,
                                            imageUri,
                                            Intent.FLAG_GRANT_READ_URI_PERMISSION
                                                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                }
                                cropLauncher.launch(intent, null);
                            } catch (Throwable t) {
                                AccountLogUtil.e("TakePhotoObserver", t.getMessage());
                                viewModel.mUpdateAvatarData.setValue(UpdateAvatarData.cancel());
                                Activity current = fragment.getActivity();
                                if (current != null) {
                                    current.revokeUriPermission(imageUri,
                                            Intent.FLAG_GRANT_READ_URI_PERMISSION
                                                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                }
                            }
                        } else {
                            AccountLogUtil.d("take picture is cancelled");
                            viewModel.mUpdateAvatarData.setValue(UpdateAvatarData.cancel());
                        }
                    }
                });
        // 裁剪完成
        cropLauncher =
                fragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                        new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result != null && result.getResultCode() == Activity.RESULT_OK) {
                            // The path is looked up through AvatarUtil, not from the result
                            // intent; an empty path posts nothing at all, neither success nor
                            // cancel.
                            String uriPath =
                                    AvatarUtil.getAvatarLocalFilePath(fragment.getActivity());
                            if (!TextUtils.isEmpty(uriPath)) {
                                viewModel.mUpdateAvatarData.setValue(UpdateAvatarData.success(uriPath,
                                        "capture"));
                            }
                        } else {
                            viewModel.mUpdateAvatarData.setValue(UpdateAvatarData.cancel());
                        }
                        // Revokes the grants on success and on cancel alike; requireActivity
                        // throws if the fragment has already been detached.
                        fragment.requireActivity().revokeUriPermission(imageUri,
                                Intent.FLAG_GRANT_READ_URI_PERMISSION
                                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                });
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        // Drops the fragment reference when the owner is destroyed; any launcher callback arriving
        // after this would dereference null.
        fragment = null;
    }
}
