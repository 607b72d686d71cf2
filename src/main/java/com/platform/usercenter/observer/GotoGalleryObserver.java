/*
 * Lets the user pick an avatar image from a gallery app and posts the outcome to the view model's
 * avatarLiveData. onCreate registers galleryLauncher on the fragment, launchPicker builds a pick
 * intent that asks for a square 200 by 200 crop returned inline, and the result callback turns the
 * returned Intent into a success or cancel value. onCreate must run before launchPicker, since
 * galleryLauncher stays null until then. onDestroy drops the fragment reference.
 */
package com.platform.usercenter.observer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.platform.account.base.utils.security.UCXor8Util;
import com.jalrovik.file.FileUtils2;
import com.jalrovik.log.Logger2;
import com.jalrovik.os.OsVersionUtil;
import com.platform.usercenter.data.UpdateAvatarData;
import com.platform.usercenter.dialog.SelectPictureFragment;
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel;

import java.io.File;

/**
 * Description : 用户中心跳转到相册的观察者
 */
public class GotoGalleryObserver implements SelectPictureFragment.IObserverlaunch {
    public static final String TAG = GotoGalleryObserver.class.getSimpleName();

    /**
     * Cleared in onDestroy; the result callback reads it to reach the activity's files directory.
     */
    private Fragment fragment;
    private final SettingUserInfoViewModel settingUserInfoViewModel;
    private ActivityResultLauncher<Intent> galleryLauncher;

    /**
     * Chooses which of two fixed gallery packages launchPicker targets when the reported OS
     * version is above 5.
     */
    boolean useOnePlusGallery;

    public GotoGalleryObserver(Fragment fragment,
                               SettingUserInfoViewModel settingUserInfoViewModel,
                               boolean allowCrop,
                               boolean useOnePlusGallery,
                               Uri outputUri) {
        this.fragment = fragment;
        this.settingUserInfoViewModel = settingUserInfoViewModel;
        this.useOnePlusGallery = useOnePlusGallery;
    }

    /**
     * Builds the pick intent: ACTION_GET_CONTENT below API 21 and ACTION_PICK from API 21 on,
     * limited to image MIME types. The crop extras ask for a 1:1 box scaled to 200 by 200 pixels.
     * return-data true asks the picker to put the cropped Bitmap in the result's "data" extra,
     * which the callback in onCreate reads.
     */
    @SuppressLint("ObsoleteSdkInt")
    private Intent createPickIntent() {
        Intent intent = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        } else {
            intent = new Intent(Intent.ACTION_PICK, null);
        }
        intent.setType("image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("return-data", true);
        return intent;
    }

    @Override
    public void launchPicker() {
        try {
            Intent intent = createPickIntent();
            // Pins the intent to one gallery package: an encoded name when OsVersionUtil reports
            // version 5 or lower, otherwise one of two names picked by useOnePlusGallery.
            if (OsVersionUtil.getOsVersion() <= 5) {
                intent.setPackage(UCXor8Util.encrypt("kge&gxxg&oiddmzq;l"));
            } else {
                if (useOnePlusGallery) {
                    intent.setPackage("com.oneplus.gallery");
                } else {
                    intent.setPackage("com.coloros.gallery3d");
                }
            }
            galleryLauncher.launch(intent);
        } catch (Throwable e) {
            // If the pinned launch throws, for example because no activity in the chosen package
            // can handle it, a fresh intent with no package is launched so any app that handles it
            // can answer. A second failure is only logged.
            try {
                Intent intent = createPickIntent();
                galleryLauncher.launch(intent);
            } catch (Exception exception) {
                Logger2.e(TAG, exception.getMessage());
            }
        }
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // Registration happens in the create step because the Activity Result API only accepts
        // registration before the fragment is started.
        galleryLauncher = fragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // A missing result, a missing data Intent or any code other than RESULT_OK posts
                // cancel, so whoever observes avatarLiveData still gets an answer.
                if (result == null || result.getData() == null || result.getResultCode() != Activity.RESULT_OK) {
                    settingUserInfoViewModel.avatarLiveData.setValue(UpdateAvatarData.cancel());
                    Logger2.w(TAG, "CROP_PHOTO__FROM_ALBUM is not success");
                } else {
                    Intent intent = result.getData();
                    Bitmap data = null;
                    // If reading the extra throws, data stays null and the success value carries
                    // that null.
                    try {
                        data = intent.getParcelableExtra("data");
                    } catch (Exception e) {
                    }
                    settingUserInfoViewModel.avatarLiveData.setValue(UpdateAvatarData.success(data, "picture"));
                    // Removes new.jpg from the app's files directory, the crop source file that
                    // GotoLocalGalleryObserver writes.
                    FileUtils2.delete(new File(fragment.requireActivity().getFilesDir() + "/new.jpg"));
                }
            }
        });
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        fragment = null;
    }
}
