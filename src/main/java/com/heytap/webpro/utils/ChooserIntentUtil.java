package com.heytap.webpro.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the capture entries (camera, video, sound recorder) that the web container's file
 * chooser offers next to the plain file pick.
 */
public final class ChooserIntentUtil {
    private static final String TAG = "ChooserIntentUtil";

    private ChooserIntentUtil() {
    }

    /** The capture intents and, when a photo can be taken, the content URI the photo is written to. */
    public static final class ChooserIntentData {
        public Intent[] intents = new Intent[0];
        public Uri imageUri;
    }

    /**
     * Capture entries for the media kinds the page accepts; no accepted type means any kind, and
     * {@code captureEnabled} adds the camera even when no image type is accepted. The photo target
     * is inserted into the media store up front, so a cancelled pick must delete it again.
     */
    public static ChooserIntentData createCaptureIntent(Activity activity, String[] acceptTypes, boolean captureEnabled) {
        ChooserIntentData data = new ChooserIntentData();
        boolean anyType = true;
        boolean image = false;
        boolean video = false;
        boolean audio = false;
        if (acceptTypes != null) {
            for (String type : acceptTypes) {
                if (TextUtils.isEmpty(type)) {
                    continue;
                }
                for (String part : type.split(",")) {
                    String t = part.trim().toLowerCase();
                    if (t.isEmpty()) {
                        continue;
                    }
                    anyType = false;
                    if (t.startsWith("image/") || t.equals("*/*")) {
                        image = true;
                    }
                    if (t.startsWith("video/") || t.equals("*/*")) {
                        video = true;
                    }
                    if (t.startsWith("audio/") || t.equals("*/*")) {
                        audio = true;
                    }
                }
            }
        }
        if (anyType) {
            image = true;
            video = true;
            audio = true;
        }
        List<Intent> intents = new ArrayList<>();
        boolean cameraAllowed = cameraAllowed(activity);
        if ((image || captureEnabled) && cameraAllowed) {
            Uri uri = insertImage(activity);
            if (uri != null) {
                Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                capture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intents.add(capture);
                data.imageUri = uri;
            }
        }
        if (video && cameraAllowed) {
            intents.add(new Intent(MediaStore.ACTION_VIDEO_CAPTURE));
        }
        if (audio) {
            intents.add(new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION));
        }
        data.intents = intents.toArray(new Intent[0]);
        return data;
    }

    /** True when the captured photo at {@code uri} holds at least one byte. */
    public static boolean isImageUriValid(Context context, Uri uri) {
        if (context == null || uri == null) {
            return false;
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in != null && in.read() != -1;
        } catch (Exception e) {
            Log.w(TAG, "isImageUriValid: " + e.getMessage());
            return false;
        }
    }

    private static Uri insertImage(Context context) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        try {
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            Log.w(TAG, "insertImage: " + e.getMessage());
            return null;
        }
    }

    /**
     * An app that declares the camera permission may only start the camera once it is granted;
     * one that does not declare it may always.
     */
    private static boolean cameraAllowed(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    if (Manifest.permission.CAMERA.equals(permission)) {
                        return context.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
                    }
                }
            }
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }
}
