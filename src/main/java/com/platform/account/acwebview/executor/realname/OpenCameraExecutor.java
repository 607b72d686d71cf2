/*
 * Answers the openCamera JS call by taking a photo and returning it as Base64 text. handleJsApi
 * attaches a view-less TakePhotoFragment and registers a fragment-result listener on the
 * activity's fragment manager. The fragment asks for the camera permission, launches the camera,
 * and posts the outcome as a Bundle under TAKEPHOTO_CALLBACK_KEY. processActivityResult checks
 * that Bundle, shows a loading dialog and hands the file encoding to the io executor. encodeFile
 * reads the stored photo and posts the text back to the main thread, where processBase64 answers
 * the callback; every finishing path here removes the fragment and dismisses the loading dialog.
 */
package com.platform.account.acwebview.executor.realname;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;

import androidx.activity.result.ActivityResult;
import androidx.annotation.Keep;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.avatar.AvatarHandler;
import com.jalrovik.avatar.PhotoFileUtil;
import com.jalrovik.blur.LoadingDialogBuilder;
import com.jalrovik.dialog.MessageUtil;
import com.jalrovik.dialog.PermissionDialogHelper;
import com.jalrovik.image.BitmapUtil;
import com.heytap.webpro.annotation.JsApi;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsonObjectWrapper;
import com.jalrovik.jsonutil.JsApiFragment;
import com.jalrovik.account.callbacks.MultiActionListener;
import com.jalrovik.log.Logger2;
import com.jalrovik.picker.CameraResultLauncher;
import com.jalrovik.picker.OpenCameraCallback;
import androidx.activity.result.ActivityResultCallback;
import com.jalrovik.push.AcPushRegistry;
import com.heytap.usercenter.R;
import com.platform.account.base.permission.AcPermissionsManager;
import com.platform.account.base.permission.PermissionCallback;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONObject;

/**
 * 拍照
 */
@JsApi(method = "openCamera", product = "account")
@Keep
public class OpenCameraExecutor extends BaseJsApiExecutor {

    private static final String TAG = "OpenCameraExecutor";
    /**
     * Set by showLoading and closed by dismissLoading; each showLoading replaces the reference, so
     * only the most recently shown dialog can be dismissed through it.
     */
    private AlertDialog mLoadingDialog;

    private static final String FILE = "file";

    /**
     * Bundle keys written by deliverResult and read back in processActivityResult;
     * TAKEPHOTO_CALLBACK_KEY is the request key both the fragment and the listener registration
     * use.
     */
    private static final String RESULT_CALLBACK_KEY = "RESULT_CALLBACK_KEY";
    private static final String IS_DENIED_KEY = "IS_DENIED_KEY";
    private static final String TAKEPHOTO_CALLBACK_KEY = "TAKEPHOTO_CALLBACK_KEY";


    // Entry points used by the callback and task classes.
    public static void invokeFileEncoding(FragmentActivity activity,FragmentManager fragmentManager, JsonCallback jsonCallback,OpenCameraExecutor openCameraExecutor ) {
        // Forwards to encodeFile; processActivityResult calls it from the io executor, so the file
        // read and Base64 encoding stay off the main thread.
        openCameraExecutor.encodeFile(activity,jsonCallback,fragmentManager);
    }



    /**
     * Forwards to processBase64; encodeFile posts it to the main thread once encoding is done.
     */
    public static void invokeBase64Success(OpenCameraExecutor openCameraExecutor,String base64,JsonCallback jsonCallback,FragmentManager fragmentManager){
        openCameraExecutor.processBase64(base64,jsonCallback,fragmentManager);
    }

    /**
     * Forwards a fragment-result Bundle to processActivityResult.
     */
    public static void invokeActivityResult(OpenCameraExecutor openCameraExecutor, JsonCallback jsonCallback, FragmentManager fragmentManager, FragmentActivity activity, String requestKey, Bundle bundle){
        openCameraExecutor.processActivityResult(jsonCallback,fragmentManager,activity,requestKey,bundle);

    }



    @Override
    public void handleJsApi(JsApiFragment webContext, JsonObjectWrapper wrapper, JsonCallback callback) {
        Logger2.info(TAG, "OpenCameraExecutor");
        final FragmentActivity activity = webContext.getActivity();
        // Without an activity there is no fragment manager to host the photo fragment, so the call
        // fails at once.
        if (activity == null) {
            Logger2.info(TAG, "activity == null");
            invokeFailed(callback, "activity == null");
            return;
        }
        final FragmentManager fragmentManager =
                webContext.getActivity().getSupportFragmentManager();
        Fragment searchFragment = fragmentManager.findFragmentByTag(TAG);
        FragmentTransaction searchFragmentTransaction;

        // Any fragment left under this tag is removed in the same transaction that adds the new
        // one, so the tag lookups in removeFragment find the current TakePhotoFragment.
        if (searchFragment != null) {
            searchFragmentTransaction = fragmentManager.beginTransaction();
            searchFragmentTransaction.remove(searchFragment);
        } else {
            searchFragmentTransaction = fragmentManager.beginTransaction();
        }
        // Container id 0 adds the fragment without a view; it exists only to own the permission
        // request and the camera launcher.
        searchFragmentTransaction.add(0, new TakePhotoFragment(), TAG);

        // commitAllowingStateLoss lets the transaction go through even after the activity has
        // saved its state, instead of throwing IllegalStateException.
        searchFragmentTransaction.commitAllowingStateLoss();

        // The activity is the lifecycle owner, so the listener is dropped when the activity is
        // destroyed; registering again under the same key replaces the previous listener.
        fragmentManager.setFragmentResultListener(TAKEPHOTO_CALLBACK_KEY, webContext.getActivity(), new OpenCameraCallback(activity,fragmentManager,callback,OpenCameraExecutor.this));




    }




    public static class TakePhotoFragment extends Fragment{


        public final String[] cameraPermissions = new String[]{Manifest.permission.CAMERA};

        public CameraResultLauncher cameraLauncher;

        public PermissionCallback permissionCallback;


        /**
         * A denial sends a null result with isDenied true. When the fragment is no longer added,
         * the result is dropped; if sending throws, the error is logged. In both cases nothing
         * reaches the listener.
         */
        public final void deliverResult(ActivityResult result, boolean isDenied) {
            Bundle bundle = new Bundle();
            bundle.putParcelable(RESULT_CALLBACK_KEY, result);
            bundle.putBoolean(IS_DENIED_KEY, isDenied);
            if (TakePhotoFragment.this.isAdded()) {
                try {
                    getParentFragmentManager().setFragmentResult(TAKEPHOTO_CALLBACK_KEY, bundle);
                }catch (Exception e){
                    Logger2.error(TAG, "getParentFragmentManager() is null");
                }

            }

        }
        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Every camera result is forwarded with isDenied false, whatever its result code;
            // processActivityResult is where RESULT_OK is checked.
            ActivityResultCallback<ActivityResult> callback = new ActivityResultCallback<ActivityResult>() {
                @Override
                public final void onActivityResult(ActivityResult result) {
                    ActivityResult actResult = result;
                    deliverResult(actResult, false);
                    Logger2.info(TAG, "result:" + actResult);
                }
            };
            // The result callback is set on the launcher before the permission request, because
            // onAllPermissionsGranted launches the camera and its result must find the callback in
            // place.
            cameraLauncher = new CameraResultLauncher(this);
            cameraLauncher.launcher = callback;


            FragmentActivity activity = TakePhotoFragment.this.requireActivity();
             permissionCallback = new PermissionCallback(activity) {
                 @Override
                 public final void onPermissionDenied(String type) {
                     // Shows the denial dialog, then reports isDenied, which processActivityResult
                     // turns into a failure with the hint "isDenied".
                     PermissionDialogHelper.showPermissionDeniedDialog(TakePhotoFragment.this.getActivity(), null, Manifest.permission.CAMERA);
                     deliverResult(null, true);

                 }

                 @Override
                 public final void onAllPermissionsGranted() {
                     if (cameraLauncher != null) {
                         cameraLauncher.launchCamera();
                     }
                 }
             };
            AcPermissionsManager.getInstance().requestPermissions(activity, cameraPermissions,permissionCallback);

            String camera =
                    AppInfoUtil2.getCameraPackage(TakePhotoFragment.this.requireActivity());

            AvatarHandler.checkAppEnableAndShowDialog(this, String.format(getString(R.string.ac_string_userinfo_mba_alert_take_photo), getString(R.string.ac_string_userinfo_camera)), camera, getString(R.string.ac_string_userinfo_camera), new MultiActionListener(12, this));


        }



    }


    private void dismissLoading(){
        if(mLoadingDialog!=null){
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Returns null when the photo URI is missing, the bitmap cannot be decoded or any exception is
     * thrown; processBase64 turns that null into the "base64==null" failure. Reading and
     * compressing the image blocks, so it is called from the io executor.
     */
    private String fileToBase64(FragmentActivity activity) {
        String base64 =null;

        try {
            Uri uri = PhotoFileUtil.getPhotoUri(activity);
            if (uri == null) {
                Logger2.error(TAG, "uri == null");
                return base64;
            }
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), uri);
            if (bitmap == null) {
                Logger2.error(TAG, "bitmap == null");
                return base64;
            }

            // Base64.DEFAULT wraps its output with newlines; processBase64 strips them.
            base64 = Base64.encodeToString(BitmapUtil.toByteArray(bitmap), Base64.DEFAULT);
        } catch (Exception e) {
            Logger2.error(TAG, e.getMessage());

        }
        return base64;
    }

    /**
     * Logs the hint and sends it to the page as the failure message. It then removes the fragment,
     * which also dismisses the loading dialog.
     */
    private void handlerFailedResult(String hint, JsonCallback jsonCallback,FragmentManager fragmentManager) {
        Logger2.error(TAG, hint);
        invokeFailed(jsonCallback, hint);
        removeFragment(fragmentManager);
    }

    private void encodeFile(final FragmentActivity activity, final JsonCallback jsonCallback ,final FragmentManager fragmentManager ){
        final String base64 = fileToBase64(activity);
        // Posting to the main thread keeps the dialog dismissal and fragment transaction done in
        // processBase64 off the io thread.
        AcPushRegistry.ExecutorHolder.INSTANCE.mainThread.post(() -> invokeBase64Success(OpenCameraExecutor.this, base64, jsonCallback, fragmentManager));
    }

    private void processBase64(final String base64, final JsonCallback jsonCallback, FragmentManager fragmentManager){
        if (base64 == null ) {
            handlerFailedResult("base64==null", jsonCallback, fragmentManager);
            return;
        }

        // Removing the fragment first also dismisses the loading dialog before the page is
        // answered.
        removeFragment(fragmentManager);
        try {
            // Example: a 3000-byte image gives 4000 Base64 characters, which DEFAULT splits into
            // lines of at most 76; removing CR and LF leaves one 4000-character string for the
            // JSON field.
            String replaceStr = base64.replaceAll("[\\r\\n]", "");
            JSONObject json = new JSONObject();
            // The result JSON carries the image text under "file", the same name the FILE constant
            // holds.
            json.put("file", replaceStr);
            invokeSuccess(jsonCallback, json);
        } catch (Exception e) {
            handlerFailedResult(MessageUtil.appendMessage(e,new StringBuilder("OpenCameraFragment callback error ")), jsonCallback, fragmentManager);
        }


    }

    private void processActivityResult( JsonCallback jsonCallback,FragmentManager fragmentManager,FragmentActivity activity,String requestKey, Bundle bundle){
        // Checks run in order: permission denial, missing result, then a result code other than
        // RESULT_OK. Each stops with its own hint, and only a RESULT_OK result goes on to
        // encoding.
        if (bundle.getBoolean(IS_DENIED_KEY)) {
            handlerFailedResult("isDenied", jsonCallback, fragmentManager);
            return;
        }
        ActivityResult result = bundle.getParcelable(RESULT_CALLBACK_KEY);
        if (result == null) {
            handlerFailedResult("activityResult == null", jsonCallback, fragmentManager);
            return;
        }
        if (Activity.RESULT_OK != result.getResultCode()) {
            handlerFailedResult("activityResult != Activity.RESULT_OK",
                    jsonCallback,  fragmentManager);
            return;
        }
        // The dialog stays up until processBase64 or a failure path calls removeFragment.
        showLoading(activity);
        AcPushRegistry.ExecutorHolder.INSTANCE.ioExecutor.execute(() -> invokeFileEncoding(activity, fragmentManager, jsonCallback, this));



    }


    private void removeFragment(FragmentManager fragmentManager) {
        dismissLoading();
        Fragment searchFragment = fragmentManager.findFragmentByTag(TAG);
        // Skips the transaction when the fragment is gone or not attached, so a call after cleanup
        // only dismisses the dialog.
        if (searchFragment != null && searchFragment.isAdded()) {
            FragmentTransaction searchFragmentTransaction;
            searchFragmentTransaction = fragmentManager.beginTransaction();
            searchFragmentTransaction.remove(searchFragment);
            searchFragmentTransaction.commitAllowingStateLoss();
        }
    }



    private void showLoading(Context context){
        String title = context.getString(R.string.ac_string_userinfo_progress_title_save);
        mLoadingDialog =new LoadingDialogBuilder(context,title).create();
        mLoadingDialog.show();
    }
}
