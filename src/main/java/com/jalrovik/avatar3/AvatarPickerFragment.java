/*
 * A fragment that offers avatar photo sources in a bottom list dialog and starts camera capture
 * once camera permission is granted. onCreate reads the arguments and builds the three handlers
 * with a shared callback. onActivityCreated then registers the permission callback and shows the
 * dialog. On recreation it reopens the dialog only if the saved flag says it was open. If camera
 * permission is denied, the fragment reports -327004 to its listener and removes itself from the
 * parent manager.
 */
package com.jalrovik.avatar3;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.account.callbacks.MultiActionListener;
import com.jalrovik.avatar2.AvatarUploadHandler;
import com.jalrovik.avatar2.SelectPhotoHandler;
import com.jalrovik.avatar2.TakePhotoHandler;
import com.jalrovik.blur.AlertDialogBuilder;
import com.jalrovik.country.CloudCallbackTask;
import com.jalrovik.dialog.AuthorityDialogFragment;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.dialog.PermissionDialogHelper;
import com.jalrovik.fingerprint.ActionDialogClickListener;
import com.jalrovik.fragment.BaseFragment;
import com.jalrovik.iy.CancelListener;
import com.jalrovik.repository.AcAccountRepository;
import com.jalrovik.statistics.StatisticsTracker;
import com.heytap.usercenter.R;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.permission.AcPermissionsManager;
import com.platform.account.base.permission.PermissionCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

public class AvatarPickerFragment extends BaseFragment {
    public static final int DEFAULT_FLAG = 0;
    public String origin;
    public String hasSetAvatar;
    /**
     * Set to true right after the dialog is shown. onSaveInstanceState saves it so that a
     * recreated fragment can call showAvatarDialog again.
     */
    public boolean dialogShowing;
    public PermissionCallback permissionCallback;
    /**
     * Registered together with permissionCallback, so the grant and deny branches below react to
     * the camera permission.
     */
    public final String[] requiredPermissions = new String[]{Manifest.permission.CAMERA};

    public ICoreProvider coreProvider;
    public AcSourceInfo sourceInfo;

    public AvatarUploadHandler photoPicker;
    public SelectPhotoHandler albumPicker;
    public TakePhotoHandler galleryPicker;
    public AcAccountRepository callback;
    public boolean isCoreAvailable;
    /**
     * May be null. In this code it is only called on the permission-denied path, behind a null
     * check.
     */
    public OnPickResultListener resultListener;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are read before the handlers are built, so each handler gets the same origin.
        // If there are no arguments, origin and hasSetAvatar stay null.
        sourceInfo = getSourceInfo();
        coreProvider = (ICoreProvider) CallbackHelper.getProvider(ICoreProvider.class);
        isCoreAvailable = AppInfoUtil2.isCoreAvailable(getContext());

        if (getArguments() != null) {
            origin = getArguments().getString("origin");
            hasSetAvatar = getArguments().getString("hasSetAvatar");
        }
        // One repository instance serves as the callback for all three handlers built below.
        callback = new AcAccountRepository(12, this);
        photoPicker = new AvatarUploadHandler(this, origin, callback);
        photoPicker.imagePath = "";
        albumPicker = new SelectPhotoHandler(this, origin, callback);
        galleryPicker = new TakePhotoHandler(this, origin, callback);
        // Tied to this fragment's lifecycle, so the parent manager delivers the result only while
        // this fragment is at least started.
        getParentFragmentManager().setFragmentResultListener("center_authority_dialog_back", this,
                new MultiActionListener(19, this));

    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 相机权限：授予后拍照，拒绝后提示并关闭自身
        permissionCallback = new PermissionCallback(AvatarPickerFragment.this.requireActivity()) {
            @Override
            public void onAllPermissionsGranted() {
                takePhoto(AvatarPickerFragment.this);
            }

            @Override
            public void onPermissionDenied(String deniedPermission) {
                PermissionDialogHelper.showPermissionDeniedDialog(AvatarPickerFragment.this.getActivity(), null,
                        Manifest.permission.CAMERA);
                if (resultListener != null) {
                    resultListener.onResult(-327004);
                }
                dismissSelf();

            }
        };
        // The callback is rebuilt and added each time onActivityCreated runs, including after
        // recreation.
        AcPermissionsManager.getInstance().addCallback(requiredPermissions, permissionCallback);

        // Listeners set with setFragmentResultListener are not restored with the fragment. So when
        // the authority dialog survived recreation, its result listener is registered again here.
        if (savedInstanceState != null) {
            dialogShowing = savedInstanceState.getBoolean("is_select_picture_dialog_showing", false);
            if (dialogShowing) {
                showAvatarDialog();
            }
            AuthorityDialogFragment authorityDialog =
                    (AuthorityDialogFragment) getChildFragmentManager().findFragmentByTag("BottomAuthorityDialog");
            if (authorityDialog != null) {
                getChildFragmentManager().setFragmentResultListener("authority_request_key", this,
                        new CloudCallbackTask(17, this));
            }
        } else {
            // On a fresh start the dialog opens at once, with no saved flag to check.
            showAvatarDialog();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("is_select_picture_dialog_showing", dialogShowing);
    }

    /**
     * Logs a view event, then builds the item list in a fixed order: the base array, then the
     * optional omoji item, then cancel last. The click listener receives the same list to resolve
     * the tapped item. For example, with a two-entry array and omoji enabled, omoji sits at index
     * 2 and cancel at 3; without omoji, cancel is at 2.
     */
    public final void showAvatarDialog() {
        HashMap map = CallbackHelper.createMap("method_id", "modify_avatar_dialog_show", 8, "log_tag",
                "avatar_modification");
        map.put("event_id", "modify_avatar_selection");
        map.put("type", "view");
        map.put("event_result", "empty");
        map.put("page_mode", "native_dialog");
        map.put("origin", origin);
        map.put("set_avatar", hasSetAvatar);
        StatisticsTracker.Holder.INSTANCE.track(sourceInfo, null, Collections.unmodifiableMap(map));
        // Assumes coreProvider and its stored user info are non-null; the ssoid feeds the second
        // omoji check.
        String ssoid = coreProvider.getDbUserInfo().ssoid;
        boolean canUseOmoji = false;
        Context applicationContext = this.requireContext();
        // Both checks must pass, the second for this user's ssoid, before the omoji item is added.
        if (AvatarUploadHandler.isOmojiEnabled(applicationContext)
                && AvatarUploadHandler.isOmojiBgEnabled(applicationContext, ssoid)) {
            canUseOmoji = true;
        }
        ArrayList<CharSequence> list = new ArrayList(Arrays.asList(getResources().getTextArray(R.array.ac_string_userinfo_choose_photake_dialog_list)));
        if (canUseOmoji) {
            list.add(getResources().getText(R.string.ac_string_userinfo_avatar_omoji));
        }
        list.add(getResources().getText(R.string.ac_string_ui_cancel));
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(requireContext());
        alertDialogBuilder.setWindowGravity(Gravity.BOTTOM);

        alertDialogBuilder.setTitle(R.string.ac_string_userinfo_choose_photake_dialog_title).setItems
                (list.toArray(new CharSequence[0]), new ActionDialogClickListener(1, this, list))
                .setOnCancelListener(new CancelListener(2,this)).setOnDismissListener(new AvatarDialogDismissListener
                        (this)).show();
        // Raised only after show() returns, so the saved state reflects a dialog that was actually
        // displayed.
        dialogShowing = true;
    }

    /**
     * Static and takes the fragment explicitly so that the permission callback can call it. It
     * logs the click event first. Capture starts only if the handler exists.
     */
    public static void takePhoto(AvatarPickerFragment owner) {
        HashMap map = CallbackHelper.createMap("method_id", "take_photo_click", 8, "log_tag", "avatar_modification");
        map.put("event_id", "take_photo_btn");
        map.put("type", "click");
        map.put("event_result", "page");
        map.put("page_mode", "native_dialog");
        map.put("origin", owner.origin);
        map.put("set_avatar", owner.hasSetAvatar);
        StatisticsTracker.Holder.INSTANCE.track(owner.sourceInfo, null, Collections.unmodifiableMap(map));
        if (owner.galleryPicker != null) {
            owner.galleryPicker.startTakePicture(null);
        }
    }

    public interface OnPickResultListener {

        void onResult(int result);
    }

    /**
     * Does nothing if the fragment is detached. The fragment is removed only when it was added
     * under its simple class name as tag. commitAllowingStateLoss lets this run after
     * onSaveInstanceState, where commit() would throw.
     */
    public final void dismissSelf() {
        if (this.isAdded()) {
            Fragment picker = this.getParentFragmentManager().findFragmentByTag(AvatarPickerFragment.class.getSimpleName());
            if (picker != null) {
                FragmentManager fm = this.getParentFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.remove(picker);
                transaction.commitAllowingStateLoss();
            }
        }
    }
}
