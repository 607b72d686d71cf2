/*
 * Runs the avatar-change flow inside SelectPictureActivity. Once the activity is created it shows
 * a bottom list of take photo, choose photo and, when enabled, an Omoji entry. A choice first
 * passes an app-availability check through MbaChecker, and then the camera or gallery observer
 * launches its picker. Results arrive through avatarLiveData of SettingUserInfoViewModel: Omoji
 * avatars are broadcast straight away, while photos are Base64-encoded and uploaded, with progress
 * pushed into the shared SettingGuildViewModel for the activity to render. Cancel, dismissal,
 * upload errors and success all end by finishing the host activity.
 */
package com.platform.usercenter.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.resource.Resource;
import com.jalrovik.core.AvatarNotifier;
import com.jalrovik.log.Logger2;
import com.jalrovik.mba.MbaCallback;
import com.jalrovik.mba.MbaChecker;
import com.jalrovik.mba.MbaDialogCallback;
import com.jalrovik.trace.TraceReporter;
import com.jalrovik.track.PageTrack;
import com.jalrovik.ui.BitmapUtil;
import com.jalrovik.util.ToastUtil;
import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder;
import com.platform.usercenter.account.newcommon.permissions.SettingsJumpCompat;
import com.platform.usercenter.account.userinfo.AvatarModificationTrace;
import com.platform.usercenter.account.userinfo.AvatarTrace;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.account.util.DeviceInfoUtil;
import com.platform.usercenter.utils.SendBroadCastHelper;
import com.platform.usercenter.api.IDiffAccountProvider;
import com.platform.usercenter.api.IDiffProvider;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.data.UpdateAvatarData;
import com.platform.usercenter.observer.GotoGalleryObserver;
import com.platform.usercenter.observer.GotoLocalGalleryObserver;
import com.platform.usercenter.observer.OmojiObserver;
import com.platform.usercenter.observer.TakeLocalPhotoObserver;
import com.platform.usercenter.observer.TakePhotoObserver;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.BaseUserInfoInjectFragment;
import com.platform.usercenter.utils.PackageNameUtil;
import com.platform.usercenter.viewmodel.SettingGuildViewModel;
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

@PageTrack(pid = SelectPictureFragment.PV)
public class SelectPictureFragment extends BaseUserInfoInjectFragment {

    /**
     * Page id used by PageTrack for this fragment.
     */
    static final String PV = "account_select_pic";

    private static final String SCHEME = "content";
    private static final String AUTHORITY_COLOR = "com.color.provider.removableapp";
    private static final String URI_COLOR = SCHEME + "://" + AUTHORITY_COLOR;
    public static final Uri CONTENT_URI = Uri.parse(URI_COLOR);

    static {
        Uri.withAppendedPath(CONTENT_URI, "removableapp");
    }

    public static final String TAG = SelectPictureFragment.class.getSimpleName();

    /**
     * Argument key written by newInstance and read back into mOrigin during creation.
     */
    private static String origin_KEY = "origin";

    private SettingGuildViewModel mGuildViewModel;
    private SettingUserInfoViewModel mUserInfoViewModel;
    private IDiffAccountProvider mAccountProvider;
    /**
     * Application context taken in onAttach. notifyAvatarChanged uses it because it may run after
     * the fragment has lost its activity.
     */
    private Context mAppContext;

    boolean isCropEnabled;
    Uri mTempImageUri;
    boolean isNewGallery;
    private OmojiObserver mOmojiObserver;
    // 若为true，跳过应用检查弹框，直接拍照或选图
    boolean mSkipDialog;
    /**
     * Picker observers picked by the diff-mode flag. selectPhoto and takePhoto call launchPicker
     * on these.
     */
    private IObserverlaunch galleryObserver;
    private IObserverlaunch takePhotoObserver;
    /**
     * Set by selectPhoto or takePhoto just before launching. The upload success handler reads it
     * to tag the trace as "take_photo" or "select_photo".
     */
    private boolean isTakingPhoto = false;
    /**
     * 修改头像的入口，用于埋点
     */
    private String mOrigin;

    @Inject
    ViewModelProvider.Factory viewModelFactory;


    /**
     * The choose dialog opens here, so it appears again whenever the host activity is created
     * anew.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showAvatarDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account","Info","SelectPictureFragment", getArguments());
        super.onCreate(savedInstanceState);
        // Both view models are taken from the activity's scope, so SettingGuildViewModel is the
        // same instance the activity observes.
        mGuildViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)
                .get(SettingGuildViewModel.class);
        mUserInfoViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)
                .get(SettingUserInfoViewModel.class);
        initObservers();
        boolean openSdk = false;
        // If the IDiffProvider lookup or its call throws, the exception is logged and openSdk
        // stays false. For example, a null provider gives a NullPointerException, which is caught
        // here, so the non-local observers are used.
        try {
            openSdk = ARouter.getInstance().navigation(IDiffProvider.class).isDiffEnabled();
            ARouterProviderInjector.injectApiInvoke(openSdk,"Account","Info","SelectPictureFragment","IDiffProvider","isOpenSdk",false);
        } catch (Exception e) {
            Logger2.error(e);
            openSdk = false;
        }
        // When diff mode is on, the Local observer variants are used. Otherwise the gallery and
        // photo observers also receive isNewGallery.
        if (openSdk) {
            galleryObserver = new GotoLocalGalleryObserver(this, mUserInfoViewModel, isCropEnabled, mTempImageUri);
            takePhotoObserver = new TakeLocalPhotoObserver(this, mUserInfoViewModel, mTempImageUri);
        } else {
            galleryObserver = new GotoGalleryObserver(this, mUserInfoViewModel, isCropEnabled, isNewGallery, mTempImageUri);
            takePhotoObserver = new TakePhotoObserver(this, mUserInfoViewModel, isNewGallery, mTempImageUri);
        }
        getLifecycle().addObserver(galleryObserver);
        getLifecycle().addObserver(takePhotoObserver);
        initOmojiObserver();
        // mOrigin stays null when no arguments were set. It is passed into every trace event
        // below.
        if (getArguments() != null) {
            mOrigin = getArguments().getString(origin_KEY);
        }
        // Subscribes to the authority dialog's fragment result so that dialog closing finishes the
        // activity.
        registerResultListener();
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account","Info","SelectPictureFragment");
        super.onAttach(context);
        mAppContext = context.getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account","Info","SelectPictureFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account","Info", "SelectPictureFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account","Info", "SelectPictureFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account","Info", "SelectPictureFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account","Info", "SelectPictureFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account","Info", "SelectPictureFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account","Info", "SelectPictureFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account","Info", "SelectPictureFragment");
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Subscribes onAvatarUpdated to avatarLiveData for this fragment's lifecycle. It then resolves
     * the diff flag the same way onCreate does, builds and registers the picker observers, looks
     * up the account provider by route path, sets up the Omoji observer and reads the origin
     * argument.
     */
    private void initObservers() {
        mUserInfoViewModel.avatarLiveData.observe(this, this::onAvatarUpdated);
        boolean openSdk;
        try {
            openSdk = ARouter.getInstance().navigation(IDiffProvider.class).isDiffEnabled();
            ARouterProviderInjector.injectApiInvoke(openSdk,"Account","Info","SelectPictureFragment","IDiffProvider","isOpenSdk",false);
        } catch (Exception e) {
            Logger2.error(e);
            openSdk = false;
        }
        if (openSdk) {
            galleryObserver = new GotoLocalGalleryObserver(this, mUserInfoViewModel, isCropEnabled, mTempImageUri);
            takePhotoObserver = new TakeLocalPhotoObserver(this, mUserInfoViewModel, mTempImageUri);
        } else {
            galleryObserver = new GotoGalleryObserver(this, mUserInfoViewModel, isCropEnabled, isNewGallery, mTempImageUri);
            takePhotoObserver = new TakePhotoObserver(this, mUserInfoViewModel, isNewGallery, mTempImageUri);
        }
        // ARouter resolves the provider from its route path. navigation() returns Object, so the
        // result is cast to IDiffAccountProvider.
        Postcard postcard = ARouter.getInstance().build("/diff_account/account_provider");
        Object provider = postcard.navigation();
        ARouterProviderInjector.injectNavigationInvoke(postcard,"Account","Info","SelectPictureFragment",false);
        mAccountProvider = (IDiffAccountProvider) provider;
        getLifecycle().addObserver(galleryObserver);
        getLifecycle().addObserver(takePhotoObserver);
        initOmojiObserver();
        if (getArguments() != null) {
            mOrigin = getArguments().getString(origin_KEY);
        }
    }

    /**
     * The checks run in order: success with a non-null avatar, then canceled, then denied. A value
     * that matches none of them is only logged, and the activity stays open. An Omoji result skips
     * the upload: it is encoded, broadcast and returned as RESULT_OK at once. A photo result goes
     * through uploadAvatar.
     */
    private void onAvatarUpdated(UpdateAvatarData updateAvatarData) {
        Logger2.info(TAG, "mUpdateAvatarData notify");
        // Values that arrive after detaching are dropped, because requireActivity() would throw
        // once the fragment has no activity.
        if (!isAdded()) {
            Logger2.info(TAG, "mUpdateAvatarData notify not isAdded");
            return;
        }
        if (updateAvatarData.isSuccess() && updateAvatarData.getAvatar() != null) {
            Logger2.info(TAG, "mUpdateAvatarData notify success");
            if (updateAvatarData.isFromOmoji()) {
                TraceReporter.TrackerHelper.upload(AvatarModificationTrace.modificationSuccess(mOrigin, "omoji_avater"));
                notifyAvatarChangedAsync(Base64.encodeToString(BitmapUtil.toByteArray(updateAvatarData.getAvatar()), Base64.DEFAULT));
                requireActivity().setResult(Activity.RESULT_OK);
                requireActivity().finish();
            } else {
                uploadAvatar(updateAvatarData.getAvatar());
            }
        } else if (updateAvatarData.isCanceled()) {
            Logger2.info(TAG, "mUpdateAvatarData notify cancel");
            // 取消更新
            finishActivity();
        } else if (updateAvatarData.isDenied()) {
            Logger2.info(TAG, "mUpdateAvatarData notify denied");
            showPermissionWarning();
        }
    }

    /**
     * 通知头像更换成功，比如systemui。
     *
     * @param avatarUrl 头像数据。
     */
    private void notifyAvatarChangedAsync(@NonNull String avatarUrl) {
        // Hands notifyAvatarChanged to HtClient's executeSingle instead of calling it inline with
        // the LiveData callback.
        HtClient.get().executeSingle(() -> notifyAvatarChanged(avatarUrl));
    }


    /**
     * Maps the list position to a target app: 0 is the camera, 1 is the gallery and 2 is the Omoji
     * entry appended last, which also checks the camera. For example, position 1 fetches the
     * gallery package for isNewGallery and formats the choose-photo alert with the gallery's name.
     * Any other position leaves all three strings empty, and those are passed on unchanged.
     */
    private void showChooseDialog(int position) {
        String pkgName = "";
        String appName = "";
        String alertText = "";
        if (position == 0) {
            pkgName = PackageNameUtil.getCameraPackageName(requireActivity());
            appName = getString(R.string.ac_userinfo_camera);
            alertText = String.format(getString(R.string.ac_userinfo_mba_alert_take_photo), appName);
        } else if (position == 1) {
            pkgName = PackageNameUtil.getGalleryPackage(isNewGallery);
            appName = getString(R.string.ac_userinfo_gallery);
            alertText = String.format(getString(R.string.ac_userinfo_mba_alert_choose_photo), appName);
        } else if (position == 2) {
            pkgName = PackageNameUtil.getCameraPackageName(requireActivity());
            appName = getString(R.string.ac_userinfo_camera);
            alertText = String.format(getString(R.string.ac_userinfo_mba_alert_omoji), appName);
        }
        String title = String.format(getString(R.string.ac_userinfo_mba_title), appName);
        checkAppAndShowDialog(title, alertText, pkgName, position, appName);
    }

    /**
     * The same index travels through the recursive re-check, so onOpenView still knows which
     * action started the flow.
     */
    private void checkAppAndShowDialog(final String title, final String alert, final String packageName, final int index, final String name) {
        // With mSkipDialog set, the availability check is skipped entirely. Only indexes 0 and 1
        // start an action on this path.
        if (mSkipDialog) {
            if (index == 0) {
                takePhoto();
            } else if (index == 1) {
                selectPhoto();
            }
            return;
        }
        // A null package ends the flow here, before any MbaChecker is built.
        if (packageName == null) {
            Logger2.info(TAG, "checkAppEnableAndShowDialog packageName name is null to mab sdk,return");
            return;
        }
        new MbaChecker.Builder(requireActivity())
                .setTitle(title)
                .setPackageName(packageName)
                .setCallback(new MbaCallback() {
                    // Any error reported by the checker closes the screen.
                    @Override
                    public void err(int i, String s) {
                        Logger2.info(TAG, "handleBottomDialogClick mba dialog err code " + i + ", msg " + s + ",index " + index + ",packageName:" + packageName);
                        finishActivity();
                    }

                    @Override
                    public void onOpenView() {
                        Logger2.info(TAG, "checkAppEnableAndShowDialog mba dialog onOpenView index" + index + ",packageName " + packageName);
                        // Taking a photo needs two checks. The first pass, named after the camera,
                        // calls this method again with the gallery package, the same index 0 and
                        // the gallery name. That second pass reaches onOpenView with the gallery
                        // name and only then calls takePhoto. The gallery re-check reuses the
                        // take-photo alert text.
                        if (index == 0) {
                            // go camera
                            // 相机服务可以拉起
                            // check gallery
                            if (TextUtils.equals(name, getString(R.string.ac_userinfo_camera))) {
                                Logger2.info(TAG, "checkAppEnableAndShowDialog,camera is ok check gallery");
                                String galleryPackageName = PackageNameUtil.getGalleryPackage(isNewGallery);
                                String galleryName = getString(R.string.ac_userinfo_gallery);
                                String title = String.format(getString(R.string.ac_userinfo_mba_title), galleryName);
                                String alert = String.format(getString(R.string.ac_userinfo_mba_alert_take_photo), galleryName);
                                checkAppAndShowDialog(title, alert, galleryPackageName, index, galleryName);
                            } else if (TextUtils.equals(name, getString(R.string.ac_userinfo_gallery))) {
                                Logger2.info(TAG, "checkAppEnableAndShowDialog,gallery is ok go take photo");
                                takePhoto();
                            }
                        } else if (index == 1) {
                            // 相册服务可以拉起
                            selectPhoto();
                        } else if (index == 2) {
                            onOmojiClick();
                        }
                    }

                })
                .setDialogCallback(new MbaDialogCallback() {
                    @Override
                    public void showDialog() {
                        // Shown when the checked app cannot be opened. The dialog cannot be
                        // cancelled, so the user must choose either settings, which opens the
                        // app's settings for this package, or cancel. Both choices finish the
                        // activity and play the bottom-exit animation. The getActivity() check
                        // protects requireActivity(), which throws once the fragment is detached.
                        NearAlertDialogBuilder alertDialog;
                        alertDialog = new NearAlertDialogBuilder(requireContext());
                        alertDialog.setCancelable(false);
                        alertDialog.setTitle(title);
                        alertDialog.setMessage(alert);
                        DialogInterface.OnClickListener positiveClick =
                                (dialog, which) -> {
                                    dialog.dismiss();
                                    MbaChecker.openAppSettings(requireActivity(), packageName);
                                    finishActivity();
                                    if (getActivity() != null) {
                                        requireActivity().overridePendingTransition(0, R.anim.nx_bottom_dialog_exit);
                                    }
                                };
                        DialogInterface.OnClickListener negativeClick =
                                (dialog, which) -> {
                                    dialog.dismiss();
                                    finishActivity();
                                    if (getActivity() != null) {
                                        requireActivity().overridePendingTransition(0, R.anim.nx_bottom_dialog_exit);
                                    }
                                };
                        alertDialog.setPositiveButton(
                                getString(R.string.ac_userinfo_mba_setting), positiveClick);
                        alertDialog.setNegativeButton(
                                getString(R.string.ac_cancel), negativeClick);
                        alertDialog.create().show();
                    }
                })
                .build()
                .check();
    }

    /**
     * Encodes the bitmap as Base64 and sends it through updateAvatar with a null second argument,
     * then reacts to each Resource status the returned LiveData emits. The ProgressBean sent to
     * the shared view model carries true while loading and false on success or error. A null
     * avatar does nothing.
     */
    private void uploadAvatar(@Nullable Bitmap avatar) {
        if (!isAdded()) {
            Logger2.info(TAG, "avatarSuccess not isAdded");
            return;
        }
        if (avatar != null) {
            String avatarData = Base64.encodeToString(BitmapUtil.toByteArray(avatar), Base64.DEFAULT);
            mUserInfoViewModel.updateAvatar(avatarData, null)
                    .observe(this, result -> {
                        if (Resource.isSuccess(result.status)) {
                            // On success the flow posts a final progress value, shows a toast,
                            // uploads the traces, broadcasts the same Base64 string that was
                            // uploaded, and then finishes with RESULT_OK.
                            mGuildViewModel.progressLiveData.setValue(
                                    ProgressBean.create(R.string.ac_userinfo_progress_title_save,  false));
                            ToastUtil.showToast(getContext(), R.string.ac_userinfo_tips_user_modify_profile_success);
                            TraceReporter.TrackerHelper.upload(AvatarTrace.avatarUploadSuccess());
                            if (isTakingPhoto) {
                                TraceReporter.TrackerHelper.upload(AvatarModificationTrace
                                        .modificationSuccess(mOrigin, "take_photo"));
                            } else {
                                TraceReporter.TrackerHelper.upload(AvatarModificationTrace
                                        .modificationSuccess(mOrigin, "select_photo"));
                            }
                            notifyAvatarChangedAsync(avatarData);
                            requireActivity().setResult(Activity.RESULT_OK);
                            requireActivity().finish();
                        } else if (Resource.isLoading(result.status)) {
                            // 打开progressbar
                            mGuildViewModel.progressLiveData.setValue(
                                    ProgressBean.create(R.string.ac_userinfo_progress_title_save, true));
                        } else if (Resource.isError(result.status)) {
                            // 关闭progressbar
                            mGuildViewModel.progressLiveData.setValue(
                                    ProgressBean.create(R.string.ac_userinfo_progress_title_save,  false));
                            // For this one result code, the server message minus its bracketed
                            // code becomes the title of a dialog that cannot be cancelled, and its
                            // OK finishes the activity. For example, "[2210723]text" becomes
                            // "text". Every other error shows the raw message as a toast and
                            // finishes at once.
                            if (result.code == 2210723) {
                                final String msg = result.message.replace("[" + result.code + "]", "");
                                NearAlertDialogBuilder builder = new NearAlertDialogBuilder(requireContext())
                                        .setTitle(msg)
                                        .setPositiveButton(R.string.ac_userinfo_ok, (dialog1, which) -> finishActivity());
                                builder.setCancelable(false);
                                builder.show();
                            } else {
                                ToastUtil.showToast(getContext(), result.message);
                                finishActivity();
                            }
                        }
                    });
        }
    }

    /**
     * Does nothing once the fragment has no activity, so callbacks that arrive late cannot throw.
     */
    private void finishActivity() {
        if (getActivity() != null) {
            requireActivity().finish();
        }
    }

    /**
     * 通知头像更换成功，比如systemui。
     *
     * @param avatarUrl 头像数据。
     */
    private void notifyAvatarChanged(String avatarUrl) {
        // Both callers pass the Base64 image string as avatarUrl, not a link. It goes first to a
        // broadcast aimed at the com.android.systemui package and then to AvatarNotifier, both
        // through the application context.
        Logger2.info(TAG, "avatarUrl update success notice");

        Context applicationContext = mAppContext;

        // 通过广播通知systemui
        SendBroadCastHelper.sendChangeAvatarBroadcast(applicationContext,
                0, "com.android.systemui", avatarUrl);

        // 通知其他服务头像已更新
        AvatarNotifier.notifyAvatarChanged(applicationContext, avatarUrl);
    }

    // 权限弹框返回
    private void onAuthorityResult(String requestKey, Bundle bundle) {
        // The request key and bundle are ignored. Any result under the registered key closes the
        // screen with the bottom-exit animation.
        finishActivity();
        if (getActivity() != null) {
            requireActivity().overridePendingTransition(0, R.anim.nx_bottom_dialog_exit);
        }
    }

    /**
     * The listener is registered on the parent fragment manager and bound to this fragment's
     * lifecycle, so results are only delivered while this fragment is at least started.
     */
    private void registerResultListener() {
        getParentFragmentManager().setFragmentResultListener("center_authority_dialog_back", this,
                this::onAuthorityResult);
    }

    /**
     * Picker observers both follow the fragment lifecycle and expose launchPicker, which is the
     * only way selectPhoto and takePhoto start a picker.
     */
    public interface IObserverlaunch extends DefaultLifecycleObserver {
        void launchPicker();
    }

    /**
     * Each call makes and registers a new OmojiObserver with the injected factory. onOmojiClick
     * uses the latest one.
     */
    private void initOmojiObserver() {
        mOmojiObserver = new OmojiObserver(this, viewModelFactory);
        getLifecycle().addObserver(mOmojiObserver);
    }

    /**
     * 选择头像对话框。
     */
    public Dialog showAvatarDialog() {
        // The items come from the string array, plus the Omoji label at the end when Omoji is
        // enabled. Picking an item calls dismiss(), which does not fire the cancel listener, so
        // the activity stays open for the next step. Back or an outside tap cancels, and the
        // negative button has its own handler. Both of those finish the activity.
        TraceReporter.TrackerHelper.upload(AvatarTrace.modifyAvatarDialogShow(mOrigin));
        boolean omojiEnable = OmojiObserver.isOmojiEnabled(requireContext());

        List<CharSequence> dialogItems = new ArrayList<>(Arrays.asList(getResources()
                .getTextArray(R.array.ac_userinfo_choose_photake_dialog_list)));

        if (omojiEnable) {
            dialogItems.add(getResources().getText(R.string.ac_userinfo_avatar_omoji));
        }

        // 选择头像对话框。
        return new NearAlertDialogBuilder(requireContext(), R.style.NearAlertDialog_Bottom)
                .setWindowGravity(Gravity.BOTTOM)
                .setItems(dialogItems.toArray(new CharSequence[0]), this::onChooseItemClick)
                .setNegativeButton(R.string.ac_cancel, this::onChooseCancel)
                .setOnCancelListener(this::onChooseDismiss)
                .show();
    }

    /**
     * Runs when the choose dialog is cancelled without a choice. It finishes with the bottom-exit
     * animation and uploads no trace.
     */
    private void onChooseDismiss(DialogInterface dialog) {
        finishActivity();
        if (getActivity() != null) {
            requireActivity().overridePendingTransition(0,
                    R.anim.nx_bottom_dialog_exit);
        }
    }

    /**
     * The negative button differs from a plain cancel only by uploading the cancelBtn trace before
     * finishing.
     */
    private void onChooseCancel(DialogInterface dialog, int which) {
        TraceReporter.TrackerHelper.upload(AvatarModificationTrace
                .cancelBtn(mOrigin));
        finishActivity();
        if (getActivity() != null) {
            requireActivity().overridePendingTransition(0,
                    R.anim.nx_bottom_dialog_exit);
        }
    }

    /**
     * The dialog closes first. The item index goes to showChooseDialog only while the fragment is
     * still attached, because that method needs requireActivity().
     */
    private void onChooseItemClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (isAdded() && getActivity() != null) {
            showChooseDialog(which);
        }
    }

    private void onWarningCancel(DialogInterface dialog, int which) {
        finishActivity();
    }

    /**
     * Opens the system settings through SettingsJumpCompat with the value 1002, then finishes
     * without waiting for a result.
     */
    private void onSettingsClick(DialogInterface dialog, int which) {
        SettingsJumpCompat.jumpToSettings(requireActivity(), 1002);
        finishActivity();
    }

    /**
     * Runs whenever the warning dialog closes, including through an outside tap, which the dialog
     * allows.
     */
    private void onWarningDismiss(DialogInterface dialog) {
        finishActivity();
    }

    /**
     * Shown when avatarLiveData reports a denied result. The title uses the app's name, and the
     * message uses the app's name and the camera permission label.
     */
    private void showPermissionWarning() {
        String appName = DeviceInfoUtil.getAppName(getContext());
        String title = getString(R.string.ac_userinfo_color_runtime_warning_dialog_title, appName);
        String disc = getString(R.string.ac_color_runtime_warning_dialog_disc, appName,
                getString(R.string.color_runtime_camera));

        Dialog dialog = new NearAlertDialogBuilder(getContext())
                .setTitle(title)
                .setMessage(disc)
                .setPositiveButton(R.string.ac_color_runtime_warning_dialog_ok, this::onSettingsClick)
                .setNegativeButton(R.string.ac_dialog_tips_cancel, this::onWarningCancel)
                .setOnDismissListener(this::onWarningDismiss)
                .create();

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 选择照片
     */
    private void selectPhoto() {
        // The flag is set before the picker starts, so the upload success trace records
        // "select_photo".
        isTakingPhoto = false;
        galleryObserver.launchPicker();
        TraceReporter.TrackerHelper.upload(AvatarTrace.selectPhotoClick(mOrigin));
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        // The flag is set before the picker starts, so the upload success trace records
        // "take_photo".
        isTakingPhoto = true;
        takePhotoObserver.launchPicker();
        TraceReporter.TrackerHelper.upload(AvatarTrace.takePhotoClick(mOrigin));
    }


    /**
     * The origin is stored in the arguments Bundle rather than a field, so the framework restores
     * it with the fragment.
     */
    public static SelectPictureFragment newInstance(String origin) {
        Bundle args = new Bundle();
        args.putString(origin_KEY, origin);
        SelectPictureFragment fragment = new SelectPictureFragment();
        fragment.setArguments(args);
        return fragment;

    }

    /**
     * Uploads the Omoji click trace, then starts the Omoji flow through the latest OmojiObserver
     * with the argument 1.
     */
    private void onOmojiClick() {
        TraceReporter.TrackerHelper.upload(AvatarModificationTrace.omojiAvaterBtn(mOrigin));
        mOmojiObserver.startOmojiActivity(1);
    }
}
