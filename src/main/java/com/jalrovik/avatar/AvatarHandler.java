/*
 * Base for avatar pickers hosted in a Fragment: the constructor resolves a content URI for a fixed
 * private photo file and registers two activity-result launchers, both feeding one
 * CallbackDispatcher of kind 0 that hands every result to the subclass's handleActivityResult.
 * launchCamera sends a capture intent through the first launcher, and the camera writes its image
 * to that URI. A subclass must be constructed while the fragment is still being created, because
 * registerForActivityResult may only be called before the fragment is created. The static dialog
 * helper uses none of the instance state.
 */
package com.jalrovik.avatar;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import com.jalrovik.callbacks.ResponseCallback;
import com.jalrovik.log.Logger2;
import com.jalrovik.mba.MbaDialog;
import com.heytap.usercenter.R;

public abstract class AvatarHandler {

    public static String TAG = "IAcAvatarHandler";

    /**
     * Computed once in the constructor and reused by every capture, so each new photo replaces the
     * file behind the previous one.
     */
    public Uri photoUri;
    public Context context;
    // Upload progress dialog, shown while an avatar upload runs and dismissed when it ends.
    public android.app.Dialog loadingDialog;
    public final ActivityResultLauncher<Intent> imageLauncher;
    public final ActivityResultLauncher<Intent> imageLauncherAlt;


    public AvatarHandler(Fragment fragment) {
        this.context = fragment.requireContext();
        // Creates the images directory as a side effect if it is missing.
        this.photoUri = PhotoFileUtil.getPhotoUri(context);

        // One dispatcher serves both launchers, so handleActivityResult cannot tell from its
        // argument alone which launcher produced a result.
        CallbackDispatcher resultCallbackTmp =
                new CallbackDispatcher(0, this);
        imageLauncher =
                fragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), resultCallbackTmp);
        imageLauncherAlt =
                fragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), resultCallbackTmp);
    }

    public final void launchCamera() {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // "output" is the MediaStore extra key that makes the camera store the full image at
        // photoUri instead of returning only a thumbnail.
        intent.putExtra("output", this.photoUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        imageLauncher.launch(intent);
    }


    /**
     * Receives every result from either launcher, including cancellations, so implementations must
     * check the result code themselves.
     */
    public abstract void handleActivityResult(ActivityResult activityResult);


    /**
     * 包名为空时直接返回,否则弹出 mab 对话框,打开页面时回调 responseCallback
     */
    public static void checkAppEnableAndShowDialog(Fragment fragment, String title, String packageName, String appName, ResponseCallback<Object> responseCallback) {
        // Runs before the null check, so a detached fragment throws even when packageName is null.
        FragmentActivity requireActivity = fragment.requireActivity();
        if (packageName == null) {
            Logger2.info(TAG, "checkAppEnableAndShowDialog packageName name is null to mab sdk,return");
            return;
        }

        title = String.format(requireActivity.getString(R.string.ac_string_userinfo_mba_title), appName);
        MbaDialog.Builder builder = new MbaDialog.Builder(requireActivity);
        builder.appName = appName;
        builder.packageName = packageName;
        builder.callback = new MbaDialog.Callback() {
            @Override
            public void onOpenView() {
                Logger2.info(TAG, "checkAppEnableAndShowDialog mba dialog onOpenView " + ",packageName " + packageName);
                // The callback gets null as its value; callers learn only that the page was
                // opened.
                responseCallback.onResponse(null);
            }

            @Override
            public void onError(int errCode) {
                // Errors are only logged and responseCallback is never invoked, so callers get no
                // signal on failure.
                Logger2.info(TAG, "handleBottomDialogClick mba dialog err code " + errCode + ", msg " + ",packageName:" + packageName);
            }
        };
        builder.listener = new MbaDialog.Listener() {

        };
        builder.build().show();
    }


}
