/*
 * Passes each activity result straight to the launcher callback, which must be assigned before a
 * result arrives or handleActivityResult throws NullPointerException.
 */
package com.jalrovik.picker;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.Fragment;

import androidx.activity.result.ActivityResultCallback;
import com.jalrovik.avatar.AvatarHandler;

public final class CameraResultLauncher extends AvatarHandler {
    public ActivityResultCallback<ActivityResult> launcher;

    public CameraResultLauncher(Fragment caller) {
        super(caller);
    }

    @Override
    public final void handleActivityResult(ActivityResult result) {
        launcher.onActivityResult(result);
    }
}
