/*
 * Builds and launches gallery pick or crop intents for a new avatar. The constructor fixes
 * photoUri from PhotoFileUtil, and that URI is both the data and the crop output of every intent
 * built here. registerLauncher sets pickLauncher, which launchCrop needs. Activity results are
 * routed to a VerifyResultCallback.
 */
package com.jalrovik.avatar2;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.Fragment;

import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.avatar4.AvatarHandler;
import com.jalrovik.avatar4.AvatarState;
import com.jalrovik.log.Logger2;
import com.jalrovik.photo.AvatarConstants;
import com.jalrovik.avatar.PhotoFileUtil;
import com.jalrovik.repository.AcAccountRepository;
import com.jalrovik.function.VerifyResultCallback;
import com.jalrovik.account.id.BuildInfo;
import com.platform.account.support.net.bean.AcApiResponse;

import java.util.List;

/**
 * 相册选择照片
 */
public class SelectPhotoHandler extends AvatarHandler {

    /**
     * Stays null until registerLauncher runs; launchCrop catches Exception, so launching without
     * registration is reported as -327003 rather than thrown.
     */
    public androidx.activity.result.ActivityResultLauncher<Intent> pickLauncher;

    public SelectPhotoHandler(Fragment fragment, String origin,
                              AcAccountRepository repository) {
        super(fragment, origin, repository);
        photoUri = PhotoFileUtil.getPhotoUri(context);
    }

    @Override
    public void handleActivityResult(ActivityResult result) {

    }

    @Override
    public String getPickType() {
        return "select_photo";
    }


    @Override
    public void registerLauncher(Fragment fragment, AvatarState callback) {
        pickLauncher = fragment.registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
                new VerifyResultCallback(5, this, callback, fragment));
    }

    /**
     * Any failure while building or launching, including no matching gallery activity, is reported
     * through onError as -327003.
     */
    public final void launchCrop(final boolean isTakePhoto) {
        try {
            Intent intent = buildCropIntent(isTakePhoto);
            pickLauncher.launch(intent);
        } catch (Exception e) {
            Logger2.e(AvatarConstants.TAG, "cropPhoto error " + e.getLocalizedMessage());
            onError(AcApiResponse.createError(-327003, ""));
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    public final Intent buildCropIntent(boolean isErrorCrop) {
        Intent intent;
        // True crops the image already at photoUri, as TakePhotoHandler does after a camera
        // capture; false opens the gallery picker with crop options.
        if (isErrorCrop) {
            intent = new Intent("com.android.camera.action.CROP");
        } else {
            intent = new Intent(Intent.ACTION_PICK, null);
        }
        // The gallery package is chosen by version level first, then by whether this is the app's
        // own package.
        if (BuildInfo.getVersionLevel() <= 5) {
            intent.setPackage(com.jalrovik.account.id.BuildInfo.GALLERY_PACKAGE_1);
        } else if (AppInfoUtil2.isOwnPackage(context)) {
            intent.setPackage("com.oneplus.gallery");
        } else {
            intent.setPackage("com.coloros.gallery3d");
        }

        intent.setDataAndType(photoUri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // Evaluates to 960, giving a 960 by 960 square that matches the 1:1 aspect ratio.
        intent.putExtra("outputX", 640 * 3 / 2);
        intent.putExtra("outputY", 640 * 3 / 2);
        intent.putExtra("scale", true);
        intent.putExtra("output", photoUri);
        // With return-data false, the cropped JPEG is written to photoUri instead of being
        // returned inline as a bitmap.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);

        // Grants read and write on photoUri to every package with an activity that resolves the
        // intent, so whichever gallery handles it can write the cropped result.
        List<ResolveInfo> resInfoList = context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            context.grantUriPermission(packageName, photoUri,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                            Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        return intent;
    }
}
