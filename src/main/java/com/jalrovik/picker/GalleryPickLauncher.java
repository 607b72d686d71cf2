/*
 * Forwards activity results to its launcher callback and starts a pick intent for images, aimed at
 * a specific gallery app.
 */
package com.jalrovik.picker;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.Fragment;

import androidx.activity.result.ActivityResultCallback;
import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.avatar.AvatarHandler;
import com.jalrovik.cloud.CloudConstants;
import com.jalrovik.account.id.BuildInfo;

public final class GalleryPickLauncher extends AvatarHandler {

    public ActivityResultCallback<ActivityResult> launcher;

    public GalleryPickLauncher(Fragment caller) {
        super(caller);
    }

    @Override
    public final void handleActivityResult(ActivityResult result) {
        launcher.onActivityResult(result);
    }

    public final void launchPicker(Bundle args) {
        Intent intent = new Intent("android.intent.action.PICK", null);
        // Uses the CloudConstants gallery package when the OS version is 5 or lower, otherwise one
        // of two fixed packages depending on whether the context is the app's own package.
        if (BuildInfo.getOsVersion() <= 5) {
            intent.setPackage(CloudConstants.GALLERY_PACKAGE);
        } else if (AppInfoUtil2.isOwnPackage(context)) {
            intent.setPackage("com.oneplus.gallery");
        } else {
            intent.setPackage("com.coloros.gallery3d");
        }
        // photoUri and imageLauncherAlt come from the base class; the type filter limits the pick
        // to images.
        intent.setDataAndType(photoUri, "image/*");
        imageLauncherAlt.launch(intent);
    }
}
