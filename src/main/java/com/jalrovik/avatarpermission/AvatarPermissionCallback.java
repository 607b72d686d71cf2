package com.jalrovik.avatarpermission;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.heytap.usercenter.R;
import com.jalrovik.account.id.AgeUtils;
import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.avatar.AvatarHandler;
import com.jalrovik.avatar3.AvatarPickerFragment;
import com.jalrovik.callbacks.ResponseCallback;
import com.jalrovik.country.CloudCallbackTask;
import com.jalrovik.dialog.AuthorityDialogFragment;
import com.jalrovik.log.Logger2;
import com.platform.account.base.permission.AcPermissionsManager;

/**
 * Runs once the app behind an avatar picker item is known to be usable: index 0 (take photo)
 * checks the camera and then the gallery before the camera opens, index 1 picks a photo from the
 * gallery, index 2 opens Omoji.
 */
public final class AvatarPermissionCallback implements ResponseCallback<Object> {
    private static final String TAG = "AvatarPermissionCallback";

    private final AvatarPickerFragment fragment;
    private final int index;
    private final String appName;

    public AvatarPermissionCallback(AvatarPickerFragment fragment, int index, String appName) {
        this.fragment = fragment;
        this.index = index;
        this.appName = appName;
    }

    @Override
    public void onResponse(Object response) {
        if (!fragment.isAdded()) {
            return;
        }
        Logger2.info(TAG, "checkAppEnableAndShowDialog mba dialog onOpenView index" + index);
        if (index == 0) {
            if (TextUtils.equals(appName, fragment.getString(R.string.ac_string_userinfo_camera))) {
                String nextPackageName = AppInfoUtil2.getGalleryPackage(AppInfoUtil2.isOwnPackage(fragment.requireContext()));
                String nextApp = fragment.getString(R.string.ac_string_userinfo_gallery);
                String nextAlertTip = String.format(fragment.getString(R.string.ac_string_userinfo_mba_alert_take_photo), nextApp);
                AvatarHandler.checkAppEnableAndShowDialog(fragment, nextAlertTip, nextPackageName, nextApp,
                        new AvatarPermissionCallback(fragment, index, nextApp));
            } else if (TextUtils.equals(appName, fragment.getString(R.string.ac_string_userinfo_gallery))) {
                takePhoto();
            }
        } else if (index == 1) {
            if (fragment.albumPicker != null) {
                fragment.albumPicker.launchCrop(false);
            }
        } else if (index == 2) {
            if (fragment.photoPicker != null) {
                Bundle bundle = new Bundle();
                bundle.putString("ssoid", fragment.coreProvider.getDbUserInfo().ssoid);
                bundle.putInt("actionType", 1);
                fragment.photoPicker.startFromBundle(bundle);
            }
        }
    }

    private void takePhoto() {
        if (AcPermissionsManager.isPermissionGranted(fragment.requireContext(), fragment.requiredPermissions[0])) {
            AvatarPickerFragment.takePhoto(fragment);
            return;
        }
        if (!AgeUtils.useBottomAuthorityDialog()) {
            AcPermissionsManager.getInstance().requestPermissions(fragment.requireActivity(), fragment.requiredPermissions, fragment.permissionCallback);
            return;
        }
        FragmentManager fragmentManager = fragment.getChildFragmentManager();
        if (fragmentManager.findFragmentByTag("BottomAuthorityDialog") == null) {
            AuthorityDialogFragment dialogFragment = AuthorityDialogFragment.newInstance(fragment.getString(R.string.ac_string_userinfo_photograph_authority_dialog_content,
                    AppInfoUtil2.getAppLabel(fragment.requireContext(), fragment.requireContext().getPackageName())));
            fragmentManager.setFragmentResultListener("authority_request_key", fragment, new CloudCallbackTask(17, fragment));
            dialogFragment.show(fragmentManager, "BottomAuthorityDialog");
        }
    }
}
