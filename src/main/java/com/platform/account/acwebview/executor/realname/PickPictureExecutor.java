/*
 * Answers the pickPicture JS call by letting the user choose an image from a gallery app and
 * returning it as Base64 text. handleJsApi attaches a view-less PickPictureFragment, which wires a
 * GalleryPickLauncher and passes it with the gallery package to
 * AvatarHandler.checkAppEnableAndShowDialog. It also registers a fragment-result listener for
 * TAKEPHOTO_CALLBACK_KEY on the activity's fragment manager. processActivityResult validates the
 * returned Intent and URI, shows a loading dialog and queues a DispatchTask on the io executor;
 * decodeImage reads and encodes the bitmap there and posts a CallbackRunnable back to the main
 * thread. Failures are posted to the main thread through handlerFailedResult, while reportFailure
 * and the success branch of processBase64 remove the fragment and dismiss the dialog.
 */
package com.platform.account.acwebview.executor.realname;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;

import androidx.activity.result.ActivityResult;
import androidx.annotation.Keep;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.accountui.TaskRunnable;
import com.jalrovik.avatar.AvatarHandler;
import com.jalrovik.blur.LoadingDialogBuilder;
import com.jalrovik.cloudsync.CallbackDispatcher;
import com.jalrovik.dialog.MessageUtil;
import com.jalrovik.dispatch2.CallbackRunnable;
import com.jalrovik.executor.PickPictureResultListener;
import com.jalrovik.family.CallbackDispatcher2;
import com.jalrovik.image.BitmapUtil;
import com.heytap.webpro.annotation.JsApi;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsonObjectWrapper;
import com.jalrovik.jsonutil.JsApiFragment;
import com.jalrovik.log.Logger2;
import com.jalrovik.passkey.DispatchTask;
import com.jalrovik.picker.GalleryPickLauncher;
import com.jalrovik.push.AcPushRegistry;
import com.heytap.usercenter.R;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import java.io.IOException;

import org.json.JSONObject;

@JsApi(method = "pickPicture", product = "account")
@Keep
public class PickPictureExecutor extends BaseJsApiExecutor {

    private static final String TAG = "PickPictureExecutor";

    private static final String FILE = "file";


    private static final String RESULT_CALLBACK_KEY = "RESULT_CALLBACK_KEY";
    private static final String TAKEPHOTO_CALLBACK_KEY = "TAKEPHOTO_CALLBACK_KEY";

    /**
     * Set by showLoading and closed by dismissLoading; each showLoading replaces the reference.
     */
    private androidx.appcompat.app.AlertDialog mLoadingDialog;

    // Entry points used by the callback and task classes.
    public static void invokeBase64Success(PickPictureExecutor pickPictureExecutor,String base64,JsonCallback jsonCallback,FragmentManager fragmentManager){
        // Each static entry point here only forwards its arguments to the matching private method
        // of the given instance.
        pickPictureExecutor.processBase64(base64,jsonCallback,fragmentManager);
    }

    public static void invokeBitmapEncoding(PickPictureExecutor pickPictureExecutor,FragmentActivity activity, Uri uri, JsonCallback jsonCallback,FragmentManager fragmentManager){
        pickPictureExecutor.decodeImage(activity,uri,jsonCallback,fragmentManager);
    }

    public static void invokeFailedCallback(PickPictureExecutor pickPictureExecutor,String str,JsonCallback jsonCallback,FragmentManager fragmentManager){
        pickPictureExecutor.reportFailure(str,jsonCallback,fragmentManager);
    }

    public static void invokeActivityResult(PickPictureExecutor pickPictureExecutor, JsonCallback jsonCallback, FragmentManager fragmentManager,FragmentActivity activity, String requestKey, Bundle bundle){
        pickPictureExecutor.processActivityResult(jsonCallback,fragmentManager,activity,requestKey,bundle);

    }


    @Override
    public void handleJsApi(JsApiFragment webContext, JsonObjectWrapper wrapper, JsonCallback callback) {
        Logger2.info(TAG, "PickPictureExecutor");


        final FragmentActivity activity = webContext.getActivity();
        // Without an activity no fragment can be hosted, so the call fails at once.
        if (activity == null) {
            Logger2.info(TAG, "activity == null");
            invokeFailed(callback, "activity == null");
            return;
        }
        final FragmentManager fragmentManager = webContext.getActivity().getSupportFragmentManager();
        Fragment searchFragment = fragmentManager.findFragmentByTag(TAG);
        FragmentTransaction searchFragmentTransaction;

        // Any fragment left under this tag is removed in the same transaction that adds the new
        // one, keeping one PickPictureFragment for the tag lookups in removeFragment.
        if (searchFragment != null) {
            searchFragmentTransaction = fragmentManager.beginTransaction();
            searchFragmentTransaction.remove(searchFragment);
        } else {
            searchFragmentTransaction = fragmentManager.beginTransaction();
        }
        // Container id 0 adds the fragment with no view; it only hosts the gallery launcher.
        searchFragmentTransaction.add(0, new PickPictureFragment(), TAG);
        searchFragmentTransaction.commitAllowingStateLoss();

        // The activity is the lifecycle owner, so the listener goes away when the activity is
        // destroyed. A later registration under the same key on the same manager replaces it.
        fragmentManager.setFragmentResultListener(TAKEPHOTO_CALLBACK_KEY, webContext.getActivity(), new PickPictureResultListener(this, callback, fragmentManager, activity));






    }




    public static class PickPictureFragment extends Fragment{



        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The dispatcher becomes the launcher's result callback before the launcher is passed
            // on in the dialog call below, so it is in place by the time a pick can return.
            CallbackDispatcher2 callback = new CallbackDispatcher2(12, this);
            GalleryPickLauncher pickLauncher = new GalleryPickLauncher(this);
            pickLauncher.launcher = callback;
            String gallery =
                    AppInfoUtil2.getGalleryPackage(
                            AppInfoUtil2.isOwnPackage(requireContext()));

            AvatarHandler.checkAppEnableAndShowDialog(this, String.format(getString(R.string.ac_string_userinfo_mba_alert_choose_photo), getString(R.string.ac_string_userinfo_gallery)), gallery,
                    getString(R.string.ac_string_userinfo_gallery), new CallbackDispatcher(5, this, pickLauncher));


        }



    }


    private void dismissLoading(){
        if(mLoadingDialog!=null){
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Posts a TaskRunnable to the main thread instead of failing in place, because decodeImage
     * calls this from the io executor while the dialog and fragment transactions belong on the
     * main thread.
     */
    private void handlerFailedResult(final String hint, final JsonCallback jsonCallback, final FragmentManager fragmentManager) {
        AcPushRegistry.ExecutorHolder.INSTANCE.mainThread.post(new TaskRunnable(this, hint, jsonCallback, fragmentManager));
    }

    private void processBase64(final String base64, final JsonCallback jsonCallback, final FragmentManager fragmentManager ){
        if (base64 == null ) {
            handlerFailedResult("base64==null", jsonCallback, fragmentManager);
            return;
        }
        // Removing the fragment also dismisses the loading dialog before the page is answered.
        removeFragment(fragmentManager);

        try {
            // Base64.DEFAULT wraps lines at 76 characters, so 3000 image bytes become 4000
            // characters on 53 lines; removing CR and LF leaves one 4000-character string.
            String replaceStr = base64.replaceAll("[\\r\\n]", "");
            JSONObject json = new JSONObject();
            json.put("file", replaceStr);
            invokeSuccess(jsonCallback, json);


        }catch (Exception e ){
            String error = null;
            error = MessageUtil.appendMessage(e,new StringBuilder("TakePhotoFragment callback error "));
            handlerFailedResult(error, jsonCallback, fragmentManager);
        }
    }

    /**
     * Runs on the io executor. IOException, runtime exceptions and out-of-memory errors are
     * reported through the failure callback, which also closes the loading dialog.
     */
    private void decodeImage(final FragmentActivity activity,final Uri uri,final JsonCallback jsonCallback,final FragmentManager fragmentManager ){
        try {

            // A URI the content resolver cannot open surfaces as an IOException and ends in the
            // catch below with that message appended to the hint.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), uri);

            if (bitmap == null) {
                handlerFailedResult("bitmap==null", jsonCallback, fragmentManager);
                return;
            }

            String base64 = Base64.encodeToString(BitmapUtil.toByteArray(bitmap),Base64.DEFAULT);
            // Success is posted to the main thread in a CallbackRunnable, so nothing that touches
            // the dialog or fragments runs on the io thread.
            AcPushRegistry.ExecutorHolder.INSTANCE.mainThread.post(new CallbackRunnable(PickPictureExecutor.this, base64, jsonCallback, fragmentManager, 3));
        }catch (IOException | RuntimeException | OutOfMemoryError e){
            handlerFailedResult("TakePhotoFragment callback error "+e.getMessage(), jsonCallback, fragmentManager);
        }

    }

    /**
     * Checks run in order: missing result, a result code other than RESULT_OK, no returned Intent,
     * then no URI in it. Each stops with its own hint, and only a complete result reaches
     * decoding.
     */
    private void processActivityResult(JsonCallback jsonCallback,FragmentManager fragmentManager,FragmentActivity activity, String requestKey , Bundle bundle ) {

        ActivityResult result = bundle.getParcelable(RESULT_CALLBACK_KEY);
        if (result == null) {
            handlerFailedResult("activityResult == null", jsonCallback, fragmentManager);
            return;
        }
        if (Activity.RESULT_OK != result.getResultCode()) {
            handlerFailedResult("activityResult != Activity.RESULT_OK",
                    jsonCallback, fragmentManager);
            return;
        }
        Intent data = result.getData();
        if (data == null) {
            handlerFailedResult("activityResult.getData() == null", jsonCallback,  fragmentManager);
            return;
        }
        final Uri uri = data.getData();
        if (uri == null) {
            handlerFailedResult("uri == null", jsonCallback, fragmentManager);
            return;
        }
        Logger2.info(TAG, "uri.getPath():"+uri.getPath());
        // The dialog stays up until a success or failure path calls removeFragment.
        showLoading(activity);


        // Decoding is queued on the io executor so the blocking image read stays off the main
        // thread.
        AcPushRegistry.ExecutorHolder.INSTANCE.ioExecutor.execute(new DispatchTask(PickPictureExecutor.this, activity, uri, jsonCallback, fragmentManager, 3));
    }


    /**
     * Logs the hint, sends it to the page as the failure message, and removes the fragment, which
     * also dismisses the dialog.
     */
    private void reportFailure(String str, JsonCallback jsonCallback, FragmentManager fragmentManager){
        Logger2.error(TAG, str);
        invokeFailed(jsonCallback, str);
        removeFragment(fragmentManager);
    }


    private void removeFragment(FragmentManager fragmentManager) {
        dismissLoading();
        Fragment searchFragment = fragmentManager.findFragmentByTag(TAG);
        // Skips the transaction when the fragment is gone or detached, so a call after cleanup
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
