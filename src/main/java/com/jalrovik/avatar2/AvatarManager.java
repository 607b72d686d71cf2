/*
 * Decides how the avatar flow starts for a hosting activity. If the stored user info already has
 * an original avatar URL, it opens the preview screen. Otherwise it attaches a picker fragment
 * into the given container view. showAvatarOrPreview routes to showSelectPicture for the picker
 * case, and both return early with a log when userInfo is null. The picker fragment is looked up
 * by its class simple name, so repeated calls reuse one instance and only rewire its result
 * listener.
 */
package com.jalrovik.avatar2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.jalrovik.avatar3.AvatarPickerFragment;
import com.jalrovik.log.Logger2;
import com.platform.account.avatar.ui.AcAvatarPreviewActivity;
import com.platform.account.db.userinfo.table.AcUserInfo;

/**
 * 相册选择头像
 */
public final class AvatarManager {

    public static void showSelectPicture(final FragmentActivity activity, final AvatarPickerFragment.OnPickResultListener outerResultListener,
                                         String origin, AcUserInfo userInfo, int containerViewId) {
        if (userInfo == null) {
            Logger2.i("AcAvatarManager", "userInfo is null");
            return;
        }
        // Reusing the fragment found by this tag keeps a second picker from being stacked in the
        // same container.
        AvatarPickerFragment selectPictureFragment = (AvatarPickerFragment) activity.getSupportFragmentManager().findFragmentByTag(AvatarPickerFragment.class.getSimpleName());
        if (selectPictureFragment == null) {
            Logger2.i("AcAvatarManager", "add SelectPictureFragment~~");
            // The avatar flag travels to the fragment as the string "1" or "0" in its arguments,
            // next to origin.
            String hasSetAvatar = userInfo.isAvatarSet() ? "1" : "0";
            Bundle bundle = new Bundle();
            bundle.putString("origin", origin);
            bundle.putString("hasSetAvatar", hasSetAvatar);
            selectPictureFragment = new AvatarPickerFragment();
            selectPictureFragment.setArguments(bundle);

            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction fragmentHelper = fragmentManager.beginTransaction();
            fragmentHelper.add(containerViewId, selectPictureFragment,
                    AvatarPickerFragment.class.getSimpleName());
            // commitAllowingStateLoss lets the add proceed even after the activity has saved its
            // state; the transaction may then be lost if the activity is restored.
            fragmentHelper.commitAllowingStateLoss();
        }
        // Assigned on every call, including when an existing fragment was found, so the latest
        // caller receives the pick result.
        selectPictureFragment.resultListener = outerResultListener;
    }


    public static void showAvatarOrPreview(FragmentActivity activity,
                                           final AvatarPickerFragment.OnPickResultListener outerResultListener,
                                           String origin, AcUserInfo userInfo, int containerViewId) {
        if (userInfo == null) {
            Logger2.i("AcAvatarManager", "userInfo is null");
            return;
        }
        // Here an avatar counts as set only when the original URL is non-empty, a different test
        // from the isAvatarSet flag passed to the picker fragment.
        boolean hasSet = !TextUtils.isEmpty(userInfo.getOriginalAvatarUrl());
        // 已设置头像跳转至头像预览
        if (hasSet) {
            Intent intent = new Intent(activity, AcAvatarPreviewActivity.class);
            intent.putExtra("origin", origin);
            activity.startActivity(intent);
        } else {
            showSelectPicture(activity, outerResultListener, origin, userInfo, containerViewId);
        }
    }

}
