/*
 * Drives the body of the user settings screen: a header with avatar, names, identity badges,
 * message bar and the personal-info and security cards, followed by a RecyclerView of setting rows
 * (cloud, find phone, family share, online devices, server-supplied services, logout). Lifecycle
 * callbacks build the row beans and views first, then subscribe to LiveData from activity-scoped
 * view models. Each result handler changes a UserSettingItemBean or a header view and redraws it
 * through refreshItemByName or notifyAllChanged. Login state, the cached profile, red-dot data and
 * preference feature flags decide which rows show. Clicks either ask for login through
 * guildViewModel, navigate inside the app, or launch another app, and most of them send tracking
 * events.
 */
package com.platform.usercenter.ui;

import com.platform.account.base.utils.security.UCXor8Util;
import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.app.AppContext;
import com.jalrovik.app.NicknameNotifier;
import com.jalrovik.apputil.AppInfoUtil2;
import com.jalrovik.resource.Resource;
import com.jalrovik.collection.CollectionUtils;
import com.jalrovik.log.Logger2;
import com.jalrovik.system.DeviceInfo;
import com.jalrovik.system.PermissionCheck;
import com.jalrovik.dialog.ActionCallback;
import com.jalrovik.dialog.action.ActionDialogBuilder;
import com.jalrovik.trace.TraceReporter;
import com.jalrovik.cache.UserProfileCache;
import com.jalrovik.util.DimenUtil;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.jalrovik.util.ToastUtil;
import com.google.gson.Gson;
import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder;
import com.platform.usercenter.ac.biometric.observer.BiometricFragmentObserver;
import com.platform.usercenter.ac.biometric.observer.BiometricObserver;
import com.platform.usercenter.account.newcommon.util.DisplayUtils;
import com.platform.account.support.help.UcPermissionDialogHelper;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.proxy.entity.LinkDataAccount;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.account.router.LinkInfoHelp;
import com.platform.usercenter.account.storage.table.UserProfileInfo;
import com.platform.usercenter.account.support.heytap.PackageNameProvider;
import com.platform.usercenter.account.support.network.CommonUrlConstants;
import com.platform.usercenter.account.userinfo.AvatarTrace;
import com.platform.usercenter.account.userinfo.LoginSafeTrace;
import com.platform.usercenter.account.userinfo.MyTrace;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.account.userinfo.SelfPageTrace;
import com.platform.usercenter.account.userinfo.TechnologyTrace;
import com.platform.usercenter.account.util.BsSpHelper;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.utils.SendBroadCastHelper;
import com.platform.usercenter.account.utils.NoNetworkUtil;
import com.platform.usercenter.adapter.IdentifyAdapter;
import com.platform.usercenter.adapter.UserSettingAdapter;
import com.platform.usercenter.api.IDiffAccountProvider;
import com.platform.account.base.basic.Status;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.CloudStatusBean;
import com.platform.usercenter.data.FindPhoneStatusBean;
import com.platform.usercenter.data.GetUrlResultBean;
import com.platform.usercenter.data.LocalServiceEntity;
import com.platform.usercenter.data.NickNameBean;
import com.platform.usercenter.data.OnlineBean;
import com.platform.usercenter.data.RedDotTreeBean;
import com.platform.usercenter.data.ServiceListResultBean;
import com.platform.usercenter.data.UpdateAvatarData;
import com.platform.usercenter.data.UserBasicInfoResult;
import com.platform.usercenter.data.UserExtraInfoResultBean;
import com.platform.usercenter.data.UserSettingItemBean;
import com.platform.usercenter.data.request.SettingGetSafeCenterScoreBean;
import com.platform.usercenter.observer.OmojiObserver;
import com.platform.usercenter.observer.userinfoguide.UserInfoGuideDialogObserver;
import com.platform.usercenter.support.glide.GlideManager;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;
import com.platform.usercenter.utils.AcRedDotUtil;
import com.platform.usercenter.utils.AccountSpHelper;
import com.platform.account.base.utils.ui.CardClickedAnimateUtil;
import com.platform.usercenter.utils.FoldScreenUtils;
import com.platform.usercenter.utils.PackageNameUtil;
import com.platform.usercenter.utils.RtlUtil;
import com.platform.usercenter.viewmodel.AdapterViewModel;
import com.platform.usercenter.viewmodel.RedDotViewModel;
import com.platform.usercenter.viewmodel.SettingGuildViewModel;
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Setup order matters. onCreate obtains the view models. onViewCreated fills the fixed row beans,
 * builds settingItems, and only then creates the adapter and header views from them. onResume
 * starts the subscriptions that fill the rows in. Rows are addressed by dlName through
 * refreshItemByName, which adds one to the list index for the adapter's header view.
 */
public class UserSettingBodyFragment extends BaseUserInfoInjectFragment implements View.OnClickListener{


    /**
     * Computed once when the class loads. getAccountPackageName and isAccountVersionSupported
     * check this package name first.
     */
    public static final String cachedPackageName= UCXor8Util.encrypt("");
    /**
     * Returns cachedPackageName when AppInfoUtil2 reports that package as an account package;
     * otherwise it returns a second encoded name. isAccountVersionSupported uses this as its
     * fallback package.
     */
    public static String getAccountPackageName() {
        return AppInfoUtil2.hasAccountPackage(AppContext.context, cachedPackageName) ? cachedPackageName : UCXor8Util.encrypt("");
    }


    private SettingUserInfoViewModel userInfoViewModel;
    private UserInfoGuideDialogObserver guideDialogObserver;
    private NearRecyclerView settingRecyclerView;
    private LinearLayout messageLayout;
    private LinearLayout infoLayout;
    private LinearLayout safeLayout;
    private TextView messageText;
    private ImageView messageRedDotIcon;
    private ImageView avatarImage;
    private ConstraintLayout headerLayout;
    private ConstraintLayout headerView;
    private ImageView loginButton;
    private TextView userFullName;
    private TextView noLoginNameView;
    private TextView phoneOrEmailView;
    private ImageView avatarEditIcon;
    private RecyclerView vipIconsView;
    private TextView infoTitle;
    private TextView infoDescription;
    private ImageView infoIcon;
    private TextView safeTitle;
    private TextView safeDescription;
    private LottieAnimationView checkAnimationView;
    private ImageView safeIcon;
    private ImageView myInfoRedDot;
    private ImageView securityRedDot;
    private NearButton logoutButton;
    /**
     * Last profile handed to applyUserProfile. It is used to skip re-rendering an equal profile,
     * to render the header again when the view is recreated, and to build per-user preference keys
     * in isFunctionEnabled.
     */
    private UserProfileInfo userProfile;
    ViewModelProvider.Factory viewModelFactory;
    private SettingGuildViewModel guildViewModel;
    private RedDotViewModel redDotViewModel;
    private AdapterViewModel adapterViewModel;
    private IdentifyAdapter identifyAdapter;
    /**
     * Latest score text set by handleSafeScoreResult. It is passed as the SAFE_SCORE argument when
     * navigating to the security page.
     */
    private String safeScore = "";
    private static final String TAG = "UserSettingBodyFragment";
    /**
     * Created in initPageTrack during onCreate. addServiceItems appends a comma and each visible
     * service name, and handleServiceListResult reports the contents on error. It must therefore
     * exist before any service list arrives.
     */
    private StringBuilder pageTrackBuilder;
    private String pageTrackTitle;
    /**
     * A final list that lives across results. handleOnlineDevices clears and refills it,
     * onDestroyView clears it, and the online_device click serializes it to JSON for the device
     * page.
     */
    private final List<OnlineBean.OnlineDevicesResult> onlineDevices = new ArrayList<>();
    /**
     * Device count from the last successful online-device result. It is reported when that row is
     * clicked.
     */
    private int onlineDeviceCount;
    /**
     * Copy of cloudStatusText read by reportServiceButton. While it is empty, the cloud click
     * report is skipped.
     */
    private String cloudStatusLabel;// 未开启 or 已开启

    /**
     * Set by handleFindPhoneStatus. It is empty when the status flag was neither of the two values
     * that method handles.
     */
    private String findPhoneStatusText; // 未开启 or 已开启
    /**
     * Message-bar red-dot node. When it is null, updateMessageEntry hides the bar.
     */
    private RedDotTreeBean.RedPointNodeData messageRedDot;
    /**
     * Cloud red-dot node. When its content is non-empty, that content replaces the cloud row
     * summary and the sub-summary is blanked.
     */
    private RedDotTreeBean.RedPointNodeData cloudRedDot;
    /**
     * 是否需要向列表添加服务条目
     */
    private boolean pendingServiceRefresh;
    /**
     * 服务分组信息列表
     */
    private List<ServiceListResultBean.ServiceGroup> serviceGroups;

    /**
     * The fixed row beans are created with the fragment and reused for its whole life. Their
     * dlName strings are the keys that refreshItemByName and the click switches match on.
     * myInfoItem and loginSecurityItem are never put in settingItems; they feed the header cards,
     * red dots and labels.
     */
    UserSettingItemBean myInfoItem = new UserSettingItemBean("my_info");//个人信息

    UserSettingItemBean loginSecurityItem = new UserSettingItemBean("login_security"); //安全中心

    /**
     * Cloud row. Its summary and sub-summary come from cloudObserver and handleRedDotData, and its
     * visibility comes from updateCloudItem.
     */
    UserSettingItemBean ocloudItem = new UserSettingItemBean("ocloud", false);//云服务

    /**
     * Find-phone row. Its text comes from handleFindPhoneStatus and its visibility from
     * updateFindPhoneItem.
     */
    UserSettingItemBean findPhoneItem = new UserSettingItemBean("find_phone", false);//查找手机

    /**
     * Family-share row. Its visibility and icon are set in updateFamilyShareItem, which also sends
     * its exposure trace.
     */
    UserSettingItemBean shareFamilyItem = new UserSettingItemBean("share_family", false);//共享中心

    /**
     * Online-device row. Visibility and the device-count summary come from updateOnlineDeviceItem
     * and the online result handlers.
     */
    UserSettingItemBean onlineDeviceItem = new UserSettingItemBean("online_device", false);//登录设备管理

    /**
     * Listed only in compact builds. updateRccItem shows it when the package from
     * PackageNameUtil.getRccPackage is installed.
     */
    UserSettingItemBean rccItem = new UserSettingItemBean("", false);

    /**
     * Listed only in compact builds. Its title is the installed app label, and updateZenModeItem
     * sets its visibility.
     */
    UserSettingItemBean zenModeItem = new UserSettingItemBean("", false);

    /**
     * Always added last to settingItems. addServiceItems inserts new rows at size - 2, so they
     * land before the last two rows. Its visibility follows login state through updateLogoutItem.
     */
    UserSettingItemBean logoutItem = new UserSettingItemBean("logout", false);

    boolean isLiteMode;
    boolean isFreeEdition;
    boolean isLimitedAccount;
    boolean isFindPhoneEnabled;
    boolean isCompactVersion;
    IAccountProvider accountProvider;
    private String country;
    private String cloudTitle = "";
    private String cloudStatusText = "";
    /**
     * Ordered row list shared with the adapter, passed in initView and again through setItems.
     * Index i in this list is adapter position i + 1 because of the header view.
     */
    private List<UserSettingItemBean> settingItems;
    /**
     * Last badge list shown. New results are compared with it as JSON to skip redundant adapter
     * updates, and it is cleared when the user is logged out.
     */
    private List<UserExtraInfoResultBean.IdentityInfo> identityInfos = new ArrayList<>();

    private UserSettingAdapter settingAdapter;

    public UserSettingBodyFragment() {
    }

    /**
     * Kept in a field so that repeated observeViewModels calls pass the same observer instance.
     * LiveData ignores a second registration of an observer that is already attached with the same
     * owner.
     */
    private final Observer<FindPhoneStatusBean> findPhoneObserver = this::handleFindPhoneStatus;

    /**
     * Same reuse reason as findPhoneObserver. It turns a successful cloud status into the cloud
     * row's texts and sends an exposure trace.
     */
    private final androidx.lifecycle.Observer<Resource<CloudStatusBean>> cloudObserver = result -> {
        if (Resource.isSuccess(result.status) && result.data != null) {
            CloudStatusBean cloudStatusBean = result.data;
            // Status strings are set only for the flag values "0" and "1". Any other value keeps
            // the cloudStatusText and cloudTitle left by an earlier result.
            if ("0".equals(cloudStatusBean.getIsCloudOpen())) {
                cloudStatusText = getString(R.string.ac_userinfo_setting_user_guide_preference_findphone_jump_status1_closed);
                cloudTitle = cloudStatusBean.getCloudTitle();
            } else if ("1".equals(cloudStatusBean.getIsCloudOpen())) {
                cloudStatusText = getString(R.string.ac_userinfo_setting_user_guide_preference_findphone_jump_status1_opened);
                cloudTitle = cloudStatusBean.getCloudTitle();
            }
            // cloudStatusLabel mirrors the status text so the exposure trace and the click report
            // can compare it with the opened string.
            cloudStatusLabel = cloudStatusText;

            // Example: a red dot with content "New backup" makes the summary "New backup" and
            // clears subSummary. With empty content, or with no red dot, the title and status text
            // show.
            cloudRedDot = AcRedDotUtil.getRedDotItem("id_reddot_cloud");
            if (cloudRedDot != null) {
                ocloudItem.summary = TextUtils.isEmpty(cloudRedDot.getContent()) ? cloudTitle : cloudRedDot.getContent();
                ocloudItem.subSummary = TextUtils.isEmpty(cloudRedDot.getContent()) ? cloudStatusText : "";
            } else {
                ocloudItem.summary = cloudTitle;
                ocloudItem.subSummary = cloudStatusText;
            }
            refreshItemByName(ocloudItem.dlName);

            // The exposure trace is sent only when both status and title are known. The second
            // argument is "1" when the label equals the opened string. The red-dot argument is
            // nodeId,userScope, or empty when no dot is showing.
            if (!TextUtils.isEmpty(cloudStatusText) && !TextUtils.isEmpty(cloudTitle)) {
                RedDotTreeBean.RedPointNodeData redPointNodeData = AcRedDotUtil.getShowRedDotItem("id_reddot_cloud");
                TraceReporter.INSTANCE.report(SelfPageTrace.seviceBtnView(ocloudItem.title,
                        cloudStatusLabel.equals(getString(R.string.ac_userinfo_setting_user_guide_preference_findphone_jump_status1_opened)) ? "1" : "0",
                        (redPointNodeData != null ? "1" : "0"), redPointNodeData != null ? redPointNodeData.getNodeId() + "," + redPointNodeData.getUserScope() : ""));
            }
        }
    };

    /**
     * Observer for userProfileLiveData. An equal profile (by equals) only shows the edit icon
     * again and skips the Glide reload and text updates. A different profile, including null, is
     * stored and rendered.
     */
    private void applyUserProfile(UserProfileInfo userProfileInfo) {
        if (userProfile != null && userProfile.equals(userProfileInfo)) {
            avatarEditIcon.setVisibility(View.VISIBLE);
            return;
        }
        userProfile = userProfileInfo;
        renderUserProfile(userProfileInfo);
    }

    /**
     * Shows the RCC row with a divider and icon when its package is installed, and hides it
     * otherwise.
     */
    private void updateRccItem() {
        if (AppInfoUtil2.isPackageInstalled(requireContext(), PackageNameUtil.getRccPackage())) {
            rccItem.isShowLine = true;
            rccItem.isShowItem = true;
            rccItem.iconRes = R.drawable.ac_userinfo_rcc;
        } else {
            rccItem.isShowItem = false;
        }
    }

    /**
     * Touch listener for the personal-info card. It only animates the card; the click is still
     * handled in onClick.
     */
    private boolean onInfoLayoutTouch(View v, MotionEvent event) {
        return handleCardTouch(event, infoLayout);
    }

    /**
     * Unlike updateRccItem, the not-installed branch also sets isShowLine to true while hiding the
     * row.
     */
    private void updateZenModeItem() {
        if (AppInfoUtil2.isPackageInstalled(requireContext(), PackageNameUtil.getZenModePackage())) {
            zenModeItem.isShowLine = true;
            zenModeItem.isShowItem = true;
            zenModeItem.iconRes = R.drawable.ac_userinfo_zen;
        } else {
            zenModeItem.isShowLine = true;
            zenModeItem.isShowItem = false;
        }
    }

    /**
     * Touch listener for the security card. It only animates, as for the info card.
     */
    private boolean onSafeLayoutTouch(View v, MotionEvent event) {
        return handleCardTouch(event, safeLayout);
    }

    /**
     * A null profile switches the header to its logged-out form, resets the guide view model's
     * switch state, and recomputes the rows as logged out. Otherwise it loads the avatar, shows
     * the user name (or a placeholder that opens nickname editing), and shows the account-name
     * line.
     */
    private void renderUserProfile(UserProfileInfo info) {
        if (info == null) {
            avatarEditIcon.setVisibility(View.GONE);
            loginButton.setVisibility(View.VISIBLE);
            guildViewModel.resetSwitched();
            updateItemsWithLoginStatus(false);
            Logger2.e(TAG, "UserProfileInfo is null return ");
            return;
        }
        avatarEditIcon.setVisibility(View.VISIBLE);
        // dip2px converts 50dp to pixels for the circular Glide target. At a density of 3.0 that
        // is 150 px. The default circle drawable serves as the placeholder and as the fallback
        // when the URL is empty.
        int size = DisplayUtils.dip2px(requireContext(), 50);
        String avatarUrl = info.getAvatarUrl();
        if (!TextUtils.isEmpty(avatarUrl)) {
            GlideManager.getInstance().setCircularImage(avatarImage, avatarUrl, true,
                    size, R.drawable.uc_default_avatar_circle, false);
        } else {
            avatarImage.setImageResource(R.drawable.uc_default_avatar_circle);
        }
        String userName = info.getUserName();
        if (!TextUtils.isEmpty(userName)) {
            userFullName.setText(userName);
        } else {
            userFullName.setText(R.string.ac_userinfo_user_setting_nickname_unset2);
            // This replaces the fragment-wide listener that bindHeaderViews set on this view.
            // Tapping the placeholder then opens the nickname page through onNicknameClick instead
            // of the dialog route in onClick.
            userFullName.setOnClickListener(v -> onNicknameClick(v));
        }

        String accountName = info.getAccountName();
        // The account name passes through RtlUtil.getRtlShowName before formatting. The display
        // string is built before the empty check.
        String accountNameDisplay = requireContext().getString(
                R.string.ac_userinfo_home_area_tv_account_name, RtlUtil.getRtlShowName(accountName));
        // Without an account name, the name and account lines hide and the no-login name view
        // shows in their place.
        if (TextUtils.isEmpty(accountName)) {
            phoneOrEmailView.setText("");
            phoneOrEmailView.setVisibility(View.GONE);
            userFullName.setVisibility(View.GONE);
            noLoginNameView.setVisibility(View.VISIBLE);
        } else {
            phoneOrEmailView.setText(accountNameDisplay);
            phoneOrEmailView.setVisibility(View.VISIBLE);
            userFullName.setVisibility(View.VISIBLE);
            noLoginNameView.setVisibility(View.GONE);
        }
    }

    /**
     * Positive-button handler for the nickname error dialog. It only dismisses the dialog.
     */
    private static void dismissDialog(DialogInterface dlg, int rst) {
        dlg.dismiss();
    }

    /**
     * Setting userProfileLiveData triggers applyUserProfile and, through distinctUntilChanged,
     * updateLogoutSummary. The profile is then saved through UserProfileCache with the lite-mode
     * flag. The cloud, find-phone and local-service subscriptions are attached again, and the
     * badge row's visibility is recomputed.
     */
    private void handleUserProfileResult(UserProfileInfo profile, Status status) {
        guildViewModel.userProfileLiveData.setValue(profile);
        UserProfileCache.save(requireContext(), profile, isLiteMode);
        observeViewModels();
        updateIdentifyVisibility();
    }

    /**
     * Returns early once the fragment is detached, because requireContext and requireActivity
     * would throw. On success it notifies the old and new names and shows a toast.
     */
    private void handleNicknameResult(NickNameBean nickNameBean, Resource result) {
        if (!isAdded()) {
            Logger2.i(TAG, "isAdded = fasle");
            return;
        }
        if (Resource.isSuccess(result.status)) {
            NicknameNotifier.notifyChanged(requireContext(), nickNameBean.getOldName(),
                    nickNameBean.getNewName());
            ToastUtil.showToast(requireActivity(), R.string.ac_userinfo_tips_user_modify_profile_success);
        } else if (Resource.isError(result.status)) {
            // For error code 2210723 with a message, the message is shown in a non-cancelable
            // dialog with the bracketed code removed. For example, "[2210723]Name in use" becomes
            // "Name in use". Other errors show the raw message in a toast.
            if (result.code == 2210723 && !TextUtils.isEmpty(result.message)) {
                String msg = result.message.replace("[" + result.code + "]", "");
                NearAlertDialogBuilder builder = new NearAlertDialogBuilder(requireContext())
                        .setTitle(msg).setPositiveButton(R.string.ac_userinfo_ok, UserSettingBodyFragment::dismissDialog);
                builder.setCancelable(false);
                builder.show();
            } else {
                ToastUtil.showToast(requireActivity(), result.message);
            }
            Logger2.i(TAG, "load mUserExtraInfo error" + result.code + result.message);
        }
    }

    /**
     * Called when loginStatus changes, from updateLogoutSummary, and after failed profile loads.
     * Compact builds skip the online-device and family-share rows. It subscribes to the
     * USER_CENTER service list under the view lifecycle. It hides the login button once logged in,
     * but this method does not show it again.
     */
    private void updateItemsWithLoginStatus(boolean isLoginWithAccount) {
        Logger2.i(TAG, "updateItemWithLoginStatus hasAccount " + isLoginWithAccount);
        if (!isCompactVersion) {
            updateOnlineDeviceItem(isLoginWithAccount);
        }
        updateLogoutItem(isLoginWithAccount);
        if (!isCompactVersion) {
            observeShareFamily();
        }
        guildViewModel.getServiceList("USER_CENTER").observe(getViewLifecycleOwner(), result -> handleServiceListResult(result));
        if (guildViewModel.isLogin()) {
            loginButton.setVisibility(View.GONE);
        }
    }

    /**
     * Observed with the activity as owner, so the handler can run after this fragment's view is
     * gone. handleNicknameResult checks isAdded for that case.
     */
    private void requestModifyNickname(final NickNameBean nickNameBean) {
        userInfoViewModel.modifyNickName(nickNameBean.getNickName(), nickNameBean.getOldName(), nickNameBean.getNewName())
                .observe(requireActivity(), result -> handleNicknameResult(nickNameBean, result));
    }

    /**
     * Called from onResume, after each successful profile load, and after an embedded logout. The
     * cloud and find-phone observers are the reused fields. The local-service lambda is a new
     * instance on each call.
     */
    private void observeViewModels() {
        guildViewModel.getCloudStatus().observe(getViewLifecycleOwner(), cloudObserver);
        guildViewModel.getFindPhoneStatus().observe(getViewLifecycleOwner(), findPhoneObserver);
        guildViewModel.getLocalServiceEntity().observe(getViewLifecycleOwner(), localServiceEntity ->
                updateServiceEntries(localServiceEntity));
    }

    /**
     * Only a successful result with data stores the country and recomputes the security card from
     * it.
     */
    private void handleBasicInfoResult(Resource<UserBasicInfoResult> result) {
        if (Resource.isSuccess(result.status) && result.data != null) {
            country = result.data.getCountry();
            handleSecurityStatus(country, result.status);
        }
    }

    /**
     * Shows or hides the logout row, with its divider, to match the account flag, then redraws it.
     */
    private void updateLogoutItem(boolean b) {
        Logger2.i(TAG, "updateLogoutView hasAccount " + b);
        logoutItem.isShowLine = b;
        logoutItem.isShowItem = b;
        refreshItemByName(logoutItem.dlName);
    }

    /**
     * A null identity list keeps the current badges. Lists are compared through their Gson JSON,
     * so an equal list delivered again does not reset the adapter. Element order counts in that
     * comparison.
     */
    private void handleIdentityInfoResult(Resource<UserExtraInfoResultBean> result) {
        if (Resource.isSuccess(result.status) && result.data != null) {
            if (result.data.getIdentityInfo() == null) {
                return;
            }
            if (!new Gson().toJson(result.data.getIdentityInfo()).equals(new Gson().toJson(identityInfos))) {
                identityInfos = result.data.getIdentityInfo();
                identifyAdapter.setData(identityInfos);
            }

        } else if (Resource.isError(result.status)) {
            Logger2.d("UserSettingBodyFragment", "load mUserExtraInfo error" + result.code + result.message);
        }
    }

    /**
     * The row needs all three conditions: not lite mode, not restricted mode, and a network
     * connection. When these fail, the row hides at once but an exposure trace is still sent. When
     * they hold, the row waits for the online-device result, which decides visibility from the
     * account flag b.
     */
    private void updateOnlineDeviceItem(boolean b) {
        boolean onlineEnable = !isLiteMode && !guildViewModel.isRestrictedMode()
                && NoNetworkUtil.isConnectNet(requireActivity());
        onlineDeviceItem.isShowLine = onlineEnable;
        onlineDeviceItem.isShowItem = onlineEnable;
        if (!onlineEnable) {
            RedDotTreeBean.RedPointNodeData onlineDeviceRedPoint = AcRedDotUtil.getShowRedDotItem("id_reddot_online_device");
            TraceReporter.INSTANCE.report(SelfPageTrace.seviceBtnView(
                    onlineDeviceItem.title, "", onlineDeviceRedPoint != null ? "1" : "0",
                    onlineDeviceRedPoint != null ? onlineDeviceRedPoint.getNodeId() + "," + onlineDeviceRedPoint.getUserScope() : ""
            ));
            refreshItemByName(onlineDeviceItem.dlName);
        } else {
            guildViewModel.getOnlineDevices().observe(getViewLifecycleOwner(), result -> handleOnlineResult(b, result));
        }
    }

    /**
     * Unlike cloudObserver, a flag value other than "0" or "1" resets both the status and the
     * summary to empty. That also suppresses the exposure trace below. A null bean is ignored.
     */
    private void handleFindPhoneStatus(FindPhoneStatusBean findPhoneStatusBean) {
        if (findPhoneStatusBean == null) {
            return;
        }
        String foneStatusNow = "";
        String summary = "";
        if ("0".equals(findPhoneStatusBean.getIsFindPhoneOpen())) {
            foneStatusNow = getString(R.string.ac_userinfo_setting_user_guide_preference_findphone_jump_status1_closed);
            summary = findPhoneStatusBean.getFindPhoneTitle();
        } else if ("1".equals(findPhoneStatusBean.getIsFindPhoneOpen())) {
            foneStatusNow = getString(R.string.ac_userinfo_setting_user_guide_preference_findphone_jump_status1_opened);
            summary = findPhoneStatusBean.getFindPhoneTitle();
        }
        findPhoneStatusText = foneStatusNow;
        this.findPhoneItem.summary = summary;
        this.findPhoneItem.subSummary = findPhoneStatusText;
        refreshItemByName(this.findPhoneItem.dlName);
        if (!TextUtils.isEmpty(findPhoneStatusText) && !TextUtils.isEmpty(summary)) {
            RedDotTreeBean.RedPointNodeData redPointNodeData = AcRedDotUtil.getShowRedDotItem("id_reddot_find_phone");
            TraceReporter.INSTANCE.report(SelfPageTrace.seviceBtnView(this.findPhoneItem.title,
                    this.findPhoneStatusText.equals(getString(R.string.ac_userinfo_setting_user_guide_preference_findphone_jump_status1_opened)) ? "1" : "0",
                    (redPointNodeData != null ? "1" : "0"), redPointNodeData != null ? redPointNodeData.getNodeId() + "," + redPointNodeData.getUserScope() : ""));
        }
    }

    /**
     * A null device list hides the row and empties onlineDevices. Otherwise the list is copied in
     * and the plural summary is formatted with the count. Example: three devices call
     * getQuantityString(…, 3, 3), which picks the plural form for 3 and inserts 3. Visibility then
     * follows haveAccount.
     */
    private void handleOnlineDevices(boolean haveAccount, Resource<OnlineBean> result) {
        if (result.data.getOnlineDeviceList() == null) {
            onlineDeviceItem.isShowLine = false;
            onlineDeviceItem.isShowItem = false;
            onlineDevices.clear();
            refreshItemByName(onlineDeviceItem.dlName);
            return;
        }
        onlineDevices.clear();
        List<OnlineBean.OnlineDevicesResult> deviceList = result.data.getOnlineDeviceList();
        if (!CollectionUtils.isEmpty(deviceList)) {
            onlineDevices.addAll(deviceList);
        }
        int deviceCount = 0;
        if (!CollectionUtils.isEmpty(onlineDevices)) {
            deviceCount += onlineDevices.size();
        }
        onlineDeviceItem.summary = getResources().getQuantityString(R.plurals.uc_setting_guide_device_count,
                deviceCount, deviceCount);
        onlineDeviceItem.title = getString(R.string.ac_userinfo_user_login_status_manager_device_title);
        onlineDeviceCount = deviceCount;
        updateOnlineDeviceVisibility(haveAccount);
    }

    /**
     * A successful tree with data is applied. Errors hide the message bar, and loading states
     * change nothing.
     */
    private void handleRedDotTree(Resource<RedDotTreeBean.Response> result) {
        if (Resource.isSuccess(result.status) && result.data != null) {
            handleRedDotData(result);
        } else if (Resource.isError(result.status)) {
            messageLayout.setVisibility(View.GONE);
            Logger2.d(TAG, "error status = " + result.status + "//msg = " + result.message);
        }
    }

    /**
     * Needs at least two groups. Groups 0 and 1 only carry labels for the fixed rows; groups from
     * index 2 on become dynamic service rows. The first call made while logged in clears
     * pendingServiceRefresh and inserts the rows. Later calls only recompute the visibility of
     * rows already inserted, matching them by title.
     */
    private void updateServiceList(List<ServiceListResultBean.ServiceGroup> serviceGroups) {
        if (isCompactVersion) {
            return;
        }
        if (CollectionUtils.isEmpty(serviceGroups)) {
            return;
        }
        int size = serviceGroups.size();
        if (size < 2) {
            return;
        }
        updateGroupLabels(serviceGroups, 0);
        updateGroupLabels(serviceGroups, 1);
        if (guildViewModel.isLogin() && pendingServiceRefresh) {
            pendingServiceRefresh = false;
            addServiceItems(serviceGroups, 2, size);
        } else {
            updateServiceItemsVisibility(serviceGroups, 2, size);
        }
        // A full redraw is used because inserting rows shifts the adapter positions of the rows
        // after them.
        settingAdapter.notifyAllChanged();
    }

    /**
     * Only a successful result with a non-empty URL replaces the avatar. An empty URL leaves the
     * current image in place. Errors are logged.
     */
    private void handleAvatarResult(Resource<UserProfileInfo> result) {
        if (Resource.isSuccess(result.status)) {
            if (result.data != null) {
                String avatarUrl = result.data.getAvatarUrl();
                if (!TextUtils.isEmpty(avatarUrl)) {
                    int size = DisplayUtils.dip2px(requireContext(), 50);
                    GlideManager.getInstance().setCircularImage(avatarImage, avatarUrl,
                            true, size, R.drawable.uc_default_avatar_circle, false);
                }
                return;
            }
        }
        if (Resource.isError(result.status)) {
            Logger2.e(TAG, "queryAvatar error");
        }
    }

    /**
     * On denial, shows the shared permission-denied dialog for that permission. Both callbacks are
     * empty, so closing the dialog triggers nothing else here.
     */
    private void onPermissionResult(final String perm, Boolean result) {
        if (!result) {
            UcPermissionDialogHelper.showPermissionDeniedDialog(getActivity(),
                    new UcPermissionDialogHelper.PermissionDeniedDialogCallback() {

                        @Override
                        public void gotoSettings() {

                        }

                        @Override
                        public void onCancle() {
                        }
                    }, perm);
        }
    }

    /**
     * Handles adapter row clicks. Each listed case reports tracking and then either asks for login
     * through loginRequest or opens the feature. After that, the row's red-dot node is marked, the
     * row is redrawn, and a click trace is sent. Unlisted rows go to onOtherItemClick, and this
     * method returns right away because that method runs the same closing steps itself.
     */
    private void onItemClick(UserSettingItemBean feature) {
        boolean hasAccount = guildViewModel.isLogin();
        String trackerCode = "100";
        String trackerId = "";
        switch (feature.dlName) {
            case "ocloud":
                reportServiceButton("", "id_reddot_cloud");
                if (!hasAccount) {
                    guildViewModel.loginRequest.setValue(Boolean.TRUE);
                } else {
                    showCloudDialog();
                }
                break;
            case "find_phone":
                reportServiceButton("", "id_reddot_find_phone");
                if (!hasAccount) {
                    guildViewModel.loginRequest.setValue(Boolean.TRUE);
                } else {
                    showFindPhoneDialog();
                }
                break;
            case "my_info":
                reportAbilityButton(requireActivity().getResources().getString(
                        R.string.ac_userinfo_user_settings_info_lable), "id_reddot_my_info");
                if (!hasAccount) {
                    guildViewModel.loginRequest.setValue(Boolean.TRUE);
                } else {
                    findNavController().navigate(R.id.action_fragment_setting_guild_to_setting_user_info);
                }
                break;
            case "login_security":
                reportAbilityButton(requireActivity().getResources().getString(R.string.ac_userinfo_safe_center), "id_reddot_security_center");
                TraceReporter.INSTANCE.report(LoginSafeTrace.click());
                if (!hasAccount) {
                    guildViewModel.loginRequest.setValue(Boolean.TRUE);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("SAFE_SCORE", safeScore);
                    findNavController().navigate(R.id.action_fragment_setting_guild_to_fragment_login_security);
                }
                break;
            // The rcc and zen_mode cases clear trackerCode, so their click trace carries an empty
            // code instead of "100".
            case "rcc":
                if (!hasAccount) {
                    guildViewModel.loginRequest.setValue(Boolean.TRUE);
                } else {
                    startRccActivity();
                }
                trackerCode = "";
                break;
            case "zen_mode":
                if (!hasAccount) {
                    guildViewModel.loginRequest.setValue(Boolean.TRUE);
                } else {
                    startZenMode();
                }
                trackerCode = "";
                break;
            default:
                onOtherItemClick(feature);
                return;
        }
        // The red-dot call runs before refreshItemByName, so the redraw reads the state after the
        // call.
        AcRedDotUtil.setRedDotEffectiveTime(feature.nodeId);
        refreshItemByName(feature.dlName);
        TraceReporter.INSTANCE.report(TechnologyTrace.userSettingBodyClick(trackerId, trackerCode, String.valueOf(System.currentTimeMillis())));
    }

    /**
     * Reloads the avatar from the server only when the avatar update reports success.
     */
    private void onAvatarUpdated(UpdateAvatarData updateAvatarData) {
        Logger2.i(TAG, "mUpdateAvatarData notify");
        if (updateAvatarData.isSuccess()) {
            Logger2.i(TAG, "mUpdateAvatarData notify success");

            loadAvatar();
        }
    }

    /**
     * Swaps the static security icon for the Lottie view and plays the animation. It runs 500 ms
     * after showSafeAnimation has set the animation file.
     */
    private void playSafeAnimation() {
        safeIcon.setVisibility(View.GONE);
        checkAnimationView.playAnimation();
        checkAnimationView.setVisibility(View.VISIBLE);
    }

    /**
     * The action string passed to the nickname page comes from CommonUrlConstants when isGreen is
     * true, and is the fixed action name otherwise. The name currently shown seeds the editor.
     */
    private void onNicknameClick(View view) {
        trackSelfCardClick("nick_name");
        String mModifyAccountName = CommonUrlConstants.isGreen() ? CommonUrlConstants.getModifyAccountName() : "com.usercenter.action.activity.modify_accountname";
        UserSettingFragmentDirections.ActionFragmentSettingGuildToFragmentSettingModifyNickname toModifyNickname =
                UserSettingFragmentDirections.toModifyNickname(userFullName.getText().toString(), mModifyAccountName);
        findNavController().navigate(toModifyNickname);
    }

    /**
     * Stores the groups so onResume can replay updateServiceList without a new request. On error,
     * the page trace is sent with whatever service names pageTrackBuilder has collected so far.
     */
    private void handleServiceListResult(Resource<ServiceListResultBean> result) {
        if (Resource.isSuccess(result.status) && result.data != null) {
            serviceGroups = result.data.getServiceGroups();
            updateServiceList(serviceGroups);
        } else if (Resource.isError(result.status)) {
            TraceReporter.INSTANCE.report(SelfPageTrace.page("", "", pageTrackTitle,
                    pageTrackBuilder.toString(), "", "",
                    AcRedDotUtil.getNodeIds("id_reddot_setting")));
        }
    }

    /**
     * Returns true at the first link that is not NATIVE. A NATIVE link also counts when its
     * package name is non-empty, installed, and not flagged is_empty. Null input, a null detail
     * list, or no qualifying link give false. Example: [NATIVE to an app that is not installed,
     * WEB] returns true on the second entry.
     */
    private boolean hasAvailableLink(LinkDataAccount result) {
        if (result != null && result.linkDetail != null) {
            for (LinkDataAccount.LinkDetail linkDetail : result.linkDetail) {
                if (!TextUtils.equals("NATIVE", linkDetail.linkType)) {
                    return true;
                } else {
                    if (!TextUtils.isEmpty(linkDetail.packageName)
                            && AppInfoUtil2.isAppInstalled(getContext(), linkDetail.packageName)
                            && !isPackageNameEmpty(linkDetail.packageName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The three rows decide their own visibility when the local entity reports services, or in a
     * compact build whose account package is version 200 or higher. Otherwise all three hide. All
     * three rows are redrawn in both cases.
     */
    private void updateServiceEntries(LocalServiceEntity localServiceEntity) {
        if (localServiceEntity.isHasService() || (isCompactVersion && isAccountVersionSupported(requireContext()))) {
            updateCloudItem(localServiceEntity);
            updateFindPhoneItem(localServiceEntity);
            updateFamilyShareItem(localServiceEntity);
        } else {
            findPhoneItem.isShowItem = false;
            ocloudItem.isShowItem = false;
            shareFamilyItem.isShowItem = false;
        }
        refreshItemByName(ocloudItem.dlName);
        refreshItemByName(findPhoneItem.dlName);
        refreshItemByName(shareFamilyItem.dlName);
    }

    /**
     * Adds source=account_guide_dialog with the right separator. "page" becomes
     * "page?source=account_guide_dialog", and "page?id=1" becomes
     * "page?id=1&source=account_guide_dialog".
     */
    private String appendGuideSource(String url) {
        String guideSource = "account_guide_dialog";
        if (url.contains("?")) {
            return url + "&source=" + guideSource;
        }
        return url + "?source=" + guideSource;
    }

    /**
     * Success hands off to handleOnlineDevices. An error sets the zero-count summary, hides the
     * row and redraws it. Loading states change nothing.
     */
    private void handleOnlineResult(boolean haveAccount, Resource<OnlineBean> result) {
        Logger2.d(TAG, "mViewModel.updateOnline() result onChange =" + result.status);
        if (Resource.isSuccess(result.status) && result.data != null) {
            handleOnlineDevices(haveAccount, result);
        } else if (Resource.isError(result.status)) {
            onlineDeviceItem.summary = getResources().getQuantityString(R.plurals.uc_setting_guide_device_count, 0, 0);
            onlineDeviceItem.title = getString(R.string.ac_userinfo_user_login_status_manager_device_title);
            Logger2.w(TAG, "result is = " + result.code + result.message);
            onlineDeviceItem.isShowLine = false;
            onlineDeviceItem.isShowItem = false;
            refreshItemByName(onlineDeviceItem.dlName);
        }
    }

    /**
     * The badge row hides in lite mode, for limited accounts, in restricted mode, or when the
     * identificationStatus flag is off. Otherwise it shows.
     */
    private void updateIdentifyVisibility() {
        boolean isGone = false;
        if (isLiteMode || isLimitedAccount || guildViewModel.isRestrictedMode()
                || !isFunctionEnabled("identificationStatus", "identificationStatus")) {
            isGone = true;
        }
        vipIconsView.setVisibility(isGone ? View.GONE : View.VISIBLE);
    }

    /**
     * Called from each onResume. The basic-info result drives the security summary. When logged
     * out, the device row hides and the badges are cleared before the adapter refresh. The
     * extra-info result then fills the identity badges.
     */
    private void observeSettingData() {
        guildViewModel.getUserBasicInfo().observe(getViewLifecycleOwner(), result -> handleBasicInfoResult(result));
        if (!guildViewModel.isLogin()) {
            onlineDeviceItem.isShowLine = false;
            onlineDeviceItem.isShowItem = false;
            identityInfos.clear();
        }
        settingAdapter.refresh();

        guildViewModel.getUserExtraInfo().observe(getViewLifecycleOwner(), result -> handleIdentityInfoResult(result));
    }

    /**
     * The common alert text is formatted with the cloud title for both of its placeholders.
     * ActionDialogBuilder is given the cloud package. Its onOpenView callback starts the cloud
     * app; errors are only logged.
     */
    private void showCloudDialog() {
        String appName = getString(R.string.ac_userinfo_setting_user_guide_preference_cloud_title);

        String rawMessage = getString(R.string.ac_userinfo_mba_alert_common);
        String message = String.format(rawMessage, appName, appName);
        ActionDialogBuilder dialogBuilder = new ActionDialogBuilder(requireActivity()).setTitle(ocloudItem.title)
                .setMessage(message)
                .setPackageName("com.heytap.cloud")
                .setCallback(new ActionCallback() {
                    @Override
                    public void onOpenView() {
                        Logger2.i(TAG, "clickCloudService mba dialog onOpenView");
                        openOCloud();
                    }

                    @Override
                    public void err(final int err, final String msg) {
                        Logger2.i(TAG, "clickCloudService mba dialog err code " + err + ", msg " + msg);
                    }
                });
        dialogBuilder.create().show();
    }

    /**
     * Reports the click, marks the message red dot and hides its icon, then resolves the node's
     * link. A link whose URL contains the encoded marker string goes to the real-name flow. Any
     * other resolved link is opened directly, and an unresolved link does nothing.
     */
    private void onMessageClick(boolean hasAccount) {
        TraceReporter.INSTANCE.report(SelfPageTrace.msgBarClick(messageRedDot.getNodeId(), messageRedDot.getNodeId() +
                messageRedDot.getUserScope(), AcRedDotUtil.hasRedDot("id_reddot_message_item") ? "1" : "0"));
        AcRedDotUtil.setRedDotEffectiveTime("id_reddot_message_item");
        messageRedDotIcon.setVisibility(View.GONE);
        if (messageRedDot != null) {
            LinkDataAccount linkInfo = messageRedDot.getLinkContent();
            LinkInfo link = LinkInfoHelp.getLinkInfoFromAccount(requireContext(), linkInfo);
            if (link != null) {
                String url = link.getLinkUrl();
                if (url != null && url.contains(UCXor8Util.encrypt(""))) {
                    onRealNameClick(hasAccount);
                } else {
                    link.open(requireContext());
                }
            }
        }
    }

    /**
     * Same dialog flow as showCloudDialog, using the find-phone title and package. onOpenView
     * starts the find-phone app.
     */
    private void showFindPhoneDialog() {
        String appName = getString(R.string.ac_userinfo_findphone_title);
        String rawMessage = getString(R.string.ac_userinfo_mba_alert_common);
        String message = String.format(rawMessage, appName, appName);
        ActionDialogBuilder dialogBuilder = new ActionDialogBuilder(requireActivity()).setTitle(findPhoneItem.title)
                .setMessage(message).setPackageName("com.coloros.findmyphone")
                .setCallback(new ActionCallback() {
                    @Override
                    public void onOpenView() {
                        Logger2.i(TAG, "clickFindPhone mba dialog onOpenView");
                        openFindPhone();
                    }

                    @Override
                    public void err(final int err, final String msg) {
                        Logger2.i(TAG, "clickFindPhone mba dialog err code " + err + ", msg " + msg);
                    }
                });
        dialogBuilder.create().show();
    }

    /**
     * On success, writes the score into the description and picks a Lottie file and text color by
     * status: DANGER is red, WARN is yellow, and anything else is green. Errors restore the
     * generic security text in the grey color.
     */
    private void handleSafeScoreResult(Resource<SettingGetSafeCenterScoreBean.Response> result) {
        if (Resource.isSuccess(result.status) && result.data != null) {
            safeScore = result.data.getScore();
            safeDescription.setText(getString(R.string.ac_userinfo_safe_center_des, safeScore));
            if (result.data.getStatus().equals("DANGER")) {
                showSafeAnimation("safe_center_red_icon.json",
                        R.color.ac_userinfo_user_safe_center_red);
            } else if (result.data.getStatus().equals("WARN")) {
                showSafeAnimation("safe_center_yellow_icon.json",
                        R.color.ac_userinfo_user_safe_center_yellow);
            } else {
                showSafeAnimation("safe_center_green_icon.json",
                        R.color.ac_userinfo_user_safe_center_green);
            }
        } else if (Resource.isError(result.status)) {
            safeDescription.setText(getString(R.string.ac_userinfo_security_center));
            safeDescription.setTextColor(getResources().getColor(R.color.color_setting_userinfo_8C000000));
        }
    }

    /**
     * Press and release only run the card animation. Returning false leaves the event unconsumed,
     * so the view's click listener still fires.
     */
    private boolean handleCardTouch(MotionEvent event, View view) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                CardClickedAnimateUtil.actionDown(view);
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                CardClickedAnimateUtil.actionUp(view);
                return false;
            default:
                return false;
        }
    }

    /**
     * Reads a feature flag that defaults to enabled. When the diff-account provider is not found,
     * the flag comes from BsSpHelper under sharedKey. If that read throws, the method falls
     * through to AccountSpHelper, which is also used when the provider exists. That key is
     * functionName plus the ssoid when a profile is known. Example: cloudStatus with ssoid 42
     * reads "cloudStatus42", and with no profile it reads "cloudStatus".
     */
    private boolean isFunctionEnabled(String functionName, String sharedKey) {
        Postcard postcard = ARouter.getInstance().build("/diff_account/account_provider");
        IDiffAccountProvider provider = (IDiffAccountProvider) postcard.navigation();
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Info", "UserSettingBodyFragment", false);
        if (provider == null) {
            try {
                boolean isEnable = (Boolean) BsSpHelper.getSpValue(AppContext.context, sharedKey, Boolean.TRUE, boolean.class);
                Logger2.e(TAG, "getFunctionStatus status= " + isEnable);
                return isEnable;
            } catch (Exception e) {
                Logger2.e(TAG, e.getMessage());
            }
        }
        return (Boolean) AccountSpHelper.getInstance(requireContext()).get(userProfile != null ? functionName + userProfile.getSsoid() : functionName, Boolean.TRUE);
    }

    /**
     * Forces an avatar query and shows the result through handleAvatarResult. Each call adds
     * another observer under the view lifecycle.
     */
    private void loadAvatar() {
        guildViewModel.queryAvatar(true).observe(getViewLifecycleOwner(), result -> handleAvatarResult(result));
    }

    /**
     * Rebuilds the red-dot tree first, because every lookup below reads from it. For the cloud
     * row, non-empty red-dot content replaces the summary and clears the status line. Empty
     * content keeps the current summary. No red dot restores the title and status text. A
     * message-bar exposure trace follows when a message node exists.
     */
    private void handleRedDotData(Resource<RedDotTreeBean.Response> result) {
        AcRedDotUtil.initRedDot(result.data);
        messageRedDot = AcRedDotUtil.getRedDotItem("id_reddot_message_item");
        updateMessageEntry();

        updateRedDots();
        cloudRedDot = AcRedDotUtil.getRedDotItem("id_reddot_cloud");
        if (cloudRedDot != null) {
            ocloudItem.summary = TextUtils.isEmpty(cloudRedDot.getContent()) ? ocloudItem.summary : cloudRedDot.getContent();
            if (!TextUtils.isEmpty(cloudRedDot.getContent())) {
                ocloudItem.subSummary = "";
            }
        } else {
            ocloudItem.summary = cloudTitle;
            ocloudItem.subSummary = cloudStatusText;
        }
        settingAdapter.notifyAllChanged();
        if (messageRedDot != null) {
            TraceReporter.INSTANCE.report(SelfPageTrace.msgBar(messageRedDot.getNodeId(), messageRedDot.getNodeId() +
                    messageRedDot.getUserScope(), AcRedDotUtil.hasRedDot("id_reddot_message_item") ? "1" : "0"));
        }
    }

    /**
     * Only the first matching row is updated. Service rows all share the dlName sevices, so a call
     * with that name reaches only the first of them. A name that is not in settingItems, such as
     * the header cards' names, changes nothing.
     */
    private void refreshItemByName(String dlName) {
        for (int i = 0; i < settingItems.size(); i++) {
            UserSettingItemBean item = settingItems.get(i);
            if (item.dlName.equals(dlName)) {
                // the header view takes position 0
                settingAdapter.updateItem(i + 1, item);
                break;
            }
        }
    }

    /**
     * Returns the first row whose title equals the string, or null. It links server services to
     * rows that addServiceItems inserted earlier.
     */
    private UserSettingItemBean findItemByTitle(String string) {
        for (UserSettingItemBean item : settingItems) {
            if (item.title.equals(string)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Walks groups from i up to size and stops at the first group with no services. Within each
     * group, isShowLine is true for the first visible row and for hidden rows before it. Example:
     * [hidden A, visible B, visible C] gives A true, B true, C false. Services with no matching
     * row are skipped.
     */
    private void updateServiceItemsVisibility(List<ServiceListResultBean.ServiceGroup> serviceGroups1, int i, int size) {
        int visibleServiceCount;
        for (int j = i; j < size; j++) {
            ServiceListResultBean.ServiceGroup group = serviceGroups1.get(j);
            List<ServiceListResultBean.Server> groupList = group.getServiceList();
            if (CollectionUtils.isEmpty(groupList)) {
                break;
            }
            visibleServiceCount = 0;
            for (int k = 0; k < groupList.size(); k++) {
                ServiceListResultBean.Server server = groupList.get(k);
                UserSettingItemBean item = findItemByTitle(server.getServiceName());
                if (item != null) {
                    if (isFunctionEnabled(server.getServiceMark(), item.title) && hasAvailableLink(server.linkInfo)) {
                        item.isShowItem = true;
                        item.isShowLine = (++visibleServiceCount == 1);
                    } else {
                        item.isShowItem = false;
                        item.isShowLine = (visibleServiceCount == 0);
                    }
                }
            }
        }
    }

    /**
     * Sends the avatar traces. Logged-in users open the picture route with request code 1536,
     * which onActivityResult matches in order to reload the avatar. Logged-out users get a login
     * request.
     */
    private void onAvatarClick(boolean hasAccount) {
        TraceReporter.INSTANCE.report(TechnologyTrace.userAvatarImgClick("" + System.currentTimeMillis()));
        trackSelfCardClick("avatar");
        TraceReporter.INSTANCE.report(AvatarTrace.avatarClick(""));
        if (!hasAccount) {
            guildViewModel.loginRequest.setValue(Boolean.TRUE);
        } else {
            Postcard postcard = ARouter.getInstance().build("/user_info/picture")
                    .withString("origin", "setting");
            postcard.navigation(requireActivity(), 1536);
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Info", "UserSettingBodyFragment", false);
        }
    }

    /**
     * When logged out, reuses the account line to show the no-login tip.
     */
    private void showNoLoginTip() {
        if (!guildViewModel.isLogin()) {
            phoneOrEmailView.setVisibility(View.VISIBLE);
            phoneOrEmailView.setText(R.string.ac_usercenter_nologin_tip);
        }
    }

    /**
     * Header-card version of the my_info row click. It marks the red dot before navigating, and
     * only for a logged-in user.
     */
    private void onMyInfoClick() {
        boolean hasAccount = guildViewModel.isLogin();
        reportAbilityButton(requireActivity().getResources().getString(R.string.ac_userinfo_user_settings_info_lable), "id_reddot_my_info");
        if (!hasAccount) {
            guildViewModel.loginRequest.setValue(Boolean.TRUE);
        } else {
            AcRedDotUtil.setRedDotEffectiveTime(myInfoItem.nodeId);
            findNavController().navigate(R.id.action_fragment_setting_guild_to_setting_user_info);
        }
    }

    /**
     * Runs from onCreate, where registerForActivityResult is still allowed because the fragment
     * has not started yet. It returns at once on devices where PermissionCheck reports that no
     * notification permission is needed. The launcher fires only while the permission is denied.
     */
    private void requestNotificationPermission() {
        if (!PermissionCheck.needNotificationPermission()) {
            return;
        }
        final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                result -> onPermissionResult(Manifest.permission.POST_NOTIFICATIONS, result));
        final String perm = Manifest.permission.POST_NOTIFICATIONS;
        if (PackageManager.PERMISSION_DENIED == ContextCompat.checkSelfPermission(getActivity(), perm)) {
            permissionLauncher.launch(perm);
        }
    }

    /**
     * When logged in and accountProvider is set, posts realNameBasic to
     * adapterViewModel.inputEvent. handleUrlResult later adds the guide source to the URL for that
     * type.
     */
    private void onRealNameClick(boolean hasAccount) {
        trackSelfCardClick("real_name");
        if (!hasAccount) {
            guildViewModel.loginRequest.setValue(Boolean.TRUE);
        } else {
            if (accountProvider == null) {
                Logger2.e(TAG, "AccountProvider is null return ");
                return;
            }
            adapterViewModel.inputEvent.setValue("realNameBasic");
        }

    }

    /**
     * Passes the current safeScore to the security page as SAFE_SCORE and marks the security red
     * dot first. Logged-out users get a login request.
     */
    private void onSafeCenterClick() {
        boolean hasAccount = guildViewModel.isLogin();
        reportAbilityButton(requireActivity().getResources().getString(R.string.ac_userinfo_safe_center), "id_reddot_security_center");
        TraceReporter.INSTANCE.report(LoginSafeTrace.click());
        if (!hasAccount) {
            guildViewModel.loginRequest.setValue(Boolean.TRUE);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("SAFE_SCORE", safeScore);
            AcRedDotUtil.setRedDotEffectiveTime("id_reddot_security_center");
            findNavController().navigate(R.id.action_fragment_setting_guild_to_fragment_login_security, bundle);
        }
    }

    /**
     * Copies server label content onto the fixed rows by position. The first two services of group
     * 0 label my info and security; the first two of group 1 label cloud and find phone. Later
     * services, and group indices other than 0 and 1, are ignored.
     */
    private void updateGroupLabels(List<ServiceListResultBean.ServiceGroup> serviceGroups1, int i) {
        ServiceListResultBean.ServiceGroup group = serviceGroups1.get(i);
        for (int j = 0; j < group.getServiceList().size(); j++) {
            ServiceListResultBean.Server server = group.getServiceList().get(j);
            if (j == 0) {
                if (i == 0) {
                    myInfoItem.subscript = server.getLabelContent();
                    refreshItemByName(myInfoItem.dlName);
                } else if (i == 1) {
                    ocloudItem.subscript = server.getLabelContent();
                    refreshItemByName(ocloudItem.dlName);
                }
            } else if (j == 1) {
                if (i == 0) {
                    loginSecurityItem.subscript = server.getLabelContent();
                    refreshItemByName(loginSecurityItem.dlName);
                } else if (i == 1) {
                    findPhoneItem.subscript = server.getLabelContent();
                    refreshItemByName(findPhoneItem.dlName);
                }
            }
        }
    }

    /**
     * Visibility follows the account flag. An exposure trace is sent only when the row shows.
     */
    private void updateOnlineDeviceVisibility(boolean haveAccount) {
        onlineDeviceItem.isShowLine = haveAccount;
        onlineDeviceItem.isShowItem = haveAccount;
        refreshItemByName(onlineDeviceItem.dlName);
        if (haveAccount) {
            RedDotTreeBean.RedPointNodeData onlineDeviceRedPoint = AcRedDotUtil.getShowRedDotItem("id_reddot_online_device");
            TraceReporter.INSTANCE.report(SelfPageTrace.seviceBtnView(
                    onlineDeviceItem.title, "", onlineDeviceRedPoint != null ? "1" : "0",
                    onlineDeviceRedPoint != null ? onlineDeviceRedPoint.getNodeId() + "," + onlineDeviceRedPoint.getUserScope() : ""
            ));
        }
    }

    /**
     * Treats the RecyclerView's layout params as margin params and sets only the top margin,
     * converted from dp. Example: 16dp at density 2 gives 32 px. It also swaps the header
     * background.
     */
    private void updateHeaderMargin(int topMargin, int backgroundResource) {
        ViewGroup.LayoutParams layoutParams = settingRecyclerView.getLayoutParams();
        ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(0, DimenUtil.dipToPxInt(requireContext(), topMargin), 0, 0);
        settingRecyclerView.setLayoutParams(layoutParams);
        headerLayout.setBackgroundResource(backgroundResource);
    }

    /**
     * Unlike the activity-scoped models, AdapterViewModel is scoped to this fragment. Its URL
     * result drives handleUrlResult. The guide-dialog observer receives all three models, follows
     * the fragment lifecycle, and is called by handleUserInfoResult with each loaded profile. It
     * must run after initViewModels.
     */
    private void initAdapterViewModel() {
        adapterViewModel = ViewModelProviders.of(this, viewModelFactory).get(AdapterViewModel.class);
        adapterViewModel.urlResult.observe(this, result -> handleUrlResult(result));
        guideDialogObserver = new UserInfoGuideDialogObserver(
                userInfoViewModel,
                adapterViewModel,
                guildViewModel,
                this
        );
        getLifecycle().addObserver(guideDialogObserver);
    }

    /**
     * Sends every adapter row click to onItemClick.
     */
    private void setItemClickListener() {
        settingAdapter.setOnItemClickListener(this::onItemClick);
    }

    /**
     * Fills the fixed rows' titles, icons and summaries from resources, then their red-dot node
     * ids. It must run before bindHeaderViews, which copies the my-info and security values into
     * the header cards. It runs again after an embedded logout.
     */
    private void initSettingItems() {
        //个人信息
        myInfoItem.title = getString(R.string.ac_userinfo_setting_user_guide_preference_myinfo_title);
        myInfoItem.iconRes = R.drawable.ac_userinfo_icon;
        myInfoItem.summary = getString(R.string.ac_userinfo_setting_user_guide_preference_myinfo_jump_status1);

        //安全中心
        loginSecurityItem.title = getString(R.string.ac_userinfo_safe_center);
        loginSecurityItem.iconRes = R.drawable.ac_userinfo_safe_bg;

        //云服务
        ocloudItem.title = getString(R.string.ac_userinfo_setting_user_guide_preference_cloud_title);

        //查找手机
        findPhoneItem.title = getString(R.string.ac_userinfo_findphone_title);

        //共享中心
        shareFamilyItem.title = getString(R.string.ac_ui_setting_user_guide_preference_familyshare_jump_status1);
        shareFamilyItem.summary = getString(R.string.ac_ui_setting_user_guide_preference_familyshare_title);

        rccItem.title = getString(R.string.ac_userinfo_setting_user_guide_preference_rcc_title);
        zenModeItem.title = getPackageLabel(PackageNameUtil.getZenModePackage());

        //设备管理
        onlineDeviceItem.title = getString(R.string.ac_userinfo_user_login_status_manager_device_title);
        onlineDeviceItem.iconRes = R.drawable.ac_userinfo_icon_device;

        logoutItem.title = getString(R.string.ac_userinfo_user_settings_user_logout_lable);
        // The logout icon depends on the SDK level reported by DeviceInfo.
        if (isAboveMarshmallow()) {
            logoutItem.iconRes = R.drawable.userinfo_icon_logou;
        } else {
            logoutItem.iconRes = R.drawable.icon_logou;
        }
        initNodeIds();
    }

    /**
     * Second half of row-click handling. Service rows need a linkInfo that LinkInfoHelp can
     * resolve; otherwise the switch exits with no login prompt, but the closing steps still run.
     * The online-device row opens the login-security route with the device list as JSON, without a
     * login check.
     */
    private void onOtherItemClick(UserSettingItemBean feature) {
        boolean isLogin = guildViewModel.isLogin();
        String trackerId = "";
        String trackerCode = "100";
        switch (feature.dlName) {
            case "logout":
                if (!isLogin) {
                    guildViewModel.loginRequest.setValue(Boolean.TRUE);
                } else {
                    guildViewModel.logoutRequest.setValue(Boolean.TRUE);
                    TraceReporter.INSTANCE.report(SelfPageTrace.quitAccount());
                }
                break;
            case "sevices":
                trackerCode = "";
                if (feature.linkInfo == null) {
                    break;
                }
                LinkInfo link = LinkInfoHelp.getLinkInfoFromAccount(getContext(), feature.linkInfo);
                if (link == null) {
                    break;
                }
                reportServiceButton(feature.title, feature.nodeId);
                if (!isLogin) {
                    guildViewModel.loginRequest.setValue(Boolean.TRUE);
                } else {
                    link.open(getContext());
                }
                break;
            case "share_family":
                reportServiceButton(trackerId, "id_reddot_family_share");
                if (!isLogin) {
                    guildViewModel.loginRequest.setValue(Boolean.TRUE);
                } else {
                    Postcard postcard = ARouter.getInstance().build("/family/home");
                    postcard.navigation(requireContext());
                    ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Info", "UserSettingBodyFragment", false);
                }
                trackerId = "";
                break;
            case "online_device":
                RedDotTreeBean.RedPointNodeData redPointNodeData = AcRedDotUtil.getShowRedDotItem("id_reddot_online_device");
                TraceReporter.INSTANCE.report(SelfPageTrace.loginDevice(String.valueOf(onlineDeviceCount),
                        redPointNodeData != null ? redPointNodeData.getNodeId() + redPointNodeData.getUserScope() : "id_reddot_online_device",
                        redPointNodeData != null ? "1" : "0"
                                ));
                Postcard postcard = ARouter.getInstance().build("/login_security/home")
                        .withString("dl_name", "/user_info/device_online")
                        .withString("onlineDeviceResults", JsonUtils.toJson(onlineDevices));
                postcard.navigation(requireContext());
                ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Info", "UserSettingBodyFragment", false);
                trackerCode = "";
                break;
            default:
                trackerCode = "";
        }

        AcRedDotUtil.setRedDotEffectiveTime(feature.nodeId);

        refreshItemByName(feature.dlName);

        TraceReporter.INSTANCE.report(TechnologyTrace.userSettingBodyClick(trackerId, trackerCode, String.valueOf(System.currentTimeMillis())));
    }

    /**
     * Login changes recompute the row set. Profile results go through handleUserInfoResult.
     */
    private void observeLoginStatus() {
        // is login
        guildViewModel.loginStatus.observe(getViewLifecycleOwner(), aBoolean -> updateItemsWithLoginStatus(aBoolean));

        // user profile
        guildViewModel.getUserProfile().observe(getViewLifecycleOwner(), result -> handleUserInfoResult(result));
    }

    /**
     * INVISIBLE rather than GONE keeps the space of the dots, so the card layout does not shift
     * when a dot appears.
     */
    private void updateRedDots() {
        myInfoRedDot.setVisibility(AcRedDotUtil.hasRedDot(myInfoItem.nodeId) ? View.VISIBLE : View.INVISIBLE);
        securityRedDot.setVisibility(AcRedDotUtil.hasRedDot(loginSecurityItem.nodeId) ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * distinctUntilChanged lets updateLogoutSummary run only when the profile differs by equals
     * from the last one. Compact builds decide their RCC and zen rows from installed packages
     * here.
     */
    private void initData() {
        Transformations.distinctUntilChanged(guildViewModel.userProfileLiveData)
                .observe(getViewLifecycleOwner(), this::updateLogoutSummary);
        observeLoginStatus();

        if (isCompactVersion) {
            updateZenModeItem();
            updateRccItem();
            refreshItemByName(rccItem.dlName);
            refreshItemByName(zenModeItem.dlName);
        }
    }

    /**
     * settingItems must already exist, because the adapter is built on that list. Header and
     * footer are inflated against the RecyclerView with attachToRoot false, so they get its layout
     * params without being added to it.
     */
    private void initView(View rootView) {
        settingRecyclerView = rootView.findViewById(R.id.user_setting_rv);
        settingAdapter = new UserSettingAdapter(getContext(), settingItems);
        settingRecyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        configureItemAnimator();
        settingRecyclerView.setAdapter(settingAdapter);
        // Nested scrolling is turned off, so the list does not hand scrolls to an enclosing
        // scrolling parent.
        settingRecyclerView.setNestedScrollingEnabled(false);

        View headView = LayoutInflater.from(getContext()).inflate(R.layout.item_user_setting_head, settingRecyclerView, false);
        settingAdapter.setHeaderView(headView);
        bindHeaderViews(headView);

        View logoutView = LayoutInflater.from(getContext()).inflate(R.layout.item_user_setting_logout, settingRecyclerView, false);
        settingAdapter.setFooterView(logoutView);
        bindLogoutButton(logoutView);
    }

    /**
     * Redraws the family row on every success or error from the family-share result.
     */
    private void observeShareFamily() {
        guildViewModel.getFamilyShareResult().observe(getViewLifecycleOwner(), result -> handleShareFamilyResult(result));
    }

    /**
     * Fragment-lifetime observer, not tied to the view, so avatar updates are seen even while no
     * view exists.
     */
    private void observeAvatarUpdates() {
        userInfoViewModel.avatarLiveData.observe(this, data -> onAvatarUpdated(data));
    }

    /**
     * Finds the header controls and sends all their clicks to onClick; the three cards also get
     * touch listeners that only animate. The initial security text depends on login and lite mode,
     * and a compact build overrides both. The badge row gets right spacing and a horizontal
     * layout. A cached userProfile is rendered again, as happens after view recreation.
     */
    private void bindHeaderViews(View view) {
        avatarImage = view.findViewById(R.id.iv_user_avatar_img);
        headerLayout = view.findViewById(R.id.cl_header);
        headerView = view.findViewById(R.id.header_view);
        infoLayout = view.findViewById(R.id.uc_info_layout);
        safeLayout = view.findViewById(R.id.uc_safe_layout);
        loginButton = view.findViewById(R.id.userinfo_login_btn);
        userFullName = view.findViewById(R.id.tv_user_full_name);
        noLoginNameView = view.findViewById(R.id.tv_user_full_name_nologin);
        phoneOrEmailView = view.findViewById(R.id.tv_phone_num_or_email);
        avatarEditIcon = view.findViewById(R.id.iv_user_avatar_img_Edit);
        infoTitle = view.findViewById(R.id.uc_info_tv);
        infoDescription = view.findViewById(R.id.uc_info_des);
        infoIcon = view.findViewById(R.id.uc_info_iv);
        safeTitle = view.findViewById(R.id.uc_safe_tv);
        safeDescription = view.findViewById(R.id.uc_safe_des);
        checkAnimationView = view.findViewById(R.id.check_animation_view);
        safeIcon = view.findViewById(R.id.uc_safe_iv);

        avatarImage.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        headerView.setOnClickListener(this);
        infoLayout.setOnClickListener(this);
        safeLayout.setOnClickListener(this);
        infoLayout.setOnTouchListener(this::onInfoLayoutTouch);
        safeLayout.setOnTouchListener(this::onSafeLayoutTouch);
        userFullName.setOnClickListener(this);

        infoTitle.setText(myInfoItem.title);
        infoIcon.setImageResource(myInfoItem.iconRes);
        infoDescription.setText(myInfoItem.summary);
        safeTitle.setText(loginSecurityItem.title);
        safeIcon.setImageResource(loginSecurityItem.iconRes);

        messageText = view.findViewById(R.id.tv_message);
        messageRedDotIcon = view.findViewById(R.id.iv_red_dot_message);
        messageLayout = view.findViewById(R.id.uc_message_layout);
        messageLayout.setOnClickListener(this);
        messageLayout.setOnTouchListener(this::onMessageTouch);
        myInfoRedDot = view.findViewById(R.id.iv_red_dot_my_info);
        securityRedDot = view.findViewById(R.id.iv_red_dot_security_center);
        updateMessageEntry();

        // Logged in: the password text in lite mode, otherwise the security status text. Logged
        // out: help and feedback in lite mode, otherwise the generic security text.
        if (guildViewModel.isLogin()) {
            safeDescription.setText(isLiteMode ? getString(R.string.ac_userinfo_activity_set_loginpwd_title)
                    : getString(R.string.ac_userinfo_setting_user_guide_preference_security_jump_status1));
        } else {
            safeDescription.setText(
                    isLiteMode ? getString(R.string.ac_userinfo_help_and_feedback) : getString(R.string.ac_userinfo_security_center));
        }

        if (isCompactVersion) {
            safeDescription.setText(getString(R.string.ac_userinfo_activity_set_loginpwd_title));
        }

        vipIconsView = view.findViewById(R.id.rv_vip_icons);
        updateIdentifyVisibility();
        int p6dp = DimenUtil.dipToPx(requireContext(), 6);
        // Right inset only. Example: 6dp at density 2 gives 12 px between badges.
        Rect r6 = new Rect(0, 0, p6dp, 0);
        vipIconsView.addItemDecoration(new IdentifyAdapter.SpacesItemDecoration(r6));
        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        identifyAdapter = new IdentifyAdapter(requireActivity());
        vipIconsView.setAdapter(identifyAdapter);
        lm.setOrientation(RecyclerView.HORIZONTAL);
        vipIconsView.setLayoutManager(lm);
        if (identityInfos.size() > 0) {
            identifyAdapter.setData(identityInfos);
        }
        updateHeaderBackground();
        // Omoji view changes posted under this key recompute the header background.
        requireActivity().getSupportFragmentManager().setFragmentResultListener("omoji_view_ui_notification",
                this, (requestKey, result) -> onOmojiResult(requestKey, result));

        // Each profile change reaches applyUserProfile, which skips equal profiles.
        guildViewModel.userProfileLiveData.observe(getViewLifecycleOwner(),
                userProfileInfo -> applyUserProfile(userProfileInfo));
        if (userProfile != null) {
            avatarEditIcon.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.GONE);
            renderUserProfile(userProfile);
        } else {
            avatarEditIcon.setVisibility(View.GONE);
        }
        showNoLoginTip();
    }

    /**
     * With Omoji enabled, the list sits flush under a half-height header and over-scroll is
     * disabled. Otherwise there is a 16dp top margin with the full header background.
     */
    private void updateHeaderBackground() {
        if (shouldUseHalfHeader()) {
            settingRecyclerView.setOverScrollEnable(false);
            updateHeaderMargin(0, R.drawable.ac_user_header_half_bg);
        } else {
            updateHeaderMargin(16, R.drawable.ac_user_header_bg);
        }
    }

    /**
     * Footer logout button. NoDoubleClickListener filters rapid repeated taps. The body matches
     * the btn_logout branch in onClick.
     */
    private void bindLogoutButton(View headerView) {
        logoutButton = headerView.findViewById(R.id.btn_logout);
        logoutButton.setText(logoutItem.title);
        logoutButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                boolean hasAccount = guildViewModel.isLogin();
                TraceReporter.INSTANCE.report(TechnologyTrace.userSettingBodyClick("", "100", String.valueOf(System.currentTimeMillis())));
                if (!hasAccount) {
                    guildViewModel.loginRequest.setValue(Boolean.TRUE);
                } else {
                    guildViewModel.logoutRequest.setValue(Boolean.TRUE);
                    TraceReporter.INSTANCE.report(SelfPageTrace.quitAccount());
                }
            }
        });

    }

    /**
     * Returns the app label when the package is installed, and an empty title otherwise.
     */
    private String getPackageLabel(final String packageName) {
        if (AppInfoUtil2.isPackageInstalled(requireContext(), packageName)) {
            return AppInfoUtil2.getPackageLabel(requireContext(), packageName);
        }
        Logger2.e(TAG, "packageName is null ");
        return "";
    }

    /**
     * Red-dot node ids that updateRedDots, the click handlers and the exposure traces look up.
     */
    private void initNodeIds() {
        myInfoItem.nodeId = "id_reddot_my_info";
        loginSecurityItem.nodeId = "id_reddot_security_center";
        ocloudItem.nodeId = "id_reddot_cloud";
        findPhoneItem.nodeId = "id_reddot_find_phone";
        shareFamilyItem.nodeId = "id_reddot_family_share";
        onlineDeviceItem.nodeId = "id_reddot_online_device";
    }

    /**
     * Lite mode outside compact builds sets a fixed summary: help text when logged out or still
     * loading, the password text otherwise. In other modes, biometric state is read on API 26 and
     * above, and the score is requested for the accepted country code when not a free edition.
     * Other countries get a fixed summary.
     */
    private void handleSecurityStatus(String countryCode, Status status) {
        if (isLiteMode && !isCompactVersion) {
            loginSecurityItem.summary = guildViewModel.isLogin() ? (Resource.isLoading(status) ? getString(R.string.ac_userinfo_help_and_feedback)
                    : getString(R.string.ac_userinfo_activity_set_loginpwd_title)) : getString(R.string.ac_userinfo_help_and_feedback);
            safeDescription.setText(loginSecurityItem.summary);
        } else {
            String ssoid = ARouter.getInstance().navigation(IAccountCoreProvider.class).getSSOID();
            ARouterProviderInjector.injectApiInvoke(ssoid, "Account", "Info", "UserSettingBodyFragment", "IAccountCoreProvider", "getSSOID", false);
            boolean isSupportGesture = false;
            boolean openFingerPrintLock = false;

            // Biometric checks need API 26 and above. Below that, both flags stay false and the
            // ssoid null check is skipped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                BiometricObserver observer = new BiometricFragmentObserver(this, "account_biometric");
                isSupportGesture = !observer.supportBiometric(32768);
                if (ssoid == null) {
                    Logger2.w(TAG, "ssoid is null");
                    return;
                }
                // openFingerPrintLock is true unless checkBiometricChange returns -1007.
                openFingerPrintLock = observer.checkBiometricChange(ssoid, 15) != -1007;
            }

            // Only the country code accepted by this case-insensitive comparison, outside free
            // editions, requests the security score. The score request is observed with the
            // activity as owner.
            if ("".equalsIgnoreCase(countryCode) && !isFreeEdition) {
                guildViewModel.getSafeCenterScore(openFingerPrintLock, isSupportGesture)
                        .observe(requireActivity(), result1 -> handleSafeScoreResult(result1));
            } else {
                loginSecurityItem.summary = guildViewModel.isLogin() ? getString(R.string.ac_userinfo_activity_set_loginpwd_title)
                        : getString(R.string.ac_userinfo_help_and_feedback);
                safeDescription.setText(isCompactVersion ? getString(R.string.ac_userinfo_activity_set_loginpwd_title) : loginSecurityItem.summary);
            }
        }
    }

    /**
     * Builds a new list, so pendingServiceRefresh is set again to let the next logged-in service
     * list insert its rows. Compact builds list cloud, RCC and zen; other builds list cloud, find
     * phone, family and devices. Logout always ends the list.
     */
    private void initListItems() {
        pendingServiceRefresh = true;
        settingItems = new ArrayList<>();
        if (isCompactVersion) {
            settingItems.add(ocloudItem);
            settingItems.add(rccItem);
            settingItems.add(zenModeItem);
        } else {
            settingItems.add(ocloudItem);
            settingItems.add(findPhoneItem);
            settingItems.add(shareFamilyItem);
            settingItems.add(onlineDeviceItem);
        }
        settingItems.add(logoutItem);
    }

    /**
     * The text color changes at once. The animation file is set now and played 500 ms later
     * through a post on the animation view.
     */
    private void showSafeAnimation(String lottiAnimation, int descColor) {
        safeDescription.setTextColor(requireContext().getResources().getColor(descColor));
        checkAnimationView.setAnimation(lottiAnimation);
        checkAnimationView.postDelayed(this::playSafeAnimation, 500);
    }

    /**
     * These three models are scoped to the activity, so they are shared with other fragments of
     * the same activity. Nickname events trigger the modify request.
     */
    private void initViewModels() {
        guildViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(SettingGuildViewModel.class);
        redDotViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(RedDotViewModel.class);
        userInfoViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(SettingUserInfoViewModel.class);
        if (guildViewModel.getFamilyShareProvider() != null) {
            guildViewModel.getFamilyShareProvider().init(requireContext());
        }
        userInfoViewModel.nickNameEvent.observe(this, nickNameBean -> requestModifyNickname(nickNameBean));
    }

    /**
     * Creates a row for each service of groups i to size - 1, stopping at the first empty group.
     * Each row is inserted at settingItems.size() - 2, so rows keep server order ahead of the last
     * two rows. Example: [cloud, find, family, devices, logout] takes S1 at index 3 and S2 at
     * index 4. Hidden rows are inserted too, so findItemByTitle can find them later.
     */
    private void addServiceItems(List<ServiceListResultBean.ServiceGroup> serviceGroups1, int i, int size) {
        int visibleServiceCount;
        for (int j = i; j < size; j++) {
            ServiceListResultBean.ServiceGroup group = serviceGroups1.get(j);
            List<ServiceListResultBean.Server> groupList = group.getServiceList();
            if (CollectionUtils.isEmpty(groupList)) {
                break;
            }
            visibleServiceCount = 0;
            for (int k = 0; k < groupList.size(); k++) {
                ServiceListResultBean.Server server = groupList.get(k);
                UserSettingItemBean item = new UserSettingItemBean("sevices");
                item.title = server.getServiceName();
                item.iconUrl = server.getImgUrl();
                item.summary = !TextUtils.isEmpty(server.getSummary()) ?
                        server.getSummary() : server.getServiceDetail();
                item.subSummary = server.getSubSummary();
                item.subscript = server.getLabelContent();
                item.nodeId = server.getNodeId();
                item.linkInfo = server.getLinkInfo();
                if (isFunctionEnabled(server.getServiceMark(), item.title) && hasAvailableLink(server.linkInfo)) {
                    item.isShowItem = true;
                    item.isShowLine = (++visibleServiceCount == 1);
                    // Only visible services are added to pageTrackBuilder and traced.
                    settingItems.add(settingItems.size() - 2, item);
                    pageTrackBuilder.append(",").append(server.getServiceName());
                    RedDotTreeBean.RedPointNodeData redPointNodeData = AcRedDotUtil.getShowRedDotItem(server.getNodeId());
                    TraceReporter.INSTANCE.report(SelfPageTrace.seviceBtnView(server.getServiceName(), "",
                            redPointNodeData != null ? "1" : "0", redPointNodeData != null ? redPointNodeData.getNodeId() + "," + redPointNodeData.getUserScope() : ""));
                } else {
                    item.isShowItem = false;
                    item.isShowLine = (visibleServiceCount == 0);
                    settingItems.add(settingItems.size() - 2, item);
                }
            }
        }
    }

    /**
     * True only when the package's extras carry is_empty set to true. Missing extras give false.
     */
    private boolean isPackageNameEmpty(String packageName) {
        Bundle extra = AppInfoUtil2.getPackageExtras(getContext(), packageName);
        return extra != null && extra.getBoolean("is_empty", false);
    }

    /**
     * Shows the message bar with the node's text and its red-dot state when a message node exists,
     * and hides it otherwise. It runs from bindHeaderViews and again after the red-dot tree loads.
     */
    private void updateMessageEntry() {
        if (messageRedDot != null) {
            messageLayout.setVisibility(View.VISIBLE);
            messageText.setText(messageRedDot.getMessageItemContent());
            messageRedDotIcon.setVisibility(AcRedDotUtil.hasRedDot("id_reddot_message_item") ? View.VISIBLE : View.GONE);
        } else {
            messageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * True on Android 6.0 (API 23) and above.
     */
    private boolean isAboveMarshmallow() {
        return DeviceInfo.getSdkInt() >= Build.VERSION_CODES.M;
    }

    /**
     * Starts the RCC action with clear-top and reset-task flags and account_member_navigation set
     * to 1. A failed start is caught and logged.
     */
    private void startRccActivity() {
        try {
            Intent intent = new Intent()
                    .setAction(PackageNameUtil.getRccAction())
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                    .putExtra("account_member_navigation", 1);
            IPCInjector.injectStartActivity(this, intent, "Account", "Info", "UserSettingBodyFragment", "startActivity", false);
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    /**
     * Omoji decides the layout only once the RecyclerView has been bound.
     */
    private boolean shouldUseHalfHeader() {
        return settingRecyclerView != null && OmojiObserver.isOmojiEnabled(requireContext());
    }

    /**
     * getLaunchIntentForPackage returns null when the package has no launcher activity. The
     * resulting exception is caught and logged like any other start failure.
     */
    private void startZenMode() {
        try {
            Intent intent = requireContext().getPackageManager().getLaunchIntentForPackage(PackageNameUtil.getZenModePackage()).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            IPCInjector.injectStartActivity(this, intent, "Account", "Info", "UserSettingBodyFragment", "startActivity", false);
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    /**
     * Starts the cloud app's main entry with the cloud red-dot state as an extra, then applies a
     * slide transition. A failure is only logged.
     */
    private void openOCloud() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setPackage(PackageNameProvider.HT_CLOUD_PKGNAME);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.putExtra("enter_from", "");
        intent.putExtra("hasRedDot", AcRedDotUtil.hasRedDot("id_reddot_cloud"));
        try {
            IPCInjector.injectStartActivity(this, intent, "Account", "Info", "UserSettingBodyFragment", "startActivity", false);
            requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } catch (Exception e) {
            Logger2.w(TAG, "open OCloud fail:" + e.getMessage());
        }
    }

    /**
     * The red-dot argument joins nodeId and userScope with no separator, unlike the comma form in
     * the exposure traces. Without a visible dot it sends the marker and "0".
     */
    private void reportAbilityButton(String pageName, String redDotMarker) {
        RedDotTreeBean.RedPointNodeData redPointNodeData = AcRedDotUtil.getShowRedDotItem(redDotMarker);
        if (redPointNodeData != null) {
            TraceReporter.INSTANCE.report(SelfPageTrace.abilityBtn(pageName, redPointNodeData.getNodeId() + redPointNodeData.getUserScope(), "1"));
        } else {
            TraceReporter.INSTANCE.report(SelfPageTrace.abilityBtn(pageName, redDotMarker, "0"));
        }
    }

    /**
     * Starts the find-phone action from CommonUrlConstants inside the find-phone package. A
     * failure is only logged.
     */
    private void openFindPhone() {
        Intent intent = new Intent(CommonUrlConstants.getFindMyPhone());
        intent.setPackage("com.coloros.findmyphone");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        try {
            IPCInjector.injectStartActivity(this, intent, "Account", "Info", "UserSettingBodyFragment", "startActivity", false);
        } catch (Exception e) {
            Logger2.w(TAG, "open FindPhone fail:" + e.getMessage());
        }
    }

    /**
     * The title lists the my-info and security labels separated by a comma. The page trace is sent
     * once, in onCreate, with the setting node ids.
     */
    private void initPageTrack() {
        pageTrackBuilder = new StringBuilder();
        pageTrackTitle = requireActivity().getResources().getString(R.string.ac_userinfo_user_settings_info_lable) + ","
                + requireActivity().getResources().getString(R.string.ac_userinfo_safe_center);
        TraceReporter.INSTANCE.report(SelfPageTrace.page("", "", pageTrackTitle,
                "", "", "", AcRedDotUtil.getNodeIds("id_reddot_setting")));
    }

    /**
     * Acts only while the fragment is resumed. The four real-name and binding types get the guide
     * source added before the URL opens in the web activity. Nothing opens when the core provider
     * is not found. Errors are logged.
     */
    private void handleUrlResult(Resource<GetUrlResultBean> urlResultBeanResource) {
        if (Resource.isSuccess(urlResultBeanResource.status) && urlResultBeanResource.data != null && isResumed()) {
            try {
                String url = urlResultBeanResource.data.getRequestUrl();
                Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
                IAccountCoreProvider accountCoreProvider = (IAccountCoreProvider) postcard.navigation();
                ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Info", "UserSettingBodyFragment", false);
                if (accountCoreProvider != null) {
                    boolean isNeedAddGuideSource = "realNameBasic".equals(urlResultBeanResource.data.getType())
                            || "bindEmail".equals(urlResultBeanResource.data.getType())
                            || "bindMobile".equals(urlResultBeanResource.data.getType())
                            || "emergency.bindMobile".equals(urlResultBeanResource.data.getType());
                    if (isNeedAddGuideSource) {
                        url = appendGuideSource(url);
                    }
                    accountCoreProvider.startWebExtActivity(requireContext(), url);
                    ARouterProviderInjector.injectApiInvoke(null, "Account", "Info", "UserSettingBodyFragment", "IAccountCoreProvider", "startWebExtActivity", false);
                }
            } catch (Exception e) {
            }
        } else if (Resource.isError(urlResultBeanResource.status)) {
            Logger2.d("UserSettingBodyFragment", "error status = " + urlResultBeanResource.status + "//msg = " + urlResultBeanResource.message);
        }
    }

    /**
     * Sends a self-card click event tagged with the card type.
     */
    private void trackSelfCardClick(String cardType) {
        TraceReporter.INSTANCE.report(TechnologyTrace.selfPageSelfCard(cardType,
                "click"));
    }

    /**
     * The logout summary shows only outside free editions and when the profile status matches the
     * literal checked here; otherwise it is cleared. The row set is then recomputed for the
     * current login state. A null profile is ignored.
     */
    private void updateLogoutSummary(UserProfileInfo userProfileInfo) {
        if (userProfileInfo == null) {
            return;
        }
        boolean isFreePd = TextUtils.equals("", userProfileInfo.getStatus());
        if (isFreeEdition || !isFreePd) {
            Logger2.i(TAG, "info.getStatus()= NO FREE_PD");
            logoutItem.summary = "";
        } else {
            Logger2.i(TAG, "info.getStatus()=FREE_PD");
            logoutItem.summary = getString(R.string.ac_userinfo_activity_user_setting_logout_summary);
        }
        updateItemsWithLoginStatus(guildViewModel.isLogin());
    }

    /**
     * For the empty type, the cloud report is sent only when both the label and the cloud summary
     * are set. Other types go to reportServiceButtonWithRedDot with the red-dot node already
     * looked up.
     */
    private void reportServiceButton(String type, String redDot) {
        RedDotTreeBean.RedPointNodeData redPointNodeData = AcRedDotUtil.getShowRedDotItem(redDot);
        if ("".equals(type)) {
            String cloudContent = ocloudItem.summary;
            if (TextUtils.isEmpty(cloudStatusLabel) || TextUtils.isEmpty(cloudContent)) {
                return;
            }
            TraceReporter.INSTANCE.report(SelfPageTrace.serviceBtn(type, cloudStatusLabel,
                    cloudContent, "", "", redPointNodeData != null ? redPointNodeData.getNodeId() + redPointNodeData.getUserScope() : redDot, redPointNodeData != null ? "1" : "0"));
        } else {
            reportServiceButtonWithRedDot(type, redDot, redPointNodeData);
        }
    }

    /**
     * A successful result with data updates the profile and hands it to the guide-dialog observer.
     * A loading result that already has data is ignored. Any other result sets the fallback
     * security text and recomputes rows. Outside lite mode, that text changes only when data is
     * present and the country differs from the literal compared here.
     */
    private void handleUserInfoResult(Resource<UserProfileInfo> result) {
        if (Resource.isSuccess(result.status) && result.data != null) {
            UserProfileInfo profile = result.data;
            handleUserProfileResult(profile, result.status);
            guideDialogObserver.onUserProfileLoaded(result.data);
        } else if (Resource.isLoading(result.status) && result.data != null) {
            // Do nothing
        } else {
            if (!isLiteMode) {
                if (result.data != null && !"".equalsIgnoreCase(result.data.getCountry())) {
                    safeDescription.setText(isCompactVersion ? getString(R.string.ac_userinfo_activity_set_loginpwd_title) :
                            getString(R.string.ac_userinfo_help_and_feedback));
                }
            } else {
                safeDescription.setText(isCompactVersion ? getString(R.string.ac_userinfo_activity_set_loginpwd_title) :
                        getString(R.string.ac_userinfo_help_and_feedback));
            }
            updateItemsWithLoginStatus(guildViewModel.isLogin());
        }
    }

    /**
     * For the empty type, the find-phone fields are reported, and the report is skipped when its
     * status or summary is empty. Other types send only the type and red-dot fields.
     */
    private void reportServiceButtonWithRedDot(String type, String redDot, RedDotTreeBean.RedPointNodeData redPointNodeData) {
        if ("".equals(type)) {
            String findPhoneContent = findPhoneItem.summary;
            if (TextUtils.isEmpty(findPhoneStatusText) || TextUtils.isEmpty(findPhoneContent)) {
                return;
            }
            TraceReporter.INSTANCE.report(SelfPageTrace.serviceBtn(type, "", "",
                    findPhoneStatusText, findPhoneContent, redPointNodeData != null ? redPointNodeData.getNodeId() + redPointNodeData.getUserScope() : redDot, redPointNodeData != null ? "1" : "0"));
        } else {
            TraceReporter.INSTANCE.report(SelfPageTrace.serviceBtn(type, "", "",
                    "", "", redPointNodeData != null ? redPointNodeData.getNodeId() + redPointNodeData.getUserScope() : redDot, redPointNodeData != null ? "1" : "0"));
        }
    }

    /**
     * Redraws the family row on success with data or on error, but not while loading.
     */
    private void handleShareFamilyResult(Resource result) {
        if (Resource.isSuccess(result.status) && result.data != null) {
            refreshItemByName(shareFamilyItem.dlName);
        } else if (Resource.isError(result.status)) {
            refreshItemByName(shareFamilyItem.dlName);
        }
    }

    /**
     * Compact builds always show the cloud row without a divider. Other builds need cloud support
     * and the cloudStatus flag.
     */
    private void updateCloudItem(LocalServiceEntity localServiceEntity) {
        if (isCompactVersion) {
            ocloudItem.isShowLine = false;
            ocloudItem.isShowItem = true;
            ocloudItem.iconRes = R.drawable.ac_userinfo_cloud;
        } else if (localServiceEntity.isSupportCloud() && isFunctionEnabled("cloudStatus", "cloudStatus")) {
            ocloudItem.isShowItem = true;
            ocloudItem.iconRes = R.drawable.ac_userinfo_icon_cloud;
            pageTrackBuilder = pageTrackBuilder.append("");
        } else {
            ocloudItem.isShowItem = false;
            if (isCompactVersion) {
                ocloudItem.isShowLine = false;
            }
        }
        Log.e(TAG, " mOcloudBean.isShowItem = " + ocloudItem.isShowItem);
    }

    private boolean onMessageTouch(View v, MotionEvent event) {
        return handleCardTouch(event, messageLayout);
    }

    /**
     * With the diff-account provider present, the row follows the familySharingStatus flag;
     * without it, the row follows cloudStatus. Both paths also require family-share support, and
     * compact builds always hide the row.
     */
    private void updateFamilyShareItem(LocalServiceEntity localServiceEntity) {
        Postcard postcard = ARouter.getInstance().build("/diff_account/account_provider");
        Object provider = postcard.navigation();
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Info", "UserSettingBodyFragment", false);
        boolean hasFamilyProvider = provider != null;
        boolean parallelSupportFamilyShare = localServiceEntity.isSupportFamilyShare();
        boolean isFamilySharedEnabled1 = parallelSupportFamilyShare && hasFamilyProvider
                && isFunctionEnabled("familySharingStatus", "familySharingStatus");
        boolean isFamilySharedEnabled2 = parallelSupportFamilyShare && !hasFamilyProvider
                && isFunctionEnabled("cloudStatus", "cloudStatus");
        boolean openShareItem = isFamilySharedEnabled1 || isFamilySharedEnabled2;
        if (openShareItem && !isCompactVersion) {
            shareFamilyItem.isShowItem = true;
            shareFamilyItem.iconRes = R.drawable.ac_userinfo_icon_share;
            pageTrackBuilder = pageTrackBuilder.append("");
            RedDotTreeBean.RedPointNodeData familyRedPoint = AcRedDotUtil.getShowRedDotItem("id_reddot_family_share");
            TraceReporter.INSTANCE.report(SelfPageTrace.seviceBtnView(
                    shareFamilyItem.title, "", familyRedPoint != null ? "1" : "0",
                    familyRedPoint != null ? familyRedPoint.getNodeId() + "," + familyRedPoint.getUserScope() : ""
            ));
        } else {
            shareFamilyItem.isShowItem = false;
        }
    }

    /**
     * Recomputes the header background after an Omoji view change.
     */
    private void onOmojiResult(String requestKey, final Bundle result) {
        updateHeaderBackground();
    }

    /**
     * Needs local support, the isFindPhoneEnabled field, and the findPhoneStatus flag.
     */
    private void updateFindPhoneItem(LocalServiceEntity localServiceEntity) {
        if (localServiceEntity.isSupportFindPhone() && isFindPhoneEnabled
                && isFunctionEnabled("findPhoneStatus", "findPhoneStatus")) {
            findPhoneItem.isShowItem = true;
            findPhoneItem.iconRes = R.drawable.ac_userinfo_icon_find;
            pageTrackBuilder = pageTrackBuilder.append("");
        } else {
            findPhoneItem.isShowItem = false;
        }
    }


    /**
     * Zero durations, with change animations off, make updateItem and notifyAllChanged redraw rows
     * without fades or moves. The cast assumes the default SimpleItemAnimator subclass.
     */
    public void configureItemAnimator(){
        settingRecyclerView.getItemAnimator().setAddDuration(0);
        settingRecyclerView.getItemAnimator().setChangeDuration(0);
        settingRecyclerView.getItemAnimator().setMoveDuration(0);
        settingRecyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) settingRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

    }

    /**
     * Reads the version code of the account package and accepts 200 or above. If cachedPackageName
     * is not installed, getAccountPackageName supplies the package name.
     */
    boolean isAccountVersionSupported(Context context) {
        String packageName = AppInfoUtil2.isPackageInstalled(AppContext.context, cachedPackageName) ? cachedPackageName : getAccountPackageName();
        int versionCode = AppInfoUtil2.getVersionCode(context, packageName);
        Logger2.i(TAG, "version" + versionCode);
        return versionCode >= 200;
    }

    /**
     * Puts the header back into its logged-out look: a placeholder profile, the no-login tip, the
     * static security icon and text, and no badges. The logout row is then updated from the
     * current login state.
     */
    public void resetUserInfoView() {
        renderUserProfile(new UserProfileInfo(""));
        showNoLoginTip();
        checkAnimationView.setVisibility(View.GONE);
        safeIcon.setVisibility(View.VISIBLE);
        safeDescription.setText(getString(R.string.ac_userinfo_security_center));
        safeDescription.setTextColor(getResources().getColor(R.color.color_setting_userinfo_8C000000));
        identifyAdapter.setData(new ArrayList<>());
        updateLogoutItem(guildViewModel.isLogin());
    }

    /**
     * -1 is Activity.RESULT_OK. Request 1536, from onAvatarClick, reloads the avatar. Request 1280
     * on a magic-window OS 13 device rebuilds the rows and the header for a logged-out state and
     * attaches the subscriptions again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == -1 && requestCode == 1536) {
            loadAvatar();
        } else if (resultCode == -1 && requestCode == 1280 && FoldScreenUtils.isMagicWindowsOS13(requireActivity())) {
            initSettingItems();
            initListItems();
            settingAdapter.setItems(settingItems);
            settingAdapter.notifyAllChanged();
            resetUserInfoView();
            observeViewModels();
            Logger2.i(TAG, "user info logout with isActivityEmbedded, but not go here");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Dispatches header and footer clicks by view id. A logged-out tap on the security card asks
     * for login in compact builds and opens the no-login security URL in other builds.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        boolean hasAccount = guildViewModel.isLogin();
        if (id == R.id.iv_user_avatar_img) {
            onAvatarClick(hasAccount);
        } else if (id == R.id.tv_user_full_name) {
            findNavController().navigate(R.id.action_fragment_setting_guide_to_dialog_modify_nick_name);
        } else if (id == R.id.header_view) {
            if (!hasAccount) {
                guildViewModel.loginRequest.setValue(Boolean.TRUE);
            }
        } else if (id == R.id.userinfo_login_btn) {
            guildViewModel.loginRequest.setValue(Boolean.TRUE);
        } else if (id == R.id.uc_message_layout) {
            onMessageClick(hasAccount);
        } else if (id == R.id.uc_info_layout) {
            onMyInfoClick();
        } else if (id == R.id.uc_safe_layout) {
            if (hasAccount) {
                onSafeCenterClick();
            } else if (isCompactVersion) {
                guildViewModel.loginRequest.setValue(Boolean.TRUE);
            } else {
                adapterViewModel.inputEvent.setValue("securityCenterNoLoginUrl");
            }
        } else if (id == R.id.btn_logout) {
            TraceReporter.INSTANCE.report(TechnologyTrace.userSettingBodyClick("", "100", String.valueOf(System.currentTimeMillis())));
            if (!hasAccount) {
                guildViewModel.loginRequest.setValue(Boolean.TRUE);
            } else {
                guildViewModel.logoutRequest.setValue(Boolean.TRUE);
                TraceReporter.INSTANCE.report(SelfPageTrace.quitAccount());
            }
        }
    }

    /**
     * The order matters. The notification permission is registered while still allowed, page
     * tracking is set up before any service results can use it, and the view models exist before
     * the observers and the adapter model that need them.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Info", "UserSettingBodyFragment", getArguments());
        super.onCreate(savedInstanceState);
        requestNotificationPermission();
        initPageTrack();
        initViewModels();
        observeAvatarUpdates();
        initAdapterViewModel();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Info", "UserSettingBodyFragment");
        return inflater.inflate(R.layout.fragment_user_setting_body, container, false);
    }

    /**
     * After the view is destroyed, a user-info-changed broadcast is sent and the cached device
     * list is emptied.
     */
    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Info", "UserSettingBodyFragment");
        super.onDestroyView();
        SendBroadCastHelper.sendUserInfoChangedBroadcast(requireContext(), "", "", "");
        if (onlineDevices != null) {
            onlineDevices.clear();
        }
    }

    /**
     * Subscriptions are attached again on every resume. Saved service groups are replayed, badge
     * visibility is updated once the view exists, and in non-compact builds the device row is
     * refreshed. Basic and extra info and the red-dot tree then load.
     */
    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Info", "UserSettingBodyFragment");
        super.onResume();
        TraceReporter.INSTANCE.report(MyTrace.accountPage());
        observeViewModels();
        if (serviceGroups != null) {
            updateServiceList(serviceGroups);
        }
        if (vipIconsView != null) {
            updateIdentifyVisibility();
        }
        if (!isCompactVersion) {
            updateOnlineDeviceItem(guildViewModel.isLogin());
        }
        observeSettingData();
        redDotViewModel.getRedDotTree().observe(getViewLifecycleOwner(), result -> handleRedDotTree(result));
    }

    /**
     * Rows must be filled before the list is built, and the list must exist before initView
     * creates the adapter from it. initData then subscribes to login and profile state.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Info", "UserSettingBodyFragment");
        super.onViewCreated(view, savedInstanceState);
        initSettingItems();
        initListItems();
        initView(view);
        initData();
        setItemClickListener();
    }

    /**
     * Like the other lifecycle callbacks below, the tracker injector is called before the
     * superclass method.
     */
    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Info", "UserSettingBodyFragment");
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Info", "UserSettingBodyFragment");
        super.onDestroy();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Info", "UserSettingBodyFragment");
        super.onPause();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Info", "UserSettingBodyFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Info", "UserSettingBodyFragment");
        super.onStop();
    }
}
