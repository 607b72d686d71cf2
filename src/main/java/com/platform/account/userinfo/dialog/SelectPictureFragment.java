/*
 * Runs the avatar-change flow. A bottom sheet offers take photo, pick from gallery, an omoji entry
 * when it is enabled, and cancel. A choice first goes through OutsideApk, which checks that the
 * camera or gallery app is usable and otherwise shows a prompt to open its settings. After that
 * check, one of the two launch observers or OmojiManager is started. Results land in the
 * activity-scoped view model's mUpdateAvatarData; its observer uploads camera and gallery files,
 * notifies of the change and finishes the host activity with RESULT_OK. onCreate must run before
 * the sheet is shown, because it sets up the view model, core provider, file Uri and observers
 * that the later steps read.
 */
package com.platform.account.userinfo.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.ViewModelProviders;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.dialog.AcCommonDialogHelper;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.ui.BaseFragment;
import com.platform.account.base.utils.OutsideApk;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.base.utils.ui.CustomToast;
import com.platform.account.omoji.OmojiManager;
import com.platform.account.omoji.api.AcAvatarUploadResult;
import com.platform.account.support.help.UcPermissionDialogHelper;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.support.trace.AccountTrace;
import com.platform.account.userinfo.AvatarModificationTrace;
import com.platform.account.userinfo.AvatarTrace;
import com.platform.account.userinfo.R;
import com.platform.account.userinfo.UserInfoChangeNotifyUtils;
import com.platform.account.userinfo.data.UpdateAvatarData;
import com.platform.account.userinfo.observer.GotoGalleryObserver;
import com.platform.account.userinfo.observer.TakePhotoObserver;
import com.platform.account.userinfo.utils.AvatarUtil;
import com.platform.account.userinfo.utils.PackageNameUtil;
import com.platform.account.userinfo.viewmodel.SettingUserInfoViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Build instances through newInstance so the origin tag arrives in the arguments; origin is passed
 * to the trace events uploaded below.
 */
public class SelectPictureFragment extends BaseFragment {
    public static final String TAG = SelectPictureFragment.class.getSimpleName();
    /**
     * Argument key written by newInstance and read back into origin in onCreate and
     * addAvatarObserve.
     */
    private static String originKey = "origin";
    /**
     * Positions of the fixed sheet entries: 0 take photo, 1 pick from gallery, 2 omoji. The cancel
     * entry is appended last, so its index depends on whether omoji is shown.
     */
    private static final int DIALOG_ITEM_INDEX_0 = 0;
    private static final int DIALOG_ITEM_INDEX_1 = 1;
    private static final int DIALOG_ITEM_INDEX_2 = 2;

    /**
     * Both observers are built in addAvatarObserve with the same view model and mUri. launch() is
     * called only from showTakePhoto or showSelectPhoto, after the app checks pass.
     */
    private IObserverlaunch mTakePhotoObserver;
    private IObserverlaunch mGotoGalleryObserver;

    /**
     * Read once in onCreate; it picks the gallery package and is passed to both observers.
     */
    private boolean mIsOverseaOp;

    private ICoreProvider mCoreProvider;
    private SettingUserInfoViewModel mSettingUserInfoViewModel;
    boolean mIsExp;
    // 用于加载图片
    private Uri mUri;

    /**
     * Created only by showLoadingDialog, so it stays null until an upload starts;
     * hideLoadingDialog checks for that.
     */
    private AlertDialog mLoadingDialog;
    private OmojiManager omojiManager;
    /**
     * Handed to OmojiManager. It forwards omoji results into mUpdateAvatarData, so they pass
     * through the same observer as camera and gallery results.
     */
    private AcAvatarUploadResult mAvatarUploadResult;
    /**
     * Set just before a launch. avatarSuccess reads it to label the success trace as take_photo or
     * select_photo.
     */
    private boolean isTakePhoto = false;
    private String origin;

    /**
     * True from show() until the dismiss listener runs. It is saved in onSaveInstanceState so that
     * a recreated fragment reopens the sheet only if it was open.
     */
    private boolean isSelectPicDialogShowing;
    private final String KEY_IS_SELECT_PIC_DIALOG_SHOWING = "is_select_picture_dialog_showing";

    /**
     * Registers the LiveData observer on this fragment's lifecycle, then builds the launch
     * observers. Must run after mSettingUserInfoViewModel and mUri are set, because both observers
     * capture them at construction.
     */
    private void addAvatarObserve() {
        Activity activity = requireActivity();
        mSettingUserInfoViewModel.mUpdateAvatarData.observe(this, data -> {
            AccountLogUtil.i(TAG, "mUpdateAvatarData notify");
            // The LiveData belongs to the activity-scoped view model, so a value can arrive while
            // this fragment is detached. Such values are dropped before any step that needs an
            // attached fragment.
            if (!isAdded()) {
                AccountLogUtil.i(TAG, "mUpdateAvatarData notify not isAdded");
                return;
            }
            if (data.isSuccess() && !TextUtils.isEmpty(data.getAvatarFilePath())) {
                AccountLogUtil.i(TAG, "mUpdateAvatarData notify success");
                // An omoji result skips updateAvatarServer; it only notifies and finishes the
                // activity with RESULT_OK.
                if (data.isFromOmoji()) {
                    AccountTrace.INSTANCE.upload(AvatarModificationTrace.modificationSuccess(origin, "omoji_avater"));
                    notice(data.getAvatarFilePath());
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else {
                    avatarSuccess(data.getAvatarFilePath());
                }
            } else if (data.isCanceled()) {
                AccountLogUtil.i(TAG, "mUpdateAvatarData notify cancel");
                finishRequireActivity();
            } else if (data.isDenied()) {
                AccountLogUtil.i(TAG, "mUpdateAvatarData notify denied");
                // Both buttons of the CAMERA permission dialog end the activity; gotoSettings does
                // nothing more than finish here.
                UcPermissionDialogHelper.showPermissionDeniedDialog(activity, new UcPermissionDialogHelper.PermissionDeniedDialogCallback() {
                    @Override
                    public void gotoSettings() {
                        activity.finish();
                    }

                    @Override
                    public void onCancle() {
                        activity.finish();
                    }
                }, Manifest.permission.CAMERA);
            }
        });
        mGotoGalleryObserver =
                new GotoGalleryObserver(this, mSettingUserInfoViewModel, mIsOverseaOp, mUri);
        mTakePhotoObserver = new TakePhotoObserver(this, mSettingUserInfoViewModel, mIsOverseaOp, mUri);
        getLifecycle().addObserver(mGotoGalleryObserver);
        getLifecycle().addObserver(mTakePhotoObserver);
        if (getArguments() != null) {
            origin = getArguments().getString(originKey);
        }
    }

    /**
     * Uploads a local avatar file from the camera or gallery while the loading dialog is up. On
     * success it toasts, traces, notifies and finishes with RESULT_OK. An empty path returns
     * without any UI and leaves the activity open.
     */
    private void avatarSuccess(String avatarPath) {
        if (!isAdded()) {
            AccountLogUtil.i(TAG, "avatarSuccess not isAdded");
            return;
        }
        if (TextUtils.isEmpty(avatarPath)) {
            return;
        }
        showLoadingDialog();
        mSettingUserInfoViewModel.updateAvatarServer(avatarPath, null, getSourceInfo()).observe(this, acNetResponse -> {
            if (acNetResponse.isSuccess()) {
                hideLoadingDialog();
                CustomToast.showToast(getContext(), R.string.ac_string_userinfo_tips_user_modify_profile_success);
                AccountTrace.INSTANCE.upload(AvatarTrace.avatarUploadSuccess());
                if (isTakePhoto) {
                    AccountTrace.INSTANCE.upload(AvatarModificationTrace.modificationSuccess(origin, "take_photo"));
                } else {
                    AccountTrace.INSTANCE.upload(AvatarModificationTrace.modificationSuccess(origin, "select_photo"));
                }
                notice(avatarPath);

                requireActivity().setResult(Activity.RESULT_OK);
                requireActivity().finish();
            } else {
                hideLoadingDialog();
                // For this response code the server message appears in a non-cancelable dialog
                // whose only button finishes the activity. The bracketed code is stripped first,
                // so "Too frequent[2210723]" becomes "Too frequent".
                if (acNetResponse.getCode() == 2210723) {
                    mLoadingDialog.hide();
                    String message = acNetResponse.getError().getMessage();
                    message = message.replace("[" + acNetResponse.getCode() + "]", "");
                    COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(requireContext()).setTitle(message).setPositiveButton(R.string.ac_string_ui_know,
                            (dialog, which) -> {
                                //then exit
                                finishRequireActivity();
                            });
                    builder.setCancelable(false);
                    builder.show();
                } else {
                    // Any other failure shows the server message as a toast and finishes the
                    // activity.
                    CustomToast.showToast(getContext(), acNetResponse.getError().getMessage());
                    finishRequireActivity();
                }
            }
        });
    }

    private void notice(String avatarFilePath) {
        AccountLogUtil.i(TAG, "avatarUrl update success notice");
        // Uses the application context rather than the activity, which finishes right after this
        // call.
        UserInfoChangeNotifyUtils.notifyUserInfoChange(requireContext().getApplicationContext(), avatarFilePath);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A fresh start always shows the sheet. After recreation the sheet is shown again only if
        // the saved flag says it was open, so a sheet that was already dismissed is not brought
        // back.
        if (savedInstanceState != null) {
            isSelectPicDialogShowing = savedInstanceState.getBoolean(KEY_IS_SELECT_PIC_DIALOG_SHOWING, false);
            if (isSelectPicDialogShowing) {
                showSelectDialog();
            }
        } else {
            showSelectDialog();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters here. The view model and mUri must exist before addAvatarObserve builds
        // the observers, and mCoreProvider must exist before showSelectDialog or showChooseOmoji
        // read the user's ssoid.
        super.onCreate(savedInstanceState);
        mIsExp = DeviceUtil.isExp();
        mSettingUserInfoViewModel = ViewModelProviders.of(requireActivity()).get(SettingUserInfoViewModel.class);
        // Resolved through ARouter and used only to read the stored user's ssoid.
        mCoreProvider = ARouter.getInstance().navigation(ICoreProvider.class);
        mUri = getFileUri();
        mIsOverseaOp = AppInfoUtil.isOverseaOp(getContext());
        addAvatarObserve();
        getLifecycle().addObserver(mGotoGalleryObserver);
        getLifecycle().addObserver(mTakePhotoObserver);
        if (getArguments() != null) {
            origin = getArguments().getString(originKey);
        }
        setResultListener();
        // Omoji results are funnelled into the same LiveData, so the observer from
        // addAvatarObserve handles them too. setValue must be called on the main thread.
        mAvatarUploadResult = data -> mSettingUserInfoViewModel.mUpdateAvatarData.setValue(data);
        omojiManager = new OmojiManager(this, null, mAvatarUploadResult);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses a loading dialog that may still be up, so it does not outlive the view.
        hideLoadingDialog();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_IS_SELECT_PIC_DIALOG_SHOWING, isSelectPicDialogShowing);
    }

    /**
     * Builds the sheet from the resource array, the optional omoji entry and a trailing cancel
     * entry. For example, with a two-entry array and omoji enabled the list has four items: index
     * 2 goes to omoji and index 3 is cancel. Returns the dialog it has shown.
     */
    public Dialog showSelectDialog() {
        AccountTrace.INSTANCE.upload(AvatarTrace.modifyAvatarDialogShow(origin));
        String ssoid = mCoreProvider.getDbUserInfo().ssoid;
        boolean omojiEnabled = OmojiManager.isOmojiEnabled(requireContext(), ssoid);
        List<CharSequence> itemsList = new ArrayList<>(Arrays.asList(getResources().getTextArray(R.array.ac_string_userinfo_choose_photake_dialog_list)));
        if (omojiEnabled) {
            itemsList.add(getResources().getText(R.string.ac_string_userinfo_avatar_omoji));
        }
        itemsList.add(getResources().getText(R.string.ac_string_ui_cancel));
        Dialog selectPictureDialog = new COUIAlertDialogBuilder(requireContext()).setWindowGravity(Gravity.BOTTOM).setTitle(R.string.ac_string_userinfo_choose_photake_dialog_title)
                .setItems(itemsList.toArray(new CharSequence[0]), (dialog, which) -> {
                    dialog.dismiss();
                    // Clicks that arrive after the fragment is detached are ignored.
                    if (isAdded() && getActivity() != null) {
                        if (which == itemsList.size() - 1) {
                            // Sends the cancel entry through the cancel listener below, so it is
                            // traced and finishes the activity just as a back press would.
                            dialog.cancel();
                        } else {
                            handleBottomDialogClick(which);
                        }
                    }
                })
                .setOnCancelListener(dialog -> {
                    AccountTrace.INSTANCE.upload(AvatarModificationTrace.cancelBtn(origin));
                    finishRequireActivity();
                })
                .setOnDismissListener(dialog -> isSelectPicDialogShowing = false).show();
        // Set after show(); the dismiss listener resets it, so it tracks whether the sheet is
        // open.
        isSelectPicDialogShowing = true;
        return selectPictureDialog;
    }


    //点击了底部弹框的某个item
    private void handleBottomDialogClick(int which) {
        String targetPkg;
        String targetapp;
        String alertTip;
        // Each entry picks the package to check and the app name used in the alert text; take
        // photo and omoji both check the camera package first.
        if (which == DIALOG_ITEM_INDEX_0) {
            targetPkg = PackageNameUtil.getCameraPackageName(requireActivity());
            targetapp = getString(R.string.ac_string_userinfo_camera);
            alertTip = String.format(getString(R.string.ac_string_userinfo_mba_alert_take_photo), targetapp);
        } else if (which == DIALOG_ITEM_INDEX_1) {
            targetPkg = PackageNameUtil.getGalleryPackage(mIsOverseaOp);
            targetapp = getString(R.string.ac_string_userinfo_gallery);
            alertTip = String.format(getString(R.string.ac_string_userinfo_mba_alert_choose_photo), targetapp);
        } else if (which == DIALOG_ITEM_INDEX_2) {
            targetPkg = PackageNameUtil.getCameraPackageName(requireActivity());
            targetapp = getString(R.string.ac_string_userinfo_camera);
            alertTip = String.format(getString(R.string.ac_string_userinfo_mba_alert_omoji), targetapp);
        } else {
            // Any other index gets empty strings, which are still passed on to the check.
            targetapp = "";
            alertTip = "";
            targetPkg = "";
        }

        String alertTitle = String.format(getString(R.string.ac_string_userinfo_mba_title), targetapp);
        checkAppEnableAndShowDialog(alertTitle, alertTip, targetPkg, which, targetapp);
    }

    /**
     * @param packageName 待检测的目标包名;
     * @param index       弹框的落点位置索引：take photo:0 ,select:1,choose omoji:2
     * @param app         app名字用于组装tip
     */
    private void checkAppEnableAndShowDialog(String title, String message, final String packageName, int index, String app) {
        // A null package ends the flow here without finishing the activity.
        if (null == packageName) {
            AccountLogUtil.i(TAG, "checkAppEnableAndShowDialog packageName name is null to mab sdk,return");
            return;
        }
        OutsideApk.Builder builder = new OutsideApk.Builder(requireActivity()).setAppName(title);
        // onOpenView continues the flow for the chosen index; err logs the failure and finishes
        // the activity; onDialog builds the prompt that sends the user to the app's settings.
        OutsideApk outsideApk = builder.forceEnabled(packageName).resultCallback(new OutsideApk.IResultCallback() {
            @Override
            public void err(int i, String s) {
                AccountLogUtil.i(TAG, "handleBottomDialogClick mba dialog err code " + i + ", msg " + s + ",index " + index + ",packageName:" + packageName);
                finishRequireActivity();
            }

            @Override
            public void onOpenView() {
                AccountLogUtil.i(TAG, "checkAppEnableAndShowDialog mba dialog onOpenView index" + index + ",packageName " + packageName);

                // Take photo is checked in two stages under the same index. The camera is checked
                // first, then a recursive call checks the gallery, and the camera is launched only
                // when the gallery also passes. The app name, not the package, tells which stage
                // this callback belongs to.
                if (index == DIALOG_ITEM_INDEX_0) {//0 是打开相机拍照
                    //首先用户点击了拍照入口，首先需要检测相机是否可用
                    if (TextUtils.equals(app, getString(R.string.ac_string_userinfo_camera))) {
                        AccountLogUtil.i(TAG, "checkAppEnableAndShowDialog,camera is ok check gallery");
                        //当前是检查相机是否可用，如果可用，就需要检查相册是否可用
                        String nextPackageName = PackageNameUtil.getGalleryPackage(mIsOverseaOp);
                        String nextApp = getString(R.string.ac_string_userinfo_gallery);
                        String nextAlertTitle = String.format(getString(R.string.ac_string_userinfo_mba_title), nextApp);
                        String nextAlertTip = String.format(getString(R.string.ac_string_userinfo_mba_alert_take_photo), nextApp);
                        checkAppEnableAndShowDialog(nextAlertTitle, nextAlertTip, nextPackageName, index, nextApp);
                    } else if (TextUtils.equals(app, getString(R.string.ac_string_userinfo_gallery))) {//当前是检查相册入口是否可用，可用会继续弹出拍照窗口
                        AccountLogUtil.i(TAG, "checkAppEnableAndShowDialog,gallery is ok go take photo");
                        showTakePhoto();
                    }
                } else if (index == DIALOG_ITEM_INDEX_1) {
                    showSelectPhoto();
                } else if (index == DIALOG_ITEM_INDEX_2) {
                    showChooseOmoji();
                }
            }
        }).dialogCallback(new OutsideApk.IDialogCallback() {
            @Override
            public void onDialog() {
                // Not cancelable, so the user must choose settings or cancel. Both choices finish
                // the activity; settings first opens the app details page for packageName.
                COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(requireContext());
                builder.setCancelable(false);
                builder.setTitle(title);
                builder.setMessage(message);
                DialogInterface.OnClickListener listener = (dialog, which) -> {
                    dialog.dismiss();
                    AppInfoUtil.jumpApplicationDetailsSettings(requireActivity(), packageName);
                    finishRequireActivity();
                };

                DialogInterface.OnClickListener listener1 = (dialog, which) -> {
                    dialog.dismiss();
                    finishRequireActivity();
                };

                builder.setPositiveButton(getString(R.string.ac_string_userinfo_mba_setting), listener);
                builder.setNegativeButton(getString(R.string.ac_string_ui_cancel), listener1);
                AlertDialog dialog = builder.create();
                dialog.show();

            }
        }).build();
        outsideApk.launch();
    }

    /**
     * Callbacks here can fire after detach, when requireActivity would throw
     * IllegalStateException, so the attached check comes first.
     */
    private void finishRequireActivity() {
        if (getActivity() != null) {
            requireActivity().finish();
        }
    }


    private void showLoadingDialog() {
        mLoadingDialog = AcCommonDialogHelper.loadingDialogBuilder(getContext(), getString(R.string.ac_string_userinfo_progress_title_save)).show();
    }

    private void hideLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * The result comes back through mAvatarUploadResult, which OmojiManager received in onCreate.
     */
    private void showChooseOmoji() {
        AccountTrace.INSTANCE.upload(AvatarModificationTrace.omojiAvaterBtn(origin));
        String ssoid = mCoreProvider.getDbUserInfo().ssoid;
        omojiManager.launchOmoji(1, this, ssoid);
    }


    private void showSelectPhoto() {
        // Set before launch so that the later upload trace names the right source.
        isTakePhoto = false;
        mGotoGalleryObserver.launch();
        AccountTrace.INSTANCE.upload(AvatarTrace.selectPhotoClick(origin));
    }

    private void showTakePhoto() {
        // Set before launch so that avatarSuccess labels its success trace as take_photo.
        isTakePhoto = true;
        mTakePhotoObserver.launch();
        AccountTrace.INSTANCE.upload(AvatarTrace.takePhotoClick(origin));
    }

    /**
     * A lifecycle observer that also exposes launch(). Both implementations are added to this
     * fragment's lifecycle before any launch call.
     */
    public interface IObserverlaunch extends DefaultLifecycleObserver {
        void launch();
    }

    public static SelectPictureFragment newInstance(String origin) {

        Bundle args = new Bundle();
        args.putString(originKey, origin);
        SelectPictureFragment fragment = new SelectPictureFragment();
        fragment.setArguments(args);
        return fragment;
    }


    private Uri getFileUri() {
        final String path = AvatarUtil.getAvatarLocalFilePath(requireContext());
        File file = new File(path);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdir();
        }
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ? FileProvider.getUriForFile(requireContext(), requireContext().getPackageName() + ".usercenter.fileprovider", file) : Uri.fromFile(file);
    }

    /**
     * Any result posted under this key on the parent fragment manager finishes the activity.
     * Registering with this fragment as lifecycle owner removes the listener once the fragment is
     * destroyed.
     */
    private void setResultListener() {
        getParentFragmentManager().setFragmentResultListener("center_authority_dialog_back", this, (requestKey, result) -> {
            //用户点击了back,因此结束当前页面
            finishRequireActivity();
        });
    }
}
