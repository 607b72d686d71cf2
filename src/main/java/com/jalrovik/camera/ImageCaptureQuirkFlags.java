/*
 * Reduces two auto-flash quirk lookups to final booleans at construction, each drawn from a
 * different source.
 */
package com.jalrovik.camera;

import androidx.camera.camera2.internal.compat.quirk.CrashWhenTakingPhotoWithAutoFlashAEModeQuirk;
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureFailWithAutoFlashQuirk;

import com.jalrovik.clip.ClipInitializer;
import com.jalrovik.pn.AccountSwitcher;

/**
 * 该类用于提供"ImageCapture相关"的Quirk细节。
 */
public final class ImageCaptureQuirkFlags {
    public final boolean autoFlashCaptureFails;
    public final boolean crashesOnAutoFlashPhoto;

    public ImageCaptureQuirkFlags(AccountSwitcher switcher) {
        autoFlashCaptureFails = switcher.hasItemOfType(
                ImageCaptureFailWithAutoFlashQuirk.class);

        // Unlike the first flag, this one is read from the shared ClipInitializer.quirks list
        // rather than from the switcher argument, and it is true when the lookup returns non-null.
        crashesOnAutoFlashPhoto = ClipInitializer.quirks.findItemOfType(
                CrashWhenTakingPhotoWithAutoFlashAEModeQuirk.class
        ) != null;
    }
}
